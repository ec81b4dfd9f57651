/*
 * Builds and saves the edit form for one face or one face group. The constructor reads the JSON
 * stored under jsonKey, turns it into rows through InfoEditItemDataServer, and wires the adapter's
 * child clicks to onItemClick; taps on text rows open choice dialogs or the face list, and picks
 * are written back into the rows. doSave() copies the rows into the bean and sends it with a
 * progress bar shown, and the DataCallback methods end the wait through saved(), which either
 * finishes the screen or shows a toast. onResume() registers this object for replies and onStop()
 * removes it, so a save only completes while the form is registered.
 */
package com.dallatia.camviewplus.faceintelligence.editgroupinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.adapter.multiAdapter.BaseMultiItemViewModel;
import com.dallatia.camviewplus.adapter.multiAdapter.BaseMultipleItemAdapter;
import com.dallatia.camviewplus.faceintelligence.addnewmembers.SelectionItemViewModel;
import com.dallatia.camviewplus.faceintelligence.data.RXHandler;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.FaceInfoBean;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.GroupBean;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.EditTextType1ItemViewModel;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.InfoEditItemDataServer;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.SeletionItemDataServer;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.SwitchType1ItemViewModel;
import com.dallatia.camviewplus.faceintelligence.multiitemmodel.TextViewType1ItemViewModel;
import com.dallatia.camviewplus.functions.FaceIntelligenceDefine;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.FaceJsonUtil;
import com.dallatia.camviewplus.utils.RSKeys;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The edit form of FaceInfoModifyActivity. The JSON to edit is taken from FaceIntelligenceUtil
 * under jsonKey: RSKeys.AI_FACEINFO a registered face (saved with AI_modifyFaces),
 * RSKeys.AI_IMAGEPATH a new face with its picture (saved with AI_addFaces into the group chosen),
 * RSKeys.AI_GROUPBEAN a face group with its alarm linkage on the session's channel (saved with
 * AI_modifyGroup). Once the device accepts, the screen finishes with putJson().
 */
public class FaceInfoModifyViewModel implements HumanFaceParamCallback.DataCallback {
    private final Context mContext;
    private final String jsonKey;
    private final RXHandler rxHandler;
    /**
     * Shared singleton: holds the JSON passed between screens, sends the messages, and delivers
     * replies to whatever callback was last registered with it.
     */
    private final FaceIntelligenceUtil mUtil = FaceIntelligenceUtil.INSTANCE;
    /**
     * Every row in display order; lookups by key (getItemModelByKey) and positions from the
     * adapter both index into this list.
     */
    private final List<BaseMultiItemViewModel> items = new ArrayList<>();
    public final BaseMultipleItemAdapter<BaseMultiItemViewModel> mAdapter;
    /**
     * Set only for the face keys; stays null while a group is edited.
     */
    private FaceInfoBean faceInfo;
    /**
     * Non-null only for RSKeys.AI_GROUPBEAN; doSave() and putJson() test it to tell a group edit
     * from a face edit.
     */
    private FaceGroupInfoUtil groupInfoUtil;
    /**
     * Starts empty and is replaced by the group config reply, so the group picker offers no
     * choices until that reply arrives.
     */
    private List<GroupBean> groups = new ArrayList<>();
    /**
     * Labels of R.array.Face_Policy; a group's Policy is stored as an index into this array.
     */
    private final String[] policyArr;
    /**
     * Position in items of the last text row tapped, -1 until one is; updateItemModel writes into
     * that row.
     */
    private int editingPosition = -1;

    public FaceInfoModifyViewModel(Context context, String jsonKey, RXHandler rxHandler) {
        this.mContext = context;
        this.jsonKey = jsonKey;
        this.rxHandler = rxHandler;
        policyArr = context.getResources().getStringArray(R.array.Face_Policy);
        // The opening screen must have stored the JSON under this key before this form is built.
        String json = mUtil.getJsonValue(jsonKey);
        // Group form: the group's own rows come first, then the alarm rows go in after the row
        // keyed FACE_GROUP_EDIT_ALARM, and the output rows after the row keyed
        // FACE_GROUP_EDIT_ALARM_ALARMOUT.
        if (RSKeys.AI_GROUPBEAN.equals(jsonKey)) {
            groupInfoUtil = new FaceGroupInfoUtil(context, mUtil);
            // Parsed before the row builders below, which read the bean back through
            // groupInfoUtil.
            groupInfoUtil.initGroupBean(json);
            addAll(InfoEditItemDataServer.getGroupModifyInfoEditItemData(context, groupInfoUtil.getGroupBean(), policyArr));
            addAllAfter(R.string.FACE_GROUP_EDIT_ALARM, InfoEditItemDataServer.getAlarmSettingEditInfoItemData(context, groupInfoUtil));
            // Alarm-out and output-number rows are gathered first so both go in with one lookup,
            // alarm-out rows ahead of output-number rows.
            List<BaseMultiItemViewModel> outputs = new ArrayList<>();
            addAll(outputs, InfoEditItemDataServer.getAlarmOutEditItemData(context, groupInfoUtil));
            // If the output-number rows throw JSONException, the alarm-out rows already gathered
            // are still inserted.
            try {
                addAll(outputs, InfoEditItemDataServer.getOutPutNumEditItemData(context, groupInfoUtil));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addAllAfter(R.string.FACE_GROUP_EDIT_ALARM_ALARMOUT, outputs);
        } else {
            // Face form: the JSON is a FaceInfoBean, and the flag passed to the row builder is
            // true only for RSKeys.AI_IMAGEPATH, the new face with a picture.
            faceInfo = mUtil.fromJson(json, FaceInfoBean.class);
            addAll(InfoEditItemDataServer.getInfoEditItemData(context, faceInfo, RSKeys.AI_IMAGEPATH.equals(jsonKey)));
        }
        // Built after all rows are in items, from the same list object the rows were added to.
        mAdapter = new BaseMultipleItemAdapter<>(R.layout.item_edittext, R.layout.item_edittext, R.layout.item_textview, R.layout.item_switch, items);
        // Only child clicks are forwarded; onItemClick gets the tapped view and the row's position
        // in items.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClick(view, position);
            }
        });
    }

    private void addAll(List<BaseMultiItemViewModel> rows) {
        addAll(items, rows);
    }

    /**
     * A builder that returns null adds nothing instead of throwing.
     */
    private static void addAll(List<BaseMultiItemViewModel> list, List<BaseMultiItemViewModel> rows) {
        if (rows != null) list.addAll(rows);
    }

    /**
     * Inserts rows right after the row keyed requestType. With rows A, B, C and the key on B
     * (index 1), the new rows start at index 2. If no row has that key, indexOf gives -1 and the
     * rows go in at index 0, the top of the form.
     */
    private void addAllAfter(int requestType, List<BaseMultiItemViewModel> rows) {
        if (rows != null) items.addAll(items.indexOf(InfoEditItemDataServer.getItemModelByKey(items, requestType)) + 1, rows);
    }

    public void onResume() {
        // Registered on every resume so replies to requests sent from here reach this form.
        mUtil.setFaceParamDataCallBack(this);
        // Only the new-face form asks for the group config; its reply fills groups for the group
        // picker and the save.
        if (RSKeys.AI_IMAGEPATH.equals(jsonKey)) {
            try {
                mUtil.sendHumanFaceParam(FaceJsonUtil.aiGetGroupConfig(FaceIntelligenceDefine.MsgId.AI_GETGROUPCONFIG, 49, 0, 0, 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onStop() {
        // Pairs with the registration in onResume.
        mUtil.clearCallback(this);
    }

    private void onItemClick(View view, int position) {
        BaseMultiItemViewModel item = items.get(position);
        // Assumes the tapped view is the SwitchCompat itself; it has already toggled, so its new
        // state is copied into the row model and nothing else runs.
        if (item instanceof SwitchType1ItemViewModel) {
            ((SwitchType1ItemViewModel) item).obserChecked.set(((SwitchCompat) view).isChecked());
        } else if (item instanceof TextViewType1ItemViewModel) {
            // Remembered so that updateItemModel, called when a sub-editor returns, knows which
            // row to write.
            editingPosition = position;
            final TextViewType1ItemViewModel row = (TextViewType1ItemViewModel) item;
            switch (item.getRequestType()) {
                // Offers female then male in that order; doSave() maps only the female label to 0.
                case R.string.FACE_FACES_ADD_SEX:
                    chooseItem(mContext, SeletionItemDataServer.getSelectionItemData(new String[]{
                            mContext.getString(R.string.FACE_DATA_SEX_FEMALE), mContext.getString(R.string.FACE_DATA_SEX_MALE)}), row, null);
                    break;
                case R.string.FACE_FACES_ADD_COUNTRY:
                    chooseItem(mContext, SeletionItemDataServer.getCountrySelectionItemData(), row, null);
                    break;
                case R.string.FACE_FACES_ADD_GROUP:
                    // Names come from the last group config reply; with no reply yet the array is
                    // empty and so is the dialog.
                    String[] names = new String[groups.size()];
                    for (int i = 0; i < names.length; i++) names[i] = groups.get(i).getName();
                    chooseItem(mContext, SeletionItemDataServer.getSelectionItemData(names), row, null);
                    break;
                case R.string.FACE_GROUP_EDIT_POLICY:
                    chooseItem(mContext, SeletionItemDataServer.getSelectionItemData(policyArr), row, null);
                    break;
                case R.string.FACE_GROUP_EDIT_ALARM_BUZZER:
                    // Buzzer and latch-time picks also update the group bean at once, by the index
                    // chosen: picking the third label passes 2.
                    chooseItem(mContext, SeletionItemDataServer.getSelectionItemData(mContext.getResources().getStringArray(R.array.Face_Buzzer)), row,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    groupInfoUtil.upDateChnBuzzerOpt(which);
                                }
                            });
                    break;
                case R.string.FACE_GROUP_EDIT_ALARM_LATCHTIME:
                    chooseItem(mContext, SeletionItemDataServer.getSelectionItemData(mContext.getResources().getStringArray(R.array.Face_Latch_time)), row,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    groupInfoUtil.updateLatchTimeOpt(which);
                                }
                            });
                    break;
                case R.string.FACE_GROUP_EDIT_FACELIST:
                    // Opens the face list of this group by passing its id; rows with other keys
                    // only set editingPosition.
                    mContext.startActivity(new Intent(mContext, FaceListActivity.class)
                            .putExtra(RSKeys.AI_GROUPID, groupInfoUtil.getGroupBean().getId()));
                    break;
            }
        }
    }

    /**
     * Shows the choices in a dialog; the one chosen becomes the row's text, then listener runs.
     */
    public static void chooseItem(Context context, List<SelectionItemViewModel> choices, final TextViewType1ItemViewModel row,
                                  final DialogInterface.OnClickListener listener) {
        // Marks as checked the choice whose label equals the row's current text; with no match
        // checked stays -1 and nothing is marked, and if two labels are equal the later one is
        // marked.
        final String[] labels = new String[choices.size()];
        int checked = -1;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = choices.get(i).getTvCenterContent();
            if (labels[i].equals(row.obserCenterText.get())) checked = i;
        }
        // A pick writes the label into the row before listener runs, then closes the dialog;
        // closing the dialog without a pick leaves the row as it was.
        new AlertDialog.Builder(context).setTitle(row.leftTextRes).setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                row.obserCenterText.set(labels[which]);
                if (listener != null) listener.onClick(dialog, which);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sets the text of the row last tapped (the result of a sub-editor).
     */
    public void updateItemModel(int requestCode, String content) {
        // The write goes to editingPosition and happens only while that index is in range and
        // still a text row; a content arriving before any tap changes nothing.
        if (editingPosition >= 0 && editingPosition < items.size() && items.get(editingPosition) instanceof TextViewType1ItemViewModel) {
            ((TextViewType1ItemViewModel) items.get(editingPosition)).obserCenterText.set(content);
        }
    }

    /**
     * Reads a row's text by its key: edit rows come back trimmed, so " Ann " gives "Ann", text
     * rows come back as they are, and a missing row or another row type gives "".
     */
    private String text(int requestType) {
        BaseMultiItemViewModel item = InfoEditItemDataServer.getItemModelByKey(items, requestType);
        if (item instanceof EditTextType1ItemViewModel) return ((EditTextType1ItemViewModel) item).obserCenterText.get().trim();
        if (item instanceof TextViewType1ItemViewModel) return ((TextViewType1ItemViewModel) item).obserCenterText.get();
        return "";
    }

    /**
     * Returns false both for an unchecked switch and for a missing or non-switch row, so a caller
     * cannot tell those apart; doSave() checks for the row first where that matters.
     */
    private boolean checked(int requestType) {
        BaseMultiItemViewModel item = InfoEditItemDataServer.getItemModelByKey(items, requestType);
        return item instanceof SwitchType1ItemViewModel && ((SwitchType1ItemViewModel) item).obserChecked.get();
    }

    /**
     * Gives 0 for anything that is not an int: "25" gives 25, while "", "2a" and "99999999999"
     * (beyond int range) all give 0.
     */
    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Checks the name, copies the rows into the bean and sends it; the progress bar then stays up
     * until a reply calls saved() or a failed send calls sendFailed().
     */
    public void doSave() {
        // The name row's key depends on which form this is.
        String name = text(groupInfoUtil != null ? R.string.FACE_GROUP_EDIT_NAME : R.string.FACE_FACES_ADD_NAME);
        // An empty or all-blank name stops here with a toast, since text() trims edit rows, and
        // nothing is sent.
        if (TextUtils.isEmpty(name)) {
            post(new Intent(RSDefine.ActionEventType.ShowToast.getValue()).putExtra("message", mContext.getString(R.string.FACE_NAME_REQUIRED)));
            return;
        }
        String json;
        if (groupInfoUtil != null) {
            // Group edits go straight into the bean held by groupInfoUtil, so putJson() later
            // returns these values.
            GroupBean group = groupInfoUtil.getGroupBean();
            group.setName(name);
            // A missing enabled row counts as off and writes 0.
            group.setEnabled(checked(R.string.FACE_GROUP_EDIT_ENABLED) ? 1 : 0);
            // Policy is written only when its row exists; the value is the label's index in
            // policyArr, and a text that matches no label gives -1.
            if (InfoEditItemDataServer.getItemModelByKey(items, R.string.FACE_GROUP_EDIT_POLICY) != null) {
                group.setPolicy(Arrays.asList(policyArr).indexOf(text(R.string.FACE_GROUP_EDIT_POLICY)));
            }
            // Empty or non-numeric similarity is stored as 0.
            group.setSimilarity(number(text(R.string.FACE_GROUP_EDIT_SIMILARITY)));
            groupInfoUtil.setSaveImageEnable(checked(R.string.FACE_GROUP_EDIT_ALARM_SAVEFACE));
            groupInfoUtil.setSaveBackgroundEnable(checked(R.string.FACE_GROUP_EDIT_ALARM_SAVBACKGROUND));
            groupInfoUtil.setShowThumbnailEnable(checked(R.string.FACE_GROUP_EDIT_ALARM_SHOWTHUMBNAIL));
            groupInfoUtil.setSendEmailEnable(checked(R.string.FACE_GROUP_EDIT_ALARM_SENDEMAIL));
            // The FTP setting is written only when groupInfoUtil reports the FTP row shown;
            // otherwise this form does not touch it.
            if (groupInfoUtil.isShowUpLoadToFtp()) {
                groupInfoUtil.setUpLoadToFtpEnable(checked(R.string.FACE_GROUP_EDIT_ALARM_FTP));
            }
            groupInfoUtil.setUploadToCloudEnable(checked(R.string.FACE_GROUP_EDIT_ALARM_CLOUD));
            // Order matters: the loop passes the index i, not the key, to updateChnAlarmOutList,
            // so reordering this array changes which output each row sets.
            int[] outputs = {R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALONE, R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALTWO,
                    R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALTHREE, R.string.FACE_GROUP_EDIT_ALARMOUT_LOCALFOUR,
                    R.string.FACE_GROUP_EDIT_ALARMOUT_IPCONE, R.string.FACE_GROUP_EDIT_ALARMOUT_IPCTWO};
            for (int i = 0; i < outputs.length; i++) {
                // Absent rows are skipped rather than written as off, because checked() would
                // return false for them too.
                if (InfoEditItemDataServer.getItemModelByKey(items, outputs[i]) != null) {
                    groupInfoUtil.updateChnAlarmOutList(i, checked(outputs[i]));
                }
            }
            post(new Intent(RSDefine.ActionEventType.ShowProgressBar.getValue()));
            // A non-success code from sending hides the progress bar again and shows the session
            // error; on success the wait ends in aiModifyGroupCallback.
            if (groupInfoUtil.save(FaceIntelligenceDefine.MsgType.AI_MODIFYGROUP, FaceIntelligenceDefine.MsgId.AI_MODIFYGROUP) != RSDefine.RSErrorCode.rs_success) {
                sendFailed();
            }
            // Keeps the face path below from running for a group.
            return;
        }
        // Every field is overwritten from its row, so a field whose row is missing becomes "" (or
        // 0 for age).
        faceInfo.setName(name);
        // Only the female label maps to 0; male, an empty row or any other text gives 1.
        faceInfo.setSex(mContext.getString(R.string.FACE_DATA_SEX_FEMALE).equals(text(R.string.FACE_FACES_ADD_SEX)) ? 0 : 1);
        faceInfo.setAge(number(text(R.string.FACE_FACES_ADD_AGE)));
        faceInfo.setCountry(text(R.string.FACE_FACES_ADD_COUNTRY));
        faceInfo.setNation(text(R.string.FACE_FACES_ADD_NATION));
        faceInfo.setNativePlace(text(R.string.FACE_FACES_ADD_NATIVEPLACE));
        faceInfo.setIdCode(text(R.string.FACE_FACES_ADD_IDCODE));
        faceInfo.setJob(text(R.string.FACE_FACES_ADD_JOB));
        faceInfo.setPhone(text(R.string.FACE_FACES_ADD_PHONE));
        faceInfo.setEmail(text(R.string.FACE_FACES_ADD_EMAIL));
        faceInfo.setDomicile(text(R.string.FACE_FACES_ADD_DOMICILE));
        faceInfo.setRemark(text(R.string.FACE_FACES_ADD_REMARK));
        // New face: the group is found by matching names against the group row's text; if names
        // repeat, the last match's id wins, and with no match GrpId keeps the value parsed from
        // the JSON.
        if (RSKeys.AI_IMAGEPATH.equals(jsonKey)) {
            for (GroupBean group : groups) {
                if (group.getName().equals(text(R.string.FACE_FACES_ADD_GROUP))) faceInfo.setGrpId(group.getId());
            }
            // Both paths send a one-face list; the add and modify requests differ in message type,
            // message id and the second numeric argument.
            json = FaceJsonUtil.aiAddFaces(FaceIntelligenceDefine.MsgType.AI_ADDFACES, FaceIntelligenceDefine.MsgId.AI_ADDFACES, 1, 1, 0,
                    Collections.singletonList(faceInfo));
        } else {
            json = FaceJsonUtil.aiAddFaces(FaceIntelligenceDefine.MsgType.AI_MODIFYFACES, FaceIntelligenceDefine.MsgId.AI_MODIFYFACES, 1, 0, 0,
                    Collections.singletonList(faceInfo));
        }
        post(new Intent(RSDefine.ActionEventType.ShowProgressBar.getValue()));
        // Same handling as the group path; on success the wait ends in aiAddFacesCallback or
        // aiModifyFacesCallback.
        if (mUtil.sendHumanFaceParam(json) != RSDefine.RSErrorCode.rs_success) {
            sendFailed();
        }
    }

    /**
     * The edited face or group as JSON.
     */
    public String putJson() {
        // Serializes the same object doSave() edited: the group bean, or the face including any id
        // set by aiAddFacesCallback.
        return mUtil.toJson(groupInfoUtil != null ? groupInfoUtil.getGroupBean() : faceInfo);
    }

    private void sendFailed() {
        // Takes down the progress bar shown in doSave() before reporting the session error.
        post(new Intent(RSDefine.ActionEventType.DisMissProgressBar.getValue()));
        post(new Intent(RSDefine.ActionEventType.ShowToast.getValue()).putExtra("message", mContext.getString(R.string.FACE_DATA_SESSION_ERROR)));
    }

    private void saved(List<Integer> result) {
        post(new Intent(RSDefine.ActionEventType.DisMissProgressBar.getValue()));
        // Success needs a non-empty list in which every entry equals AORT_SUCCESS: two successes
        // finish the screen, while one success and one other value, an empty list or null show the
        // save-failed toast and leave the form open for another try.
        if (result != null && !result.isEmpty() && Collections.frequency(result, FaceIntelligenceDefine.AI_OPT_RESULT_TYPE.AORT_SUCCESS.getValue()) == result.size()) {
            post(new Intent(RSDefine.ActionEventType.FinishActivity.getValue()));
        } else {
            post(new Intent(RSDefine.ActionEventType.ShowToast.getValue()).putExtra("message", mContext.getString(R.string.FACE_SAVE_FAILED)));
        }
    }

    private void post(final Intent intent) {
        // Each UI event goes out as an Intent emitted once through rxHandler; the emitter never
        // completes or errors here.
        rxHandler.subscribe(new ObservableOnSubscribe<Intent>() {
            @Override
            public void subscribe(ObservableEmitter<Intent> emitter) {
                emitter.onNext(intent);
            }
        });
    }

    @Override
    public void aiGetGroupConfigCallback(AIGetGroupConfigCallback callback) {
        // A reply without data or list leaves groups as it was; an empty list replaces it and
        // leaves the group row untouched.
        if (callback != null && callback.getData() != null && callback.getData().getGroup() != null) {
            groups = callback.getData().getGroup();
            TextViewType1ItemViewModel row = (TextViewType1ItemViewModel) InfoEditItemDataServer.getItemModelByKey(items, R.string.FACE_FACES_ADD_GROUP);
            // The group row gets the first group's name only while it is still empty, so a group
            // already chosen is kept.
            if (row != null && TextUtils.isEmpty(row.obserCenterText.get()) && !groups.isEmpty()) {
                row.obserCenterText.set(groups.get(0).getName());
            }
        }
    }

    @Override
    public void aiModifyGroupCallback(String msgId, List<Integer> result) {
        // Ends the wait for any group modify reply, whatever its msgId.
        saved(result);
    }

    @Override
    public void aiAddFacesCallback(String msgId, int count, List<Integer> result, List<String> ids) {
        // The first returned id becomes the new face's Id before saved() can finish the screen, so
        // putJson() includes it.
        if (ids != null && !ids.isEmpty()) faceInfo.setId(ids.get(0));
        saved(result);
    }

    @Override
    public void aiModifyFacesCallback(String msgId, int count, List<Integer> result, List<String> ids) {
        // The face keeps the Id it was loaded with.
        saved(result);
    }
}
