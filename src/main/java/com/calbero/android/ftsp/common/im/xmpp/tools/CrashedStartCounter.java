/*
 * Keeps a persistent counter in its own SharedPreferences file, shared through one instance built
 * on the application context. count() increments the stored value and returns the new value;
 * getCount() only reads it, and returns 0 before the first count().
 */
package com.calbero.android.ftsp.common.im.xmpp.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how often ImpService had to reconnect on start because its last known state was lost
 * (the process had died while connected).
 */
public class CrashedStartCounter {

    private static final String PREFS = "im_crashed_start";
    private static final String KEY_COUNT = "count";
    private static CrashedStartCounter sInstance;
    private final SharedPreferences mPrefs;

    private CrashedStartCounter(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CrashedStartCounter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CrashedStartCounter(context);
        }
        return sInstance;
    }

    public synchronized int count() {
        // Counting from 0, the first call stores and returns 1, the second 2. The method is
        // synchronized, so two threads cannot both read the same value and store the same result.
        int count = mPrefs.getInt(KEY_COUNT, 0) + 1;
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // getCount() sees the new value right away.
        mPrefs.edit().putInt(KEY_COUNT, count).apply();
        return count;
    }

    public int getCount() {
        return mPrefs.getInt(KEY_COUNT, 0);
    }
}
