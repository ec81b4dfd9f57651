package com.dallatia.camviewplus.functions;

/** Test helper: the live stream that the SDK stand-in has open on a device's channel, as the device sees it. */
public class SdkSessions {
    /** The preview session on channel `channel` of the data file's device `device`, or null. */
    private static JniHandler.Session preview(String device, int channel) {
        for (JniHandler.Session s : JniHandler.sessions.values()) {
            org.json.JSONObject d = JniHandler.loggedIn(s.deviceId);
            if (d != null && device.equals(d.optString("name"))
                    && s.params.has("stream type") && !s.params.has("begin time") && s.params.optInt("channel") == channel) {
                return s;
            }
        }
        return null;
    }

    public static boolean playing(String device, int channel) {
        return preview(device, channel) != null;
    }

    public static boolean soundOn(String device, int channel) {
        JniHandler.Session s = preview(device, channel);
        return s != null && s.sound;
    }

    public static int fisheyeMode(String device, int channel) {
        // With no matching session this throws NullPointerException, while the other two queries
        // return false.
        return preview(device, channel).fisheyeMode;
    }
}
