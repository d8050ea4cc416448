/*
 * Stores the list of system notification beans under a single key in the "service_repository"
 * store and clears that store on logout.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;

import com.calbero.android.ftsp.common.business.repository.sharedpreference.BaseDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ServiceRepository;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.List;

public class ServiceDataReposImpl extends BaseDataRepos implements ServiceRepository {

    private static final String SERVICE_SHARED_PREF_NAME = "service_repository";

    private static final String KEY_STRING_SYSTEM_MESSAGES = "systemMessages";

    public ServiceDataReposImpl(Context context) {
        super(context, SERVICE_SHARED_PREF_NAME);
    }

    /**
     * 保存系统通知
     */
    @Override
    public boolean saveSystemMessage(List<ImNotificationBean> notificationList) {
        // Returns the base class's boolean result of saving under KEY_STRING_SYSTEM_MESSAGES, the
        // same key the read method uses.
        return super.saveList(KEY_STRING_SYSTEM_MESSAGES, notificationList);
    }

    /**
     * 返回已保存的系统通知
     */
    @Override
    public List<ImNotificationBean> getSavedSystemMessages() {
        return getList(KEY_STRING_SYSTEM_MESSAGES, ImNotificationBean.class);
    }

    @Override
    public void clearForLogout() {
        // An Exception from clearAll is logged and not passed on to the caller.
        try {
            clearAll();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }
}
