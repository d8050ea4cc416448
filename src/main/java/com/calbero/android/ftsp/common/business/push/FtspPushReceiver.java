/*
 * Handles JPush broadcast intents plus the sobot_notification_click action. Received notifications
 * go to receivingNotification, which parses the JSON extras and posts a PUSH_DEFAULT notification
 * through NotificationHelper; tapping it broadcasts ACTION_NOTIFICATION_OPENED to this app with
 * the same extras, bringing control back to openNotification. Taps are routed by sceneType: with
 * no current activity the splash activity named in resources is launched through wakeup, otherwise
 * an EventBus event reaches the running app. Other actions are only logged.
 */
package com.calbero.android.ftsp.common.business.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.common.business.notification.FtspChannel;
import com.calbero.android.ftsp.common.business.notification.NotificationHelper;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 极光推送的广播接收器
 */

public class FtspPushReceiver extends BroadcastReceiver {
    private static final String ACTION_SOBOT_NOTIFICATION_CLICK = "sobot_notification_click";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Defaults to "" because a switch on a null String throws NullPointerException.
        String action = "";
        if (intent.getAction() != null) {
            action = intent.getAction();
        }
        // Intents without extras are dropped before any case runs.
        if (bundle == null) {
            return;
        }

        FtspLog.debug("onReceive - " + intent.getAction());
        switch (action) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                //极光注册的回调
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID, "");
                FtspLog.debug("接收Registration Id : " + regId);
                break;

            case JPushInterface.ACTION_MESSAGE_RECEIVED:
                FtspLog.debug("接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE, ""));
                break;

            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                FtspLog.debug("接收到推送下来的通知");
                receivingNotification(context, bundle);
                break;

            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                FtspLog.debug("用户点击打开了通知");
                openNotification(context, bundle);
                break;

            case JPushInterface.ACTION_RICHPUSH_CALLBACK:
                FtspLog.debug(" 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface
                        .EXTRA_EXTRA, ""));
                break;

            case JPushInterface.ACTION_CONNECTION_CHANGE:
                boolean connected = bundle.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                FtspLog.debug("Connection change to " + connected);
                break;

            case ACTION_SOBOT_NOTIFICATION_CLICK:
                // Sobot clicks use scene "101", the value of SceneType.SCENE_TYPE_IMP_MESSAGE: the
                // app is launched when no activity is current, otherwise a click event with tab
                // "2" is posted.
                if (ActivityCollector.getCurActivity() == null) {
                    wakeup(context, "101", "");
                } else {
                    PushNotificationEvent.NotificationClickEvent.fireEvent("101", "2", "");
                }

                break;
            default:
                FtspLog.debug(" Unhandled intent - " + action);
        }
    }

    private void openNotification(Context context, Bundle bundle) {
        String extrasJson = bundle.getString("cn.jpush.android.EXTRA");
        // Same extras key as receivingNotification; the value is read as a JSON object of string
        // fields.
        Map<String, String> map = JsonUtil.toObject(extrasJson, Map.class);
        // A null result becomes an empty map, so sceneType and ywId are then null rather than the
        // lookups failing.
        if (map == null) {
            map = new HashMap<>();
        }

        //sceneType	推送类型
        String sceneType = map.get("sceneType");
        FtspLog.debug("sceneType: " + (StringUtils.isNotEmpty(sceneType) ? sceneType : "empty"));
        //ywId 推送id
        String ywId = map.get("ywId");
        FtspLog.debug("ywId: " + (StringUtils.isNotEmpty(ywId) ? ywId : "empty"));



        // A null current activity means no screen is open, so the app is launched with sceneType
        // and ywId instead of posting an event.
        if (ActivityCollector.getCurActivity() == null) {
            wakeup(context, sceneType, ywId);
        } else {
            //需要传递的tab
            String tab = "0";
            // Example: sceneType "12" sends tab "2" and also stores it in the bundle; "104"
            // returns early below; any other value sends tab "0".
            if (SceneType.SCENE_TYPE_CSZK.equals(sceneType)) {
                tab = "2";
                bundle.putString("tab", tab);
            } else if (SceneType.SCENE_TYPE_REPOSITORY.equals(sceneType)) {
                // Only this branch reads link, and the PushEventMessage replaces the click event
                // for this push.
                String link = map.get("link");
                EventBus.getDefault().post(new PushEventMessage(ywId, sceneType, link));
                return;
            }
            PushNotificationEvent.NotificationClickEvent.fireEvent(sceneType, tab, ywId);
        }
    }

    private void wakeup(Context context, String sceneType, String ywId) {
        // The target class name is read from a string resource, not a class reference.
        String activityName = context.getString(R.string.proxy_splash_activity_cls_name);
        Bundle extras = new Bundle();
        extras.putString("sceneType", sceneType);
        extras.putString("ywId", ywId);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), activityName));
        // NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP removes
        // activities above the target if it is already in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * 极光收到消息，显示在手机的顶部的通知
     */
    private void receivingNotification(Context context, Bundle bundle) {
        // Only logged; NotificationHelper assigns its own id when posting.
        int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        FtspLog.debug("notificationId: " + notificationId);
        String extrasJson = bundle.getString("cn.jpush.android.EXTRA");
        Map<String, String> map = JsonUtil.toObject(extrasJson, Map.class);

        String title = map.get("title");//标题
        // An empty or missing title falls back to the ftsp_version_name string.
        String contentTitle = StringUtils.isEmpty(title) ? context.getString(R.string
                .ftsp_version_name) : title;
        String alert = map.get("alert");//正文

        int img = R.mipmap.icon_intermediary;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), img);
        // The PendingIntent request code comes from the current time, so notifications posted at
        // different milliseconds usually get separate PendingIntents and FLAG_UPDATE_CURRENT does
        // not overwrite earlier extras; setPackage keeps the broadcast inside this app.
        Notification notification = NotificationHelper.getPushChannelBuilder(context)
                .setContentTitle(contentTitle)
                .setContentText(alert)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.icon_app_statusbar)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(
                        context,
                        (int) System.currentTimeMillis(),
                        new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage
                                (context.getPackageName()).putExtras(bundle),
                        PendingIntent.FLAG_UPDATE_CURRENT)
                )
                .build();
        // Uses the PUSH_DEFAULT counter for its id and becomes the notification showBadge uses on
        // Xiaomi.
        NotificationHelper.notify(FtspChannel.PUSH_DEFAULT, notification);
    }
}
