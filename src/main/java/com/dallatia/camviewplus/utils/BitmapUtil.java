/*
 * Bitmap helpers: render a drawable resource, rotate or mirror a picture, and write a JPEG file;
 * each works on its own with no shared state.
 */
package com.dallatia.camviewplus.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * Draws the drawable at its own size into a new bitmap: ARGB_8888 on devices of year class
     * 2013 or later, RGB_565 (half the memory) before.
     */
    public static Bitmap getBitmap(int resId, int deviceYear) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resId);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // E.g. deviceYear 2012 gives RGB_565, which has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                deviceYear >= 2013 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Turns a camera picture upright: rotated by degrees, mirrored for a front camera.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean mirror) {
        // E.g. degrees 0, 360 or -360 without mirror returns the same object, not a copy.
        if (degrees % 360 == 0 && !mirror) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            // Scaling after the rotation flips the rotated picture left to right.
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a JPEG file, creating its folder.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // The path needs a parent folder: for a bare file name getParentFile is null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; false when encoding or opening the file fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
