package com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview;

import android.content.Context;
import android.content.Intent;

import com.dallatia.camviewplus.functions.FaceIntelligenceDefine.ActionEventType;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.RSKeys;

/**
 * The face panel of the live screen: each button opens a face screen for the selected device,
 * through an intent whose action is the event's value (INTENT_TO_...).
 */
public class FaceIntelligenceViewModel {
    public static final ActionEventType[] ACTIONS = {ActionEventType.intent_to_adding_new_person,
            ActionEventType.intent_to_search_by_image, ActionEventType.intent_to_search_by_name,
            ActionEventType.intent_to_edit_group};

    private final Context mContext;

    public FaceIntelligenceViewModel(Context context) {
        mContext = context;
    }

    public boolean isSupported(RSDevice device) {
        return device != null && device.isConnected.get() && device.checkIsSupportFaceParameter();
    }

    public void onAction(RSDevice device, ActionEventType type) {
        mContext.startActivity(new Intent(type.getValue())
                .putExtra(RSKeys.DEVICE_PRIMARYKEY, device.getModel().getPrimaryKey()));
    }
}
