package com.talranex.client.activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.OpenGLSurfaceView;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.ApplicationAttr;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.network.FishEyeInfo;
import com.talranex.client.network.PlayInfo;
import com.talranex.client.network.SCDevice;
import com.talranex.client.util.AppUtil;
import com.talranex.client.viewdata.DevChnInfoData;
import com.talranex.client.viewdata.MenuData;
import com.talranex.client.viewdata.PlayVideoData;
import com.talranex.client.viewdata.RemoteChnStatusRptData;
import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends AppBaseFragment {
    private VideoViewerLayoutGroup mLiveViewPager;
    private ProcessHandler mLiveHandler;// UI Handler
    private DragGridViewAdapter mDragGridViewAdapter;
    private PlayVideoData mCurrPlayVideoData;
    private DevicesManager mDevManager;
    private RadioButton mOriginBtn;//原始
    private RadioButton mStretchBtn;//拉伸
    private RadioButton mFluentBtn;//流畅
    private RadioButton mBalancedBtn;//均衡
    private RadioButton mClearBtn;//清晰
    private RadioButton mFourThreeBtn;//4:3
    private RadioButton mSixteenNineBtn;//16:9
    private ButtonIcon mDisplayModeBtn;
    private android.widget.LinearLayout mSnapshotRecordLayout;  //截图选择
    private android.widget.LinearLayout mInstallationModeLayout;//安装方式

    /**
     * Switches to an installation type and resets the display mode to the first mode of that type.
     * Values outside 0..3 change no layout or fish mode, but still store the type and re-send the
     * previous display mode.
     */
    public void setInstallationMode(int installationMode) {
        mInstallationMode = installationMode;
        isInstallationMode = true;
        mCurrPlayVideoData.setInstallationMode(mInstallationMode);
        setInstallationModeBtn(installationMode, isInstallationMode);
        mDisplayModeBtn.getIcon().setImageResource(R.drawable.fisheyes_updown);

        // The ceiling default depends on orientation: VR in portrait, CYLIND360 in landscape. This
        // matches what outPutFishEyeInfo gives for display mode 0.
        if (installationMode == 0) {
            mCeilModelayout.setVisibility(View.VISIBLE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.GONE);
            if (isOrientationPort()) {
                mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_VR.ordinal());
            } else {
                mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_CYLIND360.ordinal());
            }
            // Each branch sets the first display-mode index of its installation type's group: 0,
            // 4, 8 or 11.
            mDisPlayMode = 0;

        } else if (installationMode == 1) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.VISIBLE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.GONE);

            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_VR.ordinal());
            mDisPlayMode = 4;
        } else if (installationMode == 2) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.VISIBLE);
            mTiltModeLayout.setVisibility(View.GONE);

            mScDevice.setFishMode(FishEyeInfo.FISH_WALL_VR.ordinal());
            mDisPlayMode = 8;
        } else if (installationMode == 3) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.VISIBLE);

            mScDevice.setFishMode(FishEyeInfo.FISH_TILT_VR.ordinal());
            mDisPlayMode = 11;
        }
        // Stored after the branch, so the display-mode button row highlights the new group's first
        // mode.
        mCurrPlayVideoData.setDisPlayMode(mDisPlayMode);
        setDisPlayModeBtn(mDisPlayMode, isDisPlayMode);
    }

    /**
     * Highlights the button at showType with its pressed image and shows the rest with their
     * normal image. Both lists are read with the same index, so mFishEyeInstallationList must be
     * at least as long as the button list. If showType falls outside the list, every button shows
     * its normal image and the summary button is left as it was.
     */
    public void setInstallationModeBtn(int showType, boolean isShowClick) {
        for (int i = 0; i < mFishEyeInstallationBtnList.size(); i++) {
            MenuData menuData = mFishEyeInstallationList.get(i);
            if (i == showType) {
                mFishEyeInstallationBtnList.get(i).getIcon().setImageResource(menuData.getImagePre());
                // isShowClick picks the pressed or normal image for the summary button, which
                // always mirrors the selected entry.
                if (isShowClick) {
                    mInstallationModeBtn.getIcon().setImageResource(menuData.getImagePre());
                } else {
                    mInstallationModeBtn.getIcon().setImageResource(menuData.getImage());
                }
            } else {
                mFishEyeInstallationBtnList.get(i).getIcon().setImageResource(menuData.getImage());
            }
        }
    }

    /**
     * Selects one of the display modes 0..13. Any mode change stops cruise unless this call is
     * restoring saved state. A restoring call keeps cruise and clears isRestoreData, so only that
     * one call is exempt.
     */
    public void setDisPlayMode(int disPlayModeValue) {
        mDisPlayMode = disPlayModeValue;
        mCurrPlayVideoData.setDisPlayMode(mDisPlayMode);
        if (!isRestoreData) {
            isCruise = false;
        } else {
            isRestoreData = false;
        }

        setDisPlayModeBtn(mDisPlayMode, isDisPlayMode);
        // The GL view and the device are set separately. For mode 0 the view gets the
        // orientation-dependent ceiling mode from outPutFishEyeInfo, while the device below is
        // given FISH_CEILING_VR.
        mGLView.setmDisplayMode(outPutFishEyeInfo(disPlayModeValue));

        // Values outside 0..13 leave the device's fish mode as it was.
        if (disPlayModeValue == 0) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_VR.ordinal());
        } else if (disPlayModeValue == 1) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_CYLIND3D.ordinal());
        } else if (disPlayModeValue == 2) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_CYLIND180.ordinal());
        } else if (disPlayModeValue == 3) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_4PTZ.ordinal());
        } else if (disPlayModeValue == 4) {
            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_VR.ordinal());
        } else if (disPlayModeValue == 5) {
            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_CYLIND3D.ordinal());
        } else if (disPlayModeValue == 6) {
            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_CYLIND180.ordinal());
        } else if (disPlayModeValue == 7) {
            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_4PTZ.ordinal());
        } else if (disPlayModeValue == 8) {
            mScDevice.setFishMode(FishEyeInfo.FISH_WALL_VR.ordinal());
        } else if (disPlayModeValue == 9) {
            mScDevice.setFishMode(FishEyeInfo.FISH_WALL_NORMAL.ordinal());
        } else if (disPlayModeValue == 10) {
            mScDevice.setFishMode(FishEyeInfo.FISH_WALL_4PTZ.ordinal());
        } else if (disPlayModeValue == 11) {
            mScDevice.setFishMode(FishEyeInfo.FISH_TILT_VR.ordinal());
        } else if (disPlayModeValue == 12) {
            mScDevice.setFishMode(FishEyeInfo.FISH_TILT_NORMAL.ordinal());
        } else if (disPlayModeValue == 13) {
            mScDevice.setFishMode(FishEyeInfo.FISH_TILT_4PTZ.ordinal());
        }
    }

    /**
     * Maps a display-mode index 0..13 to a FishEyeInfo ordinal for the GL view. Index 0 depends on
     * orientation, and any index outside the range returns 0.
     */
    private int outPutFishEyeInfo(int oldToNewFishEyeInfo) {
        int newFishEyeInfo = 0;
        if (oldToNewFishEyeInfo == 0) {
            if (isOrientationPort()) {
                newFishEyeInfo = FishEyeInfo.FISH_CEILING_VR.ordinal();
            } else {
                newFishEyeInfo = FishEyeInfo.FISH_CEILING_CYLIND360.ordinal();
            }
        } else if (oldToNewFishEyeInfo == 1) {
            newFishEyeInfo = FishEyeInfo.FISH_CEILING_CYLIND3D.ordinal();
        } else if (oldToNewFishEyeInfo == 2) {
            newFishEyeInfo = FishEyeInfo.FISH_CEILING_CYLIND180.ordinal();
        } else if (oldToNewFishEyeInfo == 3) {
            newFishEyeInfo = FishEyeInfo.FISH_CEILING_4PTZ.ordinal();
        } else if (oldToNewFishEyeInfo == 4) {
            newFishEyeInfo = FishEyeInfo.FISH_DESKTOP_VR.ordinal();
        } else if (oldToNewFishEyeInfo == 5) {
            newFishEyeInfo = FishEyeInfo.FISH_DESKTOP_CYLIND3D.ordinal();
        } else if (oldToNewFishEyeInfo == 6) {
            newFishEyeInfo = FishEyeInfo.FISH_DESKTOP_CYLIND180.ordinal();
        } else if (oldToNewFishEyeInfo == 7) {
            newFishEyeInfo = FishEyeInfo.FISH_DESKTOP_4PTZ.ordinal();
        } else if (oldToNewFishEyeInfo == 8) {
            newFishEyeInfo = FishEyeInfo.FISH_WALL_VR.ordinal();
        } else if (oldToNewFishEyeInfo == 9) {
            newFishEyeInfo = FishEyeInfo.FISH_WALL_NORMAL.ordinal();
        } else if (oldToNewFishEyeInfo == 10) {
            newFishEyeInfo = FishEyeInfo.FISH_WALL_4PTZ.ordinal();
        } else if (oldToNewFishEyeInfo == 11) {
            newFishEyeInfo = FishEyeInfo.FISH_TILT_VR.ordinal();
        } else if (oldToNewFishEyeInfo == 12) {
            newFishEyeInfo = FishEyeInfo.FISH_TILT_NORMAL.ordinal();
        } else if (oldToNewFishEyeInfo == 13) {
            newFishEyeInfo = FishEyeInfo.FISH_TILT_4PTZ.ordinal();
        }
        return newFishEyeInfo;
    }

    /**
     * Same highlighting as setInstallationModeBtn(int, boolean), but for the display-mode row.
     * mFishEyeDisPlayModeList must cover every button index.
     */
    public void setDisPlayModeBtn(int showType, boolean isShowClick) {
        for (int i = 0; i < mFishEyeDisPlayModeBtnList.size(); i++) {
            MenuData menuData = mFishEyeDisPlayModeList.get(i);
            if (i == showType) {
                mFishEyeDisPlayModeBtnList.get(i).getIcon().setImageResource(menuData.getImagePre());
                if (isShowClick) {
                    mDisplayModeBtn.getIcon().setImageResource(menuData.getImagePre());
                } else {
                    mDisplayModeBtn.getIcon().setImageResource(menuData.getImage());
                }
            } else {
                mFishEyeDisPlayModeBtnList.get(i).getIcon().setImageResource(menuData.getImage());
            }
        }
    }

    /**
     * Picks the summary icon from fixed drawables rather than from the menu data, using the "_on"
     * variant while isInstallationMode is set. Types outside 0..3 leave the icon unchanged.
     */
    private void setInstallationModeBtn() {
        if (isInstallationMode) {
            if (mInstallationMode == 0) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_ceil_on);
            } else if (mInstallationMode == 1) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_desktop_on);
            } else if (mInstallationMode == 2) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_wall_on);
            } else if (mInstallationMode == 3) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_tilt_on);
            }
        } else {
            if (mInstallationMode == 0) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_ceil);
            } else if (mInstallationMode == 1) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_desktop);
            } else if (mInstallationMode == 2) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_wall);
            } else if (mInstallationMode == 3) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_tilt);
            }
        }
    }

    /**
     * Syncs the bottom bars with the global fisheye flag. The tool bar is touched only in portrait
     * and only if it exists; the cloud menu is hidden either way.
     */
    private void showFishEyeLayoutOrToolBarLayout() {
        if (ApplicationAttr.isFishEyeMode) {
            if (mToolBarLayout != null) {
                if (isOrientationPort()) {
                    mToolBarLayout.setVisibility(View.GONE);
                }
            }
            mCloudLayout.setVisibility(View.GONE);
            mFishEyesModeLayout.setVisibility(View.VISIBLE);
            mInstallationModeBtn.setVisibility(View.VISIBLE);
            mCruiseBtn.setVisibility(View.VISIBLE);
            mDisplayModeBtn.setVisibility(View.VISIBLE);
            // 5 marks the fisheye menu as the open bar; -1 below means no bar is open.
            isShowBarType = 5;
        } else {
            if (mToolBarLayout != null) {
                if (isOrientationPort()) {
                    mToolBarLayout.setVisibility(View.VISIBLE);
                }
            }
            mCloudLayout.setVisibility(View.GONE);
            mFishEyesModeLayout.setVisibility(View.GONE);
            mInstallationModeBtn.setVisibility(View.GONE);
            mCruiseBtn.setVisibility(View.GONE);
            mDisplayModeBtn.setVisibility(View.GONE);
            isShowBarType = -1;
        }
    }

    /**
     * Index 5 is the fisheye entry, and in fisheye mode it uses the fixed fisheye drawables
     * instead of its menu data images. When isShowBarType is -1 it matches no index, so every
     * button shows its normal image.
     */
    private void setShowBarTypeBtnState() {
        for (int i = 0; i < mShowBarTypeBtnList.size(); i++) {
            MenuData menuData = mShowBarTypeList.get(i);
            if (i == isShowBarType) {
                if (ApplicationAttr.isFishEyeMode && i == 5) {
                    mShowBarTypeBtnList.get(i).getIcon().setImageResource(R.drawable.fisheyes_mode_on);
                } else {
                    mShowBarTypeBtnList.get(i).getIcon().setImageResource(menuData.getImagePre());
                }
            } else {
                if (ApplicationAttr.isFishEyeMode && i == 5) {
                    mShowBarTypeBtnList.get(i).getIcon().setImageResource(R.drawable.fisheyes_mode);
                } else {
                    mShowBarTypeBtnList.get(i).getIcon().setImageResource(menuData.getImage());
                }
            }
        }
    }

    /**
     * Reverses enterFishMode: restores the grid size saved there, clears both fisheye flags and
     * releases the device's fisheye source.
     */
    private void quitFishMode() {
        mLiveViewPager.setmShowViews(mLiveViewPager.getmFishEyeShowViews());
        // Both operands are int, so the division truncates before Math.ceil. For example,
        // mCurrPageIndex 5 with 4 views gives page 1. A saved view count of 0 throws
        // ArithmeticException here.
        oldPage = (int) Math.ceil(mCurrPageIndex / mLiveViewPager.getmFishEyeShowViews());
        mLiveViewPager.setCurrentItem(oldPage);
        mLiveViewPager.requestLayout();

        if (isOrientationPort()) {
            // In portrait the menus are reset only when the tool bar exists.
            if (mToolBarLayout != null) {
                mToolBarLayout.setVisibility(View.VISIBLE);
                mCloudLayout.setVisibility(View.GONE);
                mFishEyesModeLayout.setVisibility(View.GONE);
            }
        } else {
            mPlayModeLayout.setVisibility(View.VISIBLE);
            mDisPlayModeLayout.setVisibility(View.GONE);
            mInstallationModeLayout.setVisibility(View.GONE);
        }
        mSnapshotRecordLayout.setVisibility(View.GONE);
        isShowBarType = -1;
        mSelectScreenNum = -1;
        isCruise = false;
        ApplicationAttr.isFishEyeMode = false;
        isFishEyeMode = false;
        // The source is released between waitPause and onResume, so the GL thread is paused while
        // it goes. The fisheye flags are cleared only after the resume.
        if (mGLView != null) {
            mGLView.waitPause();
            mScDevice.releaseFishEyeSource();
            mGLView.onResume();
            mGLView.setFishEyeMode(false);
            mGLView.getRenderer().setFishEyeMode(false);
        }

        mLivePlayCloudBtn.getIcon().setImageResource(R.drawable.fisheyes_mode);
    }

    /**
     * Shows the current channel alone in fisheye mode. The grid size is saved into the fisheye
     * field first, because setmShowViews(1) overwrites it and quitFishMode restores from the saved
     * value.
     */
    private void enterFishMode() {
        mLiveViewPager.setmFishEyeShowViews(mLiveViewPager.getmShowViews());
        mLiveViewPager.setmShowViews(1);
        // With one view per page, the channel's position is also its page index.
        mLiveViewPager.setCurrentItem(mCurrPosition);
        mLiveViewPager.requestLayout();

        if (isOrientationPort()) {
            mToolBarLayout.setVisibility(View.GONE);
            mCloudLayout.setVisibility(View.GONE);
            mFishEyesModeLayout.setVisibility(View.VISIBLE);
            mSnapshotRecordLayout.setVisibility(View.GONE);
        } else {
            mPlayModeLayout.setVisibility(View.GONE);
            mDisPlayModeLayout.setVisibility(View.VISIBLE);
            mInstallationModeLayout.setVisibility(View.VISIBLE);
            mSnapshotRecordLayout.setVisibility(View.VISIBLE);
        }

        // Bulk capture/record, stream-quality and aspect-ratio buttons are hidden in fisheye mode.
        // quitFishMode itself does not show them again.
        mCaptureAllBtn.setVisibility(View.GONE);
        mStartRecordAllBtn.setVisibility(View.GONE);
        mStopRecordAllBtn.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
        mBalancedBtn.setVisibility(View.GONE);
        mFluentBtn.setVisibility(View.GONE);
        mStretchBtn.setVisibility(View.GONE);
        mOriginBtn.setVisibility(View.GONE);
        mFourThreeBtn.setVisibility(View.GONE);
        mSixteenNineBtn.setVisibility(View.GONE);

        mInstallationModeBtn.setVisibility(View.VISIBLE);
        mCruiseBtn.setVisibility(View.VISIBLE);
        mDisplayModeBtn.setVisibility(View.VISIBLE);
        isShowBarType = 5;
        ApplicationAttr.isFishEyeMode = true;
        isFishEyeMode = true;
        // Both fisheye flags are set before the pause/resume cycle below, so they are already in
        // place when the GL view resumes.
        mGLView.getRenderer().setFishEyeMode(true);
        mGLView.setFishEyeMode(true);

        mGLView.waitPause();
        mGLView.onResume();

        // Message 186 passes the stored display mode to the UI handler in arg1. The GL view's mode
        // is also set directly here.
        if (mLiveHandler != null) {
            Message msg = mLiveHandler.obtainMessage();
            // 鱼眼显示模式消息
            msg.what = 186;
            mGLView.setmDisplayMode(outPutFishEyeInfo(mCurrPlayVideoData.getDisPlayMode()));
            msg.arg1 = mCurrPlayVideoData.getDisPlayMode();
            mLiveHandler.sendMessage(msg);
        }
        // false shows the summary installation icon unpressed.
        setInstallationModeBtn(mCurrPlayVideoData.getInstallationMode(), false);
        mLivePlayCloudBtn.getIcon().setImageResource(R.drawable.fisheyes_mode_on);
    }

    /**
     * Shows only the display-mode submenu for the current installation type. Any other value
     * leaves all four submenus as they are.
     */
    private void setLandDisPlayModeLayout() {
        if (mInstallationMode == 0) {
            mCeilModelayout.setVisibility(View.VISIBLE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.GONE);
        } else if (mInstallationMode == 1) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.VISIBLE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.GONE);
        } else if (mInstallationMode == 2) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.VISIBLE);
            mTiltModeLayout.setVisibility(View.GONE);
        } else if (mInstallationMode == 3) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a device status report, replays every grid slot of that device whose channel is back
     * online and flags slots whose channel is offline. Other events, or a missing device manager,
     * do nothing.
     */
    public void refreshVideoStatus(int dvrId, int event) {
        if (mDevManager != null) {
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(dvrId);
            if (event == PlayInfo.MsgDevStatReport.getValue()) {
                for (int i = 0; i < mPlayVideoDataList.size(); i++) {
                    PlayVideoData temp = mPlayVideoDataList.get(i);
                    if (temp.getDvrId() == dvrId) {
                        if (!checkIsChannelOffline(dev, i, temp.getChannel())) {
                            if (temp.isChannelOffline()) {
                                // Only slots already flagged offline are replayed, so a repeated
                                // report does not restart streams that are playing.
                                playVideo(temp.getDeviceName(), temp.getChannel(), i, temp.getStreamType(), false);
                                temp.setChannelOffline(false);
                            }
                        } else {
                            temp.setChannelOffline(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true if the channel counts as offline, and an empty status list counts as online.
     * The channel number is used directly as an index into the status list, so it must be below
     * the list size.
     */
    private boolean checkIsChannelOffline(EyeHomeDevice dev, int pos, int channel) {
        boolean isOffLine = false;
        ArrayList<RemoteChnStatusRptData> statusLists = dev.getChnStatusList();
        if (statusLists.size() != 0) {
            RemoteChnStatusRptData remoteChnStatusRptData = statusLists.get(channel);
            DevChnInfoData curChnData = remoteChnStatusRptData.getChnInfo();
            // State 2 counts as online. Any other state posts message 189 and reports the channel
            // offline.
            if (curChnData.getCurChnState() == 2) {
                return isOffLine;
            }
            VideoViewerLayout videoViewerLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(pos);
            if (mLiveHandler != null) {
                Message msg = mLiveHandler.obtainMessage();
                // 通道离线消息
                msg.what = 189;
                Bundle bundle = new Bundle();
                bundle.putInt("position", pos);
                msg.setData(bundle);
                // The handler gets the slot position in the bundle, the slot's viewer as obj, and
                // the DVR id and channel in arg1 and arg2.
                msg.obj = videoViewerLayout.getVideoViewer();
                msg.arg1 = dev.getDvrId();
                msg.arg2 = channel;
                mLiveHandler.sendMessage(msg);
            }

            isOffLine = true;
        }
        return isOffLine;
    }

    private LinearLayout mPlayModeLayout;       //播放模式
    private LinearLayout mDisPlayModeLayout;    //显示模式

    /**
     * After rotation the view falls back to the ceiling default for the new orientation, whatever
     * installation type was chosen.
     */
    public void setonConfigurationChangedDisPlayMode() {
        if (isOrientationPort()) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_VR.ordinal());
            mGLView.setmDisplayMode(FishEyeInfo.FISH_CEILING_VR.ordinal());
        } else {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_CYLIND360.ordinal());
            mGLView.setmDisplayMode(FishEyeInfo.FISH_CEILING_CYLIND360.ordinal());
        }
    }

    private boolean isCruise = false;    //巡航

    private void setPTZandFishEyeBtnStatus(EyeHomeDevice dev, int channel) {
        AppUtil.checkFishEyeAblity(dev, channel);

        mLivePlayCloudBtn.getIcon().setImageResource(R.drawable.live_ptz);
        mCurrPlayVideoData.setFishEyeAbility(false);
    }

    private LinearLayout mCloudLayout;        //云台菜单
    private LinearLayout mFishEyesModeLayout;  //鱼眼菜单
    private LinearLayout mCeilModelayout;      //吸顶模式
    private LinearLayout mDesktopModeLayout;   //桌面模式
    private LinearLayout mWallModeLayout;      //壁挂模式
    private LinearLayout mTiltModeLayout;      //倾斜模式
    private LinearLayout mToolBarLayout;
    private ButtonIcon mCruiseBtn;           //巡航
    private Button mCaptureAllBtn;        //视频截图
    private Button mStartRecordAllBtn;    //视频录像
    private Button mStopRecordAllBtn;     //停止录像
    private ButtonIcon mInstallationModeBtn;

    /**
     * Which bottom bar is open: 5 is the fisheye menu and -1 means none.
     */
    private int isShowBarType;

    private ButtonIcon mLivePlayCloudBtn;     // 云台
    private OpenGLSurfaceView mGLView;
    private boolean isRestoreData;
    private int mCurrPosition;
    private int mCurrPageIndex;

    private List<ButtonIcon> mFishEyeInstallationBtnList;
    private List<MenuData> mFishEyeInstallationList;

    private List<ButtonIcon> mFishEyeDisPlayModeBtnList;
    private List<MenuData> mFishEyeDisPlayModeList;

    private ArrayList<PlayVideoData> mPlayVideoDataList;

    private EyeHomeDevice eyeHomeDevice;

    private int oldPage;

    /**
     * Installation type 0..3, in the order ceiling, desktop, wall, tilt.
     */
    private int mInstallationMode;

    /**
     * Display-mode index 0..13, grouped by installation type: 0-3 ceiling, 4-7 desktop, 8-10 wall,
     * 11-13 tilt.
     */
    private int mDisPlayMode;

    private boolean isFishEyeMode = false;

    private boolean isInstallationMode;

    private boolean isDisPlayMode;

    private SCDevice mScDevice;

    private List<ButtonIcon> mShowBarTypeBtnList;
    private List<MenuData> mShowBarTypeList;
    private int mSelectScreenNum;
}
