/*
 * Holds the fisheye flag as a static field and builds the snapshot and record directories under
 * the external storage root.
 */
package com.talranex.client.db;

import android.os.Environment;

import java.io.File;

/**
 * State shared by the old live screen: whether fisheye mode is on, and where snapshots and
 * recordings go (directories that exist, ending with a separator).
 */
public class ApplicationAttr {
    public static boolean isFishEyeMode = false;

    public static String getSnapshotImageDir() {
        return dir("Snapshot");
    }

    public static String getRecordVideoDir() {
        return dir("Record");
    }

    private static String dir(String name) {
        // mkdirs runs on every call and does nothing for a directory that exists; the trailing
        // separator lets callers append a file name directly.
        File dir = new File(Environment.getExternalStorageDirectory(), "talranex/" + name);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
