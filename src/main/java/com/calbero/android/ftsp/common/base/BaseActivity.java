/*
 * Abstract base for AppCompat screens. Each instance is registered with ActivityCollector in
 * onCreate and removed in onDestroy. On API 21 and later the window draws behind the status bar.
 * When a screen is restored after the login state was lost, it shows a low-memory toast, starts
 * the login activity and closes every other tracked activity.
 */
package com.calbero.android.ftsp.common.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.calbero.android.ftsp.utils.ActivityCollector.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspToast;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content run under the status bar
        // without relaying out later; setStatusBarColor needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.parseColor("#33000000"));
        }
        // A non-null bundle means the system is recreating this screen. A null static username
        // then shows that the in-memory login state was lost with the process.
        if(SysApplication.username == null && savedInstanceState!=null){
            savedInstanceState.putBoolean("needLogin", true);
            Log.i(TAG,"+++++++++++++++++系统被回收+++++++++++++++++"+getPackageName());
            FtspToast.showShort(SysApplication.getInstance(),"系统内存不足，建议清理内存后再使用");
            String appId = this.getPackageName();
            // The package name picks the login screen: a name containing "proxy" opens the proxy
            // login activity, and any other name opens the enterprise one.
            if(appId.contains("proxy")) {
                ActivityUtil.startComponentNameBundle(
                        this,
                        appId,
                        AppUtil.getAppLoginActivityForProxy(),
                        new Bundle());
            }else {
                ActivityUtil.startComponentNameBundle(
                        BaseActivity.this,
                        appId,
                        AppUtil.getAppLoginActivityForEnterprise(),
                        new Bundle());
            }
            // The login activity has just been started, so it is kept while this and all other
            // tracked screens are finished.
            ActivityCollector.finishAllExpectLogin();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
