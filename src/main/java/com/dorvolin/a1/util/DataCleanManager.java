/*
 * Measures and empties the app's internal and external cache folders: getTotalCacheSize adds the
 * recursive sizes of both, and clearAllCache deletes everything inside both while leaving the two
 * folders in place.
 */
package com.dorvolin.a1.util;

import android.content.Context;

import java.io.File;

/**
 * Size and removal of the app's caches (internal and external cache folders).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // Under 1 MiB the size is shown in whole kibibytes, truncated, so 1500 bytes gives "1K";
        // 3145728 bytes gives "3.00M".
        if (size < 1024 * 1024) {
            return size / 1024 + "K";
        }
        return String.format("%.2fM", size / 1024f / 1024f);
    }

    public static boolean clearAllCache(Context context) {
        // The non-short-circuit & runs both deletions even when the first fails; the result is
        // true only if every delete succeeded.
        return deleteContents(context.getCacheDir()) & deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        boolean ok = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory's contents go first because File.delete removes only an empty
                // directory.
                if (child.isDirectory()) ok &= deleteContents(child);
                ok &= child.delete();
            }
        }
        return ok;
    }
}
