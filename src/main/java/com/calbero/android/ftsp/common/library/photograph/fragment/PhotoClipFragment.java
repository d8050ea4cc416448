/*
 * Crops a chosen picture and hands the result back through the host activity. The image path comes
 * from the activity's chosen-path state and is decoded at a size scaled to the screen. It is shown
 * in a crop view whose frame ratio and shape come from the activity's clip scale and the "shape"
 * intent extra. On confirm, the "upload" extra picks one of two paths: compress the crop to a
 * small avatar and send it through a use case, or save it, compress it to the intent's size limits
 * and return its path as "clip_result". Cancel goes back to the gallery fragment.
 */
package com.calbero.android.ftsp.common.library.photograph.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.ClipSquareImageView;
import com.calbero.android.ftsp.common.business.me.domain.usecase.UploadAvatarImage;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FileUtils;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.ImageCompressHelper;
import com.calbero.android.ftsp.utils.ImageUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @desc : 裁剪图片Fragment
 */

public class PhotoClipFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 保存的图片文件名尾部
     */
    public static final String FILE_SUFFIX = ".jpg";
    /**
     * Set in onAttach; most methods here read intent extras from it and navigate through it, so
     * they need the fragment attached.
     */
    private PhotoGalleryActivity mPhotoGalleryActivity;
    private ClipSquareImageView mClipSquareImageView;
    /**
     * Kept as a field so the asynchronous upload callback can put the compressed file's path into
     * the result.
     */
    private File mOutputFile;

    @Override
    protected int getContentView() {
        return R.layout.fragment_photo_clip;
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {

        mClipSquareImageView = (ClipSquareImageView) view.findViewById(R.id.clip_square_iv);
        mClipSquareImageView.setBorderDistance(0);
        // Nothing is loaded when no path was chosen, and the crop view stays empty.
        if (!StringUtils.isEmpty(mPhotoGalleryActivity.getChosenImgPath())) {
            loadImg(mPhotoGalleryActivity.getChosenImgPath());
        }
        view.findViewById(R.id.tv_choose).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn_tv).setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPhotoGalleryActivity = (PhotoGalleryActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose) {
            //上传图片或返回裁剪结果
            Bundle bundle = mPhotoGalleryActivity.getIntent().getExtras();
            // getBoolean gives false when the "upload" extra is absent, so the default is a local
            // crop result rather than an upload.
            boolean needUpload = bundle.getBoolean("upload");
            if (needUpload) {
                uploadImg();
            } else {
                setClipResult();
            }
        } else if (id == R.id.cancel_btn_tv) {
            // Cancel shows the gallery again and asks the activity to drop this clip fragment.
            mPhotoGalleryActivity.showFragment("galleryFlag");
            mPhotoGalleryActivity.destroyPhotoClipFragment();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        Bitmap bitmap = mClipSquareImageView.clip();
        // The crop is scaled to at most 64 dp on each side and capped with setMaxSize(32), under a
        // file name made of the current milliseconds plus FILE_SUFFIX.
        mOutputFile = ImageCompressHelper.get(mPhotoGalleryActivity.getApplicationContext())
                .setMaxWidth(DimensionUtil.dp2px(64.0F))
                .setMaxHeight(DimensionUtil.dp2px(64.0F))
                .sourceBitmap(bitmap)
                .setFilename(System.currentTimeMillis() + FILE_SUFFIX)
                .setMaxSize(32)
                .go();
        // The indicator is shown before the asynchronous upload and hidden again in both
        // callbacks.
        mPhotoGalleryActivity.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(new UploadAvatarImage(), new UploadAvatarImage.RequestValues(mOutputFile), new UseCase.UseCaseCallback<UploadAvatarImage.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(UploadAvatarImage.ResponseValue response) {
                mPhotoGalleryActivity.setLoadingIndicator(false);
                // Success returns RESULT_OK with the compressed file's absolute path under
                // "IMG_PATH".
                mPhotoGalleryActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("IMG_PATH", mOutputFile.getAbsolutePath()));
                mPhotoGalleryActivity.finish();
            }

            @Override
            public void onError(UseCase.DefaultError error) {
                mPhotoGalleryActivity.setLoadingIndicator(false);
                mPhotoGalleryActivity.toastMessage(error.getMessage());
                // On error the message is toasted and the activity finishes with no result set
                // here.
                mPhotoGalleryActivity.finish();
            }
        });
        // The bitmap is recycled right after the request is handed off; the request carries the
        // compressed file, not the bitmap.
        bitmap.recycle();
    }

    private void setClipResult() {
        Bitmap bitmap = mClipSquareImageView.clip();
        // save2Local returns the base name without the suffix, or null on a write failure; the
        // bitmap is recycled in both cases.
        String filename = save2Local(bitmap);
        bitmap.recycle();
        if (StringUtils.isEmpty(filename)) {
            FtspToast.showShort(SysApplication.getInstance(), "图片裁剪失败");
            mPhotoGalleryActivity.showFragment("clip_result");
            mPhotoGalleryActivity.destroyPhotoClipFragment();
            return;
        }

        // The full-quality copy in the app's private files is compressed again using the
        // "maxWidth", "maxHeight" and "maxSize" extras, each read as 0 when absent.
        // getFileStreamPath needs FILE_SUFFIX appended again to find the file that save2Local
        // wrote.
        File outputFile = ImageCompressHelper.get(SysApplication.getInstance())
                .setMaxWidth(mPhotoGalleryActivity.getIntent().getExtras().getInt("maxWidth", 0))
                .setMaxHeight(mPhotoGalleryActivity.getIntent().getExtras().getInt("maxHeight", 0))
                .load(mPhotoGalleryActivity.getFileStreamPath(filename + FILE_SUFFIX))
                .setFilename(System.currentTimeMillis() + FILE_SUFFIX)
                .setMaxSize(mPhotoGalleryActivity.getIntent().getExtras().getInt("maxSize", 0))
                .go();

        Bundle bundle = new Bundle();
        bundle.putString("clip_result", outputFile.getAbsolutePath());
        // The compressed file's absolute path goes back with RESULT_OK under "clip_result".
        ActivityUtil.startIntentBundleResult(mPhotoGalleryActivity, bundle, Activity.RESULT_OK);
    }

    /**
     * 加载高清图片
     */
    private void loadImg(String path) {
        File defaultFile = new File(path);
        // A missing file returns silently and leaves the crop view empty.
        if (!defaultFile.exists())
            return;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes only the bounds, which fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // 获取压缩比
        ImageUtil.calculateInSampleSize(DimensionUtil.getScreenWidth(), DimensionUtil.getScreenHeight(), opts.outWidth, opts.outHeight, opts, true);

        // opts is passed to the helper, and its inSampleSize is read back here to divide the
        // decoded size. For a 4000x3000 photo with a sample size of 2, Glide is asked for
        // 2000x1500. At 1 or below, the full size is kept.
        int widthSrc = opts.inSampleSize;
        int reWidth = opts.outWidth;
        int reHeight = opts.outHeight;

        if (widthSrc > 1) {
            reWidth = reWidth / (widthSrc);
            reHeight = reHeight / (widthSrc);
        }

        Glide
                .with(this)
                .load(defaultFile)
                .apply(RequestOptions.overrideOf(reWidth, reHeight))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .into(new ViewTarget<ClipSquareImageView, Drawable>(mClipSquareImageView) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mClipSquareImageView.setImageDrawable(resource);
                        String scale = mPhotoGalleryActivity.getClipScale();
                        // The clip scale must look like "w:h" with two integer parts; "16:9" gives
                        // border weights 16 and 9. A missing or non-numeric part throws when the
                        // image arrives.
                        String[] scales = scale.split(":");

                        int widthScale = Integer.parseInt(scales[0]);
                        int heightScale = Integer.parseInt(scales[1]);
                        mClipSquareImageView.setBorderWeight(widthScale, heightScale);
                        // A "shape" extra of true selects the round frame; false or absent selects
                        // the rectangle.
                        boolean isRound = mPhotoGalleryActivity.getIntent().getExtras().getBoolean("shape", false);
                        if (isRound) {
                            mClipSquareImageView.setShape(ClipSquareImageView.CuttingBorderSharp.ROUND);
                        } else {
                            mClipSquareImageView.setShape(ClipSquareImageView.CuttingBorderSharp.RECTANGLE);
                        }
                    }
                });
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the activity's private files under a fresh UUID
     * plus FILE_SUFFIX. Returns the UUID without the suffix, or null if opening or writing throws
     * IOException.
     */
    private String save2Local(Bitmap bitmap) {
        String name = null;
        FileOutputStream outputStream = null;

        try {
            name = StringUtils.generateUUID();
            outputStream = mPhotoGalleryActivity.openFileOutput(name + FILE_SUFFIX, Context.MODE_PRIVATE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            outputStream.write(bytes);
        } catch (IOException e) {
            name = null;
        } finally {
            // Runs on success and on failure; outputStream is still null if openFileOutput threw.
            FileUtils.closeStream(outputStream);
        }
        return name;
    }

}
