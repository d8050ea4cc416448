/*
 * Declares the storage operations for download cache records, which are saved, looked up and
 * deleted by key.
 */
package com.calbero.android.ftsp.common.apkupdate.dao;

import java.util.List;

public interface DownloadCacheDAO {
   //保存对象
   int save(DownloadCache downloadCache);

    //通过主键寻找对象
    DownloadCache findByKey(String key);

    //寻找所有对象
    List<DownloadCache> findAll();

    //通过主键删除对象
    void deleteByKey(String key);

    //删除所有对象
    void deleteAll();
}
