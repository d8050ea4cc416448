/*
 * Persists strings and JSON-serialized objects in a per-user ACache file under the app's internal
 * files directory, and reads strings back. Each public method rebuilds the cache handle through
 * getCache, so no cache state is kept in this class between calls.
 */
package com.calbero.android.ftsp.common.cache;

import android.content.Context;

import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.io.File;

public final class FtspCacheUtil {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspCacheUtil.class);

    private static String getUserMtNo(){
        return null;
    }

    private static ACache getCache(Context context){
        String path = context.getApplicationContext().getFilesDir().getAbsolutePath();
        // With getUserMtNo returning null, string concatenation inserts the text "null", so the
        // path becomes <filesDir>/null.cache for every call.
        final File file = new File(path + "/" + getUserMtNo() + ".cache");
        return ACache.get(file);
    }
    public static void cache(Context context,String key, Object obj) {
        final ACache cache = getCache(context);
        // A null object is skipped, so nothing is written and any earlier value under key stays;
        // cacheString has no such check and passes value straight through.
        if (obj != null) {
            cache.put(key, JsonUtil.toJson(obj));
        }
    }

    public static void cacheString(Context context,String key, String value) {
        final ACache cache = getCache(context);
        cache.put(key, value);
    }

    public static String getString(Context context,String key) {
        final ACache cache = getCache(context);
        return cache.getAsString(key);
    }
}
