// Stand-in for the phone camera of the face screens (FaceDetectionView and the view models): one
// front camera mounted upright. The preview opens on the host's android.hardware.Camera, which the
// callbacks carry; a picture taken is the frame image file <app files dir>/camera/frame.png (the
// QR camera's frame) compressed as the camera's JPEG, or none (null) when the file is absent; the
// face detection reports the face FaceDetectionUtil finds in that frame when the preview opens.
package com.dallatia.camviewplus.serverlist.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.dallatia.camviewplus.utils.FaceDetectionUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CameraManager {
    private Camera mCamera;
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();

    public CameraManager() {
        mCameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private static String framePath() {
        return com.talranex.client.decode.CameraManager.get(Utils.getApp()).getFrameFile().getPath();
    }

    /** The frame, null when there is none (read as bytes: decodeFile fails on the host's native graphics). */
    private static Bitmap frame() {
        byte[] data = FileIOUtils.readFile2BytesByStream(framePath());
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public boolean openCamera(SurfaceTexture surface, Camera.FaceDetectionListener listener) {
        releaseCamera();
        try {
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(getCameraOrientation());
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            return false;
        }
        // the face in the frame, from its pixels to the camera's -1000..1000 box
        Rect[] found = FaceDetectionUtil.findFaces(framePath());
        Camera.Face[] faces = new Camera.Face[found.length];
        Bitmap bitmap = found.length == 0 ? null : frame();
        for (int i = 0; i < found.length; i++) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            faces[i] = new Camera.Face();
            faces[i].score = 100;
            faces[i].rect = new Rect(found[i].left * 2000 / w - 1000, found[i].top * 2000 / h - 1000,
                    found[i].right * 2000 / w - 1000, found[i].bottom * 2000 / h - 1000);
        }
        listener.onFaceDetection(faces, mCamera);
        return true;
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (mCamera != null) {
            mCamera.stopPreview();
            Bitmap bitmap = frame();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            callback.onPictureTaken(bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg) ? jpeg.toByteArray() : null, mCamera);
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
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
