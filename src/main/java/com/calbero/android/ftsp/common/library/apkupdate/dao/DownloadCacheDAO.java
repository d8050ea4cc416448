/*
 * Declares storage operations for download cache records, each addressed by a string key.
 */
package com.calbero.android.ftsp.common.library.apkupdate.dao;

import java.util.List;

public interface DownloadCacheDAO {

    int save(DownloadCache downloadCache);

    DownloadCache findByKey(String key);

    List<DownloadCache> findAll();

    void deleteByKey(String key);

    void deleteAll();

}
