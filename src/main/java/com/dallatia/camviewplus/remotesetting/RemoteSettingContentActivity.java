/*
 * Builds one remote-setting page of a connected device and writes it back. On create it looks up
 * the device by the intent's primary key and reads each parameter group (SubType) that the page
 * index selects. Each parameter then gets a check box, a text field or an area button, and
 * pageParams and fields hold what was read and the view made for it. Save reads the views back
 * into new JSON per group, checks texts with RegularUtil and sets each group in table order. Every
 * device action goes through post(), which dispatches a JSON message by its Type. The area grid
 * writes its cells into the same parameter object that save later sends.
 */
package com.dallatia.camviewplus.remotesetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.BuildConfig;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.customwidget.AreaSetView;
import com.dallatia.camviewplus.functions.JniHandler;
import com.dallatia.camviewplus.functions.RemoteSettingDefine.InitKey;
import com.dallatia.camviewplus.functions.RemoteSettingDefine.SubType;
import com.dallatia.camviewplus.functions.RemoteSettingDefine.Type;
import com.dallatia.camviewplus.functions.SDKDefine;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.RegularUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One remote-setting page of a device. The page (a field for each parameter the device sends)
 * reaches the device only through RemoteSettingDefine messages, which post() answers: Init, Get
 * and Set per message SubType, the wait view, RemoteTest, AreaSet and GoBack.
 */
public class RemoteSettingContentActivity extends BaseActivity {

    /**
     * The message SubTypes each page reads and saves, by Page value. The floodlight parameters
     * travel as JSON messages.
     */
    private static final int[][] PAGE_SUBTYPES = {
            {SubType.MSG_PARAM_COLOR, SubType.MSG_PARAM_VIDEOCOVER},
            {SubType.MSG_PARAM_IOALARM},
            {SubType.MSG_PARAM_NETWORKBASE, SubType.MSG_PARAM_DDNS, SubType.MSG_PARAM_EMAIL},
            {SubType.MSG_PARAM_HDD},
            {SubType.MSG_PARAM_MOTION, SubType.MSG_PARAM_PIR},
            {SDKDefine.MessageType.MsgJsonTypeMsg},
            {SDKDefine.MessageType.MsgJsonTypeMsg},
            {SubType.MSG_PARAM_RECORD, SubType.MSG_PARAM_SCHEDULE},
            {SubType.MSG_PARAM_SYSTEMBASE},
            {SubType.MSG_PARAM_SYSTEMBASE},
            {SubType.MSG_PARAM_NETWORKBASE}};
    /** Parameters the device reports but does not take back. */
    private static final List<String> READ_ONLY = Arrays.asList("Version", "MacAddr", "HddSize", "FreeSize", "MbCol", "MbRow");
    /** Texts that hold an IPv4 address. */
    private static final List<String> ADDRESSES = Arrays.asList("IpAddr", "SubnetMask", "Gateway");
    /** The largest value of the number parameters that have a range; other numbers take any value. */
    private static final Map<String, Integer> MAX = new HashMap<>();

    static {
        // Example: Brightness 150 fails with a range error naming 100; a number parameter missing
        // from this map gets only the digit and length test in check().
        for (String key : new String[]{"Brightness", "Contrast", "Saturation", "Hue", "Sensitivity"}) {
            MAX.put(key, 100);
        }
        for (String key : new String[]{"PostRecordTime", "AlarmOutTime", "LightTime"}) {
            MAX.put(key, 999);
        }
        for (String key : new String[]{"MediaPort", "HttpPort", "SmtpPort"}) {
            MAX.put(key, 9999);
        }
    }

    private RSDevice device;
    private int page;
    /**
     * Only passed on to the area grid's bundle.
     */
    private boolean isWireless;
    private LinearLayout fieldLayout;
    private View waitView;
    private View areaLayout;
    private RemoteSettingAreaSetViewViewModel areaViewModel;

    // The page's state: the parameters read, by SubType, the field of each ("SubType/name") and
    // the parameters whose area is on the grid.
    private final Map<Integer, JSONObject> pageParams = new LinkedHashMap<>();
    /**
     * The SubType prefix keeps equal names in two groups of one page apart; area arrays get no
     * entry, so save sends their stored value.
     */
    private final Map<String, View> fields = new HashMap<>();
    /**
     * The very object held in pageParams for the group whose area button was last pressed;
     * finishAreaSet writes the new BlockRegion into it.
     */
    private JSONObject areaParams;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_content;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra passes -1 to the lookup; the null check waits until the views are found,
        // so onBackPressed and onDestroy can still use areaLayout when the page closes early.
        device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(getIntent().getLongExtra("DevicePrimaryKey", -1));
        // Page must be a valid index of both the title array and PAGE_SUBTYPES (0..10).
        page = getIntent().getIntExtra("Page", 0);
        isWireless = getIntent().getBooleanExtra("IsWireless", false);

        // remote_setting_values lists the titles in Page order.
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getStringArray(R.array.remote_setting_values)[page]);
        fieldLayout = findViewById(R.id.ll_fields);
        waitView = findViewById(R.id.wait_view);
        areaLayout = findViewById(R.id.area_layout);
        areaViewModel = new RemoteSettingAreaSetViewViewModel(this);
        areaViewModel.setAreaSetView((AreaSetView) findViewById(R.id.area_set_view));
        areaViewModel.setVideoViewModel(new RemoteSettingVideoViewViewModel());
        findViewById(R.id.iv_title_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePage();
            }
        });
        findViewById(R.id.btn_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaViewModel.selectAll();
            }
        });
        findViewById(R.id.btn_clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaViewModel.clearAll();
            }
        });
        findViewById(R.id.btn_area_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAreaSet();
            }
        });

        // A device that is missing or not connected closes the page before any message is sent, so
        // post() never runs with a null device.
        if (device == null || !device.isConnected.get()) {
            ToastUtils.showShort(R.string.PLAYBACK_DEVICE_ERROR);
            finish();
            return;
        }
        loadPage();
    }

    /** The grid closes without keeping its cells; the page closes through GoBack. */
    @Override
    public void onBackPressed() {
        // While the grid is open, Back closes it and drops the cells chosen; only the OK button
        // keeps them.
        if (areaLayout.getVisibility() == View.VISIBLE) {
            closeAreaSet();
        } else {
            post(message(Type.GO_BACK));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeAreaSet already stops play when the grid is hidden, so only a grid still shown
        // needs stopping here.
        if (areaLayout.getVisibility() == View.VISIBLE) {
            areaViewModel.stopPlay();
        }
    }

    // ---- the page

    private void loadPage() {
        JSONObject init = post(message(Type.INIT));
        post(message(Type.SHOW_WAITVIEW));
        // The row comes from the INIT answer's page index, which is the Page extra; e.g. page 4
        // reads MOTION, then PIR.
        for (int subType : PAGE_SUBTYPES[init.optInt(InitKey.PAGE_INDEX)]) {
            JSONObject params = post(message(Type.GET, "SubType", subType));
            // A group whose GET gives no answer (null from JNI or JSON that does not parse) is
            // left out of pageParams, so it gets no fields and save never sets it.
            if (params != null) {
                pageParams.put(subType, params);
                addFields(subType, params);
            }
        }
        post(message(Type.HIDE_WAITVIEW));
        // Only when every group failed; a partly read page shows no message.
        if (pageParams.isEmpty()) {
            ToastUtils.showShort(R.string.REMOTESETTING_GET_FAILED);
        }
    }

    /** A check box for each switch, a text field for each number or text, a button for the area. */
    private void addFields(final int subType, final JSONObject params) {
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = params.opt(key);
            // An array parameter is an area: it gets a button instead of a field and no entry in
            // fields.
            if (value instanceof JSONArray) {
                fieldLayout.addView(button(R.string.REMOTESETTING_AREA, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembered at click time so finishAreaSet knows which group's object
                        // takes the grid's cells.
                        areaParams = params;
                        // Grid size comes from the same group's MbCol and MbRow, and optInt gives
                        // 0 when the group lacks them; the channel is always 0.
                        post(message(Type.AREA_SET, "SubType", subType, "ChannelNo", 0, "BlockRegion", params.opt(key),
                                "MbCol", params.optInt("MbCol"), "MbRow", params.optInt("MbRow")));
                    }
                }));
                continue;
            }
            View field;
            // Check boxes are always read back by savePage, whatever their key.
            if (value instanceof Boolean) {
                CheckBox box = new CheckBox(this);
                box.setText(key);
                box.setChecked((Boolean) value);
                field = box;
            } else {
                TextView label = new TextView(this);
                label.setText(key);
                fieldLayout.addView(label);
                EditText edit = new EditText(this);
                edit.setText(String.valueOf(value));
                // Only the keyboard changes; savePage still checks the text as a number because
                // the stored value is a Number.
                if (value instanceof Number) {
                    edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                edit.setEnabled(!READ_ONLY.contains(key));
                field = edit;
            }
            fields.put(subType + "/" + key, field);
            fieldLayout.addView(field);
        }
        // The email group gets a test button after its fields; the test message carries only the
        // SubType, not the texts on screen.
        if (subType == SubType.MSG_PARAM_EMAIL) {
            fieldLayout.addView(button(R.string.REMOTESETTING_TEST, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // REMOTE_TEST wraps the JNI code under Result; anything but rs_success counts
                    // as failed.
                    boolean ok = post(message(Type.REMOTE_TEST, "SubType", subType)).optInt("Result") == RSDefine.RSErrorCode.rs_success.getValue();
                    ToastUtils.showShort(ok ? R.string.REMOTESETTING_TEST_SUCCESS : R.string.REMOTESETTING_TEST_FAILED);
                }
            }));
        }
    }

    private Button button(int text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Checks every field, then sets each SubType's parameters; a failed check saves nothing. */
    private void savePage() {
        Map<Integer, JSONObject> data = new LinkedHashMap<>();
        // The first pass builds every group's Data before anything is sent, so one bad text stops
        // the whole save.
        for (Map.Entry<Integer, JSONObject> entry : pageParams.entrySet()) {
            JSONObject values = new JSONObject();
            for (Iterator<String> keys = entry.getValue().keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = entry.getValue().opt(key);
                // Null for area arrays and for keys with no view, whose stored value is sent
                // unchanged.
                View field = fields.get(entry.getKey() + "/" + key);
                if (field instanceof CheckBox) {
                    value = ((CheckBox) field).isChecked();
                } else if (field != null && field.isEnabled()) {
                    String text = ((EditText) field).getText().toString();
                    String error = check(key, text, value instanceof Number);
                    if (error != null) {
                        ToastUtils.showShort(error);
                        return;
                    }
                    value = value instanceof Number ? Integer.valueOf(text) : text;
                } else if (field != null) {
                    // A disabled (READ_ONLY) edit: its key is left out of Data entirely.
                    continue;
                }
                put(values, key, value);
            }
            data.put(entry.getKey(), values);
        }
        post(message(Type.SHOW_WAITVIEW));
        boolean ok = true;
        // Every group is set even after one fails; ok ends false if any Result is not rs_success.
        for (Map.Entry<Integer, JSONObject> entry : data.entrySet()) {
            JSONObject rsp = post(message(Type.SET, "SubType", entry.getKey(), "Data", entry.getValue()));
            ok &= rsp.optInt("Result") == RSDefine.RSErrorCode.rs_success.getValue();
        }
        post(message(Type.HIDE_WAITVIEW));
        ToastUtils.showShort(ok ? R.string.REMOTESETTING_SAVE_SUCCESS : R.string.REMOTESETTING_SAVE_FAILED);
    }

    /** RegularUtil's check for a parameter: null when the text passes, else the message. */
    private String check(String key, String text, boolean number) {
        // Address keys are checked before the number flag, whatever type the device sent.
        if (ADDRESSES.contains(key)) {
            // The -1 limit keeps trailing empty parts: "1.2.3.4." splits into five parts and fails
            // the count, where a plain split would drop the last part and pass.
            String[] parts = text.split("\\.", -1);
            boolean ok = parts.length == 4;
            for (String part : parts) {
                ok &= RegularUtil.isZeroTo255(part);
            }
            return ok ? null : getString(R.string.REMOTESETTING_ADDRESS_ERROR, key);
        }
        // Other texts are sent as typed.
        if (!number) {
            return null;
        }
        Integer max = MAX.get(key);
        if (max == null) {
            // Numbers not in MAX need the digit test and at most nine characters, which keeps
            // Integer.valueOf in savePage inside int: 999999999 fits, ten digits can exceed
            // 2147483647.
            return RegularUtil.isNumber(text) && text.length() < 10 ? null : getString(R.string.REMOTESETTING_NUMBER_ERROR, key);
        }
        // The limit picks the RegularUtil test; a new MAX value other than 100 or 999 falls to the
        // 9999 test while the message names the new limit.
        boolean ok = max == 100 ? RegularUtil.isZeroTo100(text) : max == 999 ? RegularUtil.isZeroTo999(text) : RegularUtil.isZeroTo9999(text);
        return ok ? null : getString(R.string.REMOTESETTING_RANGE_ERROR, key, max);
    }

    // ---- the device side of the messages

    /** Answers one message of the page; null when there is no answer. */
    private JSONObject post(JSONObject msg) {
        // Read for every message, so device and its connection must be set.
        long deviceId = device.getmConnection().getDevice_id();
        try {
            switch (msg.getString("Type")) {
                case Type.INIT:
                    // INIT is answered locally from the stored login answer, model and build
                    // flavor; PAGE_INDEX is what loadPage reads its row from.
                    return new JSONObject().put(InitKey.LOGIN_RSP, device.getmLoginRsp())
                            .put(InitKey.DEVICE, device.getModel().getDevName())
                            .put(InitKey.PASSWORD, device.getModel().getPassword())
                            .put(InitKey.CUSTOMER, BuildConfig.FLAVOR)
                            .put(InitKey.PAGE_INDEX, page);
                case Type.GET:
                    // The GET message, Type included, goes to JNI as text; its answer text becomes
                    // the group's parameter object.
                    String rsp = JniHandler.rs_get_parameter(deviceId, msg.toString());
                    return rsp == null ? null : new JSONObject(rsp);
                case Type.SET:
                    // SET sends the SubType and Data pairs as one JSON text and wraps the returned
                    // code under Result, the form savePage tests.
                    return new JSONObject().put("Result", JniHandler.rs_set_parameter(deviceId, msg.toString()));
                case Type.REMOTE_TEST:
                    return new JSONObject().put("Result", JniHandler.rs_remote_test(deviceId, msg.toString()));
                case Type.SHOW_WAITVIEW:
                case Type.HIDE_WAITVIEW:
                    // One case serves both types; the type again decides visible or gone.
                    waitView.setVisibility(Type.SHOW_WAITVIEW.equals(msg.getString("Type")) ? View.VISIBLE : View.GONE);
                    return null;
                case Type.AREA_SET:
                    showAreaSet(msg);
                    return null;
                case Type.GO_BACK:
                    // Apart from the failed device check in onCreate, this is where the page
                    // finishes.
                    finish();
                    return null;
                default:
                    return null;
            }
        } catch (JSONException e) {
            // Any JSON error, including a GET answer that does not parse, gives null.
            return null;
        }
    }

    private void showAreaSet(JSONObject msg) {
        JSONArray region = msg.optJSONArray("BlockRegion");
        // Area buttons only exist for JSONArray values, so BlockRegion is an array here; optInt
        // turns a non-number cell into 0.
        int[] blockRegion = new int[region.length()];
        for (int i = 0; i < blockRegion.length; i++) {
            blockRegion[i] = region.optInt(i);
        }
        Bundle bundle = new Bundle();
        // The grid looks the device up again by primary key, and gets the grid size and cells with
        // it.
        bundle.putLong("DevicePrimaryKey", device.getModel().getPrimaryKey());
        bundle.putInt("ChannelNo", msg.optInt("ChannelNo"));
        bundle.putIntArray("BlockRegion", blockRegion);
        bundle.putInt("MbCol", msg.optInt("MbCol"));
        bundle.putInt("MbRow", msg.optInt("MbRow"));
        bundle.putBoolean("IsWireless", isWireless);
        areaLayout.setVisibility(View.VISIBLE);
        areaViewModel.initData(bundle);
    }

    /** Keeps the grid's cells in the page (saved with the page); wireless devices need one cell. */
    private void finishAreaSet() {
        // An empty selection keeps the grid open and changes nothing.
        if (areaViewModel.checkOutAreaIsEmpty()) {
            ToastUtils.showShort(R.string.REMOTESETTING_AREA_EMPTY);
            return;
        }
        JSONArray region = new JSONArray();
        for (int value : areaViewModel.getBlockRegion()) {
            region.put(value);
        }
        // The new cells go out with the next save, since areaParams sits inside pageParams;
        // leaving the page without saving never sends them.
        put(areaParams, "BlockRegion", region);
        closeAreaSet();
    }

    private void closeAreaSet() {
        // Both OK and Back close the grid through here, stopping its video first.
        areaViewModel.stopPlay();
        areaLayout.setVisibility(View.GONE);
    }

    private static JSONObject message(String type, Object... pairs) {
        JSONObject msg = new JSONObject();
        put(msg, "Type", type);
        // Pairs alternate key then value; an odd count throws ArrayIndexOutOfBoundsException and a
        // non-String key throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            put(msg, (String) pairs[i], pairs[i + 1]);
        }
        return msg;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put throws for a null key or a NaN or infinite number; it is rethrown
            // unchecked with the key as message, so callers need no try.
            throw new IllegalArgumentException(key, e);
        }
    }
}
