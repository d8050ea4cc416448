/*
 * Resolves cache and file directories, preferring the external ones the Context reports and
 * falling back to internal storage when those are null. It also creates named sub-directories when
 * they are asked for.
 */
package com.calbero.android.ftsp.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's cache and file directories: external storage where it is mounted, else internal.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static File getCacheDirectory(Context context) {
        // Null when shared storage is not available, which is why the internal cache is the
        // fallback.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * A named sub-directory of the cache directory, created when missing.
     */
    public static File getIndividualCacheDirectory(Context context, String name) {
        return mkdirs(new File(getCacheDirectory(context), name));
    }

    /**
     * A named directory of the app's files, created when missing.
     */
    public static File getIndividualFileDir(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        // getExternalFilesDir already creates the directory, so only the internal fallback goes
        // through mkdirs.
        return dir != null ? dir : mkdirs(new File(context.getFilesDir(), name));
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
