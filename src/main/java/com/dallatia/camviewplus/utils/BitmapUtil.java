package com.dallatia.camviewplus.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class BitmapUtil {
    /**
     * Draws the drawable at its own size into a new bitmap: ARGB_8888 on devices of year class
     * 2013 or later, RGB_565 (half the memory) before.
     */
    public static Bitmap getBitmap(int resId, int deviceYear) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resId);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                deviceYear >= 2013 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
