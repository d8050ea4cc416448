package cn.jpush.android.data;

/** Stand-in for JPush's ApkPushMessage (JPush internals, not served): a pushed APK to install. */
public class ApkPushMessage extends PushData {
    public String filePath;
    public String apkPath;
    public String packageName;
    public boolean useCustomLabel;
    public String customLabel;
    public int netType;
    public int netSubType;
    public boolean notifyOnComplete;
    public boolean autoInstall;
}
