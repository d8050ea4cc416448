/*
 * Builds the personal-center screen and routes its taps. onCreateView inflates the layout,
 * initView looks up the views and fills in the cached user name and avatar, and setListener sends
 * every tappable view to onClick. Most rows open another activity, passing a Bundle of extras. The
 * avatar instead opens a bottom popup for taking a photo or picking one from the album. When a
 * needed permission is missing, the popup requests it and records the user's choice in istakepic,
 * so onRequestPermissionsResult can resume that same action once the grant comes back.
 */
package com.calbero.android.ftsp.proxy.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.UseCameraActivity;
import com.calbero.android.ftsp.common.base.utils.PopupWindowUtil;
import com.calbero.android.ftsp.common.base.utils.UserAvatarLoader;
import com.calbero.android.ftsp.common.base.zxing.decoding.CaptureActivity;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.view.AvatarView;
import com.calbero.android.ftsp.common.view.activity.CommonWebViewActivity;
import com.calbero.android.ftsp.common.view.activity.MeAboutActivity;
import com.calbero.android.ftsp.common.view.activity.MePhotoGalleryActivity;
import com.calbero.android.ftsp.common.view.activity.MeSettingsActivity;
import com.calbero.android.ftsp.common.view.activity.MeUserInfoActivity;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.activity.MeCustomersActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.Android7Uri;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;
import com.calbero.android.ftsp.utils.UserInfoEnum;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 *
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(MeFragment.class);
    /**
     * Request code for both camera paths, the in-app UseCameraActivity and the system capture
     * intent, so one result code covers either route.
     */
    public static final byte REQ_CODE_CAMERA = 68;
    private View meFragmentLayout;//我的个人中心布局
    private RelativeLayout geRenZiLiaoRl, settingsRl, aboutRl, customServiceRl, qrCodeScanRl, customersInfoRl;//我的中心的4个item,二维码,我的客户 均采用的RelativeLayout
    private String cacheUserName;//存储用户名
    private AvatarView userAvatarIv;//头像
    /**
     * True when the last permission-blocked popup choice was the camera, false when it was the
     * album. Only onRequestPermissionsResult reads it, to decide which action to start after the
     * grant.
     */
    private boolean istakepic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        meFragmentLayout = inflater.inflate(R.layout.fragment_me, container, false);
        // initView must run before setListener, because setListener dereferences the fields
        // initView assigns; in the other order every setOnClickListener call would throw a
        // NullPointerException.
        initView();//初始化页面布局
        setListener();//给相应的控件设置监听事件
        return meFragmentLayout;
    }

    /**
     * cacheUserName is read before displayImage runs, because displayImage hands that field to the
     * avatar loader; in the other order the avatar would be loaded with a null name.
     */
    private void initView() {
        //获取用户名
        cacheUserName = FtspInfraUserService.getInstance(getContext()).getCacheUserName();
        //头像
        userAvatarIv = (AvatarView) meFragmentLayout.findViewById(R.id.user_Image);
        displayImage(userAvatarIv);
        TextView userNameTv = (TextView) meFragmentLayout.findViewById(R.id.user_name);
        userNameTv.setText(cacheUserName);
        customServiceRl = (RelativeLayout) meFragmentLayout.findViewById(R.id.ftsp_custom_service_rl);
        geRenZiLiaoRl = (RelativeLayout) meFragmentLayout.findViewById(R.id.geren_ziliao_layout);
        settingsRl = (RelativeLayout) meFragmentLayout.findViewById(R.id.layout_settings);
        aboutRl = (RelativeLayout) meFragmentLayout.findViewById(R.id.about_layout);
        qrCodeScanRl = (RelativeLayout) meFragmentLayout.findViewById(R.id.layout_qrcode_scan);
        customersInfoRl = (RelativeLayout) meFragmentLayout.findViewById(R.id.customers_info_rl);
    }

    /**
     * 给相应的控件设置监听事件
     */
    private void setListener() {
        userAvatarIv.setOnClickListener(this);
        geRenZiLiaoRl.setOnClickListener(this);
        settingsRl.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        customersInfoRl.setOnClickListener(this);
        customServiceRl.setOnClickListener(this);
        qrCodeScanRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is built on every click; branches that open screens without extras simply
        // ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.user_Image://个人头像
                showUpLoadPicMenu();
                break;
            case R.id.geren_ziliao_layout://个人资料
                // The personal-info screen receives two strings here, "activity_name" and
                // "activity_from", telling it which screen opened it.
                bundle.putString("activity_name", "MeFragment");
                bundle.putString("activity_from","MeFragment_proxy");
                ActivityUtil.startIntentBundle(getActivity(), MeUserInfoActivity.class, bundle);
                break;
            case R.id.customers_info_rl://我的客户
                // Uses the overload without a Bundle, so the customers screen gets no extras.
                ActivityUtil.startIntentBundle(getActivity(), MeCustomersActivity.class);
                break;
            case R.id.layout_qrcode_scan://扫描二维码
                // getActivity() returns null while the fragment is detached, and the Intent
                // constructor needs a Context, so the scan is skipped in that state.
                if (getActivity() != null) {
                    Intent openScannerIntent = new Intent(getActivity(), CaptureActivity.class);
                    openScannerIntent.putExtra("format", 241);
                    startActivity(openScannerIntent);
                }
                break;
            case R.id.ftsp_custom_service_rl://小惠客服
                bundle.putString("title", getString(R.string.xiaohui_kefu));
                bundle.putBoolean("more", false);
                // getText returns a CharSequence, so toString turns the url resource into the
                // String the web view screen reads under "url".
                bundle.putString("url", getText(R.string.jx_html_url).toString());
                ActivityUtil.startIntentBundle(getActivity(), CommonWebViewActivity.class, bundle);
                break;
            case R.id.about_layout://关于
                bundle.putString("activity_name","Proxy_MeFragment");
                ActivityUtil.startIntentBundle(getActivity(), MeAboutActivity.class,bundle);
                break;
            case R.id.layout_settings://设置
                bundle.putString("activity_name", "MeFragment");
                ActivityUtil.startIntentBundle(getActivity(), MeSettingsActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    /**
     * 显示自己的头像
     *
     * @param view 显示头像的控件
     */
    public void displayImage(View view) {
        // The cast is unchecked, so callers must pass an AvatarView; initView passes userAvatarIv.
        AvatarView ivUserAvatar = (AvatarView) view;
        Map<String, String> userInfoMap = FtspInfraUserService.getInstance(getContext()).queryUserInfo();
        // Map.get returns null when queryUserInfo has no MTNO entry, and that null is passed on to
        // loadAvatar as is.
        String mtNo = userInfoMap.get(UserInfoEnum.MTNO.getKey());
        UserAvatarLoader.loadAvatar(ivUserAvatar, cacheUserName, mtNo);
    }


    /**
     * Reuses the bottom_menu_contact_us layout as the avatar menu. Its first button is relabeled
     * to take a photo, the second to choose from the phone album, and the third cancels. Each
     * choice dismisses the popup before it starts its activity.
     */
    private void showUpLoadPicMenu() {
        final View menuView = getActivity().getLayoutInflater().inflate(R.layout.bottom_menu_contact_us, null);
        menuView.setFocusable(true); // 这个很重要
        menuView.setFocusableInTouchMode(true);
        final PopupWindow menu = PopupWindowUtil.getInstance(menuView);
        // 控件初始化
        final Button takepicBtn = (Button) menuView.findViewById(R.id.btn_takepic);
        takepicBtn.setText("拍照");
        final View gapView = menuView.findViewById(R.id.view_gap);
        // The photo button and its gap are forced visible, so the camera option shows whatever
        // visibility the layout declares.
        takepicBtn.setVisibility(View.VISIBLE);
        gapView.setVisibility(View.VISIBLE);
        Button callBtn = (Button) menuView.findViewById(R.id.btn_call_us);
        callBtn.setText("从手机相册选择");
        Button cancelBtn = (Button) menuView.findViewById(R.id.btn_cancle);

        // 拍照
        takepicBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //检查是否有相机权限
                List<String> needCheckPermissions = PermissionCheckUtil.findDeniedPermissions(getActivity(),
                        PermissionCheckUtil.fpNeedPermissions);
                // findDeniedPermissions returns the still-denied subset of fpNeedPermissions. A
                // null or empty list means everything is granted and the camera can start at once.
                if (needCheckPermissions != null && needCheckPermissions.size() > 0) {
                    //没有权限，申请权限
                    PermissionCheckUtil.checkPermissions(getActivity(), needCheckPermissions);
                    // Set so that onRequestPermissionsResult starts the camera rather than the
                    // album once the request returns.
                    istakepic = true;
                    menu.dismiss();
                } else {
                    //有权限，直接拍照
                    menu.dismiss();
                    Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                    // An exact, case-sensitive match of "samsung" on either the manufacturer or
                    // the brand sends the device to UseCameraActivity instead of the system
                    // capture intent.
                    if ((android.os.Build.MANUFACTURER).equals("samsung") || (Build.BRAND).equals("samsung")) {
                        ActivityUtil.startIntentBundleForResult(getActivity(), UseCameraActivity.class, new Bundle(), REQ_CODE_CAMERA);
                        menu.dismiss();
                    } else {
                        // Every shot targets the same temp.jpg in the public Downloads directory,
                        // so each capture replaces the previous file. The URI from Android7Uri
                        // carries write permission so the camera app can store the full image
                        // there.
                        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "temp.jpg");
                        i.putExtra("orientation", 0);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Android7Uri.grantUriPermission(getActivity(), f, Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        // Started from the activity rather than the fragment, so the
                        // REQ_CODE_CAMERA result is delivered to the activity's onActivityResult.
                        getActivity().startActivityForResult(i, REQ_CODE_CAMERA);
                    }
                }

            }
        });
        // 从手机相册选择
        callBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //检查是否有所需权限
                List<String> needCheckPermissions = PermissionCheckUtil.findDeniedPermissions(getActivity(),
                        PermissionCheckUtil.fpNeedPermissions);
                if (needCheckPermissions != null && needCheckPermissions.size() > 0) {
                    //没有权限，申请权限
                    PermissionCheckUtil.checkPermissions(getActivity(), needCheckPermissions);
                    // Set so that onRequestPermissionsResult opens the album instead of the camera
                    // after the grant.
                    istakepic = false;
                    menu.dismiss();
                } else {
                    //有权限，执行相关操作
                    menu.dismiss();
                    ActivityUtil.startIntentBundle(getActivity(), MePhotoGalleryActivity.class);
                }
            }
        });

        // 取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 销毁弹出框
                menu.dismiss();
            }
        });
        // 弹出框的父视图
        View parent = getActivity().getLayoutInflater().inflate(
                R.layout.activity_about, null);
        menu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The no-argument Handler binds to the calling thread's looper, so the background tint is
        // applied on the UI thread, 350 ms after the popup is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menuView.setBackgroundColor(Color.parseColor("#6f918d8d"));
            }
        }, 350);
    }

    /**
     * Called when the permission request started from the popup returns. On success it repeats the
     * same branch the popup would have taken, chosen by istakepic. On failure it may tell the user
     * to enable the permissions in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // verifyPermissions judges the whole grantResults array, so a grant of only some
        // permissions counts as failure, and neither the camera nor the album starts.
        if (PermissionCheckUtil.verifyPermissions(grantResults)) {
            if (istakepic) {
                Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                if ((android.os.Build.MANUFACTURER).equals("samsung") || (Build.BRAND).equals("samsung")) {
                    ActivityUtil.startIntentBundleForResult(getActivity(), UseCameraActivity.class, new Bundle(), REQ_CODE_CAMERA);
                } else {
                    File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "temp.jpg");
                    i.putExtra("orientation", 0);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Android7Uri.grantUriPermission(getActivity(), f, Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                    getActivity().startActivityForResult(i, REQ_CODE_CAMERA);
                }
            } else {
                ActivityUtil.startIntentBundle(getActivity(), MePhotoGalleryActivity.class);
            }

        } else {
            // shouldShowRequestPermissionRationale exists from API 23. When it returns false for
            // CAMERA after a refusal, the system will not prompt again, so the dialog points the
            // user to settings. The check looks at CAMERA alone.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    dialog.setMessage("当前应用缺少必要权限，请在设置中打开所需权限");
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }
}
