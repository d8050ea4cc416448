/*
 * Caches three out-work task lists, begin, doing and finish, under separate keys in storage named
 * "out_work_tasks". It delegates to BaseRepository's saveList and getList, with OutWorkListBean as
 * the element class. Each saver hands saveList's boolean straight back to the caller, and
 * clearForLogout calls clearAll on this storage.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.repository.BaseRepository;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.OutWorkTaskRepository;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.List;

/**
 * 外勤任务任务相关的内容的缓存，采用缓存到shragePreference中。
 */
public class OutWorkTaskRepositoryImpl extends BaseRepository implements OutWorkTaskRepository {
    private static final String FILE_NAME = "out_work_tasks";
    /**
     * There is one key per list; since all three lists hold OutWorkListBean, only the key tells
     * begin, doing and finish tasks apart.
     */
    private static final String KEY_BEGIN_TASKS = "cache_begin_tasks";
    private static final String KEY_DOING_TASKS = "cache_doing_tasks";
    private static final String KEY_FINISH_TASKS = "cache_finish_tasks";

    public OutWorkTaskRepositoryImpl(@NonNull Context context) {
        super(context, FILE_NAME);
    }

    @Override
    public boolean saveCacheBeginTasks(List<OutWorkListBean> list) {
        return saveList(KEY_BEGIN_TASKS, list);
    }

    @Override
    public List<OutWorkListBean> getCacheBeginTasks() {
        return getList(KEY_BEGIN_TASKS, OutWorkListBean.class);
    }

    @Override
    public boolean saveCacheDoingTasks(List<OutWorkListBean> list) {
        return saveList(KEY_DOING_TASKS, list);
    }

    @Override
    public List<OutWorkListBean> getCacheDoingTasks() {
        return getList(KEY_DOING_TASKS, OutWorkListBean.class);
    }

    @Override
    public boolean saveCacheFinishTasks(List<OutWorkListBean> list) {
        return saveList(KEY_FINISH_TASKS, list);
    }

    @Override
    public List<OutWorkListBean> getCacheFinishTasks() {
        return getList(KEY_FINISH_TASKS, OutWorkListBean.class);
    }

    @Override
    public void clearForLogout() {
        // Any exception from clearAll is caught and only its message is logged, so logout goes on,
        // and the caller, which gets no return value, is not told.
        try {
            clearAll();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }
}
