/*
 * Forwards time conversions unchanged to blankj TimeUtils.
 */
package com.dallatia.camviewplus.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;

/**
 * Time text helpers (blankj TimeUtils): the default pattern is yyyy-MM-dd HH:mm:ss, and text that
 * does not parse gives -1.
 */
public class TimeUtil {
    public static long string2Millis(String time) {
        return TimeUtils.string2Millis(time);
    }

    /**
     * The DateFormat given sets both the pattern and the time zone used.
     */
    public static long string2Millis(String time, DateFormat format) {
        return TimeUtils.string2Millis(time, format);
    }

    public static String millis2String(long millis, DateFormat format) {
        return TimeUtils.millis2String(millis, format);
    }
}
