/*
 * Shows a local image in a square clip view and uploads the clipped result as the user's avatar.
 * startForResult passes the image path in a bundle, and checkBundleArgs reads it back and reports
 * whether it is present. The image is decoded at a reduced size through Glide with caching off. On
 * confirm, the clip is compressed to a small JPEG and handed to the presenter. The presenter
 * reports back through onUploadSuccess, which returns the file path as the result and closes the
 * screen, or through onUploadFailed and showViewStateNoNetwork, which only show a toast.
 */
package com.calbero.android.ftsp.common.business.me.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.widget.ClipSquareImageView;
import com.calbero.android.ftsp.common.business.me.contracts.MeAvatarClipContract;
import com.calbero.android.ftsp.common.business.me.presenters.MeAvatarClipPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.ImageCompressHelper;
import com.calbero.android.ftsp.utils.ImageUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;

/**
 * 头像预览、裁切
 *
 */
public class MeAvatarClipActivity extends BaseActivity implements MeAvatarClipContract.View
{
    /**
     * The same key is written in startForResult and read in checkBundleArgs.
     */
    private static final String EXTRA_PARAM_PIC_LOCAL_PATH = "picLocalPath";
    public static final  int    REQ_CODE                   = 0x2B;

    /**
     * 图片裁剪区域
     */
    private ClipSquareImageView       mClipSquareImageView;
    /**
     * 取消按钮
     */
    private TextView                  mTvCancel;
    /**
     * 确定按钮
     */
    private TextView                  mTvChoose;

    private String                    mImagePath;
    private MeAvatarClipContract.Presenter mPresenter;

    /**
     * 将需要编辑图片的本地地址作为参数传递进来
     *
     * @param activity     Activity
     * @param picLocalPath 需要编辑图片的本地地址
     * @param requestCode  请求码
     */
    public static void startForResult( Activity activity, String picLocalPath, int requestCode )
    {
        // An empty path is logged, and no activity is started.
        if ( TextUtils.isEmpty(picLocalPath) )
        {
            FtspLog.error("MeAvatarClipActivity required picLocalPath not empty");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PARAM_PIC_LOCAL_PATH, picLocalPath);
        ActivityUtil.startIntentBundleForResult(activity, MeAvatarClipActivity.class, bundle, requestCode);
    }

    @Override
    protected boolean checkBundleArgs( Bundle bundle )
    {
        if ( bundle != null )
        {
            // A missing key gives an empty string, and a null bundle leaves mImagePath unset; both
            // make the check below return false.
            mImagePath = bundle.getString(EXTRA_PARAM_PIC_LOCAL_PATH, "");
        }
        return !TextUtils.isEmpty(mImagePath);
    }

    @Override
    protected void onCreateOk( Bundle savedInstanceState )
    {
        // Created here before any setPresenter call, and setPresenter keeps the first presenter,
        // so this instance stays in use.
        mPresenter = new MeAvatarClipPresenter(this);
        mClipSquareImageView = (ClipSquareImageView) findViewById(R.id.clip_square_iv);
        mTvCancel = findViewById(R.id.cancel_btn_tv);
        mTvChoose = findViewById(R.id.tv_choose);
        loadImg(mImagePath);
        setListener();
    }

    @Override
    protected int getContentViewResId()
    {
        return R.layout.activity_me_avatarclip;
    }


    /**
     * 展示选择之后的图片
     */
    private void loadImg( String sourcePathStr )
    {
        try
        {
            if ( StringUtils.isEmpty(sourcePathStr) )
            {
                return;
            }
            File sourceFile = new File(sourcePathStr);
            if ( !sourceFile.exists() )
            {
                return;
            }
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; the
            // file is not decoded again here, because Glide loads it below.
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePathStr, bitmapOptions);
            ImageUtil.calculateInSampleSize(DimensionUtil.getScreenWidth(), DimensionUtil.getScreenHeight(),
                    bitmapOptions.outWidth, bitmapOptions.outHeight, bitmapOptions, true);
            int imageWidth = bitmapOptions.outWidth;
            int imageHeight = bitmapOptions.outHeight;
            //采样率大于1时按采样率缩小，否则取一半
            if ( (bitmapOptions.inSampleSize) > 1 )
            {
                imageWidth = imageWidth / bitmapOptions.inSampleSize;
                imageHeight = imageHeight / bitmapOptions.inSampleSize;
            }
            else
            {
                imageWidth = imageWidth / 2;
                imageHeight = imageHeight / 2;
            }
            // With the disk cache off and the memory cache skipped, each load reads the file again
            // at the size computed above.
            Glide.with(this)
                    .load(sourceFile)
                    .apply(RequestOptions.overrideOf(imageWidth, imageHeight))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .into(new ViewTarget<ClipSquareImageView, Drawable>(mClipSquareImageView)
                    {
                        @Override
                        public void onResourceReady( Drawable resource, Transition<? super Drawable> transition )
                        {
                            mClipSquareImageView.setImageDrawable(resource);
                            mClipSquareImageView.setBorderWeight(1, 1);
                        }
                    });
        }
        catch ( Exception e )
        {
            FtspLog.error(e.getMessage());
        }
    }

    /**
     * 设置按钮点击事件
     */
    private void setListener()
    {
        mTvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                //取消裁切
                finish();
            }
        });

        mTvChoose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                //裁切出图片，上传
                Bitmap bitmap = mClipSquareImageView.clip();
                mPresenter.uploadFile(ImageCompressHelper.get(getApplicationContext())
                        .setMaxWidth(DimensionUtil.dp2px(64.0F))
                        .setMaxHeight(DimensionUtil.dp2px(64.0F))
                        .sourceBitmap(bitmap)
                        .setFilename(System.currentTimeMillis() + ".jpg")
                        .setMaxSize(32)
                        .go());
            }
        });
    }

    @Override
    public void showViewStateNoNetwork()
    {
        toastMessage(getString(R.string.no_net_available));
    }

    @Override
    public void onUploadSuccess( File imageFile )
    {
        // The caller reads the absolute path from the IMG_PATH extra when the result is RESULT_OK.
        setResult(Activity.RESULT_OK, new Intent().putExtra("IMG_PATH", imageFile.getAbsolutePath()));
        finish();
    }

    @Override
    public void onUploadFailed()
    {
        toastMessage("头像上传失败");
    }

    @Override
    public void setPresenter( MeAvatarClipContract.Presenter presenter )
    {
        // Ignores any presenter passed after one is already set.
        if ( mPresenter == null )
        {
            mPresenter = presenter;
        }
    }
}
