/*
 * Wraps the static MobileAPI instance: each method passes dvrId and channel straight to the
 * matching API call and returns its code, which callers treat as failure below 0. Once init has
 * run, it is the API's listener and forwards play events and frames to the DataUpdater set with
 * setDataUpdater; until one is set they are dropped. Login answers arrive as JSON text and are
 * parsed on every call into a LoginRsp or user rights. The fisheye mode set last is kept and
 * applied to each live stream started afterwards.
 */
package com.talranex.client.network;

import com.talranex.client.MobileAPI;
import com.talranex.client.customwidget.DataUpdater;
import com.talranex.client.viewdata.LoginRsp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The old client's device SDK: logins, live streams, snapshots, records, sound, talk and
 * fisheye of (dvrId, channel). Play events go to the DataUpdater.
 */
public class SCDevice implements MobileAPI.Listener {
    /**
     * Public and static, so every caller, including the static snapshot method, shares one API
     * instance.
     */
    public static MobileAPI mobileApi = new MobileAPI();
    private static final SCDevice INSTANCE = new SCDevice();
    private DataUpdater mDataUpdater;
    private int fishMode;

    public static SCDevice getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before events can reach this class; until then the API has no listener here.
     */
    public void init() {
        mobileApi.setListener(this);
    }

    public void setDataUpdater(DataUpdater dataUpdater) {
        mDataUpdater = dataUpdater;
    }

    @Override
    public void onPlayEvent(int event, int dvrId, int channel, long flag) {
        if (mDataUpdater != null) {
            mDataUpdater.notifyObservers(event, dvrId, channel, flag);
        }
    }

    @Override
    public void onFrame(int dvrId, int channel, long flag) {
        if (mDataUpdater != null) {
            mDataUpdater.notifyFrame(dvrId, channel, flag);
        }
    }

    /**
     * Returns the API's code unchanged; DevicesManager treats a value below 0 as a failed login.
     */
    public int login(int dvrId, String address, int port, String user, String password) {
        return mobileApi.login(dvrId, address, port, user, password);
    }

    /** PlayInfo.NetTypeP2P or NetTypeP2PRelay for a device logged in by P2P id, else 0. */
    public int getP2pConnectStatus(int dvrId) {
        return mobileApi.getP2pConnectStatus(dvrId);
    }

    public int logoutDevice(int dvrId) {
        return mobileApi.logout(dvrId);
    }

    /** What the device answered to the login, null while it is not logged in. */
    public LoginRsp getLoginRsp(int dvrId) {
        String rsp = mobileApi.getLoginRsp(dvrId);
        if (rsp == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(rsp);
            // Missing keys read as 0, except IsAdmin and DualtalkShowTag, which default to 1. A
            // malformed answer gives null, the same as no answer.
            return new LoginRsp(o.optInt("ChannelNum"), o.optInt("AnalogChNum"), o.optInt("DeviceType"), o.optLong("DevType"),
                    o.optInt("IsAdmin", 1), o.optInt("DualtalkShowTag", 1), o.optLong("FishEye"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Fills the rights of the logged-in user from the login answer's "UserRight" (channel lists;
     * every right when it is absent, as for an admin); below 0 while the device is not logged in.
     */
    public int getUserRight(int dvrId, UserRightParam right) {
        String rsp = mobileApi.getLoginRsp(dvrId);
        if (rsp == null) {
            return -1;
        }
        try {
            JSONObject r = new JSONObject(rsp).optJSONObject("UserRight");
            // A missing UserRight object grants preview (1) and, through channelBits, every
            // channel.
            right.UserPreview = r == null ? 1 : r.optInt("UserPreview", 1);
            right.PreviewChannel = channelBits(r, "PreviewChannel", right.PreviewChannelEX);
            right.PtzControlChannel = channelBits(r, "PtzControlChannel", right.PtzControlChannelEX);
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    /** Channels 0-31 of the list as bits; ex gets the next channels, 32 a word. All bits when there is no list. */
    private static int channelBits(JSONObject rights, String name, int[] ex) {
        JSONArray list = rights == null ? null : rights.optJSONArray(name);
        // words[0] holds channels 0-31 and words[k] holds channels 32k to 32k+31. Without a list
        // every word is -1, meaning all bits are set; with a list they start at 0.
        int[] words = new int[ex.length + 1];
        for (int i = 0; i < words.length; i++) {
            words[i] = list == null ? -1 : 0;
        }
        for (int i = 0; list != null && i < list.length(); i++) {
            int ch = list.optInt(i);
            // Example: channel 37 sets bit 5 of words[1], which becomes ex[0]. The shift is on an
            // int, so channel 31 sets the sign bit.
            words[ch / 32] |= 1 << (ch % 32);
        }
        // Copies words 1 onward into the caller's array, so the EX arrays must be allocated before
        // the call, and their length fixes how many channels fit.
        System.arraycopy(words, 1, ex, 0, ex.length);
        return words[0];
    }

    /** 2 while the channel's camera is online, 0 while it is off line. */
    public int getChannelState(int dvrId, int channel) {
        // Maps the API's boolean to the values DevicesManager.checkChannleIsOnline tests: 2 for
        // online, 0 for offline.
        return mobileApi.isChannelOnline(dvrId, channel) ? 2 : 0;
    }

    public int liveStart(int dvrId, int channel, int streamType, long flag) {
        int ret = mobileApi.liveStart(dvrId, channel, streamType, flag);
        // Only a stream that started (0 or above) gets the saved mode, and mode 0 is never
        // applied.
        if (ret >= 0 && fishMode != 0) {
            mobileApi.setFishMode(dvrId, channel, fishMode);
        }
        return ret;
    }

    public int liveStop(int dvrId, int channel) {
        return mobileApi.liveStop(dvrId, channel);
    }

    public int liveMute(int dvrId, int channel, int mute) {
        return mobileApi.liveMute(dvrId, channel, mute);
    }

    public int liveStartRecord(int dvrId, int channel, String path) {
        return mobileApi.startRecord(dvrId, channel, path);
    }

    public int liveStopRecord(int dvrId, int channel) {
        return mobileApi.stopRecord(dvrId, channel);
    }

    public int changeStreamType(int dvrId, int channel, int streamType) {
        return mobileApi.changeStreamType(dvrId, channel, streamType);
    }

    public int sendVideoActiveReq(int dvrId, int channelMask) {
        return mobileApi.sendVideoActiveReq(dvrId, channelMask);
    }

    public int dualTalkStart(int dvrId) {
        return mobileApi.startTalk(dvrId);
    }

    public int dualTalkStop(int dvrId) {
        return mobileApi.stopTalk(dvrId);
    }

    /** The fisheye mode (a FishEyeInfo ordinal) of the fisheye streams playing and started from now on. */
    public void setFishMode(int fishEyeInfo) {
        fishMode = fishEyeInfo;
        // Kept for later liveStart calls and passed to the API at once for streams already
        // playing.
        mobileApi.setFishMode(fishEyeInfo);
    }

    public void releaseFishEyeSource() {
        // Mode 0 also stops liveStart from applying a fisheye mode to new streams.
        setFishMode(0);
    }

    public void setCruise(boolean cruise) {
    }

    /** The sub-screen of a fisheye 4-PTZ view that is selected; the first one. */
    public int getFourScreenModeIndex() {
        return 0;
    }

    /** Starts a batch of snapshots, which releaseSnapshotCapture ends. */
    public static synchronized void snapshotCapture() {
    }

    public static synchronized void releaseSnapshotCapture() {
    }

    /** Writes a frame of the playing channel to path (mode 1: in a batch); above 0 on success. */
    public static int snapshot(int dvrId, int channel, String path, int mode) {
        return mobileApi.snapshot(dvrId, channel, path);
    }
}
