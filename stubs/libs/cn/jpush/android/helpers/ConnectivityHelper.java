package cn.jpush.android.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.api.CommandDispatcher;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.DownloadActions;
import cn.jpush.android.util.TextUtil;

/**
 * Stand-in for JPush's ConnectivityHelper (JPush internals, not served): makes a message of a
 * pushed payload, shows it as a notification, and tells whether the network is up.
 */
public class ConnectivityHelper {
    public static PushMessage createMessage(Context context, String payload, String messageId,
                                            String extra, String appId) {
        if (TextUtil.isEmpty(payload)) {
            return null;
        }
        PushMessage message = new PushMessage();
        message.payload = payload;
        message.statusText = payload;
        message.messageId = messageId;
        message.extra = extra;
        message.title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        message.shouldShow = true;
        return message;
    }

    /** Shows the message as a notification (CommandDispatcher's) that, tapped, broadcasts its opening. */
    public static void handleMessage(Context context, PushMessage message) {
        int id = CommandDispatcher.getNotificationId(message, 0);
        Notification notification = CommandDispatcher.buildNotification(context, id,
                DownloadActions.createIntent(context, message, false), message, false, true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    /** Whether a network is connected (of the given type, where the type is 0 or more). */
    public static boolean isNetworkAvailable(int netType, int netSubType, Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && (netType < 0 || info.getType() == netType);
    }
}
