/*
 * Makes a drawable show behind the status bar by setting it as the window background and leaving
 * the status bar see-through. setTranslucentForActivity adds the translucent flag on systems
 * before Lollipop when asked. It then always goes through setDrawable, which on Lollipop and later
 * makes the window draw the system bar backgrounds with a transparent colour.
 */
package com.dallatia.camviewplus.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Shows the drawable behind the status bar (the window background, seen through a transparent
     * status bar).
     */
    public static void setDrawable(Activity activity, Drawable drawable) {
        Window window = activity.getWindow();
        // From API 21 the window must draw the system bar backgrounds itself, or setStatusBarColor
        // has no effect; the transparent colour lets the background drawable show through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // This runs on every API level, so older systems also show the drawable, behind the
        // translucent bar when that flag was added.
        window.setBackgroundDrawable(drawable);
    }

    /**
     * As setDrawable; with translucent, the status bar is also see-through on older systems.
     */
    public static void setTranslucentForActivity(Activity activity, Drawable drawable, boolean translucent) {
        // From Lollipop on the flag is skipped, because setDrawable already makes the bar
        // transparent there.
        if (translucent && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setDrawable(activity, drawable);
    }
}
