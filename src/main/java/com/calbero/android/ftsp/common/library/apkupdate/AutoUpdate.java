/*
 * Facade an Activity uses to run app updates. The constructor keeps one UpdateManager and one
 * UpdateCallbackImpl on the SysApplication singleton, creating them on first use and otherwise
 * pointing them at the new activity, then links the callback into the manager; the other methods
 * forward to that shared manager.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

import android.app.Activity;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.utils.AppUtil;

/**
 * 自动更新;
 *
 */
public class AutoUpdate {
    /**
     * 升级控件添加；
     */
    private UpdateManager mUpdateManager;

    public AutoUpdate(Activity activity) {
        String curVersionName = AppUtil.getAppVersionName(activity.getApplicationContext());
    	// Held on the application object so the manager, its worker thread and any running
    	// download outlive one activity; later instances only swap the context.
    	if (SysApplication.getInstance().mUpdateManager == null) {
    		SysApplication.getInstance().mUpdateManager = new UpdateManager(activity, curVersionName);
    	} else {
    		SysApplication.getInstance().mUpdateManager.setCtx(activity);
    	}
    	mUpdateManager = SysApplication.getInstance().mUpdateManager;

    	if (SysApplication.getInstance().mUpdateCallbackImpl == null){
			SysApplication.getInstance().mUpdateCallbackImpl = new UpdateCallbackImpl(activity, mUpdateManager);
		} else {
			SysApplication.getInstance().mUpdateCallbackImpl.setContext(activity);
		}

		mUpdateManager.setUpdateCallback(SysApplication.getInstance().mUpdateCallbackImpl);
    }

    public void setCheckNextTime(boolean b) {
        // Static flag shared by every instance; true makes checkUpdate return at once.
        UpdateManager.setCheckNextTime(b);
    }
	
	/**
	 *	升级检查; 
	 */
    public void checkUpdate() {
    	mUpdateManager.checkUpdate();
    }
    
    public boolean isShowing() {
    	return mUpdateManager.isDialogShowing();
    }
	
	/**
	 * 客户端销毁时调用;
	 */
	public void destroy() {
		// Dismisses the update dialogs and clears the manager's context and the callback's
		// activity, so a new AutoUpdate must reattach them before further use.
		mUpdateManager.cancelDownload();
	}

	/**
	 * 从远程获取到最新的APK版本信息;
	 */
	public void getNewVersionJson(UpdateManager.GetNewVersionCodeCallback callback) {
		mUpdateManager.submitGetVersionJsonRequest(callback);
	}
}
