/*
 * Loads a user's avatar into an ImageView, showing a round text drawable first and then the image
 * from a local path or a remote URL. For remote URLs, the Last-Modified value stored per URL in
 * SharedPreferences serves as the Glide cache signature. A HEAD request through FtspApiClient then
 * checks whether the server's value has changed. When it has, HandlerLastModifiedCallback stores
 * the new value and reloads the image with a circle crop, so the cached copy is replaced only when
 * the server reports a new modification time.
 */
package com.calbero.android.ftsp.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.calbero.android.ftsp.baseuilib.roundedimageview.TextDrawable;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.utils.SPUtils;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FtspImageLoader {
    /**
     * 保存图片 key 的 SharedPreferences 文件名。
     */
    private static final String KEY_IMAGE_KEY = "IMAGESP";

    private FtspImageLoader() {
    }

    /**
     * An empty id leaves url empty, so only the text drawable is shown; otherwise id is put into
     * the avatar URL template string.
     */
    public static void loadAvatar(ImageView imageView, String name, String id) {
        String url = "";
        if (StringUtils.isNotEmpty(id)) {
            Resources resources = imageView.getResources();
            url = String.format(resources.getString(R.string.ftsp_user_avatar_template), id);
        }
        loadUrl(imageView, url, name, id);
    }
    private static void loadUrl(final ImageView imageView, final String url, String name, String id) {
        // The image drawable set here is read back below as both the Glide placeholder and the
        // error drawable.
        imageView.setBackground(TextDrawable.builder().buildRound(name, id));
        imageView.setImageDrawable(TextDrawable.builder().buildRound(name, id));

        RequestManager glide = Glide.with(imageView)
                //加载中的默认图片和加载失败的图片
                .setDefaultRequestOptions(RequestOptions.placeholderOf(imageView.getDrawable()).error(imageView.getDrawable()));
        // Returning after the placeholder is set means an empty URL issues neither a Glide load
        // nor a HEAD request.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String lastModifter = getLastModifter(url);
        //有记录（缓存过图片），则直接显示
        if (StringUtils.isNotEmpty(lastModifter)) {
            // A stored value shows the copy cached under that signature at once; execution falls
            // through, so a remote URL still gets a HEAD check afterwards.
            glide.applyDefaultRequestOptions(RequestOptions.signatureOf(new MediaStoreSignature(lastModifter, 0, 0)))
                    .load(url).into(imageView);
        }
        //本地图片
        if (new File(url).isFile()) {
            glide.load(url).into(imageView);
        } else {
            //请求头。
            FtspApiClient.getInstance().head(url, new HandlerLastModifiedCallback(imageView, url));
        }
    }

    /**
     * Returns "" for a URL never stored, which the callers treat as no cached version.
     */
    private static String getLastModifter(String url) {
        return (String) SPUtils.get(SysApplication.getInstance(), KEY_IMAGE_KEY, url, "");
    }

    private static class HandlerLastModifiedCallback implements Callback {
        /**
         * Weak so a pending HEAD request does not hold the view; if the view is collected first,
         * the response is ignored.
         */
        private WeakReference<ImageView> mReference;
        private String mUrl;

        HandlerLastModifiedCallback(ImageView imageView, String url) {
            this.mReference = new WeakReference<>(imageView);
            this.mUrl = url;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ImageView imageView = mReference.get();
            // Any status other than 200, including 304, leaves the current image untouched.
            if (imageView != null && response.code() == HttpURLConnection.HTTP_OK) {
                Context applicationContext = imageView.getContext().getApplicationContext();
                String newLastModified = getNewLastModified(response, applicationContext, mUrl);
                if (StringUtils.isNotEmpty(newLastModified)) {
                    SPUtils.put(applicationContext, KEY_IMAGE_KEY, mUrl, newLastModified);
                    // The new value is saved before the reload, so a later loadUrl call already
                    // uses it as the signature; post runs the Glide load on the view's thread.
                    imageView.post(() -> Glide.with(applicationContext)
                            //以 Last-Modified 作为缓存签名。
                            .setDefaultRequestOptions(RequestOptions.circleCropTransform()
                                    .signature(new MediaStoreSignature(newLastModified, 0, 0))
                                    .placeholder(imageView.getDrawable()))
                            .load(mUrl)
                            .transition(DrawableTransitionOptions.withCrossFade(100))
                            .into(imageView));
                }
            }
        }

        private String getNewLastModified(Response response, Context context, String url) {
            String lastModified = response.headers().get("Last-Modified");
            response.close();

            // Returns null when the header is missing or equals the stored value, e.g. stored "X"
            // and received "X", so an unchanged image is not reloaded.
            if (lastModified == null || lastModified.equals(FtspImageLoader.getLastModifter(url))) {
                return null;
            }
            return lastModified;
        }

        @Override
        public void onFailure(Call call, IOException e) {
        }
    }

}
