/*
 * Ends a login session by clearing the application singleton and every form cache and the user
 * info cache, then dropping the conversation data, and finally finishing all tracked activities.
 */
package com.calbero.android.ftsp.common.base.utils;

import android.content.Context;

import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormExpenseCache;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.common.cache.yhxx.UserInfoCache;
import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.utils.application.SysApplication;

public class SessionUtil {

    /**
     * Activities are finished only after every cache and the conversation data are empty, so
     * screens that close do so with no session state left to read.
     */
    public static void clearLoginSession(Context context) {
        //清空session 单例Android应用程序集合
        SysApplication.getInstance().clear();

        // 清空Session Cache
        FormCommonCache.clear();
        FormExpenseCache.clear();
        FormOtherCache.clear();
        FormPaymentCache.clear();
        FormPurchaseCache.clear();
        FormReceiptCache.clear();
        FormSaleCache.clear();
        UserInfoCache.clear();

        // 清空会话数据
        FtspImConversationService.getInstance().clearData();

        // 结束所有的activity
        ActivityCollector.finishAll();
    }
}
