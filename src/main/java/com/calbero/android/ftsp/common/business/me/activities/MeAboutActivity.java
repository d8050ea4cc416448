/*
 * Shows the About screen: the version label, a row each for feature intro, WeChat sharing and
 * contact, and an update row. On every onStart it registers a local broadcast receiver and asks
 * UpdateManagerJobService to check the version silently; onStop unregisters the receiver. The
 * receiver handles two actions: a new-version action opens the upgrade dialog, and a version-info
 * action compares versions and may reveal the new-version row. A click on the update row reads
 * that row's visibility to choose between a toast and a manual check.
 */
package com.calbero.android.ftsp.common.business.me.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.ActionSheet;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.library.apkupdate.UpdateManagerJobService;
import com.calbero.android.ftsp.common.library.apkupdate.UpgradeDialogActivity;
import com.calbero.android.ftsp.common.library.apkupdate.VersionJson;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.WXShareManager;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 设置-关于页
 */
public class MeAboutActivity extends DefaultTitleBarActivity implements View.OnClickListener {
    private RelativeLayout mRlFunctionIntroduction;
    private RelativeLayout mRlShareToWeixin;
    private RelativeLayout mRlContractUs;
    private RelativeLayout mRlUpdate;
    private LinearLayout mLlUpdateNew;
    private TextView mTvNewVersionHint;
    /**
     * Built once in onCreateOk and reused for each registration in onStart.
     */
    private IntentFilter intentFilter;
    /**
     * Created with the activity. It is registered only between onStart and onStop, so broadcasts
     * sent while the screen is stopped are not received.
     */
    private VersionInfoReceiver mVersionInfoReceiver = new VersionInfoReceiver();

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mRlFunctionIntroduction = (RelativeLayout) findViewById(R.id.gongneng_jieshao_layout);
        mRlShareToWeixin = (RelativeLayout) findViewById(R.id.weixin_recommend_layout);
        mRlContractUs = (RelativeLayout) findViewById(R.id.contact_us_layout);
        mRlUpdate = (RelativeLayout) findViewById(R.id.update_layout);
        mLlUpdateNew = (LinearLayout) findViewById(R.id.update_new_layout);
        // The hint text lives inside the new-version row and is only filled when that row is
        // shown.
        mTvNewVersionHint = (TextView) mLlUpdateNew.findViewById(R.id.update_version_hint);
        intentFilter = new IntentFilter();
        // These action strings must match the case labels in VersionInfoReceiver.onReceive.
        intentFilter.addAction("com.calbero.android.ftsp.action.version.info");
        intentFilter.addAction("com.calbero.android.ftsp.action.has.new.version.info");
        setViewListener();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((TextView) findViewById(R.id.version_info_text)).setText("v" + getString(R.string.ftsp_version_code_name));
        // Registered before the check starts, so any version broadcast the check leads to finds
        // the receiver in place.
        LocalBroadcastManager.getInstance(this).registerReceiver(mVersionInfoReceiver, intentFilter);
        //进入页面时检查版本
        UpdateManagerJobService.checkVersionAndPopupDialog(this, UpdateManagerJobService.VALUE_BROAD_CAST_CHECK_UPDATE, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mVersionInfoReceiver);
    }

    private void setViewListener() {
        mRlUpdate.setOnClickListener(this);
        mRlFunctionIntroduction.setOnClickListener(this);
        mRlShareToWeixin.setOnClickListener(this);
        mRlContractUs.setOnClickListener(this);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("关于云记账");
    }

    @Override
    public void onClick(View v) {
        if (v == mRlUpdate) {
            // Whether a newer version is known is read only from the row's visibility, which
            // handleActionGetVersionInfo is the only code here to change.
            if (View.GONE == mLlUpdateNew.getVisibility()) {
                FtspToast.showShort(mContext, "已是最新版本");
            } else {
                //手动检查更新
                UpdateManagerJobService.checkVersionAndPopupDialog(this, UpdateManagerJobService.VALUE_MANUAL_CHECK_UPDATE, true);
            }
        } else if (v == mRlFunctionIntroduction) {
            //功能介绍
            ActivityUtil.startIntentBundle(this, MeFunctionIntroActivity.class);
        } else if (v == mRlShareToWeixin) {
            //推荐给微信好友
            showWXShareMenu();
        } else if (v == mRlContractUs) {
            //联系我们
            ActivityUtil.startIntentBundle(this, MeContactUsActivity.class);
        }
    }

    /**
     * Inflates a fresh bottom sheet and registers a new WXShareManager each time it opens. Both
     * share buttons send the same title and description with a null third argument, differing only
     * in the WeChat scene: a chat session or the timeline. The share buttons leave the sheet open;
     * only the cancel button or a touch outside dismisses it.
     */
    public void showWXShareMenu() {
        final View menuView = getLayoutInflater().inflate(R.layout.bottom_menu_share, null);
        menuView.setFocusable(true);
        menuView.setFocusableInTouchMode(true);
        final ActionSheet actionSheet = new ActionSheet(this);
        //微信分享
        TextView share_to_friends = (TextView) menuView.findViewById(R.id.btn_share_to_friends);
        TextView share_to_timeline = (TextView) menuView.findViewById(R.id.btn_share_to_timeline);
        final WXShareManager wxShareManager = new WXShareManager(this);
        wxShareManager.registerToWX();
        final String wx_share_title = getResources().getString(R.string.proxy_wx_share_title);
        final String wx_share_description = getResources().getString(R.string.proxy_wx_share_description);
        share_to_friends.setOnClickListener(v -> wxShareManager.shareToWx(wx_share_title, wx_share_description, null, SendMessageToWX.Req.WXSceneSession));
        share_to_timeline.setOnClickListener(v -> wxShareManager.shareToWx(wx_share_title, wx_share_description, null, SendMessageToWX.Req.WXSceneTimeline));
        menuView.findViewById(R.id.btn_share_cancel).setOnClickListener(v -> actionSheet.dismissMenu());
        actionSheet.addView(menuView);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
    }

    /**
     * 版本信息广播接收者
     */
    private class VersionInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, an empty action or any action not listed below is ignored.
            if (intent != null) {
                String action = intent.getAction();
                if (StringUtils.isNotEmpty(action)) {
                    switch (action) {
                        //有最新版本
                        case "com.calbero.android.ftsp.action.has.new.version.info":
                            // A missing or non-VersionJson extra under this key means no dialog is
                            // opened.
                            VersionJson versionJson = (VersionJson) intent.getSerializableExtra("VersionJson");
                            if (versionJson != null) {
                                UpgradeDialogActivity.start(context, versionJson);
                            }
                            break;
                        case "com.calbero.android.ftsp.action.version.info":
                            handleActionGetVersionInfo(intent);
                            break;
                    }
                }
            }
        }

        /**
         * The first character of the reported version is dropped, then both versions are compared
         * part by part. For example, "v2.0" is above an app version of "1.9.9", so the row is shown.
         */
        private void handleActionGetVersionInfo(Intent intent) {
            VersionJson versionJson = (VersionJson) intent.getSerializableExtra("VersionJson");
            // A missing version string leaves the row's visibility unchanged.
            if (versionJson != null && !TextUtils.isEmpty(versionJson.getVersion())) {
                String versionName = AppUtil.getAppVersionName(getApplicationContext());
                try {
                    // If the reported version is not higher, the row keeps its current visibility;
                    // only a NumberFormatException forces it hidden.
                    if (UpdateManagerJobService.versionValue(versionJson.getVersion().substring(1))
                            > UpdateManagerJobService.versionValue(versionName)) {
                        mLlUpdateNew.setVisibility(View.VISIBLE);
                        // The hint shows the reported version as received, first character
                        // included.
                        mTvNewVersionHint.setText(versionJson.getVersion());
                    }
                } catch (NumberFormatException e) {
                    mLlUpdateNew.setVisibility(View.GONE);
                }
            }
        }
    }
}
