package cn.jpush.android.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for JPush's MessageStore (JPush internals, not served): for each downloaded APK's
 * package, the message that brought it and its label, so that its installation can be reported.
 */
public class MessageStore {
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_message_store", Context.MODE_PRIVATE);
    }

    public static void record(Context context, PushData message, String packageName, String label) {
        prefs(context).edit().putString(packageName, message.messageId + "," + label).apply();
    }

    public static String getByPackage(Context context, String packageName) {
        return prefs(context).getString(packageName, null);
    }
}
