/*
 * A plain record of one download task: its id, URL, target path and file name, the total file size
 * and the bytes downloaded so far. It is set and read field by field. Both sizes are long, so
 * files larger than 2 GB fit. Until they are set, both sizes read 0.
 */
package com.calbero.android.ftsp.common.library.apkupdate.dao;

/**
 * One row of the download_cache table: a download task and how far it got.
 */
public class DownloadCache {

    private String taskId;
    private String url;
    private String filePath;
    private String fileName;
    /**
     * The total size. Compared with downloadSize, it shows how far the task got: 500,000 of
     * 2,000,000 bytes is 25%.
     */
    private long fileSize;
    private long downloadSize;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }
}
