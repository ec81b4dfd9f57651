/*
 * Writes info to logcat at error level under the tag "CrashHandler"; no file is written.
 */
package com.talranex.client.util;

import android.util.Log;

/**
 * Records unexpected states.
 */
public class CrashHandler {
    public static void saveCrashInfo2File(String info) {
        Log.e("CrashHandler", info);
    }
}
