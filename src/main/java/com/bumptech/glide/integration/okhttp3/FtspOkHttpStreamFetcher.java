/*
 * Fetches one GlideUrl over OkHttp as an InputStream for Glide. loadData builds a request from the
 * URL and its headers, may add If-Modified-Since from a per-instance map of earlier Last-Modified
 * values, and enqueues it asynchronously. The result or failure reaches Glide only through the
 * DataCallback, from OkHttp's callback thread. The response body and wrapped stream are kept in
 * fields so that cleanup can close them once Glide has read the data, and cancel aborts the call
 * in flight.
 */
package com.bumptech.glide.integration.okhttp3;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class FtspOkHttpStreamFetcher implements DataFetcher<InputStream> {

    private final Call.Factory mClient;
    private final GlideUrl mUrl;
    private InputStream mStream;
    private ResponseBody mResponseBody;
    /**
     * Volatile because cancel may run on a different thread from the one that assigned the call in
     * loadData.
     */
    private volatile Call mCall;
    // 记录请求URL与该URL返回来的数据最后修改时间
    private final Map<String, String> mUrlLastModifiedMapper = new HashMap<>();

    FtspOkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.mClient = client;
        this.mUrl = url;
    }
    private void handleForUserAvatar() {
    }

    @Override
    public void loadData(final Priority priority, final DataCallback<? super InputStream> callback) {
        String url = mUrl.toStringUrl();
        FtspLog.error("loadData" + url);
        Request.Builder requestBuilder = new Request.Builder().url(url);

        // addHeader appends rather than replaces, so repeated header names are all sent.
        for (Map.Entry<String, String> headerEntry : mUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        // 若已记录该 URL 的 Last-Modified，则带上 If-Modified-Since 请求首部
        String lastModifiedTime = mUrlLastModifiedMapper.get(url);
        FtspLog.debug("Cache Last-Modified: " + url + " = " + lastModifiedTime);
        // Only a non-empty stored value leads to a conditional request, so the first load of a URL
        // in this fetcher sends no If-Modified-Since.
        if (StringUtils.isNotEmpty(lastModifiedTime)) {
            // 将请求首部添加 If-Modified-Since，其值为从缓存中获取到的 Last-Modified，
            // 以让服务器判断此资源是否有新版本需要更新
            requestBuilder.addHeader("If-Modified-Since", lastModifiedTime).build();
        }
        // An empty CacheControl makes OkHttp remove any Cache-Control header from the request.
        Request request = requestBuilder.cacheControl(new CacheControl.Builder().build()).build();

        mCall = mClient.newCall(request);

        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FtspLog.debug("OkHttp failed to obtain result", e);

                callback.onLoadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stored before the status check so that cleanup also closes the body of error
                // responses, which never produce a stream.
                mResponseBody = response.body();
                int code = response.code();
                FtspLog.error("response code = " + code);
                if (response.isSuccessful()) {
                    String time = response.header("Last-Modified");

                    // 将新的 Last-Modified 放到 map 里
                    if (StringUtils.isNotEmpty(lastModifiedTime)) {
                        mUrlLastModifiedMapper.put(mUrl.toStringUrl(), time);
                    }
                    long contentLength = mResponseBody.contentLength();
                    // The wrapper ties the stream to the reported length, which OkHttp gives as -1
                    // when it is unknown.
                    mStream = ContentLengthInputStream.obtain(mResponseBody.byteStream(), contentLength);
                    callback.onDataReady(mStream);
                } else if (HttpURLConnection.HTTP_NOT_MODIFIED == code){
                    // 304 为图片未修改
                    callback.onLoadFailed(new HttpException(response.message(), code));
                } else if (HttpURLConnection.HTTP_NOT_FOUND == code) {
                    // 404 为未找到资源
                    callback.onLoadFailed(new HttpException(response.message(), code));
                } else {
                    // Every non-2xx status, 304 and 404 included, reaches Glide as an
                    // HttpException carrying the status message and code.
                    callback.onLoadFailed(new HttpException(response.message(), code));
                }
            }
        });
    }

    @Override
    public void cleanup() {
        // A failure to close the stream is swallowed, so the response body below is still closed.
        try {
            if (mStream != null) {
                mStream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (mResponseBody != null) {
            mResponseBody.close();
        }
    }

    @Override
    public void cancel() {
        FtspLog.error("cancel");
        // Reading the volatile field once means the null check and the cancel act on the same
        // call.
        Call local = mCall;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the bytes came from the network, and its disk cache strategies use
        // this when deciding what to store.
        return DataSource.REMOTE;
    }
}
