package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.FileDownloadProgressListener;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FileUploadResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.io.File;

/**
 * 文件信息标准数据接口
 */
public class SdpWjxxApi extends BaseFtspApiHelper {

    /**
     * 下载文件
     *
     * @param id           文件ID
     * @param stamp        是否需要加印章 false为不加， true为加
     * @param khbs         业务客户
     * @param progressView 添加显示下载进度
     * @return 下载的文件
     * @throws FtspApiException 接口调用异常
     */
    public File download(String id, boolean stamp, String khbs, FileDownloadProgressListener progressView) throws FtspApiException {
        // Uses the same endpoint as the three-argument overload. This one also reports download
        // progress to the given listener.
        return downloadFile("/sdp/wjxx/wjgl/download", id, stamp, khbs, progressView);
    }

    /**
     * 下载文件
     *
     * @param id    文件ID
     * @param stamp 是否需要加印章 false为不加， true为加
     * @param khbs  业务客户标识
     * @return 下载的文件
     * @throws FtspApiException 接口调用异常
     */
    public File download(String id, boolean stamp, String khbs) throws FtspApiException {
        return downloadFile("/sdp/wjxx/wjgl/download", id, stamp, khbs);
    }

    /**
     * 上传文件
     *
     * @param fileInfo 文件信息
     * @return 文件信息
     * @throws FtspApiException 接口调用异常
     */
    public FileUploadResult upload(FtspApiFileInfo fileInfo) throws FtspApiException {
        // fileInfo must not be null: getFile() is called before any request, so a null argument
        // throws NullPointerException here. The same object supplies both the metadata and the
        // file.
        return postUploadFile("/sdp/wjxx/wjgl/upload", fileInfo, fileInfo.getFile());
    }

    /**
     * 上传头像。
     *
     * @param photo 头像文件。
     * @throws FtspApiException 接口调用异常
     */
    public boolean uploadAvatar(File photo) throws FtspApiException {
        // Returns only a success flag. No file info comes back, unlike upload.
        return postUploadAvatar("/sdp/wjxx/wjgl/uploadavatar", photo);
    }
}
