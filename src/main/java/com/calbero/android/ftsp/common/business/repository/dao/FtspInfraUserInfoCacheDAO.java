/*
 * Declares a string key/value cache: single-key lookup, upsert from a map, reads of all keys or
 * chosen keys, and clearing.
 */
package com.calbero.android.ftsp.common.business.repository.dao;

import java.util.Map;

public interface FtspInfraUserInfoCacheDAO {
    String findByKey(String key);

    boolean insertOrUpdateInfraUserInfoCache(Map<String, String> infraUserInfoCacheBean);

    Map<String, String> queryAll();

    Map<String, String> queryBy(String... keys);

    void deleteAll();
}
