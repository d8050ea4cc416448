/*
 * Loads user avatars over Volley into ImageViews, with an in-memory bitmap cache shared by all
 * loads. The URL comes from a string-resource template filled with the image key. A key equal to
 * localMtNo gets a timestamp query so that the URL changes on every call. One loadImage overload
 * falls back to a fixed drawable. The other, on error or an empty response, draws a coloured
 * square with the name's last character, saves it as a PNG in the cache directory and shows it
 * through Picasso.
 */
package com.calbero.android.ftsp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class UserAvatarUtil {
    /**
     * Key of the local user. Images with this key get a fresh URL on every load. It starts empty.
     */
    public static String localMtNo = "";

    /**
     * Adapts an LruCache to Volley's ImageCache, keyed by the string Volley passes in.
     */
    static class BitmapCache implements ImageLoader.ImageCache {

        private LruCache<String, Bitmap> cache;

        public BitmapCache() {
            // 创建8MB的缓存
            int maxSize = 8 * 1024 * 1024;
            // Sizes are counted in bytes, so maxSize is a byte budget. For example, a 480x480
            // ARGB_8888 bitmap has 1920-byte rows and counts as 921,600 bytes, so about nine fit
            // in 8 MB.
            cache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // 在每次存入缓存的时候调用
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }

    /**
     * 日志输出
     */
    private static final FtspLog log = FtspLog.getFtspLogInstance(UserAvatarUtil.class);

    private UserAvatarUtil() {
    }

    /**
     * One cache for the whole class, so loads of the same URL can be served from memory across
     * separate ImageLoader instances.
     */
    private static BitmapCache bitmapCache = new BitmapCache();


    public static void loadImage(ImageView imageView, String image, int defaultImage) {
        if (imageView != null) {
            try {
                String userImage = SysApplication.getInstance().getResources().getString(R.string.ftsp_user_avatar_template);
                // The timestamp is added before formatting, so the local user's URL differs on
                // each call and never hits bitmapCache.
                if (StringUtils.equals(image, localMtNo)) {
                    userImage = userImage + "?timestamp=" + System.currentTimeMillis();
                }
                // The template is a format string, and the image key fills its placeholder.
                String path = String.format(userImage, image);

                RequestQueue queue = VolleyUtil.getRequestQueue();

                // Each call makes a new ImageLoader; only the queue and bitmapCache are shared.
                ImageLoader imageLoader = new ImageLoader(queue, bitmapCache);
                // The same drawable serves as both placeholder and error image.
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defaultImage, defaultImage);
                imageLoader.get(path, listener);
            } catch (Exception e) {
                // A failure while building the request is logged, and the view is left as it was.
                log.error("", e);
            }
        }
    }


    /**
     * Uses the same URL rules as the other overload, but the fallback is a generated letter avatar
     * for userName instead of a fixed drawable.
     */
    public static void loadImage(ImageView imageView, String image, String userName) {
        try {
            if (imageView != null) {
                String userImage = SysApplication.getInstance().getResources().getString(R.string.ftsp_user_avatar_template);
                if (StringUtils.equals(image, localMtNo)) {
                    userImage = userImage + "?timestamp=" + System.currentTimeMillis();
                }
                String path = String.format(userImage, image);
                RequestQueue queue = VolleyUtil.getRequestQueue();
                ImageLoader imageLoader = new ImageLoader(queue, bitmapCache);
                ImageLoader.ImageListener listener = getImageListener2(imageLoader, imageView, image, userName);
                imageLoader.get(path, listener);
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private static ImageLoader.ImageListener getImageListener2(final ImageLoader imageLoader, final ImageView imageView, final String image, final String userName) {
        return new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                setDefaultImage();
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley first answers with a null bitmap while the request is still pending,
                // which also shows the fallback. A later call carrying the bitmap then replaces
                // it.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                } else {
                    setDefaultImage();
                }
            }

            private void setDefaultImage() {
                Context context = imageView.getContext();
                // The file path is the cache directory path with userName appended directly,
                // giving one file per user name.
                String cachePath = StorageUtils.getCacheDirectory(context).getPath() + userName;
                File file = new File(cachePath);
                // The avatar is drawn only when its file is absent. An existing file is reused
                // even if the image key now maps to another colour.
                if (!file.exists()) {
                    initUserImg(context, image, userName);
                }
                Picasso.with(imageView.getContext()).load(file).into(imageView);
            }
        };
    }

    /**
     * Returns the name's last character, upper-cased if it is an ASCII lower-case letter (97–122
     * are 'a'–'z'). For example, "li" gives "I", while a digit or non-Latin character is kept as
     * is. Null or empty names give "a".
     */
    public static String getLastWord(String userName) {
        String lastWord = "a";
        if (!TextUtils.isEmpty(userName)) {
            lastWord = userName.substring(userName.length() - 1);
            char[] chars = lastWord.toCharArray();
            if (chars[0] >= 97 && chars[0] <= 122) {
                lastWord = lastWord.toUpperCase();
            }
        }
        return lastWord;
    }

    /**
     * Each last digit 0–9 maps to one colour. For example, "u7" gives #EE8FB7. A name that is
     * empty or doesn't end in a digit gets no colour (transparent).
     */
    public static int getColor(String userName) {
        // Only the final character matters. Character.isDigit also accepts non-ASCII digits, and
        // Integer.parseInt reads those as well.
        if (TextUtils.isEmpty(userName) || !Character.isDigit(userName.charAt(userName.length() - 1))) {
            return Color.TRANSPARENT;
        }
        String lastDigit = userName.substring(userName.length() - 1);
        // White is only a starting value: each result 0–9 of parsing a single digit has a case, so
        // it is always replaced.
        int color = Color.parseColor("#FFFFFF");
        switch (Integer.parseInt(lastDigit)) {
            case 0:
                color = Color.parseColor("#FF8383");
                break;
            case 1:
                color = Color.parseColor("#FFB980");
                break;
            case 2:
                color = Color.parseColor("#CED670");
                break;
            case 3:
                color = Color.parseColor("#49E174");
                break;
            case 4:
                color = Color.parseColor("#2FE0C5");
                break;
            case 5:
                color = Color.parseColor("#31BBFF");
                break;
            case 6:
                color = Color.parseColor("#9283FF");
                break;
            case 7:
                color = Color.parseColor("#EE8FB7");
                break;
            case 8:
                color = Color.parseColor("#407DD8");
                break;
            case 9:
                color = Color.parseColor("#F78B5B");
                break;
        }
        return color;

    }

    /**
     * Draws a 480x480 square filled with the colour for image, with the last character of userName
     * centred in white. It writes the square as a PNG to the per-user cache file and returns the
     * bitmap.
     */
    private static Bitmap initUserImg(Context context, String image, String userName) {

        int width = 480;
        int height = 480;
        // 创建一个空的bitmap
        Bitmap avatarBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(avatarBitmap);
        Paint textPaint = new Paint();
        // 填充画布的颜色
        canvas.drawColor(getColor(image));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(200f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically: top is negative and bottom positive. For example, top=-211
        // and bottom=55 give (480-55+211)/2 = 318, which puts the glyph box's midpoint at y=240.
        int baseline = (height - fontMetrics.bottom - fontMetrics.top) / 2;
        // x = 240 is the horizontal centre, which Align.CENTER requires.
        canvas.drawText(getLastWord(userName), 240, baseline, textPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
        canvas.restore();
        String path = StorageUtils.getCacheDirectory(context).getPath() + userName;
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 has no effect for lossless PNG.
            avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            // A failed open is only logged. The bitmap is still returned, but no file is written.
            Log.e(TAG, e.getMessage());
        } finally {
            // out stays null when opening failed, so close runs only on a stream that was opened.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return avatarBitmap;
    }

    private static final String TAG = "UserAvatarUtil";
}
