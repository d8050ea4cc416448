package cn.jpush.android.data;

/**
 * Stand-in for JPush's PushMessage (JPush internals, not served): a pushed message to show, with
 * its payload and extras.
 */
public class PushMessage extends PushData {
    public String payload;
    public String extra;
    public boolean shouldShow;
    public boolean shown;
}
