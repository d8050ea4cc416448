/*
 * Wraps a single OkHttp client that sends form and query requests, multipart uploads and file
 * downloads to one configured server and turns its JSON replies and failures into FtspApiException
 * values. Callers first run initialize (channel and domain), then may set token and user name;
 * every request method reads these shared static-instance fields as headers. The post* methods all
 * go through returnResponseBodyAfterChecked, which calls call() to send the request and read the
 * body, rejects HTTP 502, then maps a non-empty errCode to an exception before the caller parses
 * the data. Failures pass through handleException, which maps known exception types and otherwise
 * falls back to SERVER_IN_BUZY.
 */
package com.calbero.android.ftsp.common.ftspapi.client;

import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.FileDownloadProgressListener;
import com.calbero.android.ftsp.common.ftspapi.bean.EmptyData;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiRawDataBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiStringListResult;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FileUploadResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.common.util.SapJsonUtils;
import com.calbero.android.ftsp.utils.FileUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only instance comes from getInstance, since the constructor is private and the class is final.
 */
public final class FtspApiClient {

    // http请求方式
    private static final String POST = "POST";

    // 请求头名称
    private static final String TOKEN_HEADER_NAME = "token";
    private static final String CHANNEL_HEADER_NAME = "channel";
    private static final String USER_NAME_HEADER_NAME = "userName";

    // 提示网络不顺畅消息
    private static final String NOT_NETWORK_AVAILABLE = "网络不顺畅，请稍后重试";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile FtspApiClient sInstance;

    /**
     * Built lazily by getClient and then reused by every request, upload, download and head call.
     */
    private OkHttpClient mOkHttpClient;
    private String mChannel;
    private String mFtspDomain;
    private String mToken;
    private String mUserName;
    private String mZjzjxxId;

    private FtspApiClient() { }

    /**
     * 返回FtspApi客户端单体实例
     * @return FtspApi客户端单体实例
     */
    public static FtspApiClient getInstance() {
        // The first null test skips the lock once the instance exists; the second, inside the
        // lock, stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (FtspApiClient.class) {
                if (sInstance == null) {
                    sInstance = new FtspApiClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化FtspApiClient
     * @param channel 渠道号
     * @param domain 域名
     */
    public static void initialize(String channel, String domain) {
        // Only the channel is checked here; an empty domain is caught later by checkHeader when a
        // request is built.
        StringUtils.checkNotNull(channel);

        // Creates the instance if needed so the fields below can be written; calling initialize
        // again clears the token, so setToken must come after it.
        getInstance();
        sInstance.mChannel = channel;
        sInstance.mFtspDomain = domain;

        // 初始化token为空
        sInstance.mToken = "";
    }

    public static void setUserName(String userName) {
        // Relies on checkNotNull to reject a missing instance; getInstance alone would satisfy
        // this check, but requests would then fail in checkHeader for lack of a channel.
        FtspApiClient api = StringUtils.checkNotNull(sInstance,
                "Please invoke initialize() method first before use it.");
        api.mUserName = userName;
    }

    public static void setZjZjxxId(String zjzjxxId) {
        FtspApiClient api = StringUtils.checkNotNull(sInstance,
                "Please invoke initialize() method first before use it.");
        api.mZjzjxxId = zjzjxxId;
    }

    public static void setToken(String token) {
        FtspApiClient api = StringUtils.checkNotNull(sInstance,
                "Please invoke initialize() method first before use it.");
        api.mToken = token;
    }

    /**
     * 根据Api和格式化的请求参数集合调用FTSP Api，返回返回json中data为RawData的对象
     * @param apiUrl api路径
     * @param httpMethod httpMethod POST或者GET
     * @param params params 参数列表
     * @param clazz data字段的类型
     * @return T data字段为RawData包装类的对象
     */
    @SuppressWarnings("unchecked")
    public <T> SapApiRawDataBean<T> postSapBeanForRawData(String apiUrl, String httpMethod,
            Map<String, String> params, final Class<T> clazz) throws FtspApiException {
        try {
            // Any non-empty errCode has already become an FtspApiException by the time this
            // returns.
            String json = this.returnResponseBodyAfterChecked(apiUrl, params, httpMethod);
            return JsonUtil.toObject(json, SapApiRawDataBean.class, clazz);
        } catch (Exception e) {
            handleException(e);
            throw FtspApiException.SERVER_IN_BUZY("服务器繁忙");
        }
    }

    /**
     * 根据Api和格式化的请求参数集合调用FTSP Api，返回返回json中data为实体类的对象
     * @param apiUrl api路径
     * @param httpMethod httpMethod POST或者GET
     * @param params params 参数列表
     * @param entity 实体类
     * @return T data字段为实体类的对象
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> SapApiBean<T> postSapBean(String apiUrl, String httpMethod,
            Map<String, String> params, final Class<T> entity, Type... types) throws FtspApiException {
        try {
            String json = this.returnResponseBodyAfterChecked(apiUrl, params, httpMethod);
            return SapJsonUtils.toSapApiBean(json, entity, types);
        } catch (IOException | FtspApiException | JSONException e) {
            // handleException rethrows mapped types; a JSONException is not mapped, so it returns
            // and the next line throws SERVER_IN_BUZY.
            handleException(e);
            throw FtspApiException.SERVER_IN_BUZY("服务器繁忙");
        }
    }

    /**
     * 根据Api和格式化的请求参数集合调用FTSP Api，返回返回json
     * @param apiUrl api路径
     * @param httpMethod httpMethod POST或者GET
     * @param params params 参数列表
     * @return json
     */
    @SuppressWarnings("unchecked")
    public SapApiBean<EmptyData> postSapBeanForSuccess(String apiUrl, String httpMethod,
            Map<String, String> params) throws FtspApiException {

        try {
            String json = this.returnResponseBodyAfterChecked(apiUrl, params, httpMethod);

            JSONObject jsonObject = new JSONObject(json);

            // A missing or null success key counts as false.
            boolean success = !jsonObject.isNull("success")
                    && jsonObject.getBoolean("success");
            // Missing or null keys become empty strings rather than null.
            String errCode = jsonObject.isNull("errCode") ? "" : jsonObject.getString("errCode");

            String message = jsonObject.isNull("messsage") ? "" : jsonObject.getString("messsage");

            // Only success, errCode and message are copied; the data field is left unset.
            SapApiBean<EmptyData> sapApiBean = new SapApiBean<>();

            sapApiBean.setSuccess(success);
            sapApiBean.setErrCode(errCode);
            sapApiBean.setMessage(message);

            return sapApiBean;
        } catch (IOException | FtspApiException | JSONException e) {
            handleException(e);
            throw FtspApiException.SERVER_IN_BUZY("服务器繁忙");
        }
    }

    /**
     * 根据Api和格式化的请求参数集合调用FTSP Api，返回返回json中data为实体类列表的对象
     * @param apiUrl api路径
     * @param httpMethod httpMethod POST或者GET
     * @param params params 参数列表
     * @param clazz data字段的类型
     * @return T data字段为实体类列表的对象
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> SapApiBean4List<T> postSapBean4List(String apiUrl,
            String httpMethod, Map<String, String> params,
            Class<T> clazz, Type... types) throws FtspApiException {
        try {
            String json = this.returnResponseBodyAfterChecked(apiUrl, params, httpMethod);
            return SapJsonUtils.toSapApiBean4ListWithSpecialHandle(json, clazz, types);
        } catch (Exception e) {
            handleException(e);
            throw FtspApiException.SERVER_IN_BUZY("服务器繁忙");
        }
    }

    /**
     * 根据Api和格式化的请求参数集合调用FTSP Api，返回data为String列表的结果对象
     * @param apiUrl api路径
     * @param httpMethod httpMethod POST或者GET
     * @param params params 参数列表
     * @return T data字段为String列表的对象
     */
    @SuppressWarnings("unchecked")
    public SapApiStringListResult postSapBean4StringList(String apiUrl,
            String httpMethod, Map<String, String> params) throws FtspApiException {
        try {
            String json = this.returnResponseBodyAfterChecked(apiUrl, params, httpMethod);
            return JsonUtil.toObject(json, SapApiStringListResult.class);
        } catch (IOException | FtspApiException | JSONException e) {
            handleException(e);
            throw FtspApiException.SERVER_IN_BUZY("服务器繁忙");
        }
    }

    /**
     * Returns the raw body so each caller parses its own data shape, but only after a server error
     * code has been turned into an exception.
     */
    private String returnResponseBodyAfterChecked(String apiUrl,
            Map<String, String> params, String httpMethod)
            throws IOException, FtspApiException, JSONException {

        final ResponseContent response = this.call(apiUrl, params, httpMethod);
        String body = response.getResponseBody();

        FtspLog.debug("url : " + apiUrl + ", \nresponse body String: " + body);

        // The body must be a JSON object; anything else throws JSONException, which callers turn
        // into SERVER_IN_BUZY.
        final JSONObject jsonObject = new JSONObject(body);
        final boolean errCodeIsNull = jsonObject.isNull("errCode");
        final String errCode = !errCodeIsNull ? jsonObject.getString("errCode") : null;
        // An absent or JSON-null errCode skips the check entirely; an empty string is also ignored
        // by checkFtspApiErrorCode.
        if (!errCodeIsNull) {
            this.checkFtspApiErrorCode(errCode);
        }

        return body;
    }

    @SuppressWarnings("unchecked")
    public SapApiBean<FileUploadResult> postSapBeanForMultiPart(String apiUrl,
            FtspApiFileInfo fileInfo, File uploadFile) throws FtspApiException {

        try {

            final Response response = this.callForUploadFile(apiUrl, uploadFile, fileInfo);

            final ResponseBody responseBody = response.body();

            FtspLog.debug("response code: " + response.code());

            // Checked before the body is read, so a 502 throws SERVER_UPGRADING without parsing.
            this.checkHttpResponseCode(response.code());

            String body = responseBody.string();
            FtspLog.debug("response body String: " + body);

            SapApiBean<FileUploadResult> sapApiBean =
                    JsonUtil.toObject(body, SapApiBean.class, FileUploadResult.class);

            response.close();
            FtspLog.debug(sapApiBean.toString());

            // Here the error code is checked after parsing into the bean, while the call() path
            // checks it on the raw JSON.
            this.checkFtspApiErrorCode(sapApiBean.getErrCode());

            return sapApiBean;
        } catch (IOException | FtspApiException e) {
            handleException(e);
            throw FtspApiException.SERVER_IN_BUZY("服务器繁忙");
        }
    }

    /**
     * Same flow as the overload above, but with no file info part and EmptyData as the data type.
     */
    public SapApiBean<EmptyData> postSapBeanForMultiPart(String apiUrl,
            File uploadFile) throws FtspApiException {

        try {

            final Response response = this.callForUploadFile(apiUrl, uploadFile, null);

            final ResponseBody responseBody = response.body();

            FtspLog.debug("response code: " + response.code());

            this.checkHttpResponseCode(response.code());

            String body = responseBody.string();
            FtspLog.debug("response body String: " + body);

            SapApiBean<EmptyData> sapApiBean =
                    JsonUtil.toObject(body, SapApiBean.class, EmptyData.class);

            response.close();
            FtspLog.debug(sapApiBean.toString());

            this.checkFtspApiErrorCode(sapApiBean.getErrCode());

            return sapApiBean;
        } catch (IOException | FtspApiException e) {
            handleException(e);
            throw FtspApiException.SERVER_IN_BUZY("服务器繁忙");
        }
    }

    /**
     * 处理文件上传的调用
     *
     * @param apiUrl API路径
     * @param uploadFile 上传的文件
     * @param  fileInfo 上传的文件之外的信息
     * @return {@link okhttp3.Response}
     */
    private Response callForUploadFile(String apiUrl, File uploadFile,
            FtspApiFileInfo fileInfo) throws IOException {
        // Fails fast if initialize has not supplied channel and domain.
        this.checkHeader();

        OkHttpClient client = this.getClient();

        // 拼接域名和API路径
        URI url = URI.create(this.mFtspDomain + apiUrl);
        FtspLog.debug("request url: " + url);

        // Only scheme, host, port and path are taken from the URI. Any query in the domain or
        // path is not carried into the upload URL.
        HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder().scheme(url.getScheme())
                .host(url.getHost()).encodedPath(url.getPath());
        // getPort returns -1 when the URI names no port, and HttpUrl then uses the scheme's
        // default.
        if (url.getPort() != -1) {
            httpUrlBuilder.port(url.getPort());
        }
        HttpUrl httpUrl = httpUrlBuilder.build();
        FtspLog.debug("request param: " + httpUrl);

        // 文件通过fileStream单独上传，序列化前清空文件信息中的文件字段
        if (fileInfo != null) {
            // Mutates the caller's object: its file field stays null after this call returns.
            fileInfo.setFile(null);
        }

        // Two form parts: fileStream carries the file bytes, always labelled image/png whatever
        // the file type, and file carries the JSON of the info object.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileStream", uploadFile.getName(),
                        RequestBody.create(MediaType.parse("image/png"), uploadFile))
                .addFormDataPart("file", JsonUtil.toJson(fileInfo))
                .build();

        // Token and user name go through StringUtils.replaceNewLine here, whereas call() and
        // downloadFile set them unchanged.
        Request request = new Request.Builder().url(httpUrl)
                .header(TOKEN_HEADER_NAME, StringUtils.replaceNewLine(StringUtils.isEmpty(mToken)
                        ? "" : mToken))
                .header(USER_NAME_HEADER_NAME, StringUtils.replaceNewLine(
                        !StringUtils.isEmpty(this.mUserName) ? this.mUserName : ""))
                .header(CHANNEL_HEADER_NAME, this.mChannel)
                .post(requestBody)
                .build();

        // Synchronous; blocks the calling thread until headers arrive, and the caller owns the
        // returned Response and its closing.
        return client.newCall(request).execute();
    }

    /**
     * API请求前验证请求头，若有异常直接抛出异常
     */
    private void checkHeader() {
        // Throws an unchecked RuntimeException, not FtspApiException, so the narrower catch blocks
        // above let it through.
        if (StringUtils.isEmpty(this.mChannel)) {
            throw new RuntimeException("channel cannot be empty. Please invoke initialize() method first before use it.");
        }

        if (StringUtils.isEmpty(this.mFtspDomain)) {
            throw new RuntimeException("FTSP API domain url cannot be empty. Please invoke initialize() method first before use it.");
        }
    }

    /**
     * Throws for each listed type and returns normally for any other, leaving callers to throw
     * their own fallback next; for example, a JSONException comes back and becomes SERVER_IN_BUZY.
     */
    private void handleException(Exception e) throws FtspApiException {
        FtspLog.error(e.getMessage());
        // Already-mapped API errors such as TOKEN_EXPIRED or SERVER_UPGRADING are rethrown as they
        // are.
        if (e instanceof FtspApiException) {
            throw (FtspApiException) e;
        }
        if (e instanceof SocketTimeoutException) {
            // 网络超时
            throw FtspApiException.REQUEST_TIMEOUT(NOT_NETWORK_AVAILABLE);
        }

        if (e instanceof UnknownHostException) {
            // 连接失败
            throw FtspApiException.REQUEST_TIMEOUT(NOT_NETWORK_AVAILABLE);
        }

        // Covers connection failures such as ConnectException, a subclass of SocketException, with
        // the same message as a timeout.
        if (e instanceof SocketException) {
            throw FtspApiException.REQUEST_TIMEOUT(NOT_NETWORK_AVAILABLE);
        }

        if (e instanceof HttpRetryException || e instanceof MalformedURLException ||
                e instanceof ProtocolException || e instanceof UnknownServiceException ||
                e instanceof URISyntaxException) {
            throw FtspApiException.REQUEST_TIMEOUT(NOT_NETWORK_AVAILABLE);
        }
    }

    /**
     * HTTP HEAD请求
     * @param url URL地址
     * @param callback 回调事件
     */
    public void head(String url, Callback callback){
        // Uses the full URL as given, adds no auth or channel headers, skips checkHeader, and runs
        // asynchronously, so the callback fires on an OkHttp dispatcher thread.
        OkHttpClient client = getClient();
        final Request request = new Request.Builder()
                .head()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    private ResponseContent call(String apiUrl, Map<String, String> params, String httpMethod)
            throws IOException, FtspApiException {

        this.checkHeader();

        OkHttpClient client = this.getClient();

        // A null map is treated as no parameters.
        if (params == null) {
            params = Collections.emptyMap();
        }

        // 拼接域名和API路径
        URI uri = URI.create(this.mFtspDomain + apiUrl);
        HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder().scheme(uri.getScheme())
                .host(uri.getHost()).encodedPath(uri.getPath());
        int port = uri.getPort();
        if (port != -1) {
            httpUrlBuilder.port(port);
        }

        // The Content-Type header is added for GET requests as well as POST.
        Request.Builder requestBuilder = new Request.Builder()
                .header(TOKEN_HEADER_NAME, StringUtils.isEmpty(mToken) ? "" : mToken)
                .header(USER_NAME_HEADER_NAME,
                        !StringUtils.isEmpty(this.mUserName) ? this.mUserName : "")
                .header(CHANNEL_HEADER_NAME, this.mChannel)
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

        boolean post = false;
        // Matching is exact and case-sensitive, so "post" falls into the GET branch; a null method
        // throws NullPointerException from the string switch.
        switch (httpMethod) {
            case POST:
                post = true;
                break;
            case "GET":
            default:
                break;
        }

        if (post) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            StringBuilder bodyEncode = new StringBuilder();
            Set<Map.Entry<String, String>> keys = params.entrySet();
            for (Map.Entry<String, String> key : keys) {
                String keyName = key.getKey();
                String valueName = key.getValue();

                // 跳过空值
                if (StringUtils.isEmpty(valueName)) {
                    continue;
                }

                formBuilder.add(keyName, valueName);
                // bodyEncode feeds only the debug log; the '&' goes before every kept entry after
                // the first.
                if (StringUtils.isNotEmpty(bodyEncode.toString())) {
                    bodyEncode.append('&');
                }
                bodyEncode.append(keyName).append('=').append(params.get(keyName));
            }
            RequestBody body = formBuilder.build();

            HttpUrl url = httpUrlBuilder.build();
            requestBuilder.url(url);
            FtspLog.debug(url.toString());
            FtspLog.debug("body encode = " + bodyEncode.toString());
            requestBuilder.post(body);
        } else {
            Set<Map.Entry<String, String>> keys = params.entrySet();
            for (Map.Entry<String, String> key : keys) {
                String keyName = key.getKey();
                String valueName = key.getValue();
                // 跳过空值
                if (StringUtils.isEmpty(valueName)) {
                    continue;
                }

                // addQueryParameter percent-encodes both name and value.
                httpUrlBuilder.addQueryParameter(keyName, valueName);
            }

            HttpUrl httpUrl = httpUrlBuilder.build();
            FtspLog.debug(httpUrl.toString());
            requestBuilder.url(httpUrl);
            requestBuilder.get();
        }

        Request request = requestBuilder.build();
        final Response response = client.newCall(request).execute();
        final ResponseBody responseBody = response.body();
        // The body is read fully into a String and the response closed at once, so the returned
        // ResponseContent holds no open connection.
        String body = responseBody.string();
        int statusCode = response.code();
        response.close();

        FtspLog.debug("response code: " + statusCode);
        // Only 502 is rejected; any other status, such as 404 or 500, still has its body parsed as
        // JSON by the caller.
        this.checkHttpResponseCode(statusCode);

        return new ResponseContent(body, statusCode);

    }

    private OkHttpClient getClient() {
        if (this.mOkHttpClient == null) {
            // The client uses a 3-second connect timeout and a 15-second read timeout.
            this.mOkHttpClient = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return this.mOkHttpClient;
    }

    /**
     * 下载文件并保存到指定路径
     *
     * @param apiUrl   API路径
     * @param fileId   文件id
     * @param needCut  是否需要缩略图
     * @param filePath 保存文件路径
     * @param listener 下载进度监听
     */

    public File downloadFile(String apiUrl, String fileId, boolean needCut, String filePath, FileDownloadProgressListener listener) throws FtspApiException {
        OkHttpClient httpClient = getClient();
        // 拼接域名和API路径
        URI url = URI.create(this.mFtspDomain + apiUrl);
        FtspLog.debug("request url: " + url);

        // 创建URL
        HttpUrl httpUrl = new HttpUrl.Builder().scheme(url.getScheme())
                .host(url.getHost())
                .port(url.getPort() != -1 ? url.getPort() : HttpUrl.defaultPort(url.getScheme()))
                .addQueryParameter("id", fileId)
                .addQueryParameter("isSlt", needCut ? "1" : "0")
                .encodedPath(url.getPath()).build();
        FtspLog.debug("request param: " + httpUrl);
        // 创建请求对象
        Request request = new Request.Builder().url(httpUrl)
                .header(TOKEN_HEADER_NAME, StringUtils.isEmpty(mToken) ? "" : mToken)
                .header(USER_NAME_HEADER_NAME, !StringUtils.isEmpty(this.mUserName) ? this.mUserName : "")
                .header(CHANNEL_HEADER_NAME, this.mChannel)
                .build();
        Response response = null;
        try {
            response = httpClient.newCall(request).execute();
            int httpResponseCode = response.code();
            FtspLog.debug("response code: " + httpResponseCode);
            // A 502 throws FtspApiException, which the first catch rethrows after closing the
            // response.
            this.checkHttpResponseCode(httpResponseCode);
            File file = new File(filePath);
            // bytes() reads the whole body through the progress wrapper into memory, updating the
            // listener on each read, before anything is written to disk.
            FileUtils.writeFile(new ProgressResponseBody(response.body(), listener).bytes(), new File(filePath));
            response.close();
            return file;
        } catch (FtspApiException e) {
            if (response != null) {
                response.close();
            }
            throw e;
        } catch (IOException e) {
            if (response != null) {
                response.close();
            }
            throw FtspApiException.BIZ_ERROR_CODE("下载失败");
        }
    }

    /**
     * 响应码为502时抛出异常
     * @param httpResponseCode Http响应码(比如502,404,500等)
     * @throws FtspApiException Server Upgrading异常
     */
    private void checkHttpResponseCode(int httpResponseCode) throws FtspApiException {
        // Only 502 raises an exception; every other status code passes.
        if (HttpURLConnection.HTTP_BAD_GATEWAY == httpResponseCode) {
            throw FtspApiException.SERVER_UPGRADING("系统正在升级，请稍后重试");
        }
    }

    /**
     * 把FtspApi的错误码找到中文对应msg,, 抛出异常
     * @param errCode FtspApi返回的错误码
     * @throws FtspApiException Api调用异常
     */
    private void checkFtspApiErrorCode(String errCode) throws FtspApiException {
        // A null or empty code means no error.
        if (StringUtils.isEmpty(errCode)) {
            return;
        }

        // Token失效的错误码
        if ("00020000005".equals(errCode) || "00020000008".equals(errCode)) {
            throw FtspApiException.TOKEN_EXPIRED("非法Token");
        }

        // 用户名或密码错误提示定制
        if (StringUtils.equals(errCode, "00020000014")) {
            throw FtspApiException.ACCOUNT_INFO_CHANGED("账号或密码错误，请重新输入！");
        }

        // 登录超时
        if (errCode.endsWith("20000005") || errCode.endsWith("20000008")) {
            throw FtspApiException.BIZ_ERROR_CODE("登录超时，请重新登录");
        }
        else if (errCode.endsWith("20000010") || errCode.endsWith("20000002")
                || errCode.endsWith("20000003") || errCode.endsWith("20000004")
        ) {
            throw FtspApiException.BIZ_ERROR_CODE("发生错误，请稍侯");
        }
        else if (errCode.endsWith("20000001") || errCode.endsWith("20000006") || errCode.endsWith("20000007")
                || errCode.endsWith("20000011") || errCode.endsWith("20000012")
        ) {
            throw FtspApiException.BIZ_ERROR_CODE("网络异常");
        }
        else if (errCode.endsWith("20020001")) {
            throw FtspApiException.BIZ_ERROR_CODE("请求的部门信息不存在");
        }
        else if (errCode.endsWith("20020002")) {
            throw FtspApiException.BIZ_ERROR_CODE("所选的公司没有账套信息");
        }
    }

    /**
     * 调用请求返回结果封装对象
     */
    public static class ResponseContent {
        private String mResponseBody;
        private int mStatusCode;
        ResponseContent(String responseBody, int statusCode) {
            this.mResponseBody = responseBody;
            this.mStatusCode = statusCode;
        }

        public String getResponseBody() {
            return this.mResponseBody;
        }

        public int getStatusCode() {
            return this.mStatusCode;
        }
    }

    /**
     * 包装the okhttp的ResponseBody.自定义ResponseBody来解析和交付，当前的进度与前端开发者监听器
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody mResponseBody;

        private final FileDownloadProgressListener mProgressListener;

        private BufferedSource mBufferedSource;

        ProgressResponseBody(ResponseBody responseBody, FileDownloadProgressListener progressListener) {
            this.mResponseBody = responseBody;
            this.mProgressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return this.mResponseBody.contentType();
        }

        @Override
        public long contentLength() {
            return this.mResponseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Caches the wrapped source so repeated calls share one stream and one running total.
            if (this.mBufferedSource == null) {
                this.mBufferedSource = Okio.buffer(source(this.mResponseBody.source()));
            }
            return this.mBufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {

                // Belongs to one wrapped source, so it counts bytes for a single download only.
                private long mTotalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The -1 end-of-stream result adds nothing; a 1000-byte body read as 512 then
                    // 488 reports (512,1000,false), (1000,1000,false), then (1000,1000,true).
                    this.mTotalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (mProgressListener != null) {
                        // Runs on the thread doing the read, which for downloadFile is its caller;
                        // the total passed may be -1 when the length is unknown.
                        mProgressListener.update(this.mTotalBytesRead, mResponseBody.contentLength(), (bytesRead == -1));
                    }
                    return bytesRead;
                }

            };
        }
    }

}
