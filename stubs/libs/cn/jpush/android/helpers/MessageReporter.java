package cn.jpush.android.helpers;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for JPush's MessageReporter (JPush internals, not served): the reports go to the push
 * server, which can't be had, so they are only logged.
 */
public class MessageReporter {
    private static final String TAG = "JPush";

    public static void send(Context context, String data) {
        Log.d(TAG, "report " + data);
    }

    public static void reportStatus(String messageId, int status, Context context) {
        Log.d(TAG, "message " + messageId + " status " + status);
    }

    public static void report(String messageId, int status, Context context) {
        reportStatus(messageId, status, context);
    }
}
