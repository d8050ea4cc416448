package cn.jpush.android.api;

/**
 * Stand-in for JPush's NotificationMessage: a notification handed to JPushMessageReceiver's
 * onNotifyMessage* callbacks.
 */
public class NotificationMessage {
    /**
     * JPush's also has msgId and notificationTitle.
     */
    public int notificationId;
    public String notificationContent;
    public String notificationExtras;
}
