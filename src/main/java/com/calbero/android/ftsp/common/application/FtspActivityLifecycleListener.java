/*
 * Reacts to activity start and stop notifications by logging the app's active and suspend events
 * with the cached user number and the stored zj id, or an empty string when no zj record exists.
 * On start it also sends the user to the login activity when the login cache has expired. On stop
 * it posts an event asking for all logs to be uploaded and saves the current time. Each handler
 * does its work only when the set it receives is empty, and the set's contents are otherwise
 * ignored.
 */
package com.calbero.android.ftsp.common.application;

import android.content.Context;
import android.os.Bundle;

import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;
import java.util.Set;

public class FtspActivityLifecycleListener implements ActivityLifecycleListener {

    private Context mAppContext;

    private UserProfileDataRepos mLoginRepository;

    private FtspInfraLogService mFtspInfraLogService;

    private FtspInfraUserService mFtspInfraUserService;

    /**
     * Package-private; the context comes from the SysApplication singleton, while the two services
     * and the login repository are supplied by the caller.
     */
    FtspActivityLifecycleListener(FtspInfraLogService ftspInfraLogService, FtspInfraUserService
            ftspInfraUserService, UserProfileDataRepos loginRepository) {
        mAppContext = SysApplication.getInstance();

        mFtspInfraLogService = ftspInfraLogService;
        mFtspInfraUserService = ftspInfraUserService;
        mLoginRepository = loginRepository;
    }

    @Override
    public void onActivityStarted(Set<String> activities) {
        //1. 应用变成激活状态时，需要先判断 缓存 是否过期，如果缓存信息已经过期，需要重新登录。
        if (activities.size() == 0) {
            //活动
            FtspZjZjxxBean zj = DaoManager.getFtspZjZjxxDAO(mAppContext).findFtspZjZjxx();

            mFtspInfraLogService.logActive(mFtspInfraUserService.getCacheMtNo(), (zj == null ? "" :
                    zj.getId()), "");

            // Opens the login activity from whichever activity the collector reports as current,
            // passing an empty bundle, so no extras travel with it.
            if (mLoginRepository.hasLoginCacheExpired()) {
                Bundle bundle = new Bundle();
                ActivityUtil.startComponentNameBundleAndFinish(ActivityCollector.getCurActivity(),
                        AppUtil.getAppLoginActivity(mAppContext), bundle);
            }
        }
    }

    private String getKhxxId() {
        final CustomerDataRepos customerRepository = new CustomerDataReposImpl(mAppContext);
        final String accountId = customerRepository.getCurrentAccountId();
        String khxxId = accountId;
        if (StringUtils.isEmpty(accountId)) {
            List<FtspZtZtxx> accountsList = customerRepository.getAccountsList();
            if (accountsList.size() != 0) {
                khxxId = accountsList.get(0).getKhxxId();
            }
        }
        return khxxId;
    }

    @Override
    public void onActivityStopped(Set<String> activities) {
        if (activities.size() == 0) {
            //挂起
            FtspZjZjxxBean zj = DaoManager.getFtspZjZjxxDAO(mAppContext).findFtspZjZjxx();

            // Posting the upload event does not block, because handleLogUpload runs on a
            // background thread when the post comes from the main thread; the saved stop time is
            // in epoch milliseconds.
            mFtspInfraLogService.logSuspend(mFtspInfraUserService.getCacheMtNo(), (zj == null ?
                    "" : zj.getId()), "");
            //事件驱动 上传log
            GlobalEventHandler.UploadLogEvent.uploadAllLogAction();
            //记录APP挂起的时间
            mLoginRepository.saveLastKillTime(System.currentTimeMillis());
        }
    }
}
