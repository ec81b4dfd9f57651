/*
 * Backs the search-by-image camera screen: SearchByImageActivity sets its faceDetectionCallback on
 * the detection view, and that callback turns camera events into state and navigation. A taken
 * picture is saved under the face intelligence path through the base class's operationPictureData.
 * When the save succeeds, FaceSearchSnapedFacesActivity opens with the saved path as "imagePath".
 * Face-match reports are published through obserFaceMatch for the bound layout.
 */
package com.dallatia.camviewplus.faceintelligence.search;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.hardware.Camera;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dallatia.camviewplus.customwidget.faceintelligence.facedetection.FaceDetectionView;
import com.dallatia.camviewplus.faceintelligence.base.BaseTakePictureViewModel;
import com.dallatia.camviewplus.faceintelligence.data.RXHandler;
import com.dallatia.camviewplus.serverlist.camera.CameraManager;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;

public class SearchByImageViewModel extends BaseTakePictureViewModel {

    private static final String TAG = "SearchByImageViewModel";
    private final Context mContext;
    private final FaceIntelligenceUtil mFaceIntelligenceUtil;
    private final RXHandler rxHandler;

    /**
     * Starts false, so the screen shows no match until the first faceMatchCallBack arrives.
     */
    public ObservableField<Boolean> obserFaceMatch = new ObservableField<>(false);

    public SearchByImageViewModel(Context mContext,RXHandler rxHandler) {
        super(mContext);
        this.mContext = mContext;
        this.rxHandler = rxHandler;
        mFaceIntelligenceUtil = FaceIntelligenceUtil.INSTANCE;
    }

    public FaceDetectionView.FaceDetectionCallBack faceDetectionCallback = new FaceDetectionView.FaceDetectionCallBack() {
        @Override
        public void faceDetectionCallBack(Camera.Face[] faces, Camera camera, CameraManager cameraManager, int width, int height, int toolbarHeight) {

        }

        @Override
        public void takePictureCallback(byte[] data, CameraManager camera) {
            String savePath = FaceIntelligenceUtil.getIntelligencePath();
            // The empty-path check runs first, so with no save path operationPictureData is never
            // called and nothing opens.
            if (!TextUtils.isEmpty(savePath) && operationPictureData(data,camera,savePath)){
                Intent intent = new Intent(mContext,FaceSearchSnapedFacesActivity.class);
                intent.putExtra("imagePath",savePath);
                ActivityUtils.startActivity(intent);
            }
        }

        @Override
        public void faceMatchCallBack(Camera.Face[] faces, CameraManager cameraManager, boolean isFaceMatch) {
            // Set on every report, matched or not, so the field always holds the latest result.
            obserFaceMatch.set(isFaceMatch);
        }
    };

}
