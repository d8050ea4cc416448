package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;

import java.util.List;

/**
 * 数据仓库接口，提供系统消息的缓存数据。
 */

public interface ServiceRepository {

    /**
     * 获取缓存的系统消息列表。
     */
    List<ImNotificationBean> getSavedSystemMessages();

    /**
     * 保存系统消息列表。
     */
    boolean saveSystemMessage(List<ImNotificationBean> systemMessages);

    /**
     * 用户退出登录时清除 缓存的数据
     */
    void clearForLogout();
}
