/*
 * Forwards an error message to Android's Log.e under the given tag.
 */
package com.dallatia.camviewplus.utils;

import android.util.Log;

public class RSLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
