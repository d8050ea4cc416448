/*
 * Declares caches for three out-work task lists, begin, doing and finish, each with a getter and a
 * saver that returns a success flag, plus clearForLogout.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;

import java.util.List;

/**
 * 外勤任务任务相关的内容的缓存，采用缓存到shragePreference中。
 */
public interface OutWorkTaskRepository {
    boolean saveCacheBeginTasks(List<OutWorkListBean> list);

    List<OutWorkListBean> getCacheBeginTasks();

    boolean saveCacheDoingTasks(List<OutWorkListBean> list);

    List<OutWorkListBean> getCacheDoingTasks();

    boolean saveCacheFinishTasks(List<OutWorkListBean> list);

    List<OutWorkListBean> getCacheFinishTasks();

    void clearForLogout();
}
