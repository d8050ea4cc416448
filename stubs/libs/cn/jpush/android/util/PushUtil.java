package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** Stand-in for JPush's PushUtil (JPush internals, not served): readies the push client. */
public class PushUtil {
    public static void prepare(Context context) {
        JPushInterface.init(context);
    }
}
