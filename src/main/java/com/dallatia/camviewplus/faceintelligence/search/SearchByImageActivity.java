/*
 * Searches snapped faces using a face image that comes either from the live face-detection camera
 * view or from an image picked in the album. A picture taken in the camera view is handled by
 * SearchByImageViewModel through the callback set in initViewModel. An album pick returns through
 * onActivityResult, is turned into a file path, is checked for a face, and is passed as
 * "imagePath" to FaceSearchSnapedFacesActivity. The album search waits for the shared
 * FaceIntelligenceUtil.INSTANCE.obserStatus to read "success", so a status callback may be
 * registered here and is removed in onStop. The camera needs the CAMERA permission, which
 * openCamera requests and permissionsGranted follows up on.
 */
package com.dallatia.camviewplus.faceintelligence.search;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.faceintelligence.facedetection.cameracallback.CameraStatueCallback;
import com.dallatia.camviewplus.databinding.ActivitySearchbyimageBinding;
import com.dallatia.camviewplus.faceintelligence.addnewmembers.AlbumFileActivity;
import com.dallatia.camviewplus.faceintelligence.base.AlbumBaseActivity;
import com.dallatia.camviewplus.faceintelligence.data.RXHandler;
import com.dallatia.camviewplus.utils.AlbumUtils;
import com.dallatia.camviewplus.utils.FaceDetectionUtil;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.statusbar.StatusBarUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for searching snapped faces by a face image, taken either from the live camera view or
 * from the album. The camera is opened on resume, or on start when the preview surface is kept,
 * and released on stop.
 */
public class SearchByImageActivity extends AlbumBaseActivity implements View.OnClickListener {
    private static final String TAG = "SearchByImageActivity";

    private ActivitySearchbyimageBinding mViewBinding;
    private SearchByImageViewModel mViewModel;

    /**
     * One-shot flag: the dialog is shown after the first successful openCamera only, and later
     * reopens from onStart or a permission grant skip it.
     */
    private boolean showDialog = true;
    /**
     * Kept in a field so that onStop can unregister the callback that onActivityResult adds when
     * the status is not yet "success".
     */
    private Observable.OnPropertyChangedCallback statusPropertyChangedCallback;

    /**
     * Shared with the view model and used by onActivityResult to run the album search when the
     * status is already "success"; its consumer returns early for intents arriving off the main
     * thread.
     */
    RXHandler rxHandler = new RXHandler(new Consumer<Intent>() {
        @Override
        public void accept(Intent intent) throws Exception {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                return;
            }
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the toolbar and view model set-up below, since
        // setUpToolBar and initViewModel reach views through mViewBinding.
        mViewBinding = DataBindingUtil.setContentView(this,getLayoutResId());

        StatusBarUtil.setDrawable(this,this.getResources().getDrawable(R.drawable.shape_toolbar_bg));
        operationIntent();
        setUpToolBar();
        initView();
        initViewModel();
    }

    private void initViewModel() {
        // The view model keeps the base context rather than the activity, and later starts
        // FaceSearchSnapedFacesActivity from it.
        mViewModel = new SearchByImageViewModel(getBaseContext(), rxHandler);
        mViewBinding.setViewModel(mViewModel);
        // Routes detection results, taken pictures and face-match changes from the detection view
        // to the view model's callback.
        mViewBinding.searchbyimageFacedetectionview.setFaceDetectionCallBack(mViewModel.faceDetectionCallback);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When the preview surface is not ready yet, the camera is opened from cameraViewCreated
        // once the surface exists; when it is ready, onStart has already opened it.
        if (!mViewBinding.searchbyimageFacedetectionview.isAvailable()){
            mViewBinding.searchbyimageFacedetectionview.initCamera(new CameraStatueCallback() {
                @Override
                public void cameraViewCreated() {
                    openCamera();
                }

                @Override
                public void cameraViewChanged() {

                }

                @Override
                public void cameraViewDestroyed() {

                }
            });
        }
    }
    @Override
    protected void permissionsGranted(List<String> permission) {
        // A null list is ignored; among the granted permissions only CAMERA has an effect,
        // finishing the open that openCamera deferred by requesting it.
        if (permission == null){
            return;
        }
        for (String p : permission) {
            switch (p) {
                case "android.permission.CAMERA":
                    openCamera();
                    break;
            }
        }
    }

    @Override
    protected void permissionsDenied(List<String> permission) {

    }

    private void openCamera() {
        // Without the permission only the request is made, and the open is retried from
        // permissionsGranted once it is granted.
        if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
            requestPermissions("android.permission.CAMERA");
        } else {
            mViewBinding.searchbyimageFacedetectionview.openCamera();
            if (showDialog) {
                showDialog();
                showDialog = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back with the preview surface kept, no cameraViewCreated follows, so the camera
        // that onStop released is opened again here.
        if (mViewBinding.searchbyimageFacedetectionview.isAvailable()) openCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the camera here pairs with the set-up in onResume and the reopening in
        // onStart. Removing the status callback stops a pending search from starting after the
        // screen has stopped.
        releaseCamera();
        removePropertyChangedCallback();
    }

    private void removePropertyChangedCallback() {
        FaceIntelligenceUtil.INSTANCE.obserStatus.removeOnPropertyChangedCallback(statusPropertyChangedCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only album results carrying data start a search; with null data the progress dialog is
        // never shown.
        if (requestCode == REQUEST_ALBUM && data != null) {
            showProgressDialog();
            // Wait until the face intelligence status becomes "success" before searching
            if (!"success".equals(FaceIntelligenceUtil.INSTANCE.obserStatus.get())) {
                // The callback runs on every status change but acts only on "success", and it
                // removes itself before searching so the search starts once even if the status
                // changes again.
                statusPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        if ("success".equals(FaceIntelligenceUtil.INSTANCE.obserStatus.get())) {
                            FaceIntelligenceUtil.INSTANCE.obserStatus.removeOnPropertyChangedCallback(this);
                            intentToFaceSearchSnapedFaces(data);
                        }
                    }
                };
                FaceIntelligenceUtil.INSTANCE.obserStatus.addOnPropertyChangedCallback(statusPropertyChangedCallback);
            } else {
                // The status is already "success", so the search runs through rxHandler right away
                // instead of waiting for a change.
                rxHandler.subscribe(new ObservableOnSubscribe<Intent>() {
                    @Override
                    public void subscribe(ObservableEmitter<Intent> emitter) throws Exception {
                        intentToFaceSearchSnapedFaces(data);
                    }
                });
            }
        }
    }

    public void intentToFaceSearchSnapedFaces(Intent data) {
        if (data == null) {
            return;
        }
        // The picked URI is resolved to a file path, which is both checked for a face and handed
        // on as "imagePath".
        String realPathFromUri = AlbumUtils.getRealPathFromUriAboveApi19(this, data.getData());
        // On a match the next screen opens with the path; otherwise the FACE_FACES_ADD_FACEINVALID
        // toast is shown and the progress dialog opened in onActivityResult is closed here.
        if (FaceDetectionUtil.isAlbumFaceMatch(faceDetecteByImage(realPathFromUri), 64)) {
            Intent intent = new Intent(this, FaceSearchSnapedFacesActivity.class);
            intent.putExtra("imagePath", realPathFromUri);
            ActivityUtils.startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.FACE_FACES_ADD_FACEINVALID);
            dismissProgressDialog();
        }
    }


    private void getImageUris(Intent data) {
        // Copies the "imageUrls" list from the given intent into a new one for AlbumFileActivity,
        // adding 262 as its "requestCode" extra; a null intent does nothing.
        if (data != null) {
            ArrayList<String> imageUrls = data.getStringArrayListExtra("imageUrls");
            Intent intent = new Intent(this, AlbumFileActivity.class);
            intent.putExtra("imageUrls", imageUrls);
            intent.putExtra("requestCode", 262);
            ActivityUtils.startActivity(intent);
        }
    }

    private void releaseCamera() {
        mViewBinding.searchbyimageFacedetectionview.releaseCamera();
    }

    private void operationIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
        }
    }

    /**
     * The left icon becomes a back button and the right one a thumbnail button; both use this
     * activity as listener, and onClick tells them apart by view id.
     */
    private void setUpToolBar() {
        mViewBinding.searchbyimageToolbar.ivTitleMenu.setVisibility(View.VISIBLE);
        mViewBinding.searchbyimageToolbar.ivTitleMenu.setImageResource(R.drawable.ic_back);
        mViewBinding.searchbyimageToolbar.ivTitleMenu.setOnClickListener(this);

        mViewBinding.searchbyimageToolbar.tvTitle.setText(R.string.FACE_TITLE_SEARCHBYIMAGE);
        mViewBinding.searchbyimageToolbar.tvTitle.setVisibility(View.VISIBLE);

        mViewBinding.searchbyimageToolbar.ivTitleNext.setImageResource(R.drawable.ic_thumbnail);
        mViewBinding.searchbyimageToolbar.ivTitleNext.setVisibility(View.VISIBLE);
        mViewBinding.searchbyimageToolbar.ivTitleNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_menu:
                finish();
                break;
            case R.id.iv_title_next:
                intentToAlbum();
                break;
            default:
                break;
        }
    }

    private void initView() {
    }

    @Override
    public int getLayoutResId() {
        // Read by onCreate to inflate the data-bound layout.
        return R.layout.activity_searchbyimage;
    }


}
