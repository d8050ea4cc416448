package cn.jpush.android.api;

/**
 * Stand-in for JPush's CustomMessage: a custom (not shown) message handed to
 * JPushMessageReceiver.onMessage.
 */
public class CustomMessage {
    /**
     * JPush's also carries messageId, title and contentType.
     */
    public String message;
    public String extra;
}
