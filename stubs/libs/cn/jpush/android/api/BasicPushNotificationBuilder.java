package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's BasicPushNotificationBuilder: the notification style handed to
 * JPushInterface.setPushNotificationBuilder, which keeps it by id.
 */
public class BasicPushNotificationBuilder {
    public BasicPushNotificationBuilder(Context context) {
    }
}
