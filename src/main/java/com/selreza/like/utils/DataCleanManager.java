/*
 * Measures and empties the app's internal and external cache directories, walking each tree
 * recursively. Only the contents are removed; the cache directories themselves remain.
 */
package com.selreza.like.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小与清除，覆盖内部与外部缓存目录
 */
public class DataCleanManager {

    /**
     * For example "0kB", "12.3kB", "1.2MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Example: 1,572,864 bytes is 1536 kB. That is not under 1024, so the result is 1536/1024
        // = "1.5MB".
        double kb = (getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir())) / 1024.0;
        if (kb < 1)
            return "0kB";
        if (kb < 1024)
            return String.format("%.1fkB", kb);
        if (kb < 1024 * 1024)
            return String.format("%.1fMB", kb / 1024);
        return String.format("%.1fGB", kb / 1024 / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    // A missing directory (e.g. no external storage) or a plain file lists as null.
    private static long getFolderSize(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        long size = 0;
        if (files != null)
            for (File f : files)
                size += f.isDirectory() ? getFolderSize(f) : f.length();
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null)
            for (File f : files) {
                // Children go first because File.delete fails on a non-empty directory. For a
                // plain file, listFiles gives null and the call does nothing.
                deleteContents(f);
                // The result of delete is ignored, so a file that cannot be removed simply stays.
                f.delete();
            }
    }
}
