/*
 * Shared message codes, numbered 1 to 9 and split by the MSG_CLIENT_ and MSG_SERVER_ prefixes,
 * plus two broadcast action strings. Every code is distinct, so a handler can switch on them
 * without clashes.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

public final class UpdateManagerConst {

    private UpdateManagerConst(){
    }

    public static final int MSG_CLIENT_IGNORE = 1;
    public static final int MSG_CLIENT_CONFIRM_DOWNLOAD = 2;
    public static final int MSG_SERVER_DOWNLOADED_PREPARED = 3;
    public static final int MSG_CLIENT_START_TO_DOWNLOAD = 4;
    public static final int MSG_SERVER_IN_PROGRESS = 5;
    public static final int MSG_CLIENT_PAUSE_DOWNLOAD = 6;
    public static final int MSG_CLIENT_RESUME_DOWNLOAD = 7;
    public static final int MSG_SERVER_DOWNLOAD_CANCLED = 8;
    public static final int MSG_SERVER_DOWNLOAD_FINISHED = 9;

    /**
     * Both action strings are namespaced under the app's package so they can be matched exactly by
     * intent filters.
     */
    public static final String ACTION_GET_VERSION_INFO = "com.calbero.android.ftsp.action.version.info";
    public static final String ACTION_HAS_NEW_VERSION_INFO = "com.calbero.android.ftsp.action.has.new.version.info";

}
