/*
 * Builds a launch intent from the package's launcher entry, from MainActivity when there is none,
 * or from the class named in the start property. It then drives that activity through
 * Robolectric's lifecycle and lets delayed work run. Finally it draws the window into a bitmap,
 * writes it as a PNG and prints the file path and the title.
 */
package com.dallatia.camviewplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, not a test: launches the manifest's launcher activity (or the
 * activity named by -Dstart=class), lets it settle, saves target/screen.png and prints its path
 * and the activity's title.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // With no -Dstart given, the empty default is returned instead of null, so isEmpty alone
        // selects the launcher path.
        String name = System.getProperty("start", "");
        Intent intent;
        if (name.isEmpty()) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // getLaunchIntentForPackage returns null when no activity is declared as launcher, so
            // MainActivity is used instead.
            if (intent == null) {
                intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
            }
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        // Class.forName throws if the named class does not exist, and asSubclass throws
        // ClassCastException if it is not an Activity, so a bad -Dstart fails before anything is
        // drawn.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty rounds of 100 ms advance the main looper about two seconds in all, so delayed
        // posts run before the capture.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out reports 0, and createBitmap rejects a zero
        // dimension, so 480 x 800 is used then.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
        System.out.println("title: " + activity.getTitle());
    }
}
