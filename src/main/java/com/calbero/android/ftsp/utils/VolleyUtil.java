/*
 * Lazily creates one Volley request queue bound to the application context and gives the same
 * queue to every caller.
 */
package com.calbero.android.ftsp.utils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;

/**
 * 初始化队列，缓存或通信
 */

public class VolleyUtil {
    private static final FtspLog log = FtspLog.getFtspLogInstance(VolleyUtil.class);
    private static RequestQueue mQueue;

    private VolleyUtil() {
    }


    public static RequestQueue getRequestQueue() {
        if (mQueue == null) {
            // The queue is built on the application instance, not an activity, so it outlives any
            // single screen.
            mQueue = Volley.newRequestQueue(SysApplication.getInstance());
        }
        return mQueue;
    }
}
