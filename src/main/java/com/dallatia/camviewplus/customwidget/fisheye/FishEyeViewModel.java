/*
 * Supplies the fisheye mode labels from a string array and passes a chosen mode index to the live
 * cell's view model.
 */
package com.dallatia.camviewplus.customwidget.fisheye;

import android.content.Context;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.live.LiveVideoViewViewModel;
import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;

/**
 * Fisheye display modes of a live cell; mode 0 shows the picture as the camera sends it.
 */
public class FishEyeViewModel {
    private final Context mContext;

    public FishEyeViewModel(Context context) {
        mContext = context;
    }

    public String[] getModes() {
        return mContext.getResources().getStringArray(R.array.live_fisheye_modes);
    }

    public RSErrorCode setFishEyeMode(LiveVideoViewViewModel viewModel, int mode) {
        // Without a cell view model the result is rs_fail. The mode is passed on unchecked.
        return viewModel == null ? RSErrorCode.rs_fail : viewModel.setFishEyeMode(mode);
    }
}
