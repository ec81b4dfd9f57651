/*
 * Runs the add-member camera screen, where a face is taken either from a live face-detection
 * preview or from a picture picked in the album, and then opens AIAddFacesActivity with the image
 * path. The camera follows the lifecycle: onResume sets it up and opens it once the preview
 * surface exists, onStart reopens it when the surface survived, and onStop releases it. A missing
 * camera permission is requested, and permissionsGranted retries openCamera. An album result is
 * checked for a face only after the shared FaceIntelligenceUtil status reads "success", which may
 * mean waiting on a property callback that onStop removes.
 */
package com.dallatia.camviewplus.faceintelligence.addnewmembers;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.faceintelligence.facedetection.cameracallback.CameraStatueCallback;
import com.dallatia.camviewplus.databinding.ActivityAddingnewmembersBinding;
import com.dallatia.camviewplus.faceintelligence.base.AlbumBaseActivity;
import com.dallatia.camviewplus.faceintelligence.data.RXHandler;
import com.dallatia.camviewplus.utils.AlbumUtils;
import com.dallatia.camviewplus.utils.FaceDetectionUtil;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.statusbar.StatusBarUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AddingNewMembersActivity extends AlbumBaseActivity implements View.OnClickListener {
    private static final String TAG = "AddingNewMembersActivity";

    private ActivityAddingnewmembersBinding mViewBinding;
    private AddingNewMembersViewModel mViewModel;

    private Observable.OnPropertyChangedCallback statusPropertyChangedCallback;

    // 首次打开相机时显示一次提示框
    private boolean showDialog = true;

    /**
     * Handed to the view model and used by onActivityResult, whose subscribe call runs the album
     * face check when the status is already "success".
     */
    RXHandler rxHandler = new RXHandler(new Consumer<Intent>() {
        @Override
        public void accept(Intent data) throws Exception {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                return;
            }
            
        }
    });


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake while the camera preview is showing.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The binding must exist before setUpToolBar and initViewModel, since both reach views
        // through it.
        mViewBinding = DataBindingUtil.setContentView(this, getLayoutResId());
        StatusBarUtil.setDrawable(this, getResources().getDrawable(R.drawable.shape_toolbar_bg));

        operationIntent();
        setUpToolBar();

        initView();
        initViewModel();

    }

    private void initViewModel() {
        mViewModel = new AddingNewMembersViewModel(this,rxHandler);
        // The view model drives the detection view's own FaceDetectionViewModel rather than
        // creating a separate one.
        mViewModel.setFaceDetectionViewModel(mViewBinding.addnewmembersFacedetectionview.getmFaceDetectionViewModel());
        mViewBinding.setViewModel(mViewModel);

        //此种方式是获取toolbar取高度的方法
        mViewBinding.addnewmembersToolbar.toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Read inside the layout callback because a view's height is still 0 before its
                // first layout pass.
                mViewBinding.addnewmembersFacedetectionview.setToolbarHeight(mViewBinding.addnewmembersToolbar.toolbar.getHeight());
                mViewBinding.addnewmembersFacedetectionview.setFaceDetectionCallBack(mViewModel.faceDetectionCallback);
                // Unregisters after the first layout, so the toolbar height and the detection
                // callback are set only once per activity.
                mViewBinding.addnewmembersToolbar.toolbar.removeOnLayoutChangeListener(this);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is set up only when the view is not yet available. Opening waits for
        // cameraViewCreated, so the preview surface exists first.
        if (!mViewBinding.addnewmembersFacedetectionview.isAvailable()) {
            mViewBinding.addnewmembersFacedetectionview.initCamera(new CameraStatueCallback() {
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

    private void openCamera() {
        // Without permission the camera stays closed for now; when CAMERA is granted,
        // permissionsGranted calls openCamera again and the second pass takes the else branch.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            requestPermissions(Manifest.permission.CAMERA);
        } else {
            mViewBinding.addnewmembersFacedetectionview.openCamera();
            // The flag is a field that starts as true, so a recreated activity shows the dialog
            // again.
            if (showDialog) {
                showDialog();
                showDialog = false;
            }
        }
    }

    @Override
    protected void permissionsGranted(@Nullable List<String> permissions) {
        // A null list is ignored, and only CAMERA among the granted permissions leads to any
        // action.
        if (permissions == null) return;
        for (String per : permissions) {
            switch (per) {
                case Manifest.permission.CAMERA:
                    openCamera();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void permissionsDenied(@Nullable List<String> permissions) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back with the preview surface kept, no cameraViewCreated follows, so the camera
        // that onStop released is opened again here.
        if (mViewBinding.addnewmembersFacedetectionview.isAvailable()) openCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseCamera();
        // Drops any pending wait for the "success" status, so the album check cannot start while
        // the screen is stopped.
        removePropertyChangedCallback();
    }


    private void removePropertyChangedCallback() {
        FaceIntelligenceUtil.INSTANCE.obserStatus.removeOnPropertyChangedCallback(statusPropertyChangedCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only album picks that return data are handled; a cancelled pick gives null data and is
        // skipped.
        if (requestCode == REQUEST_ALBUM && data != null) {
            // This class dismisses the progress dialog itself only when the face check fails, at
            // the end of intentToAddingNewMembers.
            showProgressDialog();
            // If the status is anything other than "success", the check is deferred. The callback
            // re-reads the status on every change and proceeds only once it becomes "success".
            if (!"success".equals(FaceIntelligenceUtil.INSTANCE.obserStatus.get())) {
                statusPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        if ("success".equals(FaceIntelligenceUtil.INSTANCE.obserStatus.get())) {
                            // Removes itself before running the check, so later status changes
                            // cannot start AIAddFacesActivity a second time.
                            FaceIntelligenceUtil.INSTANCE.obserStatus.removeOnPropertyChangedCallback(this);
                            intentToAddingNewMembers(data);
                        }
                    }
                };
                FaceIntelligenceUtil.INSTANCE.obserStatus.addOnPropertyChangedCallback(statusPropertyChangedCallback);
            } else {
                rxHandler.subscribe(new ObservableOnSubscribe<Intent>() {
                    @Override
                    public void subscribe(ObservableEmitter<Intent> emitter) throws Exception {
                        intentToAddingNewMembers(data);
                    }
                });
            }
        }
    }

    public void intentToAddingNewMembers(Intent data) {
        if (data == null) {
            return;
        }
        // Turns the content URI from the picker into a file path, which is used both for face
        // detection and as the "imagePath" extra.
        String imagePath = AlbumUtils.getRealPathFromUriAboveApi19(this, data.getData());
        // The detection result from the base class's faceDetecteByImage is judged by
        // isAlbumFaceMatch with 64 as its second argument. On a match the path goes to
        // AIAddFacesActivity; otherwise a toast reports an invalid face.
        if (FaceDetectionUtil.isAlbumFaceMatch(faceDetecteByImage(imagePath), 64)) {
            Intent faceIntent = new Intent(this, AIAddFacesActivity.class);
            faceIntent.putExtra("imagePath", imagePath);
            ActivityUtils.startActivity(faceIntent);
        } else {
            ToastUtils.showShort(R.string.FACE_FACES_ADD_FACEINVALID);
            dismissProgressDialog();
        }
    }


    private void releaseCamera() {
        mViewBinding.addnewmembersFacedetectionview.releaseCamera();
    }

    private void operationIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
        }
    }


    private void setUpToolBar() {
        // Both toolbar icons share this activity as their click listener, and onClick tells them
        // apart by view id.
        mViewBinding.addnewmembersToolbar.ivTitleMenu.setVisibility(View.VISIBLE);
        mViewBinding.addnewmembersToolbar.ivTitleMenu.setImageResource(R.drawable.ic_back);
        mViewBinding.addnewmembersToolbar.ivTitleMenu.setOnClickListener(this);

        mViewBinding.addnewmembersToolbar.tvTitle.setText(R.string.FACE_TITLE_ADDNEWFACE);
        mViewBinding.addnewmembersToolbar.tvTitle.setVisibility(View.VISIBLE);

        mViewBinding.addnewmembersToolbar.ivTitleNext.setImageResource(R.drawable.ic_thumbnail);
        mViewBinding.addnewmembersToolbar.ivTitleNext.setVisibility(View.VISIBLE);
        mViewBinding.addnewmembersToolbar.ivTitleNext.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_addingnewmembers;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_menu:
                finish();
                break;
            // Opens the album picker from the base class, whose result comes back through
            // onActivityResult with REQUEST_ALBUM.
            case R.id.iv_title_next:
                intentToAlbum();
                break;
        }
    }

    private void initView() {

    }


}
