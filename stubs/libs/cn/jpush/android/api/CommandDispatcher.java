package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.AppResources;
import cn.jpush.android.data.PushData;

import java.util.HashMap;

/**
 * Stand-in for JPush's CommandDispatcher (JPush internals, not served): builds the notifications
 * of JPush's downloads and finds the app's resources by name. Commands come from the push
 * server, which can't be had, so dispatching one only logs it.
 */
public class CommandDispatcher {
    private static final String CHANNEL = "jpush";

    public static void dispatch(Context context, String command) {
        Log.d("JPush", "command " + command);
    }

    /** The notification id of a message, apart by {@code kind}. */
    public static int getNotificationId(PushData message, int kind) {
        return (message.messageId != null ? message.messageId.hashCode() : 0) * 2 + kind;
    }

    public static void setLatestEventInfo(Notification notification, Context context, String title,
                                          String text, PendingIntent intent) {
        notification.extras.putString(Notification.EXTRA_TITLE, title);
        notification.extras.putString(Notification.EXTRA_TEXT, text);
        notification.contentIntent = intent;
    }

    public static Notification buildNotification(Context context, int notificationId, Intent intent,
                                                 PushData message, boolean ongoing, boolean broadcast) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pending = broadcast
                ? PendingIntent.getBroadcast(context, notificationId, intent, flags)
                : PendingIntent.getActivity(context, notificationId, intent, flags);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        AppResources.isReady(context);
        return builder.setSmallIcon(AppResources.icon).setContentTitle(message.title)
                .setContentText(message.statusText).setOngoing(ongoing).setAutoCancel(!ongoing)
                .setContentIntent(pending).build();
    }

    /** The ids of the named resources of {@code type} that the app has. */
    public static HashMap<String, Integer> getResourceIds(String type, String[] names) {
        HashMap<String, Integer> ids = new HashMap<>();
        Context context = AppResources.getContext();
        if (context == null) {
            return ids;
        }
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                ids.put(name, id);
            }
        }
        return ids;
    }
}
