/*
 * Holds four strings (name, thumbnail id, file id and path) with plain getters, setters and a
 * toString that prints all of them.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FileUploadResult extends FtspObject {

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 缩略图
     */
    private String thumbnailId;

    /**
     * 当前文件的ID
     */
    private String fileInfoId;

    /**
     * 路径
     */
    private String path;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getFileInfoId() {
        return fileInfoId;
    }

    public void setFileInfoId(String fileInfoId) {
        this.fileInfoId = fileInfoId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Each field is wrapped in single quotes even when null, so an unset name prints as
     * fileName='null' rather than being left out.
     */
    @Override
    public String toString() {
        return "FileUploadResult{" +
                "fileName='" + fileName + '\'' +
                ", thumbnailId='" + thumbnailId + '\'' +
                ", fileInfoId='" + fileInfoId + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
