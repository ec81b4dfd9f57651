/*
 * Backs the add-member camera screen with a callback that the activity attaches to the
 * face-detection view. A captured frame is written to a path from
 * FaceIntelligenceUtil.getIntelligencePath through the base operationPictureData, and if that
 * succeeds AIAddFacesActivity opens with the same "imagePath" extra the album route uses.
 * Face-match results are stored in obserFaceMatch, which the layout receives through the binding.
 * drawFaceRect can map the first detected face into screen coordinates on an optional TestView
 * overlay.
 */
package com.dallatia.camviewplus.faceintelligence.addnewmembers;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.RectF;
import android.hardware.Camera;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dallatia.camviewplus.customwidget.faceintelligence.facedetection.FaceDetectionView;
import com.dallatia.camviewplus.customwidget.faceintelligence.facedetection.FaceDetectionViewModel;
import com.dallatia.camviewplus.faceintelligence.base.BaseTakePictureViewModel;
import com.dallatia.camviewplus.faceintelligence.data.RXHandler;
import com.dallatia.camviewplus.serverlist.camera.CameraManager;
import com.dallatia.camviewplus.utils.FaceDetectionUtil;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;

public class AddingNewMembersViewModel extends BaseTakePictureViewModel {

    private static final String TAG = "AddingNewMembersViewModel";

    private final Context mContext;
    private final RXHandler rxHandler;

    /**
     * Starts as false and is replaced by each match result from faceMatchCallBack.
     */
    public ObservableField<Boolean> obserFaceMatch = new ObservableField<>(false);

    private FaceDetectionViewModel faceDetectionViewModel;

    private TestView testView;

    public AddingNewMembersViewModel(Context context, RXHandler rxHandler) {
        super(context);
        this.mContext = context;
        this.rxHandler = rxHandler;
    }

    public void setFaceDetectionViewModel(FaceDetectionViewModel faceDetectionViewModel) {
        this.faceDetectionViewModel = faceDetectionViewModel;
    }

    /**
     * Attached to the detection view by the activity only after the toolbar's first layout.
     */
    public FaceDetectionView.FaceDetectionCallBack faceDetectionCallback = new FaceDetectionView.FaceDetectionCallBack() {
        @Override
        public void faceDetectionCallBack(Camera.Face[] faces, Camera camera, CameraManager cameraManager, int width, int height, int toolbarHeight) {
        }
        @Override
        public void takePictureCallback(byte[] data, CameraManager camera) {
            String saveImageName = FaceIntelligenceUtil.getIntelligencePath();
            // An empty or null path means nothing is saved and no screen opens.
            if (!TextUtils.isEmpty(saveImageName)) {
                // The next screen opens only when operationPictureData reports that the picture
                // data was handled successfully.
                if(operationPictureData(data, camera, saveImageName)){
                    Intent faceIntent = new Intent(mContext, AIAddFacesActivity.class);
                    faceIntent.putExtra("imagePath",saveImageName);
                    ActivityUtils.startActivity(faceIntent);
                }
            }
        }

        @Override
        public void faceMatchCallBack(Camera.Face[] faces, CameraManager camera, boolean match) {
            obserFaceMatch.set(match);
        }
    };

    /**
     *
     * @param faces 检测到的人脸集合
     * @param camera 相机管理类，用于获取当前摄像头朝向和方向
     * @param width 宽度
     * @param height 高度
     * @param toolbarHeight toolbar高度
     */
    private void drawFaceRect(Camera.Face[] faces, CameraManager camera, int width, int height, int toolbarHeight){
        // Each guard returns without drawing: when no overlay is set, when isHasFace finds no
        // face, or when the camera manager is null.
        if(null==testView){
            return;
        }
        if(!FaceDetectionUtil.isHasFace(faces)){
            return;
        }
        if(null == camera){
            return;
        }

        // Only faces[0] is drawn. Its camera-space rect is converted with the lens facing and the
        // camera orientation into a rect for a width×height view, and toolbarHeight is passed to
        // the overlay along with it.
        RectF rectF = FaceDetectionUtil.cameraRectToScreenRect(faces[0].rect,  camera.getCameraInfo().facing,  camera.getCameraOrientation(), width, height);
        testView.setFaceRect(rectF,toolbarHeight);
    }

    public void setTestView(TestView testView){
        this.testView = testView;
    }

}
