package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;

import java.util.List;

/**
 * 外勤任务数据仓库接口，提供外勤任务的缓存数据。
 *
 */

public interface OutWorkTaskDataRepos {

    /**
     * 获取外勤任务中 待开始的任务列表，
     */
    List<OutWorkListBean> getCacheBeginTasks();

    /**
     * 保存外勤任务中 待开始的任务列表集合
     */
    boolean saveCacheBeginTasks(List<OutWorkListBean> beginTasks);

    /**
     * 获取外勤任务中 正在进行的任务列表
     */
    List<OutWorkListBean> getCacheDoingTasks();

    /**
     * 保存外勤任务中 正在进行的任务列表集合
     */
    boolean saveCacheDoingTasks(List<OutWorkListBean> doingTasks);

    /**
     * 获取外勤任务中 已完成的任务列表集合
     */
    List<OutWorkListBean> getCacheFinishTasks();

    /**
     * 保存外勤任务中 已完成的任务列表集合
     */
    boolean saveCacheFinishTasks(List<OutWorkListBean> finishTask);

    /**
     * 用户退出登录时清除 缓存的数据
     */
    void clearForLogout();
}
