package com.calbero.android.ftsp.common.business.repository.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspCacheBean;

/**
 * 缓存表 CRUD接口
 *
 */
public interface FtspCacheDAO {
    /**
     * 插入缓存
     *
     * @param bean {@link FtspCacheBean}
     * @return true:成功，false：失败
     */
    boolean insertFtspCache(FtspCacheBean bean);

    /**
     * 根据key更新缓存
     *
     * @param bean {@link FtspCacheBean}
     * @return true:成功，false：失败
     */
    boolean updateFtspCache(FtspCacheBean bean);

    /**
     * 查询缓存信息
     *
     * @param key {@link String}
     * @return {@link FtspCacheBean}
     */
    FtspCacheBean findFtspCache(String key);

    /**
     * 删除所有表信息
     */
    void deleteAll();
}
