package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

/**
 * Stand-in for Bugly's upgrade and hot-fix switches (see com.tencent.bugly.Bugly). Without the
 * maker's servers no patch is ever received, so installTinker installs nothing and the listener is
 * never called.
 */
public final class Beta {

    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;
    public static String strNotificationDownloading = "正在下载 %d%%";
    public static BetaPatchListener betaPatchListener;

    private Beta() {
    }

    public static void installTinker() {
        enableHotfix = true;
    }

    public static void installTinker(Object applicationLike) {
        enableHotfix = true;
    }

    public static void unInit() {
        betaPatchListener = null;
    }
}
