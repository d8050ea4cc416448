package com.calbero.android.ftsp.common.dao;

import java.util.Map;

/**
 * Flat key/value cache backed by ftsp_infra_userinfo_cache, where key_ is the primary key and so
 * holds one value_ per key.
 */
public interface FtspInfraUserInfoCacheDAO {
    /**
     * 保存
     *
     * @param childMap
     */
    boolean insertOrUpdateInfraUserInfoCache(Map<String, String> childMap);


    /**
     * 根据多个key查询
     *
     * @param keys
     * @return
     */
    Map<String, String> queryBy(String... keys);

    /**
     * 查询全部
     *
     * @return
     */
    Map<String, String> queryAll();

    /**
     * 根据key查询
     *
     * @return
     */
    String findByKey(String key);

    /**
     * 删除全部
     */
    void deleteAll();
}
