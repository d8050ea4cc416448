package com.calbero.android.ftsp.common.apkupdate;

import com.calbero.android.ftsp.common.apkupdate.dao.DownloadCache;

/**
 * 文件下载监听器
 */

public interface FileDownloadListener {
    /**
     * 下载开始通知
     * @param downloadCache
     */
    void onStart(DownloadCache downloadCache);

    /**
     * 下载停止通知
     * @param downloadCache
     */
    void onStop(DownloadCache downloadCache);

    /**
     * 下载过程中返回数据
     * @param downloadCache
     */
    void onProgress(DownloadCache downloadCache);

    /**
     * 下载成功
     * @param downloadCache
     */
    void onSuccess(DownloadCache downloadCache);

    /**
     * 下载错误
     * @param downloadCache
     */
    void onError(DownloadCache downloadCache);
}
