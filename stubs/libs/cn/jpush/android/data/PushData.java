package cn.jpush.android.data;

import java.io.Serializable;

/**
 * Stand-in for JPush's PushData (JPush internals, not served): a pushed message that may carry a
 * download, as JPush's receiver and download service read it.
 */
public class PushData implements Serializable {
    public String messageId;
    public String title;
    public String statusText;
    public boolean shouldResume;
    public boolean skipDownload;
    public boolean needReport;
    public int retryFlag;
    public boolean ongoing;
    public boolean silent;

    public boolean isValid() {
        return messageId != null && messageId.length() > 0;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isApkMessage() {
        return this instanceof ApkPushMessage;
    }

    public boolean isUrlMessage() {
        return this instanceof UrlPushMessage;
    }
}
