/*
 * Creates the app's two notification channels, hands out builders bound to them and posts
 * notifications with a per-channel running id. All state is static: the NotificationManager stored
 * during channel setup, the counters, and the last posted notification, which showBadge uses on
 * Xiaomi devices.
 */
package com.calbero.android.ftsp.common.business.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.SparseIntArray;

import androidx.core.app.NotificationCompat;

import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManagerXiaoMi;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.Objects;

/**
 * Static notification helper. initNotificationChannel must run before notify or clearAll, because
 * sNotificationManager is only assigned there.
 */
public final class NotificationHelper {
    /**
     * Maps FtspChannel.mSort to the last id posted on that channel, so ids only grow while the
     * process lives.
     */
    private static SparseIntArray sChannelCounter = new SparseIntArray();

    static {
        // Both counters start at 0, so the first notify on a channel uses id 1.
        sChannelCounter.put(FtspChannel.SMS_SERVICE.mSort, 0);
        sChannelCounter.put(FtspChannel.PUSH_DEFAULT.mSort, 0);
    }

    private static NotificationManager sNotificationManager;
    private static Notification sNotification;

    public static void initNotificationChannel(Application application) {
        // requireNonNull makes a missing notification service fail here instead of later inside
        // notify.
        sNotificationManager = (NotificationManager) Objects.requireNonNull(application.getSystemService
                (Context
                .
                        NOTIFICATION_SERVICE));
        // Channels exist only from Android O; older releases skip creation and getBuilder uses the
        // channel-less constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sNotificationManager.createNotificationChannel(new NotificationChannel(
                    FtspChannel.SMS_SERVICE.mChannelId,
                    FtspChannel.SMS_SERVICE.mChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT)
            );

            sNotificationManager.createNotificationChannel(new NotificationChannel(
                    FtspChannel.PUSH_DEFAULT.mChannelId,
                    FtspChannel.PUSH_DEFAULT.mChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT)
            );
        }
    }

    public static NotificationCompat.Builder getSmsChannelBuilder(Context context) {
        return getBuilder(context, FtspChannel.SMS_SERVICE.mChannelId);
    }

    public static NotificationCompat.Builder getPushChannelBuilder(Context context) {
        return getBuilder(context, FtspChannel.PUSH_DEFAULT.mChannelId);
    }

    private static NotificationCompat.Builder getBuilder(Context context, String channelId) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        return builder;
    }

    public static void notify(FtspChannel channel, Notification notification) {
        // Example: after two PUSH_DEFAULT posts the counter is 2, so this call stores 3 and posts
        // with tag mChannelId and id 3; because each post gets a new id, earlier notifications
        // stay on screen instead of being replaced.
        int beforeCount = sChannelCounter.get(channel.mSort);
        FtspLog.debug(channel.mChannelName + ", Last count = " + beforeCount);
        sChannelCounter.put(channel.mSort, beforeCount + 1);
        int nowCount = beforeCount + 1;
        sNotificationManager.notify(channel.mChannelId, nowCount, notification);
        // Remembered for showBadge; it stays null until the first notify.
        sNotification = notification;
        FtspLog.debug("notify " + channel.mChannelName + " count = " + nowCount);
    }

    /**
     * @param badgeNum 次数
     */
    public static void showBadge(Context context, int badgeNum) {
        // Any maker other than Xiaomi, compared case-insensitively, goes through
        // BadgeNumberManager.
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeNumberManager.from(context).setBadgeNumber(badgeNum);
        } else {
            //小米手机通过最近一条通知设置角标
            BadgeNumberManagerXiaoMi.setBadgeNumber(sNotification, badgeNum);
        }
    }

    public static void clearAll() {
        // Counters are not reset, so ids keep rising after everything is cancelled.
        sNotificationManager.cancelAll();
    }
}
