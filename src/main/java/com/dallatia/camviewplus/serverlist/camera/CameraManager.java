package com.dallatia.camviewplus.serverlist.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * Opens the front camera (or the first one) on a preview surface, with the camera's face
 * detection, and takes pictures.
 */
public class CameraManager {
    private Camera mCamera;
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();

    public boolean openCamera(SurfaceTexture surface, Camera.FaceDetectionListener listener) {
        releaseCamera();
        int cameraId = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, mCameraInfo);
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        try {
            Camera.getCameraInfo(cameraId, mCameraInfo);
            mCamera = Camera.open(cameraId);
            mCamera.setDisplayOrientation(getCameraOrientation());
            mCamera.setPreviewTexture(surface);
            mCamera.setFaceDetectionListener(listener);
            mCamera.startPreview();
            if (mCamera.getParameters().getMaxNumDetectedFaces() > 0) {
                mCamera.startFaceDetection();
            }
            return true;
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            return false;
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (mCamera != null) {
            mCamera.takePicture(null, null, callback);
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.setFaceDetectionListener(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public Camera.CameraInfo getCameraInfo() {
        return mCameraInfo;
    }

    /**
     * The display rotation of the preview for a portrait screen.
     */
    public int getCameraOrientation() {
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - mCameraInfo.orientation % 360) % 360;
        }
        return mCameraInfo.orientation;
    }
}
