package com.dallatia.camviewplus.utils;

import com.blankj.utilcode.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small text helpers: two remove or squeeze whitespace using regular expressions, and one looks up
 * a string resource through the application context.
 */
public class StringUtil {

    /**
     * 去除字符串中所有空白字符
     */
    public static String replaceAllBlank(String str) {
        // A null input returns an empty string rather than null.
        String repl = "";
        if (str != null) {
            // The \s* alternative also matches zero-length spots, but replacing those with ""
            // changes nothing, so the result is the input with every whitespace character removed:
            // " a b\n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            repl = m.replaceAll("");
        }
        return repl;
    }

    /**
     * 去除字符串中多余 1 位的空白字符
     */
    public static String replaceBlankLeaveOne(String str) {
        String repl = "";
        if (str != null) {
            // Runs of two or more whitespace characters, and each single tab, carriage return or
            // line feed, become one space, while a lone space stays: "a  b\tc" becomes "a b c".
            Pattern p = Pattern.compile("\\s{2,}|\t|\r|\n");
            Matcher m = p.matcher(str);
            repl = m.replaceAll(" ");
        }
        return repl;
    }

    public static String getStringByResId(int id) {
        // Throws Resources.NotFoundException when the id does not name a string resource.
        return Utils.getApp().getResources().getString(id);
    }

}
