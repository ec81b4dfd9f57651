/*
 * Face helpers for album pictures and camera frames. findFaces shrinks a file by a whole factor,
 * bounds every skin-coloured pixel and checks fill and dark features, giving a box that
 * isAlbumFaceMatch tests for size. The camera side checks driver-detected faces and maps their
 * rectangles to view coordinates.
 */
package com.dallatia.camviewplus.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.blankj.utilcode.util.FileIOUtils;

/**
 * Face checks for camera frames and album pictures.
 */
public class FaceDetectionUtil {

    /**
     * Finds a face in a picture file: the box of its skin-coloured pixels, when the skin fills most
     * of the box and darker features (eyes) lie in its upper half. Returns the faces found (none
     * or one), in the file's pixels.
     */
    public static Rect[] findFaces(String imagePath) {
        byte[] data = imagePath == null ? null : FileIOUtils.readFile2BytesByStream(imagePath);
        if (data == null) {
            return new Rect[0];
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The factor is the long side over 640, rounded down: 1280x720 gives 2 and decodes
        // 640x360; pictures under 1280 on the long side keep factor 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 640);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return new Rect[0];
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Rect box = null;
        int skin = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (isSkin(pixels[i])) {
                skin++;
                if (box == null) {
                    // Pixel index i sits at x = i % w, y = i / w; union grows the box to take in
                    // each later skin pixel.
                    box = new Rect(i % w, i / w, i % w + 1, i / w + 1);
                } else {
                    box.union(i % w, i / w);
                }
            }
        }
        // Skin must fill at least 60% of the box: a 100x100 box needs 6000 skin pixels.
        if (box == null || skin * 10 < box.width() * box.height() * 6) {
            return new Rect[0];
        }
        int features = 0;
        // Rows from the top to just above the centre line; one dark pixel there is enough.
        for (int y = box.top; y < box.centerY(); y++) {
            for (int x = box.left; x < box.right; x++) {
                int p = pixels[y * w + x];
                if (!isSkin(p) && Color.red(p) + Color.green(p) + Color.blue(p) < 240) {
                    features++;
                }
            }
        }
        if (features == 0) {
            return new Rect[0];
        }
        int s = options.inSampleSize;
        // A box at 100..200 in a decode with factor 2 becomes 200..400.
        return new Rect[]{new Rect(box.left * s, box.top * s, box.right * s, box.bottom * s)};
    }

    private static boolean isSkin(int p) {
        int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
        // The JPEG (BT.601 full-range) conversion to the Cb and Cr chroma values, both centred on
        // 128; skin is a fixed box in that plane, brightness ignored.
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    /**
     * True when a face at least minSize pixels wide and high was found.
     */
    public static boolean isAlbumFaceMatch(Rect[] faces, int minSize) {
        if (faces != null) {
            for (Rect face : faces) {
                if (face.width() >= minSize && face.height() >= minSize) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isHasFace(Camera.Face[] faces) {
        return faces != null && faces.length > 0;
    }

    /**
     * Maps a camera face rectangle (-1000..1000 on both axes) onto a view of width x height.
     */
    public static RectF cameraRectToScreenRect(Rect rect, int facing, int orientation, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.setScale(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
        matrix.postRotate(orientation);
        // Example: the full area -1000..1000 on a back camera, orientation 0, 1080x1920 view:
        // scaling gives -540..540 by -960..960, the shift gives 0..1080 by 0..1920.
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
        RectF screenRect = new RectF(rect);
        matrix.mapRect(screenRect);
        return screenRect;
    }
}
