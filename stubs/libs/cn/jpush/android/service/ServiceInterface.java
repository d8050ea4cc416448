package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.PushData;

/**
 * Stand-in for JPush's ServiceInterface (JPush internals, not served). The push connection and
 * the download server can't be had, so there is no connection to restart or download to resume;
 * the stopped state is the one JPushInterface keeps.
 */
public class ServiceInterface {
    public static boolean isStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    public static void restart(Context context) {
    }

    public static void restartDelayed(Context context, int delayMillis) {
    }

    public static void onConnected(Context context) {
    }

    public static void onDisconnected(Context context) {
    }

    public static void resumeDownload(Context context, PushData message) {
    }
}
