package com.tencent.bugly.beta.interfaces;

/**
 * Stand-in for Bugly's hot-fix patch listener (see com.tencent.bugly.Bugly): the callbacks of a
 * patch's download and application.
 */
public interface BetaPatchListener {
    void onPatchReceived(String patchUrl);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String msg);

    void onDownloadFailure(String msg);

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onPatchRollback();
}
