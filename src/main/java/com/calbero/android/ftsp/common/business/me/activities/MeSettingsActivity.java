/*
 * Settings screen with rows for password change, about, an optional SMS helper, a push toggle and
 * sign-out. onCreateOk builds the two repositories, wires the rows, and restores the push switch
 * from private preferences, where a missing value means on. Toggling the switch starts or stops
 * push through FtspPushInterface, updates the hint and saves the new state. Sign-out unregisters
 * the messaging SDK, clears session and service data, unregisters the push registration id, resets
 * the login flags, opens the login activity and finishes the other tracked activities.
 */
package com.calbero.android.ftsp.common.business.me.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.common.application.GlobalEventHandler;
import com.calbero.android.ftsp.common.architecture.router.Router;
import com.calbero.android.ftsp.common.arouter.RouterURI;
import com.calbero.android.ftsp.common.base.GlobalVariable;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.push.FtspPushInterface;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ServiceRepository;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.ServiceDataReposImpl;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.message.MessagesCompService;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;

/**
 * 应用设置页面
 */
public class MeSettingsActivity extends DefaultTitleBarActivity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Preference file for this screen. Its key "switch" stores whether push is on.
     */
    private static final String SHARED_PREFERENCES_NAME = "settings";

    private RelativeLayout mModifyPasswordRl;
    private RelativeLayout mAboutRl;
    private RelativeLayout mSignOutRl;
    private TextView mTvPushEnable;

    private UserProfileDataRepos mLoginRepository;
    private ServiceRepository mServiceRepository;

    private SharedPreferences mPreferences;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mLoginRepository = new UserProfileDataReposImpl(mContext);
        mServiceRepository = new ServiceDataReposImpl(mContext);

        mModifyPasswordRl = (RelativeLayout) findViewById(R.id.layout_modify_password);
        mAboutRl = (RelativeLayout) findViewById(R.id.about_layout);
        mTvPushEnable = (TextView) findViewById(R.id.tv_push_service_hint);
        mSignOutRl = (RelativeLayout) findViewById(R.id.sign_out_layout);
        RelativeLayout rlSmsHelper = findViewById(R.id.rl_sms_helper);
        // The SMS helper row is shown and routed through ARouter only when this global flag is
        // set. Otherwise it is hidden and gets no listener.
        if (GlobalVariable.hasSbLoginSms) {
            rlSmsHelper.setVisibility(View.VISIBLE);
            rlSmsHelper.setOnClickListener(v ->
                    ARouter.getInstance().build(RouterURI.SYSTEM_SMS_PREFERENCE).navigation(MeSettingsActivity.this));
        } else {
            rlSmsHelper.setVisibility(View.GONE);
        }

        mModifyPasswordRl.setOnClickListener(this);
        mAboutRl.setOnClickListener(this);
        mSignOutRl.setOnClickListener(this);

        CheckBox switchPush = (CheckBox) findViewById(R.id.switch_push_service);
        // The listener is attached before setChecked. If the stored value differs from the
        // layout's default state, restoring it fires onCheckedChanged, which calls resumePush or
        // stopPush again and rewrites the same value.
        switchPush.setOnCheckedChangeListener(this);
        mPreferences = getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        boolean checked = mPreferences.getBoolean("switch", true);
        switchPush.setChecked(checked);
        if (checked) {
            mTvPushEnable.setText(R.string.push_switch_on_hint);
        } else {
            mTvPushEnable.setText(R.string.push_switch_off_hint);
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.action_settings);
    }


    @Override
    public void onClick(View v) {
        if (v == mModifyPasswordRl) { //修改密码跳转
            ActivityUtil.startIntentBundle(this, MePwdModifyActivity.class);
        } else if (v == mAboutRl) { //关于软件
            ActivityUtil.startIntentBundle(this, MeAboutActivity.class);
        } else if (v == mSignOutRl) { //退出系统
            onSignOutRlClick();
        }
    }

    private void onSignOutRlClick() {
        //关闭商务通
        MessagesCompService messagesCompService = Router.getInstance().getMessagesCompService();
        // The service lookup can return null; in that case there is no SDK to unregister.
        if (messagesCompService != null) {
            messagesCompService.unregisterSobotSdk();
        }

        //清空用户信息
        mLoginRepository.clearLoginSession();
        mServiceRepository.clearForLogout();
        // The push registration id is read from FtspPushInterface and handed to the device-token
        // event for unregistering.
        GlobalEventHandler.DeviceTokenEvent.unregisterAction(
                FtspPushInterface.getRegistrationID(getApplicationContext()));
        mLoginRepository.setFirstUse();
        mLoginRepository.setNeedAuto(false);
        // The login activity class comes from AppUtil and is started with an empty bundle while
        // this activity finishes. finishAllExpectLogin then closes the remaining activities except
        // the login screen.
        ActivityUtil.startComponentNameBundleAndFinish(this,
                AppUtil.getAppLoginActivity(getApplicationContext()), new Bundle());
        //关闭所有页面, 不包括登录页
        ActivityCollector.finishAllExpectLogin();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //如果手动打开系统通知，则重新启动推送
            FtspPushInterface.resumePush(MeSettingsActivity.this);
            mTvPushEnable.setText(R.string.push_switch_on_hint);
        } else {
            //关闭推送服务
            FtspPushInterface.stopPush(MeSettingsActivity.this);
            mTvPushEnable.setText(R.string.push_switch_off_hint);
        }
        // apply writes asynchronously. The stored value is what onCreateOk restores the next time
        // the screen opens.
        mPreferences.edit()
                .putBoolean("switch", isChecked)
                .apply();
    }
}
