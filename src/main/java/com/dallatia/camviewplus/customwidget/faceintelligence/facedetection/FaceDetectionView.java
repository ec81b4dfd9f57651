/*
 * Wraps a camera preview in a TextureView that shares one CameraManager with every listener.
 * initCamera installs the surface listener, which relays surface creation, resizing and
 * destruction to a CameraStatueCallback; destruction also releases the camera. openCamera hands
 * the current surface texture and this view to the manager. Each face detection is passed to
 * FaceDetectionCallBack twice: first with the view size and toolbar height for drawing, then with
 * a has-face flag. A tap takes a picture, restarts the preview and passes the bytes on.
 */
package com.dallatia.camviewplus.customwidget.faceintelligence.facedetection;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.dallatia.camviewplus.customwidget.faceintelligence.facedetection.cameracallback.CameraStatueCallback;
import com.dallatia.camviewplus.serverlist.camera.CameraManager;
import com.dallatia.camviewplus.utils.FaceDetectionUtil;

/**
 * Camera preview that reports the faces the camera detects and, on a tap, the picture taken.
 */
public class FaceDetectionView extends TextureView implements TextureView.SurfaceTextureListener,
        Camera.FaceDetectionListener, View.OnClickListener {

    public interface FaceDetectionCallBack {
        /**
         * width and height are this view's current size, not the camera's. toolbarHeight is
         * whatever setToolbarHeight stored, and it is 0 until that is called.
         */
        void faceDetectionCallBack(Camera.Face[] faces, Camera camera, CameraManager cameraManager, int width, int height, int toolbarHeight);

        void takePictureCallback(byte[] data, CameraManager camera);

        /**
         * match is FaceDetectionUtil.isHasFace applied to the same faces array.
         */
        void faceMatchCallBack(Camera.Face[] faces, CameraManager camera, boolean match);
    }

    /**
     * The same manager is handed out in every callback, so listeners query and drive the camera
     * this view opened.
     */
    private final CameraManager mCameraManager = new CameraManager();
    private final FaceDetectionViewModel mFaceDetectionViewModel = new FaceDetectionViewModel();
    private CameraStatueCallback mStatueCallback;
    private FaceDetectionCallBack mFaceDetectionCallBack;
    private int mToolbarHeight;

    public FaceDetectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void initCamera(CameraStatueCallback callback) {
        mStatueCallback = callback;
        // The listener is set here, not in the constructor, so no surface events reach the
        // callback before initCamera runs.
        setSurfaceTextureListener(this);
    }

    public void openCamera() {
        // getSurfaceTexture() is null until the surface is available, so this belongs after
        // cameraViewCreated.
        mCameraManager.openCamera(getSurfaceTexture(), this);
    }

    public void releaseCamera() {
        mCameraManager.releaseCamera();
    }

    public FaceDetectionViewModel getmFaceDetectionViewModel() {
        return mFaceDetectionViewModel;
    }

    public void setToolbarHeight(int toolbarHeight) {
        mToolbarHeight = toolbarHeight;
    }

    public void setFaceDetectionCallBack(FaceDetectionCallBack callBack) {
        mFaceDetectionCallBack = callBack;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mStatueCallback != null) mStatueCallback.cameraViewCreated();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mStatueCallback != null) mStatueCallback.cameraViewChanged();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The camera is released before the callback is told, so the callback sees it already
        // closed.
        releaseCamera();
        if (mStatueCallback != null) mStatueCallback.cameraViewDestroyed();
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // Without a listener, detections are dropped.
        if (mFaceDetectionCallBack != null) {
            mFaceDetectionCallBack.faceDetectionCallBack(faces, camera, mCameraManager, getWidth(), getHeight(), mToolbarHeight);
            mFaceDetectionCallBack.faceMatchCallBack(faces, mCameraManager, FaceDetectionUtil.isHasFace(faces));
        }
    }

    @Override
    public void onClick(View v) {
        mCameraManager.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The camera stops previewing after a capture, so the preview is restarted before
                // the bytes are handed on; this keeps the live image and face detection running.
                camera.startPreview();
                if (mFaceDetectionCallBack != null) mFaceDetectionCallBack.takePictureCallback(data, mCameraManager);
            }
        });
    }
}
