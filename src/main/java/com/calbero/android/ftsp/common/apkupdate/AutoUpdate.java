/*
 * Starts one app update check per process by creating a shared UpdateManager with a callback bound
 * to the given activity. The static manager is reused by destroy to cancel its download, and
 * checkNextTime blocks any further check.
 */
package com.calbero.android.ftsp.common.apkupdate;

import android.app.Activity;

import com.calbero.android.ftsp.utils.AppUtil;

/**
 * 自动更新
 */

public class AutoUpdate {
    public static UpdateManager mUpdateManager;
    public static boolean checkNextTime = false;

    /**
     * 检查更新，已选择下次再检查或已在检查时不再重复检查
     * @param mainactivity
     */
    public static void checkUpdate(Activity mainactivity) {
        if (!checkNextTime && mUpdateManager ==null){
            String mCurrentVerison = AppUtil.getAppVersion();
            // When the version equals "undefinedversion", no manager is created, so a later call
            // can try again.
            if (!mCurrentVerison.equals("undefinedversion")){
                mUpdateManager = new UpdateManager(mainactivity, mCurrentVerison);
                mUpdateManager.setUpdateCallback(new UpdateCallbackImpl(mainactivity,mUpdateManager));
                mUpdateManager.checkUpdate();
            }
        }
    }

    /**
     * 程序退出前，取消下载
     */
    public static void destroy(){
        if (mUpdateManager != null){
            mUpdateManager.cancelDownload();
        }
    }
}
