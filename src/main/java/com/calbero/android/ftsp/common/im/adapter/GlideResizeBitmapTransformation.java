/*
 * Glide transformation that shrinks a chat image to fit a dp box chosen from its aspect ratio.
 * getNewSizeInDp picks the box, transform converts it to pixels through the application context,
 * and trans scales the source to the box's longer side without distorting it. The outWidth and
 * outHeight passed by Glide are ignored.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.utils.DimensionUtil;

import java.security.MessageDigest;

/**
 * 按宽高比将图片缩放到限定尺寸内的BitmapTransformation
 */
class GlideResizeBitmapTransformation extends BitmapTransformation {

    private static final int MIN_WIDTH = 36;
    private static final int MAX_HEIGHT = 120;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        int[] sizeInDp = getNewSizeInDp(width, height);
        width = DimensionUtil.dp2px(SysApplication.getInstance(), sizeInDp[0]);
        height = DimensionUtil.dp2px(SysApplication.getInstance(), sizeInDp[1]);

        return trans(toTransform, width, height);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is only the class name, so every instance shares one disk-cache key; the resize
        // has no per-instance settings to add to it.
        String id = getClass().getSimpleName();
        messageDigest.update(id.getBytes(Key.CHARSET));

    }

    @NonNull
    private Bitmap trans(final Bitmap source, int newWidth, int newHeight) {
        // The longer side of the source fills the box and the other side follows the source's own
        // ratio. So extreme shapes come out narrower than the box: a 100×1000 image gets the
        // 36×120dp box but is scaled to about 12dp wide.
        if (source.getWidth() > source.getHeight()) {
            newHeight = (int) (source.getHeight() / (double) source.getWidth() * newWidth);
        } else {
            newWidth = (int) (source.getWidth() / (double) source.getHeight() * newHeight);
        }
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, false);
    }

    private int[] getNewSizeInDp(int width, int height) {
        // The ratio is height over width, split into three bands. At 10/3 or more the box is
        // 36×120dp, at 0.3 or less it is 120×36dp, and in between the long side becomes 120dp. For
        // example, 600×400 gives ratio 0.67 and a 120×80dp box, and a square gives 120×120dp.
        double ratio = 1.0 * height / width;
        int newWidth, newHeight;
        newWidth = width;
        newHeight = height;
        if (ratio >= 10.0 / 3) {
            newWidth = MIN_WIDTH;
            newHeight = MAX_HEIGHT;
        }
        if (ratio < 10.0 / 3 && ratio > 3.0 / 10) {
            if (height > width) {
                newWidth = (int) (1.0 / ratio * MAX_HEIGHT);
                newHeight = MAX_HEIGHT;
            } else {
                newHeight = (int) (MAX_HEIGHT * ratio);
                newWidth = MAX_HEIGHT;
            }
        }
        if (ratio <= 0.3) {
            newWidth = MAX_HEIGHT;
            newHeight = MIN_WIDTH;
        }
        return new int[]{newWidth, newHeight};
    }
}
