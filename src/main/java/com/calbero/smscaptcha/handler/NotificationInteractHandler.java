/*
 * Builds the SMS service's notifications: an ongoing one that opens the preference screen, a login
 * prompt and a phone-number confirm prompt. Both prompts create their PendingIntent on first use
 * and keep it in a static field. Later calls reuse it, so the Context of the first call decides
 * it.
 */
package com.calbero.smscaptcha.handler;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calbero.android.ftsp.common.business.notification.NotificationHelper;
import com.calbero.smscaptcha.R;
import com.calbero.smscaptcha.activity.SmsPhoneNumberConfirmActivity;
import com.calbero.smscaptcha.activity.SmsServicePreferenceActivity;

/**
 * UI页面构建 与 工具方法
 */
public final class NotificationInteractHandler {

    /**
     * Static-only helper; the private constructor stops instances.
     */
    private NotificationInteractHandler() {
    }

    /**
     * Null until the first matching notification is built, then kept for the life of the process.
     */
    private static PendingIntent mManuelAuthorizationPendingIntent;
    private static PendingIntent mPhoneNumberConfirmPendingIntent;


    public static Notification smsServiceForegroundNotification(Context context) {
        Intent notificationIntent = new Intent(context, SmsServicePreferenceActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras
        // instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing and not auto-cancelled, so the user cannot dismiss it by swiping or tapping.
        return NotificationHelper.getSmsChannelBuilder(context)
                .setSmallIcon(R.drawable.icon_app_statusbar)
                .setContentTitle("易财通")
                .setContentText("正在运行...")
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .build();
    }

    public static Notification getOpenLoginActivityNotification(Context context) {
        if (mManuelAuthorizationPendingIntent == null) {
            Intent intent = new Intent();
            // The login activity class name is read from a string resource rather than a class
            // reference.
            String loginActivityName = context.getString(R.string.app_login_activity_proxy);
            intent.setClassName(context,loginActivityName);
            // CLEAR_TASK with NEW_TASK makes the login screen start a fresh task, clearing any
            // activities in that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mManuelAuthorizationPendingIntent = PendingIntent
                    .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Auto-cancel removes this prompt once it is tapped.
        return NotificationHelper.getSmsChannelBuilder(context)
                .setContentTitle("易财通-申报助手服务")
                .setContentText("当前账号校验不通过，请点击马上进行登录")
                .setSmallIcon(R.drawable.icon_app_statusbar)
                .setAutoCancel(true)
                .setContentIntent(mManuelAuthorizationPendingIntent)
                .build();
    }


    public static Notification getOpenPhoneNumberConfirmActivityNotification(Context context) {
        if (mPhoneNumberConfirmPendingIntent == null) {
            Intent intent = new Intent(context, SmsPhoneNumberConfirmActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 1 differs from the login prompt's 0.
            mPhoneNumberConfirmPendingIntent = PendingIntent
                    .getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Not auto-cancelled, so the prompt stays after a tap.
        return NotificationHelper.getSmsChannelBuilder(context)
                .setContentTitle("易财通-申报助手服务")
                .setContentText("存在SIM卡号码读取失败，请手动输入确认")
                .setSmallIcon(R.drawable.icon_app_statusbar)
                .setAutoCancel(false)
                .setContentIntent(mPhoneNumberConfirmPendingIntent)
                .build();
    }
}
