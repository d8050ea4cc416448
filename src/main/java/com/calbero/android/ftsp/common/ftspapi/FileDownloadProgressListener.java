package com.calbero.android.ftsp.common.ftspapi;

/**
 * 下载文件时的进度回调
 */
@SuppressWarnings("unused")
public interface FileDownloadProgressListener {
    /**
     * @param bytesRead     已下载大小
     * @param contentLength 文件总大小
     * @param done          是否下载完成
     */
    void update(long bytesRead, long contentLength, boolean done);
}
