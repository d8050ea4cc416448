/*
 * Static pass-through to JPushInterface so callers use push features through this one class; each
 * method forwards its arguments as given and returns the SDK's result, adding no state or checks.
 * The private constructor prevents instances.
 */
package com.calbero.android.ftsp.common.business.push;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 统一的公共推送接口，封装极光推送。
 */
public final class FtspPushInterface {
    private FtspPushInterface() {
    }

    public static void initPush(Context context) {
        JPushInterface.init(context);
    }

    public static void onResume(Activity context) {
        // Takes an Activity because JPushInterface.onResume does; call it from the Activity's
        // onResume and pair it with onPause.
        JPushInterface.onResume(context);
    }

    public static void onPause(Activity context) {
        JPushInterface.onPause(context);
    }

    public static void stopPush(Context context) {
        // The stopped state is checked with isPushStopped and undone with resumePush.
        JPushInterface.stopPush(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       TagAliasCallback callback) {
        JPushInterface.setAliasAndTags(context, alias, tags, callback);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.setAlias(context, alias, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.setTags(context, tags, callback);
    }

    public static String getRegistrationID(Context context) {
        // Returns whatever the SDK holds; this class caches nothing.
        return JPushInterface.getRegistrationID(context);
    }

    public static void setPushTime(Context context, Set<Integer> days, int startHour,
                                   int endHour) {
        // No range check on days or hours; the values reach the SDK exactly as passed.
        JPushInterface.setPushTime(context, days, startHour, endHour);
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute,
                                      int endHour, int endMinute) {
        // Hours and minutes are likewise forwarded unchecked.
        JPushInterface.setSilenceTime(context, startHour, startMinute, endHour,
                endMinute);
    }

    public static void setPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        // The builder is always registered under builder id 1; callers cannot choose another id.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    public static void setLatestNotificationNumber(Context context, int num) {
        JPushInterface.setLatestNotificationNumber(context, num);
    }

    public static void clearAllNotifications(Context context) {
        JPushInterface.clearAllNotifications(context);
    }

    public static void clearNotificationsById(Context context, int notificationId) {
        // Despite the plural name, this clears the single notification with the given id.
        JPushInterface.clearNotificationById(context, notificationId);
    }
}
