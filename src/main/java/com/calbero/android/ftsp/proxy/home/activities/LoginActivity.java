/*
 * Login screen. It wires the account and password fields, the login and forgot-password actions,
 * and a LoginPresenter that reports back through the LoginView callbacks. On resume it refills the
 * remembered account and password and checks for an app update once per instance; a local
 * broadcast with new version info opens the upgrade dialog. A successful login opens the app's
 * main activity, while a forced password change shows a non-cancelable dialog leading to the
 * password modify screen. The receiver registered in onCreateOk is unregistered in onDestroy.
 */
package com.calbero.android.ftsp.proxy.home.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.login.presenters.LoginPresenter;
import com.calbero.android.ftsp.common.business.login.view.CancelableEditLayout;
import com.calbero.android.ftsp.common.business.me.activities.MeForgetPwdActivity;
import com.calbero.android.ftsp.common.business.me.activities.MePwdModifyActivity;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.library.apkupdate.UpdateManagerJobService;
import com.calbero.android.ftsp.common.library.apkupdate.UpgradeDialogActivity;
import com.calbero.android.ftsp.common.library.apkupdate.VersionJson;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.moniter.TimeMonitor;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.WidgetUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginPresenter.LoginView {

    private TextView mTvForgetPassword;
    private CancelableEditLayout mCetAccount;
    private CancelableEditLayout mCetPasswordEdit;
    private Button mBtnLogin;
    private UserProfileDataRepos loginRepository;
    private LoginPresenter loginPresenter;

    private AlertDialog modifyPasswordDialog;

    /**
     * Set on the first resume, so the update check runs once per activity instance rather than
     * each time the screen returns to the foreground.
     */
    private boolean mHasCheckVersion;

    private VersionInfoReceiver mVersionInfoReceiver = new VersionInfoReceiver();

    /**
     * Static nested class, so it holds no reference to the activity and starts the upgrade dialog
     * with the context passed to onReceive.
     */
    private static final class VersionInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and intents without an action are dropped before the switch, which
            // would throw on a null string.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "com.calbero.android.ftsp.action.has.new.version.info":
                    // No dialog is started when the intent carries no version extra.
                    VersionJson json = (VersionJson) intent.getSerializableExtra("VersionJson");
                    if (json != null) {
                        UpgradeDialogActivity.start(context, json);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * 记录登录界面布局耗时
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Pairs with the T4_START tag set in onCreateOk. It is recorded on every focus change,
        // whether focus is gained or lost.
        TimeMonitor.recodingTimeTag("T4_END");
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        TimeMonitor.recodingTimeTag("T4_START");
        setDispatchTouchEvent(false);

        loginRepository = new UserProfileDataReposImpl(SysApplication.getInstance());
        // This presenter can later be replaced through setPresenter.
        loginPresenter = new LoginPresenter(this, this, UseCaseHandler.getInstance());
        initViews();
        setListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calbero.android.ftsp.action.has.new.version.info");
        // Registered with LocalBroadcastManager, so only broadcasts sent through the same manager
        // in this process arrive. It is matched by the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mVersionInfoReceiver, filter);
    }

    private void initViews() {
        mCetAccount = findViewById(R.id.edit_account);
        mCetPasswordEdit = findViewById(R.id.edit_password);
        mBtnLogin = findViewById(R.id.btn_login);
        mTvForgetPassword = findViewById(R.id.tv_forgetpassword);
        TextView version = findViewById(R.id.banben02);
        version.setText(AppUtil.getFtspVersionName(this));
    }

    private void setListener() {
        mTvForgetPassword.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        CancelableEditLayout.ContentChangeListener contentChangeListener = new CancelableEditLayout.ContentChangeListener() {
            @Override
            public void onContentChanged() {
                // Both fields share this listener, and login stays disabled while either of them
                // is empty.
                if (StringUtils.isEmpty(mCetAccount.getText()) || StringUtils.isEmpty(mCetPasswordEdit.getText())) {
                    mBtnLogin.setEnabled(false);
                } else {
                    mBtnLogin.setEnabled(true);
                }
            }
        };
        mCetAccount.setContentChangeListener(contentChangeListener);
        mCetPasswordEdit.setContentChangeListener(contentChangeListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        String cachedAccount = loginRepository.getRememberUserName();
        // The account is refilled on every resume, overwriting whatever was typed, and the
        // password is read only when a remembered account exists.
        mCetAccount.setText(cachedAccount);
        if (!StringUtils.isEmpty(cachedAccount)) {
            String cachedPassword = loginRepository.getRememberRawPassword();
            mCetPasswordEdit.setText(cachedPassword);
            // Login is enabled here only when both remembered values are present; otherwise the
            // button state is left to the change listener.
            if (StringUtils.isNotEmpty(cachedPassword)) {
                mBtnLogin.setEnabled(true);
            }
        }
        if (!mHasCheckVersion) {
            mHasCheckVersion = true;
            UpdateManagerJobService.checkVersionAndPopupDialog(this, UpdateManagerJobService.VALUE_MANUAL_CHECK_UPDATE, false);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mVersionInfoReceiver);
        // Closes the password dialog if it is showing before the activity is destroyed.
        hideModifyDialog();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            WidgetUtil.hideInputPad(this);//隐藏键盘
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                onLoginBtnClick();
                break;
            case R.id.tv_forgetpassword:
                onForgetPwdClick();
                break;
            default:
                break;
        }
    }

    private void onLoginBtnClick() {
        // A second tap within one second is ignored, so one click cannot send duplicate login
        // requests.
        if (AppUtil.isFastClickInOneSecond()) {
            return;
        }
        String account = mCetAccount.getText();
        String pwd = mCetPasswordEdit.getText();

        // Empty fields show a toast instead of calling the presenter; the keyboard is hidden in
        // both cases.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            FtspToast.showShort(getApplicationContext(), "账号或密码不能为空");
        } else {
            loginPresenter.manualLogin(account, pwd);
        }
        WidgetUtil.hideInputPad(LoginActivity.this);
    }

    private void onForgetPwdClick() {
        // Saves the typed account so onResume refills it on return. The account is also passed as
        // mobilePhone, but only when it passes the phone check.
        if (!StringUtils.isEmpty(mCetAccount.getText())) {
            loginRepository.rememberUserName(mCetAccount.getText());
        }
        Bundle bundle = new Bundle();
        if (StringUtils.checkPhone(mCetAccount.getText())) {
            bundle.putString("mobilePhone", mCetAccount.getText());
        }
        ActivityUtil.startIntentBundle(LoginActivity.this, MeForgetPwdActivity.class, bundle);
    }

    @Override
    public void onLoginSuccess(boolean hasMultipleAccount, Bundle bundle) {
        ActivityUtil.startComponentNameBundleAndFinish(LoginActivity.this, AppUtil.getAppMainActivity(this), bundle);
        finish();
    }


    @Override
    public void goToLoginActivity() {
        // Opens the configured login activity from whichever activity is current, unless that
        // activity already is the login activity. Nothing happens when no current activity is
        // known.
        Activity activity = ActivityCollector.getCurActivity();
        if (activity != null) {
            String activityName = AppUtil.getAppLoginActivity(this);
            String currentActivityClassName = activity.getClass().getName();
            if (!currentActivityClassName.equals(activityName)) {
                ActivityUtil.startComponentNameBundleAndFinish(activity, activityName, new Bundle());
            }
        }
    }

    @Override
    public void goToModifyPwd(boolean firstLogin) {
        // Marks first use as done and turns off automatic login before asking for a new password.
        loginRepository.setFirstUse();
        loginRepository.setNeedAuto(false);
        int notice = firstLogin ? R.string.first_login : R.string.history_login;

        // The dialog is built once and reused, so its message keeps the notice chosen on the first
        // call even if firstLogin differs later.
        if (modifyPasswordDialog == null) {
            modifyPasswordDialog = new AlertDialog.Builder(LoginActivity.this)
                    .setMessage(notice)
                    .setPositiveButton(getText(R.string.to_modi_pwd), (dialog, which) -> MePwdModifyActivity.start(LoginActivity.this, "", true))
                    .create();

        }

        // Not cancelable, so the only way out is the modify-password button.
        modifyPasswordDialog.setCancelable(false);
        modifyPasswordDialog.show();
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.loginPresenter = presenter;
    }

    @Override
    protected void onImReconnectConflict() {
        // On an IM reconnect conflict, the password dialog is closed if it is showing.
        hideModifyDialog();
    }

    /**
     * 隐藏修改密码的对话框，如果现在显示
     */
    private void hideModifyDialog() {
        if (modifyPasswordDialog != null && modifyPasswordDialog.isShowing()) {
            modifyPasswordDialog.dismiss();
        }
    }
}
