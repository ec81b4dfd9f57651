/*
 * Drives the face panel through the FaceIntelligenceUtil singleton. Every action first starts the
 * face parameter session on the given channel. Three actions then open an activity directly.
 * Editing a group instead registers a reply callback, sends a group-config query and, when the
 * reply lists groups, shows a picker on the main thread. The picked group is stored as JSON in the
 * util, and only its key goes to the edit screen.
 */
package com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.dallatia.camviewplus.faceintelligence.addnewmembers.AddingNewMembersActivity;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.GroupBean;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceInfoModifyActivity;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceListActivity;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback;
import com.dallatia.camviewplus.faceintelligence.search.SearchByImageActivity;
import com.dallatia.camviewplus.functions.FaceIntelligenceDefine;
import com.dallatia.camviewplus.functions.FaceIntelligenceDefine.ActionEventType;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.FaceJsonUtil;
import com.dallatia.camviewplus.utils.RSKeys;

import org.json.JSONException;

import java.util.List;

/**
 * The face panel of the live screen: each button opens the face session on the selected channel
 * and then its face screen (edit group first asks which of the device's groups).
 */
public class FaceIntelligenceViewModel {
    /**
     * Each entry has a case in onAction. A type added here without a case would only start the
     * session.
     */
    public static final ActionEventType[] ACTIONS = {ActionEventType.intent_to_adding_new_person,
            ActionEventType.intent_to_search_by_image, ActionEventType.intent_to_search_by_name,
            ActionEventType.intent_to_edit_group};

    private final Context mContext;
    /**
     * The singleton holds the session and stored JSON, which the activities opened here reach
     * through the same INSTANCE.
     */
    private final FaceIntelligenceUtil mUtil = FaceIntelligenceUtil.INSTANCE;

    public FaceIntelligenceViewModel(Context context) {
        mContext = context;
    }

    /**
     * A null device gives false before isConnected is read.
     */
    public boolean isSupported(RSDevice device) {
        return device != null && device.isConnected.get() && device.checkIsSupportFaceParameter();
    }

    public void onAction(RSChannel channel, ActionEventType type) {
        // This runs before the switch, for every type, so the session is already started when the
        // chosen screen opens.
        mUtil.startHumanFaceParam(channel, null);
        switch (type) {
            case intent_to_adding_new_person:
                mContext.startActivity(new Intent(mContext, AddingNewMembersActivity.class));
                break;
            case intent_to_search_by_image:
                mContext.startActivity(new Intent(mContext, SearchByImageActivity.class));
                break;
            case intent_to_search_by_name:
                mContext.startActivity(new Intent(mContext, FaceListActivity.class));
                break;
            case intent_to_edit_group:
                // The callback is registered before the query is sent, so a quick reply still
                // finds it.
                mUtil.setFaceParamDataCallBack(new HumanFaceParamCallback.DataCallback() {
                    @Override
                    public void aiGetGroupConfigCallback(AIGetGroupConfigCallback callback) {
                        // The callback removes itself on the first reply, even an empty one, so
                        // later group-config replies do not open another picker.
                        mUtil.clearCallback(this);
                        // A reply with no data or no group list opens nothing.
                        if (callback != null && callback.getData() != null && callback.getData().getGroup() != null) {
                            chooseGroup(callback.getData().getGroup());
                        }
                    }
                });
                try {
                    // On JSONException nothing is sent; the error is only printed.
                    mUtil.sendHumanFaceParam(FaceJsonUtil.aiGetGroupConfig(FaceIntelligenceDefine.MsgId.AI_GETGROUPCONFIG, 49, 0, 0, 1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /** The group picked is handed to FaceInfoModifyActivity under RSKeys.AI_GROUPBEAN. */
    private void chooseGroup(final List<GroupBean> groups) {
        // Names are copied in list order, so the dialog index which maps straight back to groups.
        // For example, tapping the second name gives which 1 and groups.get(1).
        final String[] names = new String[groups.size()];
        for (int i = 0; i < names.length; i++) names[i] = groups.get(i).getName();
        // Dialogs must be shown on the main thread, and the reply may arrive on another one, so
        // the dialog is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // AlertDialog needs an Activity context to show, so mContext must be one.
                new AlertDialog.Builder(mContext).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The intent carries only the key RSKeys.AI_GROUPBEAN, so the opened
                        // screen must read the group back from the same util.
                        mUtil.putJosn(RSKeys.AI_GROUPBEAN, mUtil.toJson(groups.get(which)));
                        mContext.startActivity(new Intent(mContext, FaceInfoModifyActivity.class).putExtra(RSKeys.AI_JSONKEY, RSKeys.AI_GROUPBEAN)
                                .putExtra(RSKeys.RS_TITLE, names[which]));
                    }
                }).show();
            }
        });
    }
}
