/*
 * Holds one saved device's model, its own RSConnection and its channel list, and turns SDK login
 * results into state. login() starts the SDK login, and the outcome arrives later in
 * device_status_callback. That callback parses the login response, saves the device type and
 * channel count through DeviceRepostiory.updateDevice, and marks the device and all its channels
 * online. The capability checks read flags from the stored response, so they give false or zero
 * before the first successful login. Failures from either path set the device and its channels
 * offline.
 */
package com.dallatia.camviewplus.model.data;

import android.databinding.ObservableBoolean;

import com.dallatia.camviewplus.functions.RSConnection;
import com.dallatia.camviewplus.model.DeviceModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved device with its SDK connection, login state and channels.
 */
public class RSDevice {
    private final DeviceModel model;
    private final RSConnection mConnection = new RSConnection();
    private final List<RSChannel> channelList = new ArrayList<>();
    /**
     * Replaced on each successful callback and kept across failures and logout.
     */
    private JSONObject mLoginRsp;
    private String mMsgDevAllStatusReq;
    /**
     * Set by login failures and by the callback; logout resets it to null.
     */
    private RSDefine.RSErrorCode mErrorCode;

    public ObservableBoolean isConnected = new ObservableBoolean(false);

    public RSDevice(DeviceModel model) {
        this.model = model;
    }

    public DeviceModel getModel() {
        return model;
    }

    public RSConnection getmConnection() {
        return mConnection;
    }

    public List<RSChannel> getChannelList() {
        return channelList;
    }

    public RSChannel getChannelByNo(int channelNo) {
        for (RSChannel channel : channelList) {
            if (channel.getModel().getChannelNO() == channelNo) {
                return channel;
            }
        }
        return null;
    }

    /**
     * The last login result, null before the first login.
     */
    public RSDefine.RSErrorCode getmErrorCode() {
        return mErrorCode;
    }

    public JSONObject getmLoginRsp() {
        return mLoginRsp;
    }

    public String getmMsgDevAllStatusReq() {
        return mMsgDevAllStatusReq;
    }

    public RSDefine.RSDeviceType getmDeviceType() {
        // Returns null when the stored device_type is not 0, 1 or 2.
        return RSDefine.RSDeviceType.valueOf(model.getDeviceType());
    }

    public int getmAnalogChannelNum() {
        // optInt gives 0 when the key is missing or not numeric, and the checks below use the same
        // default.
        return mLoginRsp == null ? 0 : mLoginRsp.optInt("AnalogChNum");
    }

    public boolean isWirelessDevice() {
        return mLoginRsp != null && mLoginRsp.optInt("Wireless") != 0;
    }

    public boolean checkChannelSupportFloodLight() {
        return mLoginRsp != null && mLoginRsp.optInt("FloodLight") != 0;
    }

    public boolean checkIsSupportIntellect() {
        return mLoginRsp != null && mLoginRsp.optInt("Intellect") != 0;
    }

    public boolean checkIsSupportFaceParameter() {
        return mLoginRsp != null && mLoginRsp.optInt("FaceParameter") != 0;
    }

    /**
     * Logs in through the SDK, which reports the result to device_status_callback. A failed login
     * drops the SDK handle, so that the next login sends the credentials again.
     */
    public RSDefine.RSErrorCode login() {
        RSDefine.RSErrorCode ret;
        try {
            // A JSONException from startLogin is reported as rs_parameter_error.
            ret = mConnection.startLogin(this);
        } catch (JSONException e) {
            ret = RSDefine.RSErrorCode.rs_parameter_error;
        }
        // Only failures set mErrorCode here; on success the callback sets it later.
        if (ret != RSDefine.RSErrorCode.rs_success) {
            mErrorCode = ret;
            mConnection.startLogout();
            isConnected.set(false);
        }
        return ret;
    }

    /**
     * Logs out and forgets the last login result, so that the next list shows it logs in again.
     */
    public RSDefine.RSErrorCode logout() {
        RSDefine.RSErrorCode ret = mConnection.startLogout();
        mErrorCode = null;
        setOnline(false);
        return ret;
    }

    /**
     * Called by the device SDK (JniHandler) when the connection state changes; status is an
     * RSErrorCode value.
     */
    public void device_status_callback(int status) {
        // valueOf turns any unknown code into rs_fail, which takes the offline path.
        mErrorCode = RSDefine.RSErrorCode.valueOf(status);
        if (mErrorCode != RSDefine.RSErrorCode.rs_success) {
            setOnline(false);
            return;
        }
        try {
            // A null or unparsable response falls back to an empty object, so the lookups below
            // give their defaults.
            mLoginRsp = new JSONObject(mConnection.getLoginRsp());
        } catch (JSONException | NullPointerException e) {
            mLoginRsp = new JSONObject();
        }
        JSONObject status_req = mLoginRsp.optJSONObject("DevAllStatus");
        mMsgDevAllStatusReq = status_req == null ? null : status_req.toString();
        // The stored type is kept when the response has no DeviceType.
        model.setDeviceType(mLoginRsp.optInt("DeviceType", model.getDeviceType()));
        // This runs before setOnline so that channels created by the update are also marked
        // online. A missing ChannelNum gives 0, which adds no channels but still rereads them.
        DeviceRepostiory.INSTANCE.updateDevice(this, mLoginRsp.optInt("ChannelNum"));
        setOnline(true);
    }

    /**
     * Channels are updated first, then the device flag.
     */
    private void setOnline(boolean online) {
        for (RSChannel channel : channelList) {
            channel.isOnline.set(online);
        }
        isConnected.set(online);
    }
}
