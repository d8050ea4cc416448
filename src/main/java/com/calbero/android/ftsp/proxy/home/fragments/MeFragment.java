/*
 * Shows the user's cached name and avatar on a profile page and sends taps on its rows to user
 * info, settings, customer service chat, QR scanning, or a bottom menu for changing the avatar.
 * The avatar menu offers a camera shot or an album pick. Each choice first checks permissions. If
 * any are denied, it requests them and records the choice in mIsTakePic, so
 * onRequestPermissionsResult can resume the same flow once they are granted. onActivityResult
 * reads an image path extra and loads that file into the avatar view. onViewCreatedOk and
 * displayImage depend on mFtspInfraUserService having been set in onAttach.
 */
package com.calbero.android.ftsp.proxy.home.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.activity.UseCameraActivity;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.CircleImageView;
import com.calbero.android.ftsp.common.business.me.activities.MeSettingsActivity;
import com.calbero.android.ftsp.common.business.me.activities.MeUserInfoActivity;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.library.photograph.PhotoClipRequest;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;
import com.calbero.android.ftsp.common.library.zxing.decoding.CaptureActivity;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.common.util.PopupWindowUtil;
import com.calbero.android.ftsp.message.SobotSdkManager;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.Android7Uri;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;

import java.io.File;
import java.util.List;

public class MeFragment extends BaseFragment {

    /**
     * Loaded from the cache at creation, reloaded each time the fragment becomes visible, and
     * replaced by a returned image in onActivityResult.
     */
    private CircleImageView mIvUserAvatar;
    /**
     * Read once when the view is created. It serves both as the visible name label and as an input
     * to the avatar loader.
     */
    private String mCacheUserName;
    private FtspInfraUserService mFtspInfraUserService;

    /**
     * Passed by both camera launch paths, the UseCameraActivity route and the system capture
     * intent.
     */
    public static final byte REQ_CODE_CAMERA = 0x44;
    /**
     * Records which menu choice triggered a permission request: true for camera, false for album.
     * onRequestPermissionsResult reads it to decide which flow to resume.
     */
    private boolean mIsTakePic;

    /**
     * Key of the result extra that carries the picked or captured image's file path.
     */
    private static final String EXTRA_PARAM_IMG_PATH = "IMG_PATH";


    @Override
    protected int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    public void onViewCreatedOk(View rootView, Bundle savedInstanceState) {
        mIvUserAvatar = rootView.findViewById(R.id.user_Image);
        mCacheUserName = mFtspInfraUserService.getCacheUserName();
        mIvUserAvatar.setBorderColor(Color.parseColor("#77ffffff"));
        mIvUserAvatar.setBorderWidth(DimensionUtil.dp2px(2));
        displayImage(mIvUserAvatar);
        ((TextView) rootView.findViewById(R.id.user_name)).setText(mCacheUserName);
        // All five clickable views share onClick, which dispatches on the view id.
        rootView.findViewById(R.id.user_Image).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.geren_ziliao_layout).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.layout_settings).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.ftsp_custom_service_rl).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.layout_qrcode_scan).setOnClickListener(this::onClick);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible reloads the avatar; hiding does nothing extra.
        if (!hidden) {
            displayImage(mIvUserAvatar);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Obtained with the application instance rather than the fragment's context.
        mFtspInfraUserService = FtspInfraUserService.getInstance(SysApplication.getInstance());
    }

    public void onClick(View v) {
        // Taps repeated within a second are dropped, so one double tap cannot open two screens.
        if (AppUtil.isFastClickInOneSecond()) return;
        // Only the settings branch puts anything into this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.geren_ziliao_layout://个人资料
                MeUserInfoActivity.start(mActivity);
                break;

            case R.id.layout_settings://系统设置
                // Lets MeSettingsActivity see through the "activity_name" extra that it was opened
                // from here.
                bundle.putString("activity_name", "MeFragment");
                ActivityUtil.startIntentBundle(mContext, MeSettingsActivity.class, bundle);
                break;
            case R.id.user_Image:
                // 修改头像
                showUpLoadPicMenu();
                break;
            case R.id.ftsp_custom_service_rl://客服入口
                SobotSdkManager.getInstance().initAndStartSobotKfForProxy(mContext, mContext.getString(R.string.sobot_h5_url_channel_name));
                break;
            case R.id.layout_qrcode_scan:
                // Guarded because mActivity may not be set when the fragment is detached.
                if (mActivity != null) {
                    CaptureActivity.startForResult(mActivity, 241);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载头像
     *
     * @param imageView imageView
     */
    public void displayImage(ImageView imageView) {
        FtspImageLoader.loadAvatar(imageView, mCacheUserName, mFtspInfraUserService.getCacheMtNo());
    }

    /**
     * Reuses the contact-us bottom menu layout, relabelling its buttons as take photo and choose
     * from album, then shows it as a popup from the screen bottom.
     */
    private void showUpLoadPicMenu() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.bottom_menu_contact_us, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        final PopupWindow menu_pop = PopupWindowUtil.getInstance(view);

        Button takePhotoBtn = view.findViewById(R.id.btn_takepic);
        takePhotoBtn.setText("拍照");
        View gapView = view.findViewById(R.id.view_gap);
        // The photo button and its gap are forced visible, whatever the layout defaults are.
        takePhotoBtn.setVisibility(View.VISIBLE);
        gapView.setVisibility(View.VISIBLE);

        Button albumBtn = view.findViewById(R.id.btn_call_us);
        albumBtn.setText("从手机相册选择");

        Button cancelBtn = view.findViewById(R.id.btn_cancle);

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> deniedPermissions = PermissionCheckUtil.findDeniedPermissions(mActivity, PermissionCheckUtil.getFaPiaoNeedPermissions());
                // A null or empty list means every needed permission is already granted.
                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                    PermissionCheckUtil.checkPermissions(mActivity, deniedPermissions);
                    // Set before the popup closes so the permission callback knows to reopen the
                    // camera flow.
                    mIsTakePic = true;
                    menu_pop.dismiss();
                } else {
                    menu_pop.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Either launches the app's own camera screen, or sends the system capture
                    // intent with a file to write into.
                    if (ActivityUtil.shouldUseCameraActivity()) {
                        ActivityUtil.startIntentBundleForResult(mActivity, UseCameraActivity.class, new Bundle(), REQ_CODE_CAMERA);
                        menu_pop.dismiss();
                    } else {
                        intent.putExtra("orientation", 0);
                        File imageFile = AppUtil.genInternalTempJpgFile(mContext);
                        // The URI carries a write grant so the external camera app can write the
                        // photo into this internal temp file.
                        Uri uri = Android7Uri.grantUriPermission(getContext(), imageFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        mActivity.startActivityForResult(intent, REQ_CODE_CAMERA);
                    }
                }
            }
        });

        albumBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> deniedPermissions = PermissionCheckUtil.findDeniedPermissions(mActivity, PermissionCheckUtil.getFaPiaoNeedPermissions());
                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                    PermissionCheckUtil.checkPermissions(mActivity, deniedPermissions);
                    // false marks the album flow for the permission callback to resume.
                    mIsTakePic = false;
                    menu_pop.dismiss();
                } else {
                    menu_pop.dismiss();
                    int dp64 = DimensionUtil.dp2px(64);
                    PhotoClipRequest photoClipRequest = new PhotoClipRequest(0, 4, 1,
                            dp64, dp64, 32, "1:1", true, true);
                    // Starts the gallery with this fragment as the caller, asking it to clip the
                    // picked image.
                    PhotoGalleryActivity.startActivityForClipResult(MeFragment.this, photoClipRequest);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menu_pop.dismiss();
            }
        });


        View myView = inflater.inflate(R.layout.activity_about, null);
        // Shown flush at the bottom with no x or y offset.
        menu_pop.showAtLocation(myView, Gravity.BOTTOM, 0, 0);

        // The translucent background is applied 350 ms later, so it appears only after the popup
        // has had time to open.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.setBackgroundColor(Color.parseColor("#6f918d8d"));
            }
        }, 350);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored.
        if (Activity.RESULT_OK == resultCode && data != null) {
            String imgPath = data.getStringExtra(EXTRA_PARAM_IMG_PATH);
            FtspLog.info("========== IMG_PATH = " + imgPath);
            // A missing or empty path, or a path that is not a readable regular file, leaves the
            // current avatar unchanged.
            if (!TextUtils.isEmpty(imgPath)) {
                File imgFile = new File(imgPath);
                if (imgFile.isFile() && imgFile.canRead()) {
                    // Only the view is updated here; Glide decodes the local file straight into
                    // the avatar.
                    Glide.with(mIvUserAvatar).load(imgFile).into(mIvUserAvatar);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the flow chosen in the menu only when all requested permissions were granted.
        if (PermissionCheckUtil.verifyPermissions(grantResults)) {
            if (mIsTakePic) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (ActivityUtil.shouldUseCameraActivity()) {
                    // Same two camera routes as the menu's photo button, both using
                    // REQ_CODE_CAMERA.
                    ActivityUtil.startIntentBundleForResult(mActivity, UseCameraActivity.class, new Bundle(), REQ_CODE_CAMERA);
                } else {
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Android7Uri.grantUriPermission(getContext(), AppUtil.genInternalTempJpgFile(mContext), Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                    mActivity.startActivityForResult(intent, REQ_CODE_CAMERA);
                }
            } else {
                int dp64 = DimensionUtil.dp2px(64);
                PhotoClipRequest photoClipRequest = new PhotoClipRequest(0, 4, 1,
                        dp64, dp64, 32, "1:1", true, true);
                PhotoGalleryActivity.startActivityForClipResult(MeFragment.this, photoClipRequest);
            }
        } else {
            // On denial, the dialog appears only on API 23 and above and only when the system says
            // no rationale should be shown for CAMERA. After a refused request this means further
            // prompts are suppressed, so the user is pointed to settings instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder.setMessage("当前应用缺少必要权限，请在设置中打开所需权限");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }
}
