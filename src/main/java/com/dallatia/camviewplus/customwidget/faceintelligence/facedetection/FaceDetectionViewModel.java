package com.dallatia.camviewplus.customwidget.faceintelligence.facedetection;

/**
 * The view model of a FaceDetectionView, handed to the screen's view model.
 */
public class FaceDetectionViewModel {
}
