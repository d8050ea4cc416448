/*
 * Full-screen image viewer that pages through images given either as URLs or file paths, or as
 * drawable resource ids, in a ShowPicConfig. checkBundleArgs builds one zoomable view per image
 * ahead of time, and ScanVpAdapter serves those same views to the ViewPager. When the config
 * allows saving, the download button or a long press goes through a write-storage permission
 * request and then saves the bitmap of the page on screen on an IO thread. Tapping an image closes
 * the viewer, and a counter tracks the current page.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.widget.ZoomImageViewViewForShowPicAct;
import com.calbero.android.ftsp.common.library.photograph.ShowPicConfig;
import com.calbero.android.ftsp.common.util.DialogUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.ImageUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 显示大图
 */
public class ShowPicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Checked in the permission callbacks so only this request's grant or denial is acted on.
     */
    private static final int WRITE_PERMISSION_REQ_CODE = 100;

    /**
     * 加载大图的时候，在没加载出来之前，先放这个缩略图
     */
    public static BitmapDrawable sThumbnailDrawable;

    /**
     * Bundle key under which the serialized ShowPicConfig is passed.
     */
    public static final String EXTRA_IMG = "extra_img";

    private ViewPager mVpScan;
    private ImageView.ScaleType mScaleType;
    private int mCurrentPosition;
    /**
     * Built only for URL or path input and left null for resource images, which saveCurrentPic
     * uses to refuse saving; an entry is null when a local file was missing.
     */
    private List<Uri> mUriList;
    /**
     * 一个图片显示view
     */
    private List<ZoomImageViewViewForShowPicAct> mPicViewList = new ArrayList<>();
    private TextView mTvPager;
    private ImageView mIvDownload;
    /**
     * Controls the download button, the long-press dialog and the permission check.
     */
    private boolean mSavable;

    private AlertDialog mSavePicDialog;

    @Override
    protected boolean checkBundleArgs(@Nullable Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        final ShowPicConfig showPicConfig = (ShowPicConfig) bundle.getSerializable(EXTRA_IMG);
        if (showPicConfig == null) {
            return false;
        }
        mCurrentPosition = showPicConfig.getCurrentPosition();
        mSavable = showPicConfig.isSaveable();
        mScaleType = showPicConfig.getScaleType();
        final List<Integer> imgResIdList = showPicConfig.getImgResIdList();
        final List<String> imgUrlList = showPicConfig.getImgUrlList();


        // A URL list takes precedence over resource ids. When both are empty it shows a toast but
        // still returns true, so the pager opens with no pages.
        if (imgUrlList == null || imgUrlList.size() == 0) {
            if (imgResIdList == null || imgResIdList.size() == 0) {
                toastMessage("图片找不到啦");
            } else {
                for (Integer resId : imgResIdList) {
                    final ZoomImageViewViewForShowPicAct zoomImageView = new ZoomImageViewViewForShowPicAct(this);
                    // Resource images always use CENTER_INSIDE and ignore the configured scale
                    // type.
                    zoomImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    setLayoutParams(zoomImageView);
                    zoomImageView.setImageResource(resId);
                    mPicViewList.add(zoomImageView);
                }
            }
        } else {
            mUriList = new ArrayList<>();
            for (String url : imgUrlList) {
                Uri uri = null;
                // Any string containing "http" is parsed as a remote URL, and anything else is
                // treated as a local file path.
                if (url.contains("http")) {
                    uri = Uri.parse(url);
                } else {
                    File file = new File(url);
                    if (file.exists()) {
                        uri = Uri.fromFile(file);
                    } else {
                        toastMessage("图片找不到啦");
                    }
                }
                // A view is added even when its file is missing (uri null), which keeps list
                // indices equal to pager positions.
                ZoomImageViewViewForShowPicAct imageView = new ZoomImageViewViewForShowPicAct(this);
                setLayoutParams(imageView);
                ImageView.ScaleType scaleType = mScaleType;
                if (scaleType == null) {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE;
                }
                imageView.setScaleType(scaleType);
                showPicView(imageView, uri);
                mUriList.add(uri);
                mPicViewList.add(imageView);
            }

        }
        return true;
    }

    private void showPicView(ZoomImageViewViewForShowPicAct imageView, Uri uri) {
        // Glide sizes the load to the screen, so a large image is scaled down to fit. The static
        // thumbnail shows as the placeholder while it loads, or nothing if none was set.
        RequestOptions options = RequestOptions.overrideOf(DimensionUtil.getScreenWidth(this), DimensionUtil.getScreenHeight(this))
                .placeholder(sThumbnailDrawable)
                .centerInside();
        Glide.with(this).load(uri).apply(options).into(imageView);
    }

    private void setLayoutParams(ZoomImageViewViewForShowPicAct zoomImageView) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zoomImageView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        mVpScan = (ViewPager) findViewById(R.id.vp_scan);
        mVpScan.setAdapter(new ScanVpAdapter());
        mVpScan.setCurrentItem(mCurrentPosition);
        mTvPager = (TextView) findViewById(R.id.tv_page);
        // The counter appears only for two or more images; for example, starting at position 2 of
        // 5 shows "3/5".
        if (1 < mPicViewList.size()) {
            final String pageNum = String.valueOf(mCurrentPosition + 1) + '/' + mPicViewList.size();
            mTvPager.setText(pageNum);
            mTvPager.setVisibility(View.VISIBLE);
        } else {
            mTvPager.setVisibility(View.GONE);
        }
        mIvDownload = (ImageView) findViewById(R.id.iv_download);
        // Saving is offered only when the config allows it.
        mIvDownload.setVisibility(mSavable ? View.VISIBLE : View.GONE);
        setListener();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_showpic_forchat;
    }

    public void setListener() {
        setVpListener();
        setPicViewListener();
        mIvDownload.setOnClickListener(this);
    }

    private void setPicViewListener() {
        for (int i = 0; i < mPicViewList.size(); i++) {
            final ZoomImageViewViewForShowPicAct zoomImageView = mPicViewList.get(i);
            if (zoomImageView == null) {
                continue;
            }
            zoomImageView.setOnPhotoTapListener(new ZoomImageViewViewForShowPicAct.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

            });

            zoomImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unhandled when saving is off.
                    if (!mSavable) {
                        return false;
                    } else {
                        showSavePicDialog();
                        return true;
                    }
                }
            });
        }
    }

    private void showSavePicDialog() {
        // The dialog is built once and reused. It is not shown again while already visible, or
        // while the activity is finishing.
        if (mSavePicDialog == null) {
            mSavePicDialog = DialogUtil.buildAlertDialog(this, "", "保存图片", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming goes through the same permission check as the download button.
                    ShowPicActivity.this.checkSavePicturePermission();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        if (!mSavePicDialog.isShowing()) {
            if (isFinishing()) {
                return;
            }
            mSavePicDialog.show();
        }
    }

    private void setVpListener() {
        mVpScan.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the counter text on every page change, even when the counter is hidden
                // for a single image.
                final String page = String.format("%1$s/%2$s", position + 1, mPicViewList.size());
                mTvPager.setText(page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static thumbnail so the next viewer does not start with this one's
        // placeholder and the bitmap is not held after this screen is gone; any open dialog is
        // dismissed before the window goes away.
        sThumbnailDrawable = null;
        if (mSavePicDialog != null) {
            mSavePicDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == mIvDownload) {
            //保存图片
            checkSavePicturePermission();
        }
    }

    private void checkSavePicturePermission() {
        // Nothing happens unless saving is allowed.
        if (!mSavable) {
            return;
        }
        AndPermission.with(this)
                .requestCode(WRITE_PERMISSION_REQ_CODE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // When the user should see a rationale for the request, AndPermission's
                        // own rationale dialog is shown.
                        AndPermission.rationaleDialog(ShowPicActivity.this, rationale).show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
                            ShowPicActivity.this.saveCurrentPic();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
                            toastMessage("权限不足，无法保存图片");
                        }
                    }
                })
                .start();
    }

    private void saveCurrentPic() {
        // Resource images have no URI list, so they are never saved.
        if (mUriList == null) {
            toastMessage("图片找不到啦");
            return;
        }

        final Observable<String> savePicThread = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try {
                    // Saves the bitmap already shown in the current page rather than downloading
                    // it again. A non-bitmap drawable, a missing cache dir or any other exception
                    // is caught and yields an empty path.
                    BitmapDrawable drawable = (BitmapDrawable) mPicViewList.get(mVpScan.getCurrentItem()).getDrawable();
                    if (drawable == null) {
                        return "";
                    }
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap == null) {
                        return "";
                    }

                    // Files go into a "savedPics" folder under the app's external cache directory.
                    String savePath = getExternalCacheDir().getAbsolutePath() + File.separator + "savedPics";
                    return ImageUtil.saveImageToPath(getApplicationContext(), bitmap, savePath, true);
                } catch (Exception e) {
                    FtspLog.error(e.getMessage());
                    return "";
                }
            }
        });

        // The save runs on an IO thread and the toast on the main thread; an empty path is
        // reported as a failed save.
        savePicThread.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String saveFilePath) throws Exception {
                        if (StringUtils.isNotEmpty(saveFilePath)) {
                            FtspLog.debug(saveFilePath);
                            toastMessage("保存成功");
                        } else {
                            toastMessage("保存图片失败");
                        }
                    }
                })
                .subscribe();

    }

    /**
     * Serves the views built in checkBundleArgs, so each position always maps to the same view
     * object.
     */
    private class ScanVpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (mPicViewList == null) {
                return 0;
            } else {
                return mPicViewList.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so the key is matched by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (mPicViewList != null) {
                container.addView(mPicViewList.get(position));
                return mPicViewList.get(position);
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; it stays in the list and is added back when
            // its page returns.
            container.removeView(mPicViewList.get(position));
        }
    }
}
