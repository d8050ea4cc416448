package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's BasicPushNotificationBuilder: the notification style handed to
 * JPushInterface.setPushNotificationBuilder (no push comes to use it).
 */
public class BasicPushNotificationBuilder {
    public BasicPushNotificationBuilder(Context context) {
    }
}
