package cn.jpush.android.data;

/** Stand-in for JPush's UrlPushMessage (JPush internals, not served): a pushed page to download. */
public class UrlPushMessage extends PushData {
    public String downloadPath;
}
