/*
 * Sends files to the server and fetches files from it over one shared HTTP client. Each public
 * call runs its work on a new thread and reports back through an Android Handler. uploadImage and
 * uploadAvatar post a multipart body, read the JSON reply, parse it into a SapApiBean through the
 * type helper and send one message. Its arg1 is 1 for success, 0 for a failure the server reports
 * and 2 for an exception. downloadAttachment posts an id form, saves the reply body under the
 * external cache, then sends progress messages and a completion message. Every request carries
 * channel, token and userName headers, the last two read from the FtspInfraUserService held by the
 * single instance.
 */
package com.calbero.android.ftsp.common.business.repository.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FileUploadResult;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.IOUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.ClientConnectionManager;
import cz.msebera.android.httpclient.conn.params.ConnManagerParams;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.protocol.HTTP;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoadFtspFileService {

    /**
     * Handler message what codes; callers compare msg.what against these to tell upload, progress
     * and completion messages apart.
     */
    public static final int REQ_CODE_UPLOAD_IMG = 0x11;
    public static final int REQ_CODE_DOWNLOADED = 0x11;
    public static final int REQ_CODE_DOWNLOADING = 0x13;

    /**
     * Built lazily by getHttpClient and then shared by every upload and download thread.
     */
    private static HttpClient httpClient = null;
    private static LoadFtspFileService instance = null;
    private FtspInfraUserService ftspInfraUserService;

    /**
     * Private so instances come only from getInstance; the user service is looked up with the
     * context passed on that first call.
     */
    private LoadFtspFileService(Context context) {
        ftspInfraUserService = FtspInfraUserService.getInstance(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static LoadFtspFileService getInstance(Context context) {
        if (instance == null) {
            synchronized (LoadFtspFileService.class) {
                if (instance == null) {
                    instance = new LoadFtspFileService(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构造带泛型参数的类型，供 Gson 解析使用
     */
    private static ParameterizedType type(final Class<?> raw, final Type... args) {
        // Gson needs the full generic type to fill the data field. For example,
        // type(SapApiBean.class, FileUploadResult.class) stands for SapApiBean<FileUploadResult>,
        // which a class literal cannot express because of erasure.
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                // No enclosing type is reported, so Gson treats the raw class as standing on its
                // own.
                return null;
            }
        };
    }


    /**
     * Synchronized so that worker threads starting together cannot each build and cache a separate
     * client.
     */
    private synchronized static HttpClient getHttpClient() {

        if (null == httpClient) {
            try {
                SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
                // The https scheme uses the default SSL socket factory with the browser-compatible
                // hostname verifier registered below.
                sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                HttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
                // With expect-continue on, the client sends the headers first and waits for the
                // server before streaming a multipart body.
                HttpProtocolParams.setUseExpectContinue(params, true);
                // 设置连接管理器的超时
                ConnManagerParams.setTimeout(params, 10000);
                // 设置连接超时
                HttpConnectionParams.setConnectionTimeout(params, 10000);
                // 设置socket超时
                HttpConnectionParams.setSoTimeout(params, 10000);
                // 设置http https支持
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", sf, 443));

                // The thread-safe connection manager lets the one cached client serve several
                // upload and download threads at the same time.
                ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);

                httpClient = new DefaultHttpClient(ccm, params);
            } catch (Exception e) {
                // On a setup failure a plain default client is returned but not stored, so
                // httpClient stays null and the next call tries the full setup again.
                FtspLog.info(e.getMessage());
                // 初始化失败时返回默认客户端，不缓存
                return new DefaultHttpClient();
            }
        }
        return httpClient;
    }


    /**
     * 上传文件
     */
    public void uploadImage(final FtspApiFileInfo fileInfo, final String fileAbsPath, final Handler handler) {
        // The message is taken on the caller's thread before the worker starts; the worker fills
        // in arg1 and obj and sends it exactly once.
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_UPLOAD_IMG;
        final Context context = SysApplication.getInstance().getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                BufferedReader bufferedReader = null;
                try {
                    HttpClient client = getHttpClient();
                    HttpPost post = null;
                    // The endpoint is the base URL from AppUtil followed by the path kept in a
                    // string resource.
                    String httpUrl = AppUtil.getHttpUrl(context) + context.getResources().getString(R.string.ftsp_file_upload);
                    post = new HttpPost(httpUrl);
                    post.setHeader("channel", AppUtil.getChannel(context));
                    post.setHeader("token", getToken());
                    post.setHeader("userName", getLoginName());
                    MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
                    //设置浏览器兼容模式
                    multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

                    // The FtspApiFileInfo metadata travels as JSON text in the "file" part,
                    // separate from the binary content.
                    String json = new Gson().toJson(fileInfo);
                    multipartEntityBuilder.addTextBody("file", json);

                    File file;
                    // With no path given, the file is expected in the app's private files
                    // directory as name plus ".jpg"; for example, name "abc" resolves to
                    // files/abc.jpg.
                    if (StringUtils.isEmpty(fileAbsPath)) {
                        file = new File(context.getFilesDir(), fileInfo.getName() + ".jpg");
                    } else {
                        file = new File(fileAbsPath);
                    }
                    // If the file is missing, the request still goes out carrying only the
                    // metadata part.
                    if (file.exists()) {
                        multipartEntityBuilder.addBinaryBody("fileStream", new FileInputStream(file), ContentType.MULTIPART_FORM_DATA, file.getName());
                    }
                    post.setEntity(multipartEntityBuilder.build());
                    //获取响应对象
                    HttpResponse response = client.execute(post);
                    // The reply is decoded as UTF-8 and its lines are joined with no separators,
                    // which is harmless for a JSON body.
                    bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    //输出响应对象
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    while (null != (line = bufferedReader.readLine())) {
                        sb.append(line);
                    }
                    FtspLog.info("上传结果：" + sb.toString());

                    Gson gson = new Gson();
                    Type type = type(SapApiBean.class, FileUploadResult.class);
                    // The body is parsed with the generic type built above so that getData returns
                    // a FileUploadResult.
                    SapApiBean<FileUploadResult> fileUploadResultSapApiBean = gson.fromJson(sb.toString(), type);
                    //上传成功
                    if (fileUploadResultSapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        // With a path, the handler receives the server's FileUploadResult stamped
                        // with the local path; with a null path, it receives only the file name.
                        if (null != fileAbsPath) {
                            fileUploadResultSapApiBean.getData().setPath(fileAbsPath);
                            msg.obj = fileUploadResultSapApiBean.getData();
                        } else {
                            msg.obj = fileInfo.getName();
                        }
                    } else {
                        msg.arg1 = 0;
                        // A failure with a path passes the server's message; a failure without a
                        // path passes the file name, as in the success case.
                        if (null != fileAbsPath) {
                            msg.obj = fileUploadResultSapApiBean.getMessage();
                        } else {
                            msg.obj = fileInfo.getName();
                        }
                    }

                    // 发送消息通知界面文件上传完成
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    FtspLog.error(e.getMessage(), e);
                    // arg1 2 marks a local exception such as a network, I/O or parse error, as
                    // opposed to 0, a failure the server reported.
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                } finally {
                    // Closing the reader also closes the response content stream, releasing the
                    // connection back to the shared manager.
                    IOUtil.closeStream(bufferedReader);
                }
            }
        }.start();
    }

    /**
     * 上传头像（除了把文件改成压缩图，其它和上传文件一样）
     */
    public void uploadAvatar(final Bitmap zipBitmap, final Handler handler) {
        // The message is obtained up front for the same reason as in uploadImage, and it uses the
        // same what code.
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_UPLOAD_IMG;
        new Thread() {
            @Override
            public void run() {
                // The application context is used so that no caller's Activity is held by the
                // worker thread.
                Context context = SysApplication.getInstance().getApplicationContext();
                BufferedReader bufferedReader = null;
                ByteArrayInputStream bis = null;
                try {
                    HttpClient client = getHttpClient();
                    HttpPost post = null;
                    String httpUrl = AppUtil.getHttpUrl(context) + context.getResources().getString(R.string.ftsp_file_uploadavatar);
                    post = new HttpPost(httpUrl);
                    post.setHeader("channel", AppUtil.getChannel(context));
                    post.setHeader("token", getToken());
                    post.setHeader("userName", getLoginName());
                    MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
                    //设置浏览器兼容模式
                    multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                    // The bitmap is encoded fully into memory before the request is built, so the
                    // whole image is held as a byte array.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //压缩写入到输出流当中
                    zipBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    //生成输入流，提供给multipartEntityBuilder处理
                    bis = new ByteArrayInputStream(baos.toByteArray());
                    // PNG is lossless, so the quality value 100 has no effect; the part is sent
                    // with an empty file name.
                    multipartEntityBuilder.addBinaryBody("fileStream", bis, ContentType.MULTIPART_FORM_DATA, "");
                    //生成实体给http
                    post.setEntity(multipartEntityBuilder.build());
                    //获取响应对象
                    HttpResponse response = client.execute(post);
                    bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    //输出响应对象
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while (null != (line = bufferedReader.readLine())) {
                        sb.append(line);
                    }
                    FtspLog.info("上传结果：" + sb.toString());

                    Gson gson = new Gson();
                    Type type = type(SapApiBean.class, FtspObject.class);
                    // Only isSuccess and getMessage are read from the reply, so the FtspObject
                    // type argument matters only for parsing.
                    SapApiBean sapApiBean = gson.fromJson(sb.toString(), type);
                    //上传成功
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    // Unlike uploadImage, obj is the server's message whether or not the upload
                    // succeeded.
                    msg.obj = sapApiBean.getMessage();

                    // 发送消息通知界面文件上传完成
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    FtspLog.error(e.getMessage(), e);
                    msg.arg1 = 2;
                    handler.sendMessage(msg);
                } finally {
                    IOUtil.closeStream(bufferedReader);
                    // The in-memory stream is closed along with the reader once the upload
                    // finishes or fails.
                    IOUtil.closeStream(bis);
                }
            }
        }.start();
    }


    /**
     * 附件下载，并且从Handler里获取下载进度
     */
    public void downloadAttachment(final String attacheId, final String fileName, final Handler handler) {
        // No message is obtained in advance here, because many messages are sent: a fresh Message
        // is built for each progress step and for completion.
        new Thread() {
            @Override
            public void run() {
                InputStream inputStream = null;
                BufferedOutputStream bos = null;
                try {
                    Context context = SysApplication.getInstance().getApplicationContext();
                    HttpClient client = getHttpClient();
                    HttpPost post = null;
                    String httpUrl = AppUtil.getHttpUrl(context) + context.getResources().getString(R.string.ftsp_file_download_new);
                    post = new HttpPost(httpUrl);
                    post.setHeader("channel", AppUtil.getChannel(context));
                    post.setHeader("token", getToken());
                    post.setHeader("userName", getLoginName());

                    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                    // The attachment id is sent as a URL-encoded form field named "id".
                    nvps.add(new BasicNameValuePair("id", attacheId));
                    post.setEntity(new UrlEncodedFormEntity(nvps));
                    //获取响应对象
                    HttpResponse response = client.execute(post);
                    // The whole reply body is read into memory first, so the progress below tracks
                    // writing to disk rather than the network transfer.
                    byte[] entityData = EntityUtils.toByteArray(response.getEntity());

                    // Files go under <external cache>/<attacheId>/<fileName>, so equal names from
                    // different attachments do not collide.
                    File attach = new File(SysApplication.getInstance().getExternalCacheDir() + "/" + attacheId, fileName);
                    // Parent directories are created only when the file is absent; an existing
                    // file is simply overwritten by the FileOutputStream below.
                    if (!attach.exists()) {
                        attach.getParentFile().mkdirs();
                    }

                    int downloadCount = 0;
                    inputStream = new ByteArrayInputStream(entityData);
                    bos = new BufferedOutputStream(new FileOutputStream(attach));
                    byte[] buf = new byte[1024];//缓冲区
                    int dataSize;//接收到的数据长度
                    // Each 1024-byte read is written and then reported. For example, a 2500-byte
                    // body yields reads of 1024, 1024 and 452, with progress 40.96, 81.92 and
                    // 100.0. An empty body skips the loop, so the division below never runs with a
                    // zero length.
                    while ((dataSize = inputStream.read(buf)) != -1) {//读数据
                        bos.write(buf, 0, dataSize);//输出文件
                        downloadCount += dataSize;
                        Message msg = new Message();
                        msg.what = REQ_CODE_DOWNLOADING;
                        // obj is a Double percentage from 0 to 100, computed in floating point so
                        // that partial percents are kept.
                        msg.obj = ((double) downloadCount) * 100 / entityData.length;
                        handler.sendMessage(msg);
                    }
                    bos.flush();  //清空输出流缓冲区,将缓冲区中的字节全部写入到输出流中(将缓存区中的数据强制写到文件中去)
                    // 通知界面文件下载完成，并发送文件保存路径
                    Message msg = new Message();
                    // Completion leaves arg1 at its default 0 and puts the saved file's absolute
                    // path in obj.
                    msg.what = REQ_CODE_DOWNLOADED;
                    msg.obj = attach.getAbsolutePath();
                    FtspLog.debug("完成：" + downloadCount);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    FtspLog.error(e.getMessage(), e);
                    // Failure uses the same what code as completion but sets arg1 to 2 and leaves
                    // obj null, so handlers must check arg1 or obj to tell the two apart.
                    handler.sendMessage(handler.obtainMessage(REQ_CODE_DOWNLOADED, 2, 0));
                } finally {
                    //在退出之前将输出流，输入流关闭
                    IOUtil.closeStream(inputStream);
                    // Closing the buffered stream flushes any bytes still held and releases the
                    // file, even after an exception.
                    IOUtil.closeStream(bos);
                }
            }
        }.start();
    }

    /**
     * The cached token is read fresh for each request, on the worker thread that builds it.
     */
    private String getToken() {
        return ftspInfraUserService.getCacheTokens();
    }

    /**
     * The cached login name is sent as the userName header on every request.
     */
    private String getLoginName() {
        return ftspInfraUserService.getCacheLoginName();
    }
}
