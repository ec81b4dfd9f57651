/*
 * Told by FaceDetectionView as its preview surface is created, resized or destroyed.
 */
package com.dallatia.camviewplus.customwidget.faceintelligence.facedetection.cameracallback;

/**
 * States of the preview surface of FaceDetectionView.
 */
public interface CameraStatueCallback {
    void cameraViewCreated();

    void cameraViewChanged();

    void cameraViewDestroyed();
}
