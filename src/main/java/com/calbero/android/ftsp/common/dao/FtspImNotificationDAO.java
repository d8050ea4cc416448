/*
 * Declares storage for ImNotificationBean records addressed by a string key: insert, lookup,
 * status update, ids by status and deleting every row. It also declares four findByTimeMillis
 * overloads that take different mixes of start time, type, status and row limit.
 */
package com.calbero.android.ftsp.common.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;

import java.util.List;

public interface FtspImNotificationDAO {
    boolean insert(ImNotificationBean bean);

    ImNotificationBean findByKey(String key);

    boolean updateStatus(String key, int status);

    List<ImNotificationBean> findByTimeMillis(long from);

    List<ImNotificationBean> findByTimeMillis(int limit, int type, long from);

    List<ImNotificationBean> findByTimeMillis(int type, int status);

    List<ImNotificationBean> findByTimeMillis(int type, int staus, int limit);

    List<String> findIdsByStatus(int status);

    void deleteAll();
}
