/*
 * Callbacks through which a download reports its lifecycle, each receiving the DownloadCache.
 * FileDownloader calls them from its Handler after writing the current downloaded byte count into
 * that cache.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

import com.calbero.android.ftsp.common.library.apkupdate.dao.DownloadCache;

public interface FileDownloadListener {

    /**
     * 下载开始时回调
     * @param downloadCache
     */
    void onStart(DownloadCache downloadCache);

    /**
     * 更新进度时回调
     * @param downloadCache
     */
    void onProgress(DownloadCache downloadCache);

    /**
     * 下载停止时回调
     * @param downloadCache
     */
    void onStop(DownloadCache downloadCache);

    /**
     * 下载出现异常时回调
     * @param downloadCache
     */
    void onError(DownloadCache downloadCache);

    /**
     * 下载成功时回调
     * @param downloadCache
     */
    void onSuccess(DownloadCache downloadCache);

    /**
     * An adapter with empty methods, so a caller can override only the callbacks it needs.
     */
    public static class SimpleFileDownloadListener implements FileDownloadListener{


        @Override
        public void onStart(DownloadCache downloadCache) {

        }

        @Override
        public void onProgress(DownloadCache downloadCache) {

        }

        @Override
        public void onStop(DownloadCache downloadCache) {

        }

        @Override
        public void onError(DownloadCache downloadCache) {

        }

        @Override
        public void onSuccess(DownloadCache downloadCache) {

        }
    }
}
