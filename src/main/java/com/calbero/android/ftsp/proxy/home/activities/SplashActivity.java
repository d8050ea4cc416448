/*
 * Splash screen that waits one second, then routes the user using stored login data. Offline
 * users, or users without usable saved credentials, go to login, and first-time users without
 * auto-login data go to the guide. When saved credentials exist and the login cache has not
 * expired, the presenter runs an automatic login. The presenter answers through the LoginView
 * callbacks, which open the main screen, the login screen, or a non-cancelable prompt to change
 * the password, while TimeMonitor tags mark startup timing.
 */
package com.calbero.android.ftsp.proxy.home.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.activity.GuideViewActivity;
import com.calbero.android.ftsp.common.business.login.presenters.LoginPresenter;
import com.calbero.android.ftsp.common.business.me.activities.MeVerCodeActivity;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.moniter.TimeMonitor;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class SplashActivity extends BaseActivity implements LoginPresenter.LoginView {
    /**
     * 判断是不是首次使用
     */
    private boolean mIsFirstIn = false;
    /**
     * Created in onCreateOk, and setPresenter can replace it later.
     */
    private LoginPresenter mLoginPresenter;
    private AlertDialog mModifyPasswordDialog;
    private UserProfileDataRepos mLoginRepository;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreateOk(Bundle savedInstanceState) {
        TimeMonitor.recodingTimeTag("T1_END");
        // The repository and presenter must exist before check(), because the delayed task reads
        // both.
        mLoginRepository = new UserProfileDataReposImpl(SysApplication.getInstance());
        mLoginPresenter = new LoginPresenter(getApplicationContext(), this, UseCaseHandler.getInstance());
        check();
        TimeMonitor.recodingTimeTag("T2_START");
    }

    /**
     * 检测登录信息，跳转
     */
    public void check() {
        // The first-use flag is read right away, but the saved credentials are read only when the
        // delayed task runs.
        mIsFirstIn = mLoginRepository.isFirstUse();
        // 延迟跳转
        new Handler().postDelayed(() -> {
            // Without a network the credentials are never checked, and the user is sent to login
            // after a toast.
            if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance())) {
                FtspToast.showLong(SysApplication.getInstance(), R.string.no_net_available);
                goLogin();
                return;
            }
            final String username = mLoginRepository.getRememberUserName();
            final String password = mLoginRepository.getRememberPassword();
            // Auto login needs all three: a non-empty username, a non-empty password and the
            // need-auto flag; saved name and password with the flag false still gives false.
            final boolean existAuto = StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password)
                    && mLoginRepository.getNeedAuto();
            // On first use, automatic login never runs, and saved credentials only decide between
            // the login screen and the guide.
            if (mIsFirstIn) {
                //如果有自动登录信息直接到登录界面
                if (existAuto) {
                    goLogin();
                } else {
                    //第一次使用到引导 无自动登录信息
                    goGuide();
                }
            } else {
                boolean loginCacheExpired = mLoginRepository.hasLoginCacheExpired();
                // A returning user with saved credentials whose login cache has expired still goes
                // to login, so only a cache that has not expired skips the login screen.
                if (existAuto && !loginCacheExpired) {
                    goMain(username, password);
                } else {
                    goLogin();
                }
            }
        }, 1000L);
    }

    /**
     * 跳转到登录界面
     */
    private void goLogin() {
        TimeMonitor.recodingTimeTag("T2_END");
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        // The splash is closed after navigating so Back does not return to it.
        finish();
    }

    /**
     * 跳转到引导页
     */
    private void goGuide() {
        startActivity(new Intent(getApplicationContext(), GuideViewActivity.class));
        finish();
    }

    /**
     * 自动登录，进入主界面
     */
    private void goMain(String username, String pwd) {
        TimeMonitor.recodingTimeTag("T2_END");
        Intent intent = this.getIntent();
        Bundle extras = null;
        if (intent != null) {
            extras = intent.getExtras();
        }

        // Extras on the launching intent are handed to the presenter so they travel with the
        // login.
        if (extras != null) {
            //是否从移动推送 打开
            mLoginPresenter.autoLoginWithBundleFromJPushActionOpened(username, pwd, extras);
        } else {
            mLoginPresenter.autoLogin(username, pwd);
        }
    }

    /**
     * The splash shows no progress indicator during auto login.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        //do nothing
    }

    @Override
    public void toastMessage(CharSequence msg) {
        FtspToast.showShort(getApplicationContext(), msg);
    }

    @Override
    public void onLoginSuccess(boolean isMobileLogin, Bundle bundle) {
        // The main activity is resolved through AppUtil and receives the bundle from the
        // presenter.
        ActivityUtil.startComponentNameBundleAndFinish(this, AppUtil.getAppMainActivity(this), bundle);
        finish();
    }

    @Override
    public void goToLoginActivity() {
        TimeMonitor.recodingTimeTag("T2_END");
        // The check uses the foreground activity from ActivityCollector rather than this one;
        // nothing opens when there is none or when it is already the login activity, so a second
        // login screen is not stacked.
        Activity curActivity = ActivityCollector.getCurActivity();
        if (null != curActivity) {
            String loginActivity = AppUtil.getAppLoginActivity(this);
            if (!curActivity.getClass().getName().equals(loginActivity)) {
                ActivityUtil.startComponentNameBundleAndFinish(curActivity, loginActivity, new Bundle());
            }
        }
    }

    @Override
    public void goToModifyPwd(boolean isFirstUse) {
        // First use is recorded and auto login is turned off, so the next start goes to login
        // instead of reusing the old password.
        mLoginRepository.setFirstUse();
        mLoginRepository.setNeedAuto(false);//first use do not can need auto
        int resId = isFirstUse ? R.string.first_login : R.string.history_login;
        // The dialog is built once and shown again on later calls.
        if (mModifyPasswordDialog == null) {
            mModifyPasswordDialog = new AlertDialog.Builder(this)
                    .setMessage(resId)
                    .setPositiveButton(getString(R.string.to_modi_pwd), (dialog, which) ->
                            MeVerCodeActivity.start(SplashActivity.this, "", true,
                                    FtspInfraUserService.getInstance(SysApplication.getInstance()).getCacheMobilePhone()))
                    .setCancelable(false)
                    .create();
        }
        mModifyPasswordDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is closed together with the activity.
        if (mModifyPasswordDialog != null && mModifyPasswordDialog.isShowing()) {
            mModifyPasswordDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        mLoginPresenter = presenter;
    }
}
