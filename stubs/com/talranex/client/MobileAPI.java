// Stand-in for com.talranex.client.MobileAPI, the Java face of the old client's native device SDK
// (a JNI library that is not to be had). It serves the same devices as the program's JniHandler
// stand-in, through it: devices.json holds them, JniHandler checks logins and keeps the preview,
// record, sound and talk sessions and writes the files; this class keys them by the old client's
// (dvrId, channel) and keeps what only the old SDK knows (PTZ presets).
// Play events go to the listener, as the native library calls back into Java.
package com.talranex.client;

import com.dallatia.camviewplus.functions.JniHandler;
import com.talranex.client.network.PTZcommand;
import com.talranex.client.network.PlayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MobileAPI {
    /** Receives the play events of (dvrId, channel, flag): PlayInfo values, then frames. */
    public interface Listener {
        void onPlayEvent(int event, int dvrId, int channel, long flag);

        void onFrame(int dvrId, int channel, long flag);
    }

    private static final String[] STREAMS = {"main stream", "sub stream", "mobile stream"};
    private final Map<Integer, Long> devices = new ConcurrentHashMap<Integer, Long>();
    private final Map<Integer, String> addresses = new ConcurrentHashMap<Integer, String>();
    private final Map<String, Long> previews = new ConcurrentHashMap<String, Long>();
    private final Map<Integer, Long> talks = new ConcurrentHashMap<Integer, Long>();
    private final Map<String, Set<Integer>> presets = new ConcurrentHashMap<String, Set<Integer>>();
    private final Set<String> offline = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private Listener listener;

    public void setListener(Listener l) {
        listener = l;
    }

    private static String key(int dvrId, int channel) {
        return dvrId + ":" + channel;
    }

    private static String json(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    private long session(int dvrId, int channel) {
        Long s = previews.get(key(dvrId, channel));
        return s == null ? -1 : s;
    }

    private static int ok(int ret) {
        return ret == 0 ? 1 : -1;
    }

    /** Logs dvrId in to the device at address:port; 0 on success, below 0 otherwise. */
    public synchronized int login(int dvrId, String address, int port, String user, String password) {
        logout(dvrId);
        long handle = JniHandler.rs_create_device();
        int ret = JniHandler.rs_device_login(handle, json("ip or id", address, "media port", port,
                "user", user, "password", password), null);
        if (ret != 0) {
            JniHandler.rs_destroy_device(handle);
            return ret;
        }
        devices.put(dvrId, handle);
        addresses.put(dvrId, address);
        return 0;
    }

    /**
     * How a device logged in by P2P id is connected: directly (121) when the LAN search finds
     * it, else through the relay (122); 0 for a device logged in by address.
     */
    public int getP2pConnectStatus(int dvrId) {
        String address = addresses.get(dvrId);
        if (!devices.containsKey(dvrId) || address.contains(".") || address.equalsIgnoreCase("localhost")) {
            return 0;
        }
        return JniHandler.rs_search_device().contains("\"" + address + "\"") ? PlayInfo.NetTypeP2P.getValue()
                : PlayInfo.NetTypeP2PRelay.getValue();
    }

    /** The login response as JSON ("ChannelNum", "DeviceType", "AnalogChNum"...), null if not logged in. */
    public String getLoginRsp(int dvrId) {
        Long handle = devices.get(dvrId);
        return handle == null ? null : JniHandler.rs_get_login_rsp(handle);
    }

    public synchronized int logout(int dvrId) {
        Long handle = devices.remove(dvrId);
        addresses.remove(dvrId);
        if (handle == null) {
            return -1;
        }
        close(dvrId, handle);
        return JniHandler.rs_destroy_device(handle);
    }

    private void close(int dvrId, long handle) {
        for (String k : previews.keySet()) {
            if (k.startsWith(dvrId + ":")) {
                previews.remove(k);
            }
        }
        talks.remove(dvrId);
        JniHandler.rs_device_logout(handle);
    }

    /**
     * The device drops the connection (switched off, network gone), as a test makes it: its
     * streams end, it answers nothing more until logged in again, and the listener hears
     * NetMsgConnectClosed. The dvrId stays taken until logout.
     */
    public synchronized void dropConnection(int dvrId) {
        Long handle = devices.get(dvrId);
        if (handle != null) {
            close(dvrId, handle);
        }
        if (listener != null) {
            listener.onPlayEvent(PlayInfo.NetMsgConnectClosed.getValue(), dvrId, -1, 0);
        }
    }

    /**
     * A camera of the device goes off line or comes back, as a test makes it; the listener hears
     * the device's status report (MsgDevStatReport) for the channel.
     */
    public void setChannelOnline(int dvrId, int channel, boolean online) {
        if (online) {
            offline.remove(key(dvrId, channel));
        } else {
            offline.add(key(dvrId, channel));
        }
        if (listener != null) {
            listener.onPlayEvent(PlayInfo.MsgDevStatReport.getValue(), dvrId, channel, 0);
        }
    }

    public boolean isChannelOnline(int dvrId, int channel) {
        return !offline.contains(key(dvrId, channel));
    }

    /** Opens the channel's stream; the listener hears it opening, opened and its first frame. */
    public int liveStart(int dvrId, int channel, int streamType, long flag) {
        Long handle = devices.get(dvrId);
        if (handle == null) {
            return -1;
        }
        liveStop(dvrId, channel);
        if (listener != null) {
            listener.onPlayEvent(PlayInfo.NetMsgPreviewOpenStream.getValue(), dvrId, channel, flag);
        }
        String stream = streamType >= 0 && streamType < STREAMS.length ? STREAMS[streamType] : STREAMS[2];
        long s = JniHandler.rs_start_preview(handle, json("channel", channel, "stream type", stream), null);
        if (s <= 0) {
            if (listener != null) {
                listener.onPlayEvent(PlayInfo.NetMsgPreviewOpenStreamFail.getValue(), dvrId, channel, flag);
            }
            return -1;
        }
        previews.put(key(dvrId, channel), s);
        if (listener != null) {
            listener.onPlayEvent(PlayInfo.NetMsgPreviewOpenStreamSuccess.getValue(), dvrId, channel, flag);
            listener.onFrame(dvrId, channel, flag);
        }
        return 0;
    }

    public int liveStop(int dvrId, int channel) {
        Long s = previews.remove(key(dvrId, channel));
        return s == null ? -1 : JniHandler.rs_stop_preview(s);
    }

    /** mute 0 opens the channel's sound, -1 closes it. */
    public int liveMute(int dvrId, int channel, int mute) {
        long s = session(dvrId, channel);
        return mute == 0 ? JniHandler.rs_open_sound(s) : JniHandler.rs_close_sound(s);
    }

    public int changeStreamType(int dvrId, int channel, int streamType) {
        if (streamType < 0 || streamType >= STREAMS.length) {
            return -1;
        }
        return JniHandler.rs_switch_stream_type(session(dvrId, channel), json("stream type", STREAMS[streamType]));
    }

    /** Writes a frame of the playing channel to path; above 0 on success. */
    public int snapshot(int dvrId, int channel, String path) {
        return ok(JniHandler.rs_capture_picture(session(dvrId, channel), json("picture name", path)));
    }

    public int startRecord(int dvrId, int channel, String path) {
        return JniHandler.rs_start_record(session(dvrId, channel), json("file name", path, "picture name", path));
    }

    public int stopRecord(int dvrId, int channel) {
        return JniHandler.rs_stop_record(session(dvrId, channel));
    }

    /** Dewarps the stream of a fisheye channel ("FishEye" bits of the login answer) in a FishEyeInfo mode. */
    public int setFishMode(int dvrId, int channel, int mode) {
        String rsp = getLoginRsp(dvrId);
        if (rsp == null || ((parseInt(rsp, "FishEye") >> channel) & 1) == 0) {
            return -1;
        }
        return JniHandler.rs_set_fishsye_mode(session(dvrId, channel), mode);
    }

    /** The mode of every fisheye stream playing. */
    public void setFishMode(int mode) {
        for (String k : previews.keySet()) {
            String[] p = k.split(":");
            setFishMode(Integer.parseInt(p[0]), Integer.parseInt(p[1]), mode);
        }
    }

    /** Talk with the device; fails while it talks already. */
    public synchronized int startTalk(int dvrId) {
        Long handle = devices.get(dvrId);
        if (handle == null || talks.containsKey(dvrId)) {
            return -1;
        }
        long s = JniHandler.rs_start_talk_to_device(handle, json("channel", 0), null);
        if (s <= 0) {
            return -1;
        }
        talks.put(dvrId, s);
        return 0;
    }

    public synchronized int stopTalk(int dvrId) {
        Long s = talks.remove(dvrId);
        return s == null ? -1 : JniHandler.rs_stop_talk(s);
    }

    /** The channels on screen (bit i = channel i), so the device sends only those. */
    public int sendVideoActiveReq(int dvrId, int channelMask) {
        return devices.containsKey(dvrId) ? 0 : -1;
    }

    /**
     * A PTZ command (PTZcommand values) to a channel: moves need a logged-in device and a valid
     * channel; preset 91 sets, 93 goes to (only a set preset)
     * and 92 clears one.
     */
    public int ptzControl(int dvrId, int channel, int cmd, int point, int speed, int flag) {
        String rsp = getLoginRsp(dvrId);
        if (rsp == null || channel < 0 || channel >= parseInt(rsp, "ChannelNum")) {
            return -1;
        }
        String k = key(dvrId, channel);
        Set<Integer> set = presets.get(k);
        if (set == null) {
            set = new HashSet<Integer>();
            presets.put(k, set);
        }
        if (cmd == PTZcommand.PTZ_CMD_PRESET_SET.getValue()) {
            set.add(point);
        } else if (cmd == PTZcommand.PTZ_CMD_PRESET_CLEAR.getValue()) {
            return set.remove(point) ? 0 : -1;
        } else if (cmd == PTZcommand.PTZ_CMD_PRESET_GOTO.getValue()) {
            return set.contains(point) ? 0 : -1;
        }
        return 0;
    }

    private static int parseInt(String json, String name) {
        try {
            return new JSONObject(json).optInt(name);
        } catch (JSONException e) {
            return 0;
        }
    }
}
