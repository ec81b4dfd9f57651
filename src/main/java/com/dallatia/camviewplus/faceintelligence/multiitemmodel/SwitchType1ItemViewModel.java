/*
 * Holds what a switch row binds to. The label and the switch start hidden and appear when their
 * setters pass a visible flag. The checked state lives in an ObservableBoolean, so a value set by
 * code reaches the bound switch.
 */
package com.dallatia.camviewplus.faceintelligence.multiitemmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.view.View;

import com.dallatia.camviewplus.adapter.multiAdapter.BaseMultiItemViewModel;

/**
 * Form row: label and an on/off switch.
 */
public class SwitchType1ItemViewModel extends BaseMultiItemViewModel {
    public int leftTextRes;
    public int leftVisibility = View.GONE;
    public final ObservableBoolean obserChecked = new ObservableBoolean();
    public int switchVisibility = View.GONE;

    public SwitchType1ItemViewModel(Context context) {
        setItemType(SWITCH_TYPE_3);
    }

    public void setLeftTextView(int strRes, int visibility) {
        leftTextRes = strRes;
        leftVisibility = visibility;
    }

    public void setRightSwitch(boolean checked, int visibility) {
        obserChecked.set(checked);
        switchVisibility = visibility;
    }
}
