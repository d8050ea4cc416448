package com.calbero.android.ftsp.common.business.repository.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;

import java.util.List;

/**
 * 通知表 CRUD接口
 *
 */
public interface FtspImNotificationDAO {
    /**
     * 插入通知
     *
     * @param bean {@link ImNotificationBean}
     * @return true:成功，false：失败
     */
    boolean insert(ImNotificationBean bean);

    /**
     * 根据ID查询通知
     *
     * @param id {@link String}
     * @return {@link ImNotificationBean}
     */
    ImNotificationBean findByKey(String id);

    /**
     * 根据ID更改消息是否已读
     *
     * @param id
     * @param status
     * @return true:成功，false：失败
     */
    boolean updateStatus(String id, int status);

    /**
     * 删除所有表信息
     */
    void deleteAll();

    /**
     * Returns only the ids, not full beans, of notifications with the given status.
     */
    List<String> findIdsByStatus(int status);

    List<ImNotificationBean> findByTimeMillis(long timeMillis);

    List<ImNotificationBean> findByTimeMillis(int status, int type, long timeMillis);

    List<ImNotificationBean> findByTimeMillis(int status, int type);

    /**
     * An int third argument selects this limit overload; pass a long to reach the timeMillis
     * overload instead.
     */
    List<ImNotificationBean> findByTimeMillis(int status, int type, int limit);

}
