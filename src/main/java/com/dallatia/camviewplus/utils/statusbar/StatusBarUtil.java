package com.dallatia.camviewplus.utils.statusbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class StatusBarUtil {

    /**
     * Paints the status bar (Android 5 and later) in the drawable's colour: the drawable is drawn
     * into one pixel, so a gradient gives its first colour.
     */
    public static void setDrawable(Activity activity, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 1, 1);
        drawable.draw(new Canvas(pixel));
        activity.getWindow().setStatusBarColor(pixel.getPixel(0, 0));
    }
}
