// Stand-in for the phone camera that CaptureActivity scans with: a frame is the image file
// <app files dir>/camera/frame.png (absent: no frame).
package com.talranex.client.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class CameraManager {
    private final File frameFile;

    private CameraManager(Context context) {
        frameFile = new File(context.getFilesDir(), "camera/frame.png");
    }

    public static CameraManager get(Context context) {
        return new CameraManager(context);
    }

    public File getFrameFile() {
        return frameFile;
    }

    /** The current frame, or null when the camera gives none. */
    public Bitmap takeFrame() {
        return frameFile.isFile() ? BitmapFactory.decodeFile(frameFile.getPath()) : null;
    }
}
