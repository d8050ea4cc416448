/*
 * Works as a builder: each setter stores one field and returns this, and go() does all the work. A
 * given bitmap is used before the file. Scaling uses one factor for both sides, so the aspect
 * ratio is kept and the picture is never enlarged. JPEG quality then steps down from 100 by 10,
 * and the bytes go to the compress folder under the cache directory.
 */
package com.calbero.android.ftsp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture (a file or a bitmap) to a JPEG file in the app's cache: first to the
 * largest width and height, then lowering the quality until the file fits the largest size.
 * Usage: ImageCompressHelper.get(ctx).load(file).setMaxSize(200).go().
 */
public class ImageCompressHelper {

    /**
     * Gear 4 and above also bounds the longer side when no width or height is given.
     */
    private static final int GEAR_LONG_SIDE = 1280;

    private final Context mContext;
    private File mSourceFile;
    private Bitmap mSourceBitmap;
    private String mFilename;
    private int mMaxWidth;
    private int mMaxHeight;
    private int mMaxSizeKb;
    private int mGear;

    private ImageCompressHelper(Context context) {
        // Keeps the application context when there is one, so the helper holds no activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageCompressHelper get(Context context) {
        return new ImageCompressHelper(context);
    }

    public ImageCompressHelper load(File file) {
        mSourceFile = file;
        return this;
    }

    public ImageCompressHelper sourceBitmap(Bitmap bitmap) {
        mSourceBitmap = bitmap;
        return this;
    }

    public ImageCompressHelper setFilename(String filename) {
        mFilename = filename;
        return this;
    }

    public ImageCompressHelper setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        return this;
    }

    public ImageCompressHelper setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        return this;
    }

    /**
     * @param maxSizeKb largest file size in KB; 0 keeps full quality
     */
    public ImageCompressHelper setMaxSize(int maxSizeKb) {
        mMaxSizeKb = maxSizeKb;
        return this;
    }

    public ImageCompressHelper putGear(int gear) {
        mGear = gear;
        return this;
    }

    /**
     * @return the compressed file, or the source file when the picture cannot be read or written
     */
    public File go() {
        Bitmap bitmap = mSourceBitmap != null ? mSourceBitmap : decodeSource();
        if (bitmap == null) {
            return mSourceFile;
        }
        int maxWidth = mMaxWidth;
        int maxHeight = mMaxHeight;
        // The gear default applies only when neither bound is set. A single set bound leaves the
        // other side free.
        if (maxWidth <= 0 && maxHeight <= 0 && mGear >= 4) {
            maxWidth = GEAR_LONG_SIDE;
            maxHeight = GEAR_LONG_SIDE;
        }
        float scale = 1f;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            scale = (float) maxWidth / bitmap.getWidth();
        }
        // Compares the height after the width's factor, so the smaller factor wins. With both
        // bounds at 1280, a 3000x4000 picture first gets 0.4267 from its width. That makes its
        // height 1706, over the bound, so the factor becomes 0.32 and the output is 960x1280.
        if (maxHeight > 0 && bitmap.getHeight() * scale > maxHeight) {
            scale = (float) maxHeight / bitmap.getHeight();
        }
        // Keeps the bitmap as it is when no shrinking is needed. Otherwise each side is rounded
        // and kept at least 1 px.
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true) : bitmap;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // With setMaxSize(200) the limit is 204800 bytes. Qualities 90, 80, down to 10 are tried
        // in turn, at most nine more passes. Whatever quality 10 produces is written even if it is
        // still larger.
        while (mMaxSizeKb > 0 && out.size() > mMaxSizeKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(mContext.getCacheDir(), "compress");
        dir.mkdirs();
        // Without a name the file is named by the current time in milliseconds. A given name
        // replaces any earlier file of that name.
        File target = new File(dir, StringUtils.isEmpty(mFilename) ? System.currentTimeMillis() + ".jpg" : mFilename);
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        } catch (IOException e) {
            // When only a bitmap was given, mSourceFile is null, so a write failure returns null.
            return mSourceFile;
        }
        return target;
    }

    private Bitmap decodeSource() {
        // A missing file makes go() return the file unchanged.
        if (mSourceFile == null || !mSourceFile.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the picture's size into options.outWidth and outHeight.
        BitmapFactory.decodeFile(mSourceFile.getAbsolutePath(), options);
        int reqWidth = mMaxWidth > 0 ? mMaxWidth : (mGear >= 4 ? GEAR_LONG_SIDE : 0);
        int reqHeight = mMaxHeight > 0 ? mMaxHeight : (mGear >= 4 ? GEAR_LONG_SIDE : 0);
        // Passing true clears inJustDecodeBounds, so the second decode reads pixels at the chosen
        // sample size.
        ImageUtil.calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options, true);
        return BitmapFactory.decodeFile(mSourceFile.getAbsolutePath(), options);
    }
}
