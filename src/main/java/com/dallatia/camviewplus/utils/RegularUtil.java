/*
 * Checks whether text is a plain non-negative decimal integer, optionally capped at 100, 255, 999
 * or 9999, with one regular expression per check; no leading zeros or signs are accepted, so "0"
 * and "7" pass and "07" fails.
 */
package com.dallatia.camviewplus.utils;

import com.blankj.utilcode.util.RegexUtils;

public class RegularUtil {

    /**
     * 判断是否为整数
     */
    public static boolean isNumber(CharSequence input) {
        return RegexUtils.isMatch("[0-9]|[1-9]\\d+", input);
    }

    /**
     * 判断是否为0-100
     */
    public static boolean isZeroTo100(CharSequence input) {
        return RegexUtils.isMatch("[0-9]|([1-9][0-9])|100", input);
    }

    /**
     * 判断是否为0-255
     */
    public static boolean isZeroTo255(CharSequence input) {
        // The whole input must match one alternative: "249" matches 2[0-4][0-9], while "256" fails
        // because the 25[0-5] branch stops at 255 and the 2[0-4] branch rejects a second digit of
        // 5.
        return RegexUtils.isMatch("[0-9]|([1-9][0-9])|(1[0-9]{2})|(2[0-4][0-9])|(25[0-5])", input);
    }

    /**
     * 判断是否为0-999
     */
    public static boolean isZeroTo999(CharSequence input) {
        return RegexUtils.isMatch("[0-9]|([1-9][0-9]{1,2})", input);
    }

    /**
     * 判断是否为0-9999
     */
    public static boolean isZeroTo9999(CharSequence input) {
        return RegexUtils.isMatch("[0-9]|([1-9][0-9]{1,3})", input);
    }
}
