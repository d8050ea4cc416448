/*
 * Caches three lists of out-work tasks, for the begin, doing and finish states, under separate
 * keys in the "out_work_tasks" store, and empties that store on logout. Each save returns the base
 * class's boolean result, and each read decodes its list as OutWorkListBean.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;

import com.calbero.android.ftsp.common.business.repository.sharedpreference.BaseDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.OutWorkTaskDataRepos;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.List;

public class OutWorkTaskDataReposImpl extends BaseDataRepos implements OutWorkTaskDataRepos {

    private final static String FILE_NAME = "out_work_tasks";

    private final static String KEY_BEGIN_TASKS = "cache_begin_tasks";

    private final static String KEY_DOING_TASKS = "cache_doing_tasks";

    private final static String KEY_FINISH_TASKS = "cache_finish_tasks";

    public OutWorkTaskDataReposImpl(Context context) {
        super(context, FILE_NAME);
    }

    @Override
    public boolean saveCacheBeginTasks(List<OutWorkListBean> tasks) {
        // Each state has its own key, so saving one state's tasks leaves the other two lists
        // untouched.
        return saveList(KEY_BEGIN_TASKS, tasks);
    }

    @Override
    public List<OutWorkListBean> getCacheBeginTasks() {
       return getList(KEY_BEGIN_TASKS, OutWorkListBean.class);
    }

    @Override
    public boolean saveCacheDoingTasks(List<OutWorkListBean> tasks) {
        return saveList(KEY_DOING_TASKS, tasks);
    }

    @Override
    public List<OutWorkListBean> getCacheDoingTasks() {
        return getList(KEY_DOING_TASKS, OutWorkListBean.class);

    }

    @Override
    public boolean saveCacheFinishTasks(List<OutWorkListBean> tasks) {
        return saveList(KEY_FINISH_TASKS, tasks);
    }

    @Override
    public List<OutWorkListBean> getCacheFinishTasks() {
        return getList(KEY_FINISH_TASKS, OutWorkListBean.class);
    }

    @Override
    public void clearForLogout() {
        // Any Exception from clearAll is logged with its message and not rethrown to the caller.
        try {
            clearAll();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }
}
