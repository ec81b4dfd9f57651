// Stand-in for FileUtils of utilcode 1.2x (com.blankj:utilcode), whose copyFile(String, String)
// the served utilcode 1.30.7 no longer has. It replaces that version's FileUtils: the members the
// app calls, plus those utilcode's own UtilsBridge calls.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Carries only a few of utilcode's FileUtils methods; the library class has many more, such as
 * listing, moving, renaming and digest helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean createOrExistsDir(String dirPath) {
        return createOrExistsDir(getFileByPath(dirPath));
    }

    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) return false;
        if (file.exists() && !file.delete()) return false;
        return createOrExistsFile(file);
    }

    /** Copies a file (replacing dest); false when src is no file or is dest. */
    public static boolean copyFile(String srcFilePath, String destFilePath) {
        File src = getFileByPath(srcFilePath);
        File dest = getFileByPath(destFilePath);
        if (src == null || dest == null || src.equals(dest) || !src.isFile()) return false;
        if (dest.exists() && !dest.delete()) return false;
        if (!createOrExistsDir(dest.getParentFile())) return false;
        try {
            return FileIOUtils.writeFileFromIS(dest, new FileInputStream(src));
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFileByPath(dirPath));
    }

    /** Empties the folder; true when it is empty or absent afterwards. */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !deleteAllInDir(file)) return false;
                if (!file.delete()) return false;
            }
        }
        return true;
    }

    /**
     * A null or empty path throws from StatFs here, while utilcode's getFsTotalSize returns 0.
     */
    public static long getFsTotalSize(String anyPathInFs) {
        StatFs statFs = new StatFs(anyPathInFs);
        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }

    /**
     * Likewise throws on a null or empty path, where utilcode returns 0.
     */
    public static long getFsAvailableSize(String anyPathInFs) {
        StatFs statFs = new StatFs(anyPathInFs);
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }

    public static void notifySystemToScan(File file) {
        if (file == null || !file.exists()) return;
        Utils.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
