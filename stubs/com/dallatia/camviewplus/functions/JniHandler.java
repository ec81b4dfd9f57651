// Stand-in for the native device SDK behind JniHandler (a JNI library that is not to be had). It
// serves the DVR/NVR/IPC devices described in devices.json beside this class (addresses on this
// machine): login checks address, connection type ("p2p type"), port, user and password; ids and
// session ids are handles it hands out; callbacks are called by name on the objects handed in, as
// JNI code does; captures, records and thumbnails are written as files holding a plain placeholder
// frame.
package com.dallatia.camviewplus.functions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;

import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class JniHandler {
    private static final int SUCCESS = RSErrorCode.rs_success.getValue();
    private static final int FAIL = RSErrorCode.rs_fail.getValue();
    private static final AtomicLong handles = new AtomicLong(1);
    private static final Map<Long, Login> logins = new ConcurrentHashMap<>();
    static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static JSONArray devices;
    private static File logFile;

    /** A device handle: the device it logged in to, null until then, the user, and the login's request and callback. */
    static class Login {
        JSONObject device;
        JSONObject user;
        JSONObject request;
        Object cb;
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

    /** The same address text, localhost and 127.0.0.1 alike. */
    private static boolean sameHost(String a, String b) {
        return a.replaceFirst("(?i)^localhost$", "127.0.0.1").equalsIgnoreCase(b.replaceFirst("(?i)^localhost$", "127.0.0.1"));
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

    static JSONObject loggedIn(long deviceId) {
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
        // A device answers only on the connection type that fits the address; a login without
        // "p2p type" (the old SDK's, MobileAPI) takes that type.
        String type = addressType(req.optString("ip or id"));
        JSONArray list = devices();
        for (int i = 0; i < list.length(); i++) {
            JSONObject dev = list.optJSONObject(i);
            if (sameHost(dev.optString("address"), req.optString("ip or id"))
                    && dev.optInt("port") == req.optInt("media port") && type.equals(req.optString("p2p type", type))) {
                JSONObject user = user(dev, req.optString("user"));
                if (user != null && user.optString("password").equals(req.optString("password"))) {
                    login.device = dev;
                    login.user = user;
                    login.request = req;
                    login.cb = cb;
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

    /** The connection type of an address: "ip" for a host, else an id's or P2P serial's as RSConnection reads it. */
    private static String addressType(String address) {
        return address.contains(".") || address.equalsIgnoreCase("localhost") ? "ip" : new RSConnection().getP2PType(address);
    }

    /** The device's user of that name: the device's own "user", or one of its "users" (whose "login rsp" entries differ). */
    private static JSONObject user(JSONObject dev, String name) {
        if (dev.optString("user").equals(name)) {
            return dev;
        }
        JSONArray users = dev.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.optJSONObject(i).optString("user").equals(name)) {
                return users.optJSONObject(i);
            }
        }
        return null;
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
            JSONObject user = logins.get(deviceId).user;
            JSONObject own = user == dev ? null : user.optJSONObject("login rsp");
            for (int i = 0; own != null && i < own.names().length(); i++) {
                rsp.put(own.names().getString(i), own.get(own.names().getString(i)));
            }
            return rsp.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Drops a logged-in handle's connection and makes it again from the login's own request, keeping the handle. */
    public static int rs_reset_connection(long deviceId) {
        Login login = logins.get(deviceId);
        if (login == null || login.device == null) {
            return RSErrorCode.rs_not_login.getValue();
        }
        login.device = null;
        log("reset connection " + login.request.optString("ip or id") + ":" + login.request.optInt("media port"));
        return rs_device_login(deviceId, login.request.toString(), login.cb);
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
                            .put("port", dev.optInt("port")));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return found.toString();
    }

    /** The push alarm types the device offers, with those subscribed: its "push alarms" entry. */
    public static String rs_get_push_alarm_type(long deviceId) {
        JSONObject dev = loggedIn(deviceId);
        return dev == null || dev.optJSONObject("push alarms") == null ? null : dev.optJSONObject("push alarms").toString();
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
        return s == null ? null : playPosition(sessionId, s);
    }

    public static long rs_get_current_time_millisecond(long sessionId) {
        Session s = session(sessionId);
        return s == null ? 0 : time(playPosition(sessionId, s));
    }

    public static int rs_seek_by_time(long sessionId, String time) {
        Session s = session(sessionId);
        if (s == null || time(time) == 0) {
            return FAIL;
        }
        playPosition(sessionId, s);
        s.currentTime = time;
        return SUCCESS;
    }

    public static int rs_set_play_mode(long sessionId, String json) {
        Session s = session(sessionId);
        JSONObject req = parse(json);
        if (s == null || req == null) {
            return FAIL;
        }
        setPlayMode(sessionId, s, req.optString("operation type"));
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
        Session s = fisheye(sessionId);
        if (s != null) {
            s.fisheyeMode = mode;
        }
        return result(s != null);
    }

    public static int rs_fisheye_ptz_control(long sessionId, String params) {
        return result(fisheye(sessionId) != null && params != null);
    }

    /** The session, when its channel is a fisheye camera ("FishEye" bits of the device's login answer). */
    private static Session fisheye(long sessionId) {
        Session s = session(sessionId);
        JSONObject dev = s == null ? null : loggedIn(s.deviceId);
        JSONObject rsp = dev == null ? null : dev.optJSONObject("login rsp");
        return rsp != null && ((rsp.optLong("FishEye") >> s.params.optInt("channel")) & 1) != 0 ? s : null;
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

    // playback

    /** Playback clocks by session: {milliseconds past currentTime, uptime when last read}. */
    private static final Map<Long, long[]> clocks = new ConcurrentHashMap<>();

    /** The play position: the position last read plus the uptime since, at the play mode's speed. */
    private static String playPosition(long sessionId, Session s) {
        long now = SystemClock.uptimeMillis();
        long[] clock = clocks.get(sessionId);
        if (clock == null) {
            clock = new long[]{0, now};
            clocks.put(sessionId, clock);
        }
        long position = time(s.currentTime) + clock[0] + (long) ((now - clock[1]) * speed(s.playMode));
        s.currentTime = format(position);
        clock[0] = position - time(s.currentTime);
        clock[1] = now;
        return s.currentTime;
    }

    /** "N times slower|faster", "normal"; stop, pause and single frame hold the picture. */
    private static double speed(String mode) {
        String[] words = mode.split(" ");
        if (mode.endsWith("times faster")) {
            return Integer.parseInt(words[0]);
        }
        if (mode.endsWith("times slower")) {
            return 1.0 / Integer.parseInt(words[0]);
        }
        return mode.equals("normal") ? 1 : 0;
    }

    private static void setPlayMode(long sessionId, Session s, String mode) {
        playPosition(sessionId, s);
        s.playMode = mode;
        if (mode.equals("single frame")) {
            clocks.get(sessionId)[0] += 40;
        }
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** The records of the request's channel and record type that overlap [begin, end]. */
    private static JSONArray records(long deviceId, JSONObject req, long begin, long end) {
        JSONObject dev = loggedIn(deviceId);
        if (dev == null || req == null) {
            return null;
        }
        JSONArray found = new JSONArray();
        JSONArray records = dev.optJSONArray("records");
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject r = records.optJSONObject(i);
            if (r.optInt("channel") == req.optInt("channel") && (r.optInt("type") & req.optInt("record type")) != 0
                    && time(r.optString("begin")) <= end && time(r.optString("end")) >= begin) {
                found.put(r);
            }
        }
        return found;
    }

    /** Month search: "time" is yyyy-MM; answers the days of that month with records as a JSON array. */
    public static String rs_search_record_by_month(long deviceId, String json) {
        JSONObject req = parse(json);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time(req == null ? null : req.optString("time") + "-01 00:00:00"));
        int month = day.get(Calendar.MONTH);
        JSONArray days = new JSONArray();
        while (day.getTimeInMillis() > 0 && day.get(Calendar.MONTH) == month) {
            JSONArray found = records(deviceId, req, day.getTimeInMillis(), day.getTimeInMillis() + 86399999);
            if (found == null) {
                return null;
            }
            if (found.length() > 0) {
                days.put(day.get(Calendar.DAY_OF_MONTH));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days.toString();
    }

    /** Day search: the records between "begin time" and "end time" as [{"type", "begin time", "end time"}]. */
    public static String rs_search_record_by_day(long deviceId, String json) {
        JSONObject req = parse(json);
        JSONArray found = req == null ? null : records(deviceId, req, time(req.optString("begin time")), time(req.optString("end time")));
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; found != null && i < found.length(); i++) {
                JSONObject r = found.getJSONObject(i);
                list.put(new JSONObject().put("type", r.optInt("type")).put("begin time", r.optString("begin"))
                        .put("end time", r.optString("end")));
            }
        } catch (JSONException e) {
            return null;
        }
        return found == null ? null : list.toString();
    }

    // remote setting

    /** The logged-in device's parameters of the request's "SubType" (kept in memory), or null. */
    private static JSONObject parameters(long deviceId, JSONObject req) {
        JSONObject dev = loggedIn(deviceId);
        JSONObject all = dev == null ? null : dev.optJSONObject("parameters");
        return all == null || req == null ? null : all.optJSONObject(String.valueOf(req.optInt("SubType")));
    }

    /** {"SubType": n}: those parameters as JSON; a block region comes as the device's 200 bytes. */
    public static synchronized String rs_get_parameter(long deviceId, String json) {
        JSONObject params = parameters(deviceId, parse(json));
        if (params == null) {
            return null;
        }
        JSONArray region = params.optJSONArray("BlockRegion");
        for (int i = region == null ? 200 : region.length(); i < 200; i++) {
            region.put(0);
        }
        return params.toString();
    }

    /** {"SubType": n, "Data": {...}}: keeps the values of parameters the device has, of their kind. */
    public static synchronized int rs_set_parameter(long deviceId, String json) {
        JSONObject req = parse(json);
        JSONObject params = parameters(deviceId, req);
        JSONObject data = req == null ? null : req.optJSONObject("Data");
        if (params == null || data == null) {
            return FAIL;
        }
        for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object old = params.opt(key);
            Object value = data.opt(key);
            if (old == null || old.getClass() != value.getClass() && !(old instanceof Number && value instanceof Number)) {
                return RSErrorCode.rs_parameter_error.getValue();
            }
        }
        try {
            for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, data.get(key));
            }
        } catch (JSONException e) {
            return FAIL;
        }
        log("set parameters " + req.optInt("SubType") + " " + data);
        return SUCCESS;
    }

    /** {"SubType": e-mail}: the test mail goes out when a server and a receiver are set. */
    public static int rs_remote_test(long deviceId, String json) {
        JSONObject params = parameters(deviceId, parse(json));
        return result(params != null && !params.optString("SmtpServer").isEmpty() && !params.optString("Receiver").isEmpty());
    }

    // face

    /** A face-parameter session: its device, its callback and the results of its last searches. */
    static class FaceSession {
        final long deviceId;
        final Object cb;
        JSONArray added = new JSONArray();
        JSONArray snapped = new JSONArray();

        FaceSession(long deviceId, Object cb) {
            this.deviceId = deviceId;
            this.cb = cb;
        }
    }

    private static final Map<Long, FaceSession> faceSessions = new ConcurrentHashMap<>();

    /** Opens a session; its status says "success" when the device does face recognition. */
    public static long rs_start_human_face_param(long deviceId, Object cb) {
        JSONObject dev = loggedIn(deviceId);
        if (dev == null) {
            return FAIL;
        }
        long id = handles.getAndIncrement();
        faceSessions.put(id, new FaceSession(deviceId, cb));
        JSONObject rsp = dev.optJSONObject("login rsp");
        boolean face = rsp != null && rsp.optInt("FaceParameter") != 0;
        callback(cb, "human_face_param_status_callback", "{\"status\":\"" + (face ? "success" : "not supported") + "\"}");
        return id;
    }

    public static int rs_stop_human_face_param(long sessionId) {
        return result(faceSessions.remove(sessionId) != null);
    }

    /** Answers an AI_* request from the device's face groups, registered and snapped faces. */
    public static int rs_send_human_face_param(long sessionId, String json) {
        FaceSession s = faceSessions.get(sessionId);
        JSONObject dev = s == null ? null : loggedIn(s.deviceId);
        JSONObject req = parse(json);
        if (dev == null || req == null || req.optJSONObject("data") == null) {
            return FAIL;
        }
        try {
            JSONObject data = req.getJSONObject("data");
            JSONObject reply;
            synchronized (dev) {
                reply = faceRequest(s, dev, req.optString("msgType"), data);
            }
            if (reply == null) {
                return FAIL;
            }
            reply.put("MsgId", data.opt("MsgId"));
            log("face " + req.optString("msgType"));
            callback(s.cb, "human_face_param_data_callback",
                    new JSONObject().put("msgType", req.optString("msgType")).put("data", reply).toString().getBytes("UTF-8"));
            return SUCCESS;
        } catch (JSONException | UnsupportedEncodingException e) {
            return FAIL;
        }
    }

    private static JSONArray list(JSONObject dev, String key) throws JSONException {
        if (dev.optJSONArray(key) == null) {
            dev.put(key, new JSONArray());
        }
        return dev.getJSONArray(key);
    }

    private static int indexOf(JSONArray array, String key, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i).optString(key).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** The entries of the last search from StartIndex, Count of them (all when Count is 0). */
    private static JSONArray page(JSONArray found, JSONObject data, boolean withImage) throws JSONException {
        JSONArray page = new JSONArray();
        int count = data.optInt("Count") > 0 ? data.optInt("Count") : found.length();
        for (int i = data.optInt("StartIndex"); i < found.length() && page.length() < count; i++) {
            JSONObject entry = new JSONObject(found.getJSONObject(i).toString());
            if (!withImage) {
                entry.remove("Image1");
            }
            page.put(entry);
        }
        return page;
    }

    /** An 8x8 average hash of a Base64 picture, as hex; null when it is no picture. */
    private static String feature(String base64) {
        byte[] picture = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        int[] gray = new int[64];
        int sum = 0;
        for (int i = 0; i < 64; i++) {
            int p = small.getPixel(i % 8, i / 8);
            gray[i] = (Color.red(p) + Color.green(p) + Color.blue(p)) / 3;
            sum += gray[i];
        }
        long hash = 0;
        for (int i = 0; i < 64; i++) {
            hash = hash << 1 | (gray[i] * 64 > sum ? 1 : 0);
        }
        return Long.toHexString(hash);
    }

    /** True when the list is empty or holds the value. */
    private static boolean contains(JSONArray list, long value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optLong(i) == value) {
                return true;
            }
        }
        return list == null || list.length() == 0;
    }

    private static int similarity(String a, String b) {
        return 100 - Long.bitCount(Long.parseUnsignedLong(a, 16) ^ Long.parseUnsignedLong(b, 16)) * 100 / 64;
    }

    private static JSONObject faceRequest(FaceSession s, JSONObject dev, String type, JSONObject data) throws JSONException {
        JSONArray faces = list(dev, "faces");
        JSONArray groups = list(dev, "face groups");
        JSONArray in = data.has("FaceInfo") ? data.optJSONArray("FaceInfo") : data.optJSONArray("Group");
        JSONArray results = new JSONArray();
        JSONArray ids = new JSONArray();
        switch (type) {
            case "AI_searchAddedFaces": {
                JSONObject filter = in == null ? null : in.optJSONObject(0);
                s.added = new JSONArray();
                for (int i = 0; i < faces.length(); i++) {
                    if (filter == null || !filter.has("GrpId") || faces.getJSONObject(i).optLong("GrpId") == filter.optLong("GrpId")) {
                        s.added.put(faces.getJSONObject(i));
                    }
                }
                return new JSONObject().put("Result", 0).put("Count", s.added.length());
            }
            case "AI_getAddedFaces":
                return new JSONObject().put("Result", 0).put("FaceInfo", page(s.added, data, data.optInt("WithImage") != 0));
            case "AI_getGroupConfig":
                return new JSONObject().put("Result", 0).put("Count", groups.length()).put("Group", groups);
            case "AI_modifyGroup":
                for (int i = 0; in != null && i < in.length(); i++) {
                    JSONObject group = in.getJSONObject(i);
                    int at = indexOf(groups, "Id", group.optString("Id"));
                    if (at < 0) {
                        results.put(-8);
                    } else {
                        for (java.util.Iterator<String> keys = group.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            groups.getJSONObject(at).put(key, group.get(key));
                        }
                        results.put(0);
                    }
                    ids.put(group.optString("Id"));
                }
                break;
            case "AI_addFaces":
            case "AI_modifyFaces":
            case "AI_deleteFaces":
            case "AI_changeFacesGroup": {
                boolean groupKnown = !type.equals("AI_changeFacesGroup") || indexOf(groups, "Id", data.optString("Group")) >= 0;
                for (int i = 0; in != null && i < in.length(); i++) {
                    JSONObject face = in.getJSONObject(i);
                    int at = indexOf(faces, "Id", face.optString("Id"));
                    if (type.equals("AI_addFaces")) {
                        if (indexOf(groups, "Id", face.optString("GrpId")) < 0) {
                            results.put(-8);
                        } else if (face.optString("Image1").isEmpty() || feature(face.optString("Image1")) == null) {
                            results.put(-3);
                        } else {
                            int next = 1;
                            for (int f = 0; f < faces.length(); f++) next = Math.max(next, Integer.parseInt(faces.getJSONObject(f).optString("Id")) + 1);
                            face.put("Id", String.format(Locale.US, "%05d", next));
                            faces.put(face);
                            results.put(0);
                        }
                    } else if (at < 0 || !groupKnown) {
                        results.put(at < 0 ? -9 : -8);
                    } else if (type.equals("AI_deleteFaces")) {
                        faces.remove(at);
                        results.put(0);
                    } else if (type.equals("AI_changeFacesGroup")) {
                        faces.getJSONObject(at).put("GrpId", data.optLong("Group"));
                        results.put(0);
                    } else {
                        for (java.util.Iterator<String> keys = face.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            faces.getJSONObject(at).put(key, face.get(key));
                        }
                        results.put(0);
                    }
                    ids.put(face.optString("Id"));
                }
                break;
            }
            case "AI_searchSnapedFaces": {
                JSONArray snapped = list(dev, "snapped faces");
                JSONObject probe = in == null ? null : in.optJSONObject(0);
                String probeFeature = probe == null || probe.optString("Image1").isEmpty() ? null : feature(probe.optString("Image1"));
                JSONArray chn = data.optJSONArray("Chn");
                JSONArray alarmGroup = data.optJSONArray("AlarmGroup");
                s.snapped = new JSONArray();
                for (int i = 0; i < snapped.length() && (data.optInt("Count") <= 0 || s.snapped.length() < data.optInt("Count")); i++) {
                    JSONObject snap = new JSONObject(snapped.getJSONObject(i).toString());
                    long at = time(snap.optString("SnapTime"));
                    int similarity = probeFeature == null ? 100 : similarity(probeFeature, snap.optString("Feature"));
                    if (at >= time(data.optString("StartTime")) && at <= time(data.optString("EndTime"))
                            && contains(chn, snap.optLong("Chn"))
                            && contains(alarmGroup, snap.optLong("GrpId"))
                            && similarity >= data.optInt("Similarity")) {
                        s.snapped.put(snap.put("Similarity", similarity));
                    }
                }
                return new JSONObject().put("Result", 0).put("Count", s.snapped.length());
            }
            case "AI_getSnapedFaces":
                return new JSONObject().put("Result", 0).put("SnapedFaces", page(s.snapped, data, false));
            default:
                return null;
        }
        return new JSONObject().put("Count", results.length()).put("Result", results).put("Id", ids);
    }

    // live

    /**
     * The next frame of a preview session (what the native layer would render): a plain frame.
     * Null once the session or the device's login is gone.
     */
    public static Bitmap rs_get_preview_frame(long sessionId) {
        Session s = session(sessionId);
        if (s == null || loggedIn(s.deviceId) == null) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(30, 40, 60));
        return frame;
    }

    /** The cruises running, as "device name/channel/cruise no". */
    private static final Set<String> cruises = ConcurrentHashMap.newKeySet();

    /**
     * PTZ of a channel: {"channel", "ptz cmd": up/down/left/right/stop/start cruise/stop cruise,
     * "cruise no"}. A cruise number must be 1..8; only a running cruise stops.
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
            String key = dev.optString("name") + "/" + req.optInt("channel") + "/" + no;
            if (cmd.startsWith("stop")) {
                return result(cruises.remove(key));
            }
            if (no >= 1 && no <= 8) {
                cruises.add(key);
            }
            return result(no >= 1 && no <= 8);
        }
        log("ptz " + req.optInt("channel") + " " + cmd);
        return result(cmd.matches("up|down|left|right|stop"));
    }
}
