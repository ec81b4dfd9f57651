/*
 * Static helpers shared by the live screens, working on a device's login answer, a user's right
 * bits and plain values; apart from isTable they keep no state. The device-type and fisheye checks
 * both start from EyeHomeDevice.getLoginRsp and treat a missing device or answer as unknown.
 * int2Bytes and byteMerger hand their work to the camviewplus AppUtil.
 */
package com.talranex.client.util;

import android.content.Context;

import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.network.UserRightParam;
import com.talranex.client.viewdata.LoginRsp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {
    /**
     * True on a tablet layout, where the screens post Handler messages instead of starting
     * activities. This app runs the phone layout.
     */
    public static boolean isTable = false;

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the method then answers
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * -1 before the login answered; else the device type (0 DVR, 1 NVR, 2 IPC), or 6 for a
     * device with both analog and IP channels.
     */
    public static int getDeviceType(EyeHomeDevice dev) {
        LoginRsp rsp = dev == null ? null : dev.getLoginRsp();
        if (rsp == null) {
            return -1;
        }
        // A mixed device: 4 analog channels of 8 gives 6; 8 analog of 8, or none analog, gives the
        // device's own type.
        if (rsp.getAnalogChNum() > 0 && rsp.getAnalogChNum() < rsp.getChannelNum()) {
            return 6;
        }
        return rsp.getDeviceType();
    }

    /** rightType 0: preview, 3: PTZ control, each a bit per channel; no rights known means allowed. */
    public static boolean checkChannelRight(UserRightParam right, int channel, int rightType) {
        if (right == null) {
            return true;
        }
        // Channels 0 to 31 use the first word and later channels an EX word: channel 40 reads
        // EX[0], bit 8. Any rightType other than 0 reads the PTZ bits.
        int bits = rightType == 0 ? (channel < 32 ? right.PreviewChannel : right.PreviewChannelEX[(channel - 32) / 32])
                : (channel < 32 ? right.PtzControlChannel : right.PtzControlChannelEX[(channel - 32) / 32]);
        return ((bits >> (channel % 32)) & 1) != 0;
    }

    public static boolean checkStrIsNum(String str) {
        // The + needs at least one digit, so an empty string is false; signs and spaces also fail.
        return str != null && str.matches("[0-9]+");
    }

    /** "CH n", or "IP CH n" for the IP channels of a device with analogChNum analog channels. */
    public static String getChannelName(Context context, int channel, EyeHomeDevice dev, int analogChNum) {
        // With 4 analog channels, channel 5 gives "IP CH2" and channel 2 gives "CH3".
        if (analogChNum > 0 && channel >= analogChNum) {
            return "IP CH" + (channel - analogChNum + 1);
        }
        return "CH" + (channel + 1);
    }

    /** kind ("IMAGE" or "VIDEO") + time + "_" + suffix + the file type. */
    public static String getMediaFileName(String kind, String suffix) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return kind + time + "_" + suffix + ("VIDEO".equals(kind) ? ".mp4" : ".jpg");
    }

    public static String[] String2StringsArr(String str, String sep) {
        // sep is a regular expression, so "." or "|" must be escaped; trailing empty pieces are
        // dropped.
        return str.split(sep);
    }

    /** The 32 bits of value as ASCII '0'/'1', most significant first. */
    public static byte[] int2Bytes(int value) {
        // The mask keeps the 32 bits as a non-negative long, so a negative int is not
        // sign-extended.
        return com.dallatia.camviewplus.utils.AppUtil.long2Bytes(value & 0xFFFFFFFFL);
    }

    public static byte[] byteMerger(byte[] first, byte[] second) {
        return com.dallatia.camviewplus.utils.AppUtil.bytesMerger(first, second);
    }

    /** The grid that fits count windows: 4, 6, 8, 9 or 16. */
    public static int getShowViews(int count) {
        // Examples: 5 gives 6, 9 gives 9, 10 or more gives 16, and 0 gives 4.
        return count <= 4 ? 4 : count <= 6 ? 6 : count <= 8 ? 8 : count <= 9 ? 9 : 16;
    }

    /** Whether the channel is a fisheye camera, as the device's login answer tells. */
    public static boolean checkFishEyeAblity(EyeHomeDevice dev, int channel) {
        LoginRsp rsp = dev == null ? null : dev.getLoginRsp();
        // The range check keeps the shift inside the long's 64 bits; otherwise Java would wrap
        // channel 64 round to bit 0.
        return rsp != null && channel >= 0 && channel < 64 && ((rsp.getFishEyeChannels() >> channel) & 1) != 0;
    }
}
