/*
 * Full-screen image viewer: checkBundleArgs reads a ShowPicConfig from the bundle and builds one
 * zoomable view per image, either from URLs or file paths loaded through Glide or from drawable
 * resource ids. onCreateOk then places these ready-made views into a ViewPager that opens at the
 * configured position. mPicViewList is the shared state: the pager adapter, the "n/total" label,
 * the tap and long-press listeners and the save step all index into it. Tapping an image closes
 * the screen. When saving is allowed, long-pressing an image or the download icon asks for storage
 * write permission, then writes the current page's bitmap to the gallery on a background thread.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.widget.ZoomImageViewViewForShowPicAct;
import com.calbero.android.ftsp.common.library.photograph.ShowPicConfig;
import com.calbero.android.ftsp.common.util.DialogUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.Android7Uri;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 查看图片页面
 *
 * @see {@link com.calbero.android.ftsp.common.library.photograph.ShowPicConfig} 图片配置类
 */
public class ShowPicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to AndPermission and checked again in both callbacks, so only results
     * for this request trigger a save or the denial toast.
     */
    private static final int WRITE_PERMISSION_REQ_CODE = 100;

    public static final String EXTRA_IMG = "extra_img";

    private ViewPager mVpScan;
    private TextView mTvPager;
    private ImageView mIvDownload;

    /**
     * 当前项
     */
    private int mCurrentPosition;
    //能否保存图片
    private boolean mSavable;
    private ImageView.ScaleType mScaleType;

    /**
     * One view per image, created once in checkBundleArgs and reused by the pager; each index
     * matches a pager position.
     */
    private List<ZoomImageViewViewForShowPicAct> mPicViewList = new ArrayList<>();

    /**
     * 图片Uri列表
     */
    private List<Uri> mUriList;

    private AlertDialog mSavePicDialog;

    /**
     * Placeholder shown while each Glide load is in progress; it is a static field set from
     * outside, and onDestroy clears it so the drawable is not held after the screen closes.
     */
    public static BitmapDrawable sThumbnailDrawable;

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // Returns false only when the bundle or its ShowPicConfig is missing; a config with no
        // images still returns true after the not-found toast, leaving an empty pager.
        if (bundle == null) {
            return false;
        }

        ShowPicConfig showPicConfig = (ShowPicConfig) bundle.getSerializable(EXTRA_IMG);
        if (showPicConfig == null) {
            return false;
        }

        mCurrentPosition = showPicConfig.getCurrentPosition();
        mSavable = showPicConfig.isSaveable();
        mScaleType = showPicConfig.getScaleType();
        List<Integer> imgResIdList = showPicConfig.getImgResIdList();
        List<String> imgUrlList = showPicConfig.getImgUrlList();
        // The URL list takes priority: resource ids are read only when the URL list is null or
        // empty.
        if (imgUrlList != null && imgUrlList.size() != 0) {
            mUriList = new ArrayList<>(imgUrlList.size());

            for (String imgUrl : imgUrlList) {
                ZoomImageViewViewForShowPicAct zoomImgView;
                Uri fileUri = null;
                // Any string containing "http" (so "https" too) is parsed as a remote Uri;
                // everything else is treated as a local file path.
                if (imgUrl.contains("http")) {
                    fileUri = Uri.parse(imgUrl);
                } else {
                    File file = new File(imgUrl);
                    if (file.exists()) {
                        // Local files are wrapped by Android7Uri.grantUriPermission with read
                        // permission rather than passed as raw paths.
                        fileUri = Android7Uri.grantUriPermission(getApplicationContext(), file, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        // A missing file leaves fileUri null, but a view is still created and the
                        // null is still added below, so mUriList and mPicViewList keep the same
                        // indexes.
                        toastMessage("图片找不到啦");
                    }
                }
                zoomImgView = new ZoomImageViewViewForShowPicAct(this);
                setLayoutParams(zoomImgView);
                // URL images use the configured scale type, or CENTER_INSIDE when none is set;
                // resource images below always use CENTER_INSIDE.
                if (mScaleType != null) {
                    zoomImgView.setScaleType(mScaleType);
                } else {
                    zoomImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                showPicView(zoomImgView, fileUri);
                mUriList.add(fileUri);
                mPicViewList.add(zoomImgView);
            }
        } else if (imgResIdList != null && imgResIdList.size() != 0) {
            // In this branch mUriList stays null, so saveCurrentPic shows the not-found toast
            // instead of saving.
            for (int imgResId : imgResIdList) {
                ZoomImageViewViewForShowPicAct zoomImgView = new ZoomImageViewViewForShowPicAct(this);
                zoomImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                setLayoutParams(zoomImgView);
                zoomImgView.setImageResource(imgResId);
                mPicViewList.add(zoomImgView);
            }
        } else {
            toastMessage("图片找不到啦");
        }
        return true;
    }

    private void showPicView(ZoomImageViewViewForShowPicAct zoomImgView, Uri url) {
        // Glide loads the image at no more than the screen size, scaled with centerInside, and
        // shows sThumbnailDrawable until it arrives.
        Glide.with(this).
                load(url)
                .apply(RequestOptions.overrideOf(DimensionUtil.getScreenWidth(), DimensionUtil.getScreenHeight())
                        .placeholder(sThumbnailDrawable)
                        .centerInside())
                .into(zoomImgView);

    }


    /**
     * WRAP_CONTENT params are set before the view is handed to the pager.
     */
    private void setLayoutParams(ZoomImageViewViewForShowPicAct v) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mVpScan = findViewById(R.id.vp_scan);
        // checkBundleArgs has already filled mPicViewList, so the adapter has every page when it
        // is set; setCurrentItem then jumps to the configured start page.
        mVpScan.setAdapter(new ScanVpAdapter());
        mVpScan.setCurrentItem(mCurrentPosition);

        mTvPager = findViewById(R.id.tv_page);
        // The counter appears only for two or more images and is one-based: start position 2 with
        // 5 images reads "3/5".
        if (1 < mPicViewList.size()) {
            String currentPager = mCurrentPosition + 1 + "/" + mPicViewList.size();
            mTvPager.setText(currentPager);
            mTvPager.setVisibility(View.VISIBLE);
        } else {
            mTvPager.setVisibility(View.GONE);
        }

        mIvDownload = (ImageView) findViewById(R.id.iv_download);
        mIvDownload.setVisibility(mSavable ? View.VISIBLE : View.GONE);
        //添加监听
        setListener();
    }

    /**
     * 添加监听
     */
    public void setListener() {
        // Keeps the counter in step with swipes, using the same one-based format as the initial
        // text.
        mVpScan.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTvPager.setText(String.format("%1$s/%2$s", position + 1, mPicViewList.size()));
            }
        });

        setPicViewListener();
        mIvDownload.setOnClickListener(this);
    }

    private void setPicViewListener() {
        // Each page gets its own listeners: a tap on the photo closes the viewer, and a long press
        // opens the save dialog.
        for (int i = 0; i < mPicViewList.size(); i++) {
            if (mPicViewList.get(i) != null) {
                mPicViewList.get(i).setOnPhotoTapListener(new ZoomImageViewViewForShowPicAct.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        ShowPicActivity.this.finish();
                    }
                });

                mPicViewList.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false when saving is off leaves the long press unconsumed.
                        if (!mSavable) {
                            return false;
                        }
                        showSavePicDialog();
                        return true;
                    }
                });
            }
        }
    }

    private void showSavePicDialog() {
        // The dialog is built once and reused; the check below keeps it from being shown twice or
        // on a finishing activity.
        if (mSavePicDialog == null) {
            mSavePicDialog = DialogUtil.buildAlertDialog(this, "", "保存图片", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 确定
                            checkSavePicturePermission();
                        }
                    }, "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        if (!mSavePicDialog.isShowing() && !this.isFinishing()) {
            mSavePicDialog.show();
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_showpic_forchat;
    }

    @Override
    protected void onDestroy() {
        // Clearing the static placeholder releases it once this viewer is gone; the dialog is
        // dismissed before super.onDestroy.
        sThumbnailDrawable = null;
        if (mSavePicDialog != null) {
            mSavePicDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The download icon is the only view registered with this listener.
        if (v == mIvDownload) {
            checkSavePicturePermission();
        }
    }

    private void checkSavePicturePermission() {
        // Both entry points pass through here, so this mSavable check covers the download icon and
        // the long-press dialog alike.
        if (!mSavable) {
            return;
        }
        AndPermission.with(this)
                .requestCode(WRITE_PERMISSION_REQ_CODE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // When AndPermission reports that a rationale is needed, its own rationale
                        // dialog is shown so the user can continue or cancel the request.
                        AndPermission.rationaleDialog(ShowPicActivity.this, rationale).show();
                    }
                })
                .callback(new PermissionListener() {

                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        // 权限申请成功回调。
                        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
                            saveCurrentPic();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
                            toastMessage("权限不足，无法保存图片");
                        }
                    }
                })
                .start();
    }

    private void saveCurrentPic() {
        // The bitmap is taken from the page on screen, not from the Uri; mUriList is only checked
        // for null.
        if (mUriList != null) {
            // The bitmap is written on the io scheduler, and the result toast is shown on the main
            // thread.
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() {
                    // An empty path means failure: it stays empty when the drawable or bitmap is
                    // null, or when an exception, such as a failed cast of a non-bitmap drawable,
                    // is caught and logged.
                    String filePath = "";
                    try {

                        BitmapDrawable currentDrawable = (BitmapDrawable) mPicViewList.get(mVpScan.getCurrentItem())
                                .getDrawable();
                        if (currentDrawable != null && currentDrawable.getBitmap() != null) {
                            Bitmap bitmap = currentDrawable
                                    .getBitmap();
                            // ImageUtil.saveImageToGallery returns the saved path, which is logged
                            // at debug level on success.
                            filePath = ImageUtil.saveImageToGallery(getApplicationContext(), bitmap, "");
                        }
                    } catch (Exception e) {
                        FtspLog.error(e.getMessage());
                    }
                    return filePath;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Any non-empty path counts as success.
                            if (StringUtils.isNotEmpty(s)) {
                                FtspLog.debug(s);
                                toastMessage("保存成功");
                            } else {
                                toastMessage("保存图片失败");
                            }
                        }
                    }).subscribe();
        } else {
            toastMessage("图片找不到啦");
        }
    }

    /**
     * Pager adapter over the ready-made views: each view is both the page and its key, so
     * isViewFromObject is a plain identity check.
     */
    private class ScanVpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicViewList == null ? 0 : mPicViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (mPicViewList != null) {
                // The stored view is added to the container and returned as the page key.
                container.addView(mPicViewList.get(position));
                return mPicViewList.get(position);

            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the container only; it stays in mPicViewList and is added
            // again when the pager returns to that position.
            container.removeView(mPicViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }

}
