// Stand-in for the native device SDK behind JniHandler (a JNI library that is not to be had). It
// serves the DVR/NVR/IPC devices described in devices.json beside this class (addresses on this
// machine): login checks address, port, user and password; ids and session ids are handles it
// hands out; callbacks are called by name on the objects handed in, as JNI code does; captures,
// records and thumbnails are written as files holding a plain placeholder frame.
package com.dallatia.camviewplus.functions;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class JniHandler {
    private static final int SUCCESS = RSErrorCode.rs_success.getValue();
    private static final int FAIL = RSErrorCode.rs_fail.getValue();
    private static final AtomicLong handles = new AtomicLong(1);
    private static final Map<Long, Login> logins = new ConcurrentHashMap<>();
    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static JSONArray devices;
    private static File logFile;

    /** A device handle: the device it logged in to, null until then. */
    static class Login {
        JSONObject device;
    }

    /** A preview, playback, talk or thumbnail session on a logged-in device. */
    static class Session {
        final long deviceId;
        final JSONObject params;
        String currentTime;
        String playMode = "normal";
        boolean sound;
        int fisheyeMode;
        String recordFile;
        String recordPicture;

        Session(long deviceId, JSONObject params) {
            this.deviceId = deviceId;
            this.params = params;
        }
    }

    // ---- data file and helpers

    static synchronized JSONArray devices() {
        if (devices == null) {
            try (InputStream in = JniHandler.class.getResourceAsStream("devices.json")) {
                devices = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("devices");
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("devices.json", e);
            }
        }
        return devices;
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    private static boolean sameHost(String a, String b) {
        if (a.equalsIgnoreCase(b)) {
            return true;
        }
        boolean hostNames = (a.contains(".") || a.equalsIgnoreCase("localhost"))
                && (b.contains(".") || b.equalsIgnoreCase("localhost"));
        try {
            return hostNames && InetAddress.getByName(a).equals(InetAddress.getByName(b));
        } catch (IOException e) {
            return false;
        }
    }

    /** Calls cb.name(arg) when cb has such a method, as the native code calls back into Java. */
    private static void callback(Object cb, String name, Object arg) {
        if (cb == null) {
            return;
        }
        for (Method m : cb.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
                try {
                    m.invoke(cb, arg);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
                return;
            }
        }
    }

    private static synchronized void log(String line) {
        if (logFile == null) {
            return;
        }
        try (FileWriter w = new FileWriter(logFile, true)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + line + "\n");
        } catch (IOException ignored) {
        }
    }

    /** Writes the placeholder frame as a JPEG file. */
    private static boolean writeFrame(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static JSONObject loggedIn(long deviceId) {
        Login login = logins.get(deviceId);
        return login == null ? null : login.device;
    }

    private static Session session(long sessionId) {
        return sessions.get(sessionId);
    }

    private static long newSession(long deviceId, JSONObject params) {
        long id = handles.getAndIncrement();
        sessions.put(id, new Session(deviceId, params));
        return id;
    }

    private static int result(boolean ok) {
        return ok ? SUCCESS : FAIL;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    // ---- log

    public static int rs_init_log(String json) {
        JSONObject req = parse(json);
        if (req == null || req.optString("directory").isEmpty()) {
            return FAIL;
        }
        File dir = new File(req.optString("directory"));
        dir.mkdirs();
        logFile = new File(dir, "rs_sdk.log");
        log("log init, max size " + req.optInt("max size"));
        return SUCCESS;
    }

    public static int rs_init_log_ex(String json, Object param) {
        return rs_init_log(json);
    }

    // ---- devices

    public static long rs_create_device() {
        long id = handles.getAndIncrement();
        logins.put(id, new Login());
        return id;
    }

    public static int rs_device_login(long deviceId, String json, Object cb) {
        Login login = logins.get(deviceId);
        JSONObject req = parse(json);
        if (login == null || req == null) {
            return RSErrorCode.rs_parameter_error.getValue();
        }
        int ret = RSErrorCode.rs_connect_failed.getValue();
        JSONArray list = devices();
        for (int i = 0; i < list.length(); i++) {
            JSONObject dev = list.optJSONObject(i);
            if (sameHost(dev.optString("address"), req.optString("ip or id"))
                    && dev.optInt("port") == req.optInt("media port")) {
                if (dev.optString("user").equals(req.optString("user"))
                        && dev.optString("password").equals(req.optString("password"))) {
                    login.device = dev;
                    ret = SUCCESS;
                } else {
                    ret = RSErrorCode.rs_user_or_password_error.getValue();
                }
                break;
            }
        }
        log("login " + req.optString("ip or id") + ":" + req.optInt("media port") + " -> " + ret);
        callback(cb, "device_status_callback", ret);
        return ret;
    }

    public static int rs_device_logout(long deviceId) {
        Login login = logins.get(deviceId);
        if (login == null) {
            return RSErrorCode.rs_not_login.getValue();
        }
        login.device = null;
        for (Map.Entry<Long, Session> e : sessions.entrySet()) {
            if (e.getValue().deviceId == deviceId) {
                sessions.remove(e.getKey());
            }
        }
        return SUCCESS;
    }

    public static int rs_destroy_device(long deviceId) {
        return result(logins.remove(deviceId) != null);
    }

    /** The device's "login rsp" from the data file, with its channel count and device type. */
    public static String rs_get_login_rsp(long deviceId) {
        JSONObject dev = loggedIn(deviceId);
        if (dev == null) {
            return null;
        }
        try {
            JSONObject rsp = new JSONObject(dev.optJSONObject("login rsp") == null ? "{}" : dev.optJSONObject("login rsp").toString());
            rsp.put("ChannelNum", dev.optInt("channels"));
            rsp.put("DeviceType", dev.optInt("device type"));
            return rsp.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static int rs_reset_connection(long deviceId) {
        return result(logins.containsKey(deviceId));
    }

    /** LAN search: the devices of the data file marked "lan", as a JSON array. */
    public static String rs_search_device() {
        JSONArray found = new JSONArray();
        JSONArray list = devices();
        try {
            for (int i = 0; i < list.length(); i++) {
                JSONObject dev = list.optJSONObject(i);
                if (dev.optBoolean("lan")) {
                    found.put(new JSONObject().put("name", dev.optString("name")).put("ip", dev.optString("address"))
                            .put("port", dev.optInt("port")).put("device type", dev.optInt("device type"))
                            .put("channel num", dev.optInt("channels")).put("mac", dev.optString("mac")));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return found.toString();
    }

    // ---- live preview

    public static long rs_start_preview(long deviceId, String json, Object cb) {
        JSONObject dev = loggedIn(deviceId);
        JSONObject req = parse(json);
        if (dev == null || req == null || req.optInt("channel", -1) < 0 || req.optInt("channel") >= dev.optInt("channels")) {
            return FAIL;
        }
        long id = newSession(deviceId, req);
        callback(cb, "preview_status_callback", SUCCESS);
        return id;
    }

    public static int rs_stop_preview(long sessionId) {
        return result(sessions.remove(sessionId) != null);
    }

    // ---- remote playback

    public static long rs_start_remote_playback(long deviceId, String json, Object cb) {
        JSONObject dev = loggedIn(deviceId);
        JSONObject req = parse(json);
        if (dev == null || req == null) {
            return FAIL;
        }
        long begin = time(req.optString("begin time"));
        long end = time(req.optString("end time"));
        JSONArray records = dev.optJSONArray("records");
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject r = records.optJSONObject(i);
            if (r.optInt("channel") == req.optInt("channel") && (r.optInt("type") & req.optInt("record type")) != 0
                    && time(r.optString("begin")) <= end && time(r.optString("end")) >= begin) {
                long id = newSession(deviceId, req);
                session(id).currentTime = time(r.optString("begin")) > begin ? r.optString("begin") : req.optString("begin time");
                callback(cb, "playback_status_callback", SUCCESS);
                return id;
            }
        }
        return FAIL;
    }

    public static int rs_stop_playback(long sessionId) {
        return result(sessions.remove(sessionId) != null);
    }

    public static String rs_get_current_time(long sessionId) {
        Session s = session(sessionId);
        return s == null ? null : s.currentTime;
    }

    public static long rs_get_current_time_millisecond(long sessionId) {
        Session s = session(sessionId);
        return s == null ? 0 : time(s.currentTime);
    }

    public static int rs_seek_by_time(long sessionId, String time) {
        Session s = session(sessionId);
        if (s == null || time(time) == 0) {
            return FAIL;
        }
        s.currentTime = time;
        return SUCCESS;
    }

    public static int rs_set_play_mode(long sessionId, String json) {
        Session s = session(sessionId);
        JSONObject req = parse(json);
        if (s == null || req == null) {
            return FAIL;
        }
        s.playMode = req.optString("operation type");
        return SUCCESS;
    }

    // ---- both kinds of session

    public static int rs_switch_stream_type(long sessionId, String json) {
        Session s = session(sessionId);
        JSONObject req = parse(json);
        if (s == null || req == null) {
            return FAIL;
        }
        try {
            s.params.put("stream type", req.optString("stream type"));
        } catch (JSONException e) {
            return FAIL;
        }
        return SUCCESS;
    }

    public static int rs_capture_picture(long sessionId, String json) {
        JSONObject req = parse(json);
        return result(session(sessionId) != null && req != null && writeFrame(req.optString("picture name")));
    }

    public static int rs_start_record(long sessionId, String json) {
        Session s = session(sessionId);
        JSONObject req = parse(json);
        if (s == null || req == null || s.recordFile != null || req.optString("file name").isEmpty()) {
            return FAIL;
        }
        s.recordFile = req.optString("file name");
        s.recordPicture = req.optString("picture name");
        return result(writeFrame(s.recordPicture));
    }

    public static int rs_stop_record(long sessionId) {
        Session s = session(sessionId);
        if (s == null || s.recordFile == null) {
            return FAIL;
        }
        boolean ok = writeFrame(s.recordFile);
        s.recordFile = null;
        return result(ok);
    }

    public static int rs_open_sound(long sessionId) {
        Session s = session(sessionId);
        if (s != null) {
            s.sound = true;
        }
        return result(s != null);
    }

    public static int rs_close_sound(long sessionId) {
        Session s = session(sessionId);
        if (s != null) {
            s.sound = false;
        }
        return result(s != null);
    }

    public static int rs_set_fishsye_mode(long sessionId, int mode) {
        Session s = session(sessionId);
        if (s != null) {
            s.fisheyeMode = mode;
        }
        return result(s != null);
    }

    public static int rs_fisheye_ptz_control(long sessionId, String params) {
        return result(session(sessionId) != null && params != null);
    }

    // ---- talk

    public static long rs_start_talk_to_device(long deviceId, String json, Object context) {
        return loggedIn(deviceId) == null || parse(json) == null ? FAIL : newSession(deviceId, parse(json));
    }

    public static int rs_stop_talk(long sessionId) {
        return result(sessions.remove(sessionId) != null);
    }

    // ---- thumbnails

    /** Writes one thumbnail per record of the channel in the time span into "file directory". */
    public static long rs_start_playback_thumbnails(long deviceId, String json, Object cb) {
        JSONObject dev = loggedIn(deviceId);
        JSONObject req = parse(json);
        if (dev == null || req == null) {
            return FAIL;
        }
        long begin = time(req.optString("begin time"));
        long end = time(req.optString("end time"));
        JSONArray records = dev.optJSONArray("records");
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject r = records.optJSONObject(i);
            long start = time(r.optString("begin"));
            if (r.optInt("channel") == req.optInt("channel") && start <= end && time(r.optString("end")) >= begin) {
                String path = req.optString("file directory") + Math.max(start, begin) + ".jpg";
                if (writeFrame(path)) {
                    callback(cb, "thumbnail_callback", path);
                }
            }
        }
        return newSession(deviceId, req);
    }

    public static long rs_stop_playback_thumbnails(long sessionId) {
        return sessions.remove(sessionId) != null ? 1 : FAIL;
    }

    public static long rs_start_local_playback_thumbnails(String json, Object cb) {
        JSONObject req = parse(json);
        if (req == null || !new File(req.optString("file name")).isFile()) {
            return FAIL;
        }
        long id = newSession(0, req);
        callback(cb, "thumbnail_callback", req.optString("file name"));
        return id;
    }

    public static long rs_input_local_playback_time(long sessionId, long time) {
        Session s = session(sessionId);
        if (s == null) {
            return FAIL;
        }
        s.currentTime = String.valueOf(time);
        return 0;
    }

    public static long rs_stop_local_playback_thumbnails(long sessionId) {
        return sessions.remove(sessionId) != null ? 0 : FAIL;
    }

    // live

    private static final Map<Long, Integer> frameCounts = new ConcurrentHashMap<>();

    /**
     * The next frame of a preview session (what the native layer would render): the channel, the
     * stream type, the fisheye mode and a frame count on a shade that moves with the count. Null
     * once the session or the device's login is gone.
     */
    public static Bitmap rs_get_preview_frame(long sessionId) {
        Session s = session(sessionId);
        if (s == null || loggedIn(s.deviceId) == null) {
            frameCounts.remove(sessionId);
            return null;
        }
        int count = frameCounts.merge(sessionId, 1, Integer::sum);
        Bitmap frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(30, 40 + count % 64, 60));
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(12);
        android.graphics.Canvas canvas = new android.graphics.Canvas(frame);
        canvas.drawText("CH" + (s.params.optInt("channel") + 1) + " " + s.params.optString("stream type"), 4, 16, paint);
        canvas.drawText("fisheye " + s.fisheyeMode + "  #" + count, 4, 32, paint);
        return frame;
    }

    /**
     * PTZ of a channel: {"channel", "ptz cmd": up/down/left/right/stop/start cruise/stop cruise,
     * "cruise no"}. A cruise number must be 1..8.
     */
    public static int rs_ptz_control(long deviceId, String json) {
        JSONObject dev = loggedIn(deviceId);
        JSONObject req = parse(json);
        if (dev == null || req == null || req.optInt("channel", -1) < 0 || req.optInt("channel") >= dev.optInt("channels")) {
            return FAIL;
        }
        String cmd = req.optString("ptz cmd");
        if (cmd.endsWith("cruise")) {
            int no = req.optInt("cruise no");
            return result(no >= 1 && no <= 8);
        }
        log("ptz " + req.optInt("channel") + " " + cmd);
        return result(cmd.matches("up|down|left|right|stop"));
    }
}
