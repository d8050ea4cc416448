package cn.jpush.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import cn.jpush.android.AppResources;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.TextUtil;

/**
 * Stand-in for JPush's ConnectivityHelper (JPush internals, not served): makes a message of a
 * pushed payload, shows it as a notification, and tells whether the network is up.
 */
public class ConnectivityHelper {
    private static final String CHANNEL = "jpush";

    public static PushMessage createMessage(Context context, String payload, String messageId,
                                            String extra, String appId) {
        if (TextUtil.isEmpty(payload)) {
            return null;
        }
        PushMessage message = new PushMessage();
        message.payload = payload;
        message.messageId = messageId;
        message.extra = extra;
        message.title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        message.shouldShow = true;
        return message;
    }

    public static void handleMessage(Context context, PushMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, message.title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        AppResources.isReady(context);
        builder.setSmallIcon(AppResources.icon).setContentTitle(message.title)
                .setContentText(message.payload).setAutoCancel(true);
        manager.notify(message.messageId != null ? message.messageId.hashCode() : 0, builder.build());
    }

    /** Whether a network is connected (of the given type, where the type is 0 or more). */
    public static boolean isNetworkAvailable(int netType, int netSubType, Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && (netType < 0 || info.getType() == netType);
    }
}
