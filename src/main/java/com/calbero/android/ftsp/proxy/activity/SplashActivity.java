/*
 * Launch screen that records the current version string, then after a 100 ms delay sends the user
 * to login, the guide pages or an automatic login. The route in check() depends on three inputs:
 * whether a network is available, the isFirstIn flag in first_pref (true when it was never
 * stored), and whether login_pw_pref holds both a non-empty account and a non-empty password.
 * goLogin and goGuide start the next activity and finish this one, while goMain hands the saved
 * credentials to AutoLogin.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calbero.android.ftsp.common.base.AutoLogin;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.service.CrashHandler;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.GTtool.CpuTool;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;

public class SplashActivity extends BaseFragmentActivity {
    private static final FtspLog log = FtspLog
            .getFtspLogInstance(SplashActivity.class);
    boolean isFirstIn = false;

    @Override
    public void loadViewLayout() {
        //未捕获异常记录
        CrashHandler.getInstance().init();
        // Head and bottom tab areas from the base activity are hidden before the splash layout is
        // set.
        setHeadlayoutVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        setContentView(R.layout.activity_splash);
        //判断cpu支持的指令集
        CpuTool.CpuStart();
    }

    @Override
    public void initViews() {
        check();
    }

    @Override
    public void setListener() {

    }

    /**
     * Called from initViews. It writes the version and reads isFirstIn right away, then posts the
     * routing to a Handler on the current thread's looper so that it runs 100 ms later.
     */
    public void check() {
        // 记录当前版本号
        String cur_version = getResources().getString(R.string.versionCode);
        SharedPreferences versionPreferences = this.getSharedPreferences("version", MODE_PRIVATE);
        SharedPreferences.Editor versionEditor = versionPreferences.edit();
        versionEditor.putString("curVersion", cur_version);
        // apply() makes the new value visible to readers of the same preferences at once and
        // writes it to disk later.
        versionEditor.apply();
        //判断用户是否第一次登陆该手机
        SharedPreferences preferences = getSharedPreferences("first_pref",
                MODE_PRIVATE);
        // Defaults to true when the key was never written, so a fresh install takes the first-in
        // branch.
        isFirstIn = preferences.getBoolean("isFirstIn", true);

        // 延迟启动
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // Without a network no other check runs: a toast is shown and the user lands on
                // LoginActivity, even if credentials are saved.
                if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                    FtspToast.showLong(SplashActivity.this, R.string.no_net_available);
                    goLogin();
                    return;
                }
                SharedPreferences loginPreferences = SplashActivity.this.getSharedPreferences("login_pw_pref", MODE_PRIVATE);
                String account = loginPreferences.getString("account", "");
                String password = loginPreferences.getString("password", "");
                boolean isAutoLogin = false;
                // Both stored values must be non-empty, so an account saved without a password
                // does not count as auto-login.
                if (StringUtils.isNotEmpty(account) && StringUtils.isNotEmpty(password)) {
                    isAutoLogin = true;
                }
                // 首次进入：有本地账号转到登录界面，否则转到引导页
                if (isFirstIn) {
                    if (isAutoLogin) {
                        goLogin();
                    } else {
                        goGuide();
                    }
                } else {
                    // 首先判断本地的用户名和密码是否已经过期
                    boolean hasExpired = AutoLogin.hasExpired();
                    if (isAutoLogin && !hasExpired) {
                        goMain(account, password);
                    } else {
                        goLogin();
                    }
                }
            }
        }, 100);

    }

    private void goLogin() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void goGuide() {
        Intent intent = new Intent(SplashActivity.this,
                GuideViewActivity.class);
        startActivity(intent);
        finish();
    }

    private void goMain(String username, String password) {
        // Extras on the launching intent select the variant that also receives the bundle; with no
        // extras the plain autoLogin(username, password) is used.
        Intent intent = getIntent();
        Bundle bundle = null;
        if (null != intent) {
            bundle = intent.getExtras();
        }

        AutoLogin autoLoginController = AutoLogin.getInstance(this);
        if (null != bundle) {
            autoLoginController.autoLoginWithBundleFromJPushActionOpened(username, password, bundle);
        } else {
            autoLoginController.autoLogin(username, password);
        }
    }
}
