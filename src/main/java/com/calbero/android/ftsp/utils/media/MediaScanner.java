/*
 * Asks the system media scanner to index one or more files and reports back once all of them are
 * done. Each scanFile call stores the paths, MIME type and callback in fields and then connects.
 * When connected, the inner client queues every stored path and counts completions. On the last
 * completion it disconnects, passes the paths to the callback and clears them. All batches share
 * one set of fields, so a new scanFile call before the previous batch ends overwrites that batch's
 * state.
 */
package com.calbero.android.ftsp.utils.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.calbero.android.ftsp.utils.FtspLog;

public class MediaScanner {

    //手机扫描接口
    private MediaScannerConnection mediaScanConn = null;
    // 客户端
    private MusicSannerClient client = null;
    //被扫描文件类型
    private String fileType = null;
    //被扫描文件路径
    private String[] filePaths = null;
    //已完成扫描的文件数
    private int completedCount = 0;
    //扫描完成回调接口
    private ScanCallback scanCallback;
    public interface ScanCallback{
        /**
         * 扫描完成回调
         * @param filePaths 待扫描文件路径
         */
        void onScanCompleted( String[] filePaths);
    }
    /**
     * 扫描接口连接实例
     */
    public MediaScanner(Context context) {
        if (client == null)
            client = new MusicSannerClient();

        if (mediaScanConn == null)
            mediaScanConn = new MediaScannerConnection(context, client);
    }

    /**
     * 扫描单个文件
     * @param filePath 路径
     * @param mimeType 类型
     * @param scanCallback 扫描回调
     */
    public void scanFile(String filePath, String mimeType, ScanCallback scanCallback){
        this.filePaths = new String[]{filePath};
        this.fileType = mimeType;
        this.scanCallback = scanCallback;
        // Scanning does not start here; connect only begins binding, and the paths are queued in
        // onMediaScannerConnected.
        mediaScanConn.connect();
    }

    /**
     * 扫描多个文件
     * @param filePaths 文件路径
     * @param mimeType 类型
     * @param scanCallback 扫描回调
     */
    public void scanFile(String[] filePaths, String mimeType,ScanCallback scanCallback){
        this.filePaths = filePaths;
        this.fileType = mimeType;
        this.scanCallback = scanCallback;
        mediaScanConn.connect();
    }



    /**
     * 取消扫描
     */
    public void unScanFile() {
        mediaScanConn.disconnect();
    }

    /**
     * 扫描回调
     */
    class MusicSannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
        // 开始连接
        @Override
        public void onMediaScannerConnected() {
            FtspLog.info("onMediaScannerConnected");
            // Resetting on each connection makes the count start fresh for every batch.
            completedCount = 0;
            if (filePaths != null) {
                for(String filePath:filePaths){
                    mediaScanConn.scanFile(filePath, fileType);
                }
            }
        }
        // 扫描完毕
        @Override
        public void onScanCompleted(String path, Uri uri) {
            FtspLog.info("onScanCompleted");
            synchronized (this) {
                // Pre-increment counts this completion first: with three paths, the first two
                // calls give 1 and 2, both below 3, and return, while the third gives 3 and falls
                // through. If filePaths is null, the call falls through at once.
                if (filePaths != null && ++completedCount < filePaths.length) {
                    return;
                }
            }
            //不再扫描
            mediaScanConn.disconnect();
            if(scanCallback != null){
                scanCallback.onScanCompleted(filePaths);
            }
            //清空引用
            fileType = null;
            filePaths = null;
        }
    }
}
