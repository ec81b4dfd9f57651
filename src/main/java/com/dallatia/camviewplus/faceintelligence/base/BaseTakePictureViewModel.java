/*
 * Turns captured picture bytes into a saved file, rotated to match the camera's orientation and
 * facing.
 */
package com.dallatia.camviewplus.faceintelligence.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.dallatia.camviewplus.serverlist.camera.CameraManager;
import com.dallatia.camviewplus.utils.BitmapUtil;

/**
 * Base of the view models of the camera screens: saves a picture the camera took.
 */
public class BaseTakePictureViewModel {

    public BaseTakePictureViewModel(Context context) {
    }

    /**
     * Saves the JPEG upright at savePath. False when the data is not a picture or cannot be saved.
     */
    protected boolean operationPictureData(byte[] data, CameraManager camera, String savePath) {
        // Null data and bytes BitmapFactory cannot decode both end here with false.
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return false;
        }
        // Without a CameraManager the bitmap is saved unrotated.
        if (camera != null) {
            Camera.CameraInfo info = camera.getCameraInfo();
            // The rotation uses the sensor orientation in degrees (0, 90, 180 or 270) and whether
            // this is the front camera.
            bitmap = BitmapUtil.rotateBitmap(bitmap, info.orientation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        return BitmapUtil.saveBitmap(bitmap, savePath);
    }
}
