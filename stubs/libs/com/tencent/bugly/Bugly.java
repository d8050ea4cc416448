package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly (crash reporting and app upgrade service), not the real SDK: the
 * served AAR's hot-fix part needs the Tinker engine, which is not served, and its reports go to
 * the maker's servers. It keeps what the app sets and sends nothing.
 */
public final class Bugly {

    private static String sAppId;
    private static String sAppChannel;
    private static boolean sDevelopmentDevice;

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
        sAppId = appId;
    }

    public static void setAppChannel(Context context, String channel) {
        sAppChannel = channel;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        sDevelopmentDevice = isDevelopmentDevice;
    }
}
