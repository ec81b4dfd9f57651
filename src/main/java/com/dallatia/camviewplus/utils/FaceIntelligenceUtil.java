/*
 * Manages a single face-parameter session with a device channel through RSFaceIntelligence, and is
 * itself the callback that session reports to. startHumanFaceParam stores the channel and status
 * listener, then status and data replies come back through the two callback methods. Status JSON
 * updates obserStatus and may raise a toast. Data bytes are decoded as UTF-8, routed by their
 * msgType and handed, already parsed, to the one registered DataCallback. An RxBus subscription
 * made at construction stops the session when the app goes to the background and restarts it in
 * the foreground, waiting for the device's isConnected flag if needed.
 */
package com.dallatia.camviewplus.utils;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.bus.RxBus;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIAddCompareFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetAddedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetGroupConfigCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIMsgId;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.FaceBatchOperationCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.SearchQuantityCallBack;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback;
import com.dallatia.camviewplus.functions.RSFaceIntelligence;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.FaceIntelligenceCallback;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public enum FaceIntelligenceUtil implements FaceIntelligenceCallback {
    INSTANCE;

    private static final String TAG = FaceIntelligenceUtil.class.getSimpleName();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private HumanFaceParamCallback.StatusCallback faceParamStatusCallBack;
    private HumanFaceParamCallback.DataCallback faceParamDataCallBack;
    public ObservableField<String> obserStatus = new ObservableField<>("");
    private Disposable mDisposable;
    /**
     * Set while handling a background event: true only if a session id was live then, so the next
     * foreground event knows whether to restart.
     */
    boolean sessionBeing = false;
    private RSChannel rsChannel = null;

    FaceIntelligenceUtil() {
        initRXBus();
    }

    /**
     * Events are delivered on the main thread, so session start and stop and obserStatus updates
     * triggered here run there.
     */
    private void initRXBus() {
        mDisposable = RxBus.getInstance().register(ActionEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ActionEvent>() {
                    @Override
                    public void accept(ActionEvent liveViewEvent) throws Exception {
                        if (RSDefine.ActionEventType.ObserveForeground.equals(liveViewEvent.getEventType())) {
                            // Restarts with the channel and status listener kept from before; a
                            // stopHumanFaceParam call in between clears rsChannel, so nothing
                            // restarts.
                            if (sessionBeing) startHumanFaceParamWithForeground();
                        } else if (RSDefine.ActionEventType.ObserveBackground.equals(liveViewEvent.getEventType())) {
                            // A positive session id means a session is open; only then is it
                            // stopped and marked for restart.
                            if (rsFaceIntelligence.getSession_id() > 0) {
                                sessionBeing = true;
                                stopHumanFaceParamWithBackground();
                            } else {
                                sessionBeing = false;
                            }
                        } else if (RSDefine.ActionEventType.ObserveExitApp.equals(liveViewEvent.getEventType())) {
                            // After this the singleton no longer reacts to foreground or
                            // background events for the rest of the process.
                            mDisposable.dispose();
                        }
                    }
                });
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public RSChannel getRsChannel() {
        return rsChannel;
    }


    /**
     * Static and fixed: one picture.jpg under AppUtil.faceIntelligencePath, shared by every caller
     * of getIntelligencePath.
     */
    private static String intelligencePath = AppUtil.faceIntelligencePath+"/picture.jpg";

    public static String getIntelligencePath() {
        return intelligencePath;
    }

    /**
     * Fails with rs_fail and changes nothing if the channel or its device is null. Otherwise any
     * running session is closed first, without release(), so the stored data callback and json map
     * survive. The listener and channel are then replaced, and a new session is opened for the
     * device id with this object as the callback target.
     */
    public RSDefine.RSErrorCode startHumanFaceParam(RSChannel rsChannel, HumanFaceParamCallback.StatusCallback faceParamStatusCallBack) {
        if (rsChannel == null || rsChannel.getmDevice() == null) {
            return RSDefine.RSErrorCode.rs_fail;
        } else {
            stopHumanFaceParamWithBackground();
        }

        if (this.faceParamStatusCallBack != faceParamStatusCallBack) {
            this.faceParamStatusCallBack = faceParamStatusCallBack;
        }
        if (this.rsChannel != rsChannel) {
            this.rsChannel = rsChannel;
        }
        return rsFaceIntelligence.startHumanFaceParam(rsChannel.getmDevice().getmConnection().getDevice_id(), this);
    }

    /**
     * Needs a channel stored by an earlier startHumanFaceParam and a device whose isConnected is
     * true; otherwise rs_fail is returned without sending.
     */
    public RSDefine.RSErrorCode sendHumanFaceParam(String param) {
        RSLog.e(TAG, "=============>> sendHumanFaceParam: " + param);
        if (rsChannel == null || rsChannel.getmDevice() == null) {
            return RSDefine.RSErrorCode.rs_fail;
        } else if (!rsChannel.getmDevice().isConnected.get()) {
            return RSDefine.RSErrorCode.rs_fail;
        }

        return rsFaceIntelligence.sendHumanFaceParam(param);
    }

    /**
     * Full shutdown: the session is closed and then release() drops the channel, both callbacks
     * and the json map. Because rsChannel is then null, later foreground events and reconnects
     * cannot restart anything.
     */
    public RSDefine.RSErrorCode stopHumanFaceParam() {
        RSDefine.RSErrorCode result = stopHumanFaceParamWithBackground();
        release();
        return result;
    }

    /**
     * Removing the reconnect listener first stops a later reconnect from reopening a session that
     * is being closed on purpose. obserStatus is reset so observers stop showing the old status.
     */
    private RSDefine.RSErrorCode stopHumanFaceParamWithBackground() {
        if (rsChannel != null && rsChannel.getmDevice() != null) {
            rsChannel.getmDevice().isConnected.removeOnPropertyChangedCallback(deviceConnectedCallback);
        }
        RSDefine.RSErrorCode result = rsFaceIntelligence.stopHumanFaceParam();
        obserStatus.set("");
        return result;
    }

    /**
     * A disconnected device gets the reconnect listener so the session reopens once it connects. A
     * connected device has any pending listener removed and restarts at once, so the same restart
     * cannot also fire from the listener.
     */
    private void startHumanFaceParamWithForeground() {
        if (rsChannel != null && rsChannel.getmDevice() != null) {
            if (!rsChannel.getmDevice().isConnected.get()) {
                rsChannel.getmDevice().isConnected.addOnPropertyChangedCallback(deviceConnectedCallback);
            } else {
                rsChannel.getmDevice().isConnected.removeOnPropertyChangedCallback(deviceConnectedCallback);
                startHumanFaceParam(rsChannel, faceParamStatusCallBack);
            }
        }
    }

    // 设备重新连接后重新开启人脸参数会话
    Observable.OnPropertyChangedCallback deviceConnectedCallback = new Observable.OnPropertyChangedCallback() {
        // Runs on every isConnected change but acts only when the flag becomes true. It
        // unregisters itself before restarting, so one reconnect gives one restart.
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (rsChannel != null && rsChannel.getmDevice() != null) {
                if (rsChannel.getmDevice().isConnected.get()) {
                    rsChannel.getmDevice().isConnected.removeOnPropertyChangedCallback(this);
                    startHumanFaceParam(rsChannel, faceParamStatusCallBack);
                }
            }
        }
    };


    /**
     * Private full reset used by release(); the public overloads below clear only a matching
     * instance.
     */
    private void clearCallback() {
        faceParamDataCallBack = null;
        faceParamStatusCallBack = null;
    }

    /**
     * Clears only when the caller passes the listener that is currently set, so a screen that is
     * leaving cannot remove a listener a newer screen has already registered.
     */
    public void clearCallback(HumanFaceParamCallback.DataCallback faceParamDataCallBack) {
        if (this.faceParamDataCallBack == faceParamDataCallBack)
            this.faceParamDataCallBack = null;
    }

    public void clearStatusCallback(HumanFaceParamCallback.StatusCallback faceParamStatusCallBack) {
        if (this.faceParamStatusCallBack == faceParamStatusCallBack)
            this.faceParamStatusCallBack = null;
    }

    private void clearJsonMap() {
        if (jsonMap != null) {
            jsonMap.clear();
        }
    }

    /**
     * Does not close the device session itself; stopHumanFaceParam calls the close first and then
     * this.
     */
    public void release() {
        rsChannel = null;
        obserStatus.set("");
        clearCallback();
        clearJsonMap();
    }

    /**
     * One-shot hand-off store: a put with an existing key overwrites it, and getJsonValue removes
     * the entry, so a second read of the same key returns null.
     */
    private HashMap<String, String> jsonMap = new HashMap<>();

    public void putJosn(String key, String josn) {
        jsonMap.put(key, josn);
    }

    public String getJsonValue(String key) {
        String json = jsonMap.get(key);
        jsonMap.remove(key);
        return json;
    }

    private final Gson mGson = new Gson();

    /**
     * Returns null when the text is malformed; callers such as faceDataCallback treat null as
     * "nothing parsed".
     */
    public <T> T fromJson(String json, Class<T> tClass) {
        try {
            return mGson.fromJson(json, tClass);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            RSLog.e(TAG,e.getMessage());
            return null;
        }
    }

    /**
     * Returns null for empty input or a syntax error, otherwise one object per array element
     * converted by the shared Gson instance.
     */
    public <T> List<T> fromJsonList(String json, Class<T> cls) {
        try{
        if (!TextUtils.isEmpty(json)) {
            List<T> list = new ArrayList();
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            Iterator iterator = array.iterator();

            while (iterator.hasNext()) {
                JsonElement elem = (JsonElement) iterator.next();
                list.add(mGson.fromJson(elem, cls));
            }
            return list;
        }
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        return null;
    }

    public String toJson(Object src) {
        return mGson.toJson(src);
    }

    /**
     * Each list entry holds eight channel bits: index 10 gives offset 1 and bit 2, so enabling ORs
     * entry 1 with 4 and disabling ANDs it with ~4. A null list or an offset past the end leaves
     * the list unchanged.
     */
    public void setChannelEnable(List<Integer> channelMask, int index, boolean enable) {
        int offset = index / 8;
        int bit = index % 8;
        if (channelMask != null) {
            if (offset < channelMask.size() && offset >= 0) {
                Integer num = channelMask.get(offset);
                channelMask.set(offset, !enable ? (num & ~(1 << bit)) : (num | (1 << bit)));
            }
        }
    }


    private final RSFaceIntelligence rsFaceIntelligence = new RSFaceIntelligence();

    /**
     * The raw status text goes to the listener first, whatever it contains. Then its "status"
     * field is read: obserStatus takes that value, empty if the field is absent, and every value
     * other than "success" shows the error toast. Malformed JSON is only logged, leaving
     * obserStatus as it was.
     */
    @Override
    public void human_face_param_status_callback(String status) {
        RSLog.e(TAG, "=====>> human_face_param_status_callback:  " + status);
        if (faceParamStatusCallBack != null)
            faceParamStatusCallBack.human_face_param_status_callback(status);

        if (!TextUtils.isEmpty(status)) {
            String sessionStatus = "";
            try {
                sessionStatus = new JSONObject(status).optString("status");
                obserStatus.set(sessionStatus);
                if (!"success".equals(sessionStatus)) {
                    ToastUtils.showShort(R.string.FACE_DATA_SESSION_ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void human_face_param_data_callback(byte[] data) {
        // UTF-8 is a charset every Java platform must support, so the catch branch is not expected
        // to run.
        try {
            String RxData = new String(data, "UTF-8");
            RSLog.e(TAG, "=====>> human_face_param_data_callback:  ");
            faceDataCallback(RxData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RSLog.e(TAG, "=========>> " + e.toString());
        }
    }


    public void setFaceParamDataCallBack(HumanFaceParamCallback.DataCallback faceParamDataCallBack) {
        this.faceParamDataCallBack = faceParamDataCallBack;
    }

    public void setFaceParamStatusCallBack(HumanFaceParamCallback.StatusCallback faceParamStatusCallBack) {
        this.faceParamStatusCallBack = faceParamStatusCallBack;
    }

    /*
     * 人脸参数回调数据，按 msgType 分发；
     * */
    private void faceDataCallback(String json) {
        // The text is parsed twice: first into AIMsgId just to read msgType, then into the bean
        // for that type. Replies are dropped when no data listener is set, the envelope cannot be
        // parsed or msgType is missing; unlisted types fall through the switch silently.
        RSLog.e(TAG, "==========>> "+json);
        AIMsgId aiMsgId = fromJson(json, AIMsgId.class);
        if (aiMsgId != null && aiMsgId.getMsgType() != null && faceParamDataCallBack != null) {
            String type = aiMsgId.getMsgType();
            switch (type) {
                // Search replies are reduced to msgId, result and count. If the body is missing
                // the listener still gets called, with null, -1 and 0.
                case "AI_searchSnapedFaces":
                    SearchQuantityCallBack countBean = fromJson(json, SearchQuantityCallBack.class);
                    String snapSearchId = null;
                    int result = -1;
                    int count = 0;
                    if (countBean != null && countBean.getData() != null) {
                        snapSearchId = countBean.getData().getMsgId();
                        result = countBean.getData().getResult();
                        count = countBean.getData().getCount();

                    }
                    faceParamDataCallBack.aiSearchSnapedFacesCallback(snapSearchId, result, count);
                    break;
                case "AI_getSnapedFaces":
                    // Fetch-type replies pass the whole parsed bean, which is null when parsing
                    // failed, so listeners must handle null.
                    AIGetSnapedFacesCallback snapedFaces = fromJson(json, AIGetSnapedFacesCallback.class);
                    faceParamDataCallBack.aiGetSnapedFacesCallback(snapedFaces);
                    break;
                case "AI_getSnapedFacesById":
                    AIGetSnapedFacesCallback snapedFacesList = fromJson(json, AIGetSnapedFacesCallback.class);
                    faceParamDataCallBack.aiGetSnapedFacesByIdCallback(snapedFacesList);
                    break;
                case "AI_searchAddedFaces":
                    SearchQuantityCallBack searchCount = fromJson(json, SearchQuantityCallBack.class);
                    String msgId = null;
                    int size = 0;
                    int code = -1;
                    if (searchCount != null && searchCount.getData() != null) {
                        code = searchCount.getData().getResult();
                        size = searchCount.getData().getCount();
                        msgId = searchCount.getData().getMsgId();
                    }
                    faceParamDataCallBack.aiSearchAddedFacesCallback(msgId, code, size);
                    break;
                case "AI_getAddedFaces":
                    AIGetAddedFacesCallback addedFacesCallback = fromJson(json, AIGetAddedFacesCallback.class);
                    faceParamDataCallBack.aiGetAddedFacesCallback(addedFacesCallback);
                    break;
                case "AI_addCompareFaces":
                    AIAddCompareFacesCallback addCompareFacesCallback = fromJson(json, AIAddCompareFacesCallback.class);
                    faceParamDataCallBack.aiAddCompareFacesCallback(addCompareFacesCallback);
                    break;
                case "AI_getGroupConfig":
                    AIGetGroupConfigCallback groupConfigCallback = fromJson(json, AIGetGroupConfigCallback.class);
                    faceParamDataCallBack.aiGetGroupConfigCallback(groupConfigCallback);
                    break;
                // Group edits report only the message id and the per-item result list, both null
                // if the body is missing.
                case "AI_modifyGroup":
                    FaceBatchOperationCallback aiModifyGroup = fromJson(json, FaceBatchOperationCallback.class);
                    String id = null;
                    List<Integer> resultList = null;
                    if (aiModifyGroup != null && aiModifyGroup.getData() != null) {
                        id = aiModifyGroup.getData().getMsgId();
                        resultList = aiModifyGroup.getData().getResult();
                    }
                    faceParamDataCallBack.aiModifyGroupCallback(id, resultList);
                    break;
                case "AI_getAddedFacesById":
                    AIGetAddedFacesCallback addedFaces = fromJson(json, AIGetAddedFacesCallback.class);
                    faceParamDataCallBack.aiGetAddedFacesByIdCallback(addedFaces);
                    break;
                // Add, modify, delete and regroup replies share FaceBatchOperationCallback and
                // pass msgId, count, per-item results and ids, defaulting to null, 0, null, null.
                case "AI_addFaces":
                    FaceBatchOperationCallback addfaces = fromJson(json, FaceBatchOperationCallback.class);
                    String msg = null;
                    int size_add = 0;
                    List<Integer> result_add = null;
                    List<String> id_add = null;
                    if (addfaces != null && addfaces.getData() != null) {
                        msg = addfaces.getData().getMsgId();
                        size_add = addfaces.getData().getCount();
                        result_add = addfaces.getData().getResult();
                        id_add = addfaces.getData().getId();
                    }
                    faceParamDataCallBack.aiAddFacesCallback(msg, size_add, result_add, id_add);
                    break;
                case "AI_modifyFaces":
                    FaceBatchOperationCallback modifyFaces = fromJson(json, FaceBatchOperationCallback.class);
                    String modify_id = null;
                    int modify_size = 0;
                    List<Integer> modify_result = null;
                    List<String> modify_idList = null;
                    if (modifyFaces != null && modifyFaces.getData() != null) {
                        modify_id = modifyFaces.getData().getMsgId();
                        modify_size = modifyFaces.getData().getCount();
                        modify_result = modifyFaces.getData().getResult();
                        modify_idList = modifyFaces.getData().getId();
                    }
                    faceParamDataCallBack.aiModifyFacesCallback(modify_id, modify_size, modify_result, modify_idList);
                    break;
                case "AI_deleteFaces":
                    FaceBatchOperationCallback deleteFaces = fromJson(json, FaceBatchOperationCallback.class);
                    String delete_id = null;
                    int delete_size = 0;
                    List<Integer> delete_result = null;
                    List<String> delete_idList = null;
                    if (deleteFaces != null && deleteFaces.getData() != null) {
                        delete_id = deleteFaces.getData().getMsgId();
                        delete_size = deleteFaces.getData().getCount();
                        delete_result = deleteFaces.getData().getResult();
                        delete_idList = deleteFaces.getData().getId();
                    }
                    faceParamDataCallBack.aiDeleteFacesCallback(delete_id, delete_size, delete_result, delete_idList);
                    break;
                case "AI_changeFacesGroup":
                    FaceBatchOperationCallback face_group = fromJson(json, FaceBatchOperationCallback.class);
                    String face_group_id = null;
                    int face_group_size = 0;
                    List<Integer> face_group_result = null;
                    List<String> face_group_idList = null;
                    if (face_group != null && face_group.getData() != null) {
                        face_group_id = face_group.getData().getMsgId();
                        face_group_size = face_group.getData().getCount();
                        face_group_result = face_group.getData().getResult();
                        face_group_idList = face_group.getData().getId();
                    }
                    faceParamDataCallBack.aiChangeFacesGroupCallback(face_group_id, face_group_size, face_group_result, face_group_idList);
                    break;
                // Group add and delete replies are forwarded as the raw JSON text, unparsed.
                case "AI_addGroup":
                    faceParamDataCallBack.aiAddGroupCallback(json);
                    break;
                case "AI_deleteGroup":
                    faceParamDataCallBack.aiDeleteGroupCallback(json);
                    break;
            }
        }
    }
}
