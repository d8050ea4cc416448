/*
 * Stores string lists as JSON text in one preferences file through SPUtils and JsonUtil, one key
 * per list. Every read and write handles the whole list.
 */
package com.calbero.android.ftsp.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings kept in SharedPreferences (file "ftsp_str_lists") as JSON, one key a list,
 * e.g. the saved search history.
 */
public final class SharedPrefsListUtil {
    private static final String FILE_NAME = "ftsp_str_lists";

    private SharedPrefsListUtil() {
    }

    /**
     * The saved list, oldest first; an empty list when there is none. The list is the caller's
     * to change.
     */
    public static List<String> getStrListValue(Context context, String key) {
        // Copying into a new ArrayList lets the caller add or remove items without touching
        // whatever JsonUtil returned.
        return new ArrayList<>(JsonUtil.toList((String) SPUtils.get(context, FILE_NAME, key, ""), String.class));
    }

    public static void putStrListValue(Context context, String key, List<String> value) {
        SPUtils.put(context, FILE_NAME, key, JsonUtil.toJson(value));
    }

    public static void removeStrList(Context context, String key) {
        // Writes "" instead of deleting the key, so a later read gets the same default as a key
        // that was never set.
        SPUtils.put(context, FILE_NAME, key, "");
    }
}
