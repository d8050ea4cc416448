/*
 * Supplies a common base for the app's screens, where the final onCreate runs a fixed sequence:
 * start a render stopwatch, record the activity in ActivityCollector, restore the session from
 * saved state, then either send the user to the splash screen when the in-memory user name is
 * gone, finish when checkBundleArgs rejects the arguments, or inflate the layout, bind views,
 * register on EventBus and hand off to onCreateOk. The stopwatch is stopped once in onStart and
 * logged as a view render. Session loss arrives as an EventBus account-change event or a
 * network-time callback, and each shows a dialog whose positive button clears the login session
 * and returns to login. Touch dispatch hides the keyboard on taps outside a focused EditText, and
 * getResources pins the font scale to the default.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import butterknife.ButterKnife;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.eventbus.AccountInfoChangedEvent;
import com.calbero.android.ftsp.common.business.global.performance.bean.ViewRender;
import com.calbero.android.ftsp.common.business.global.performance.utils.StopWatch;
import com.calbero.android.ftsp.common.business.push.FtspPushInterface;
import com.calbero.android.ftsp.common.business.repository.service.CommonService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.DialogUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.OreoCompatibleUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.WidgetUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 基准Activity。
 */
public abstract class BaseActivity extends AppCompatActivity
        implements CommonService.GetNetworkTimeCallback, DialogInterface.OnClickListener {

    /**
     * Keys under which saveOutState writes the user name, the cached token and the value of
     * getCacheMtNo into the saved-state bundle.
     */
    private static final String EXTRA_SYSTEM_APPLICATION_USER_NAME = "sysApplicationUserName";
    private static final String EXTRA_CACHE_TOKEN = "cacheToken";
    private static final String EXTRA_CACHE_MTNOS = "cacheMtNos";

    /**
     * Used as the context for FtspInfraUserService lookups during save and restore.
     */
    public Context mContext = this;

    private AlertDialog mAuthorizationInfoChangedDialog;
    private AlertDialog mOfflineToastDialog;
    private AlertDialog mProgressDialog;

    /**
     * Finishes the activity when checkBundleArgs fails; posting a message instead of calling
     * finish directly makes the finish run on a later turn of the main looper, after onCreate has
     * returned.
     */
    private FinishActivityHandler mFinishActivityHandler = new FinishActivityHandler(this);

    /**
     * Read by dispatchTouchEvent; when false only the keyboard auto-hide is skipped, and the event
     * is still dispatched normally.
     */
    private boolean mIsDispatchTouchEvent = true;

    /**
     * mMarked makes the render time be measured and logged once per instance, from the start of
     * onCreate to the first onStart; mIsStopped starts true and is flipped by onResume and onStop.
     */
    private StopWatch mStopWatch = new StopWatch();
    private boolean mMarked = false;
    private boolean mIsStopped = true;
    private OreoCompatibleUtil compatibleUtil = new OreoCompatibleUtil();

    /** {@inheritDoc} */
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        // mMarked is only set in onStart, so for a fresh instance the watch always starts here.
        if (!mMarked) {
            mStopWatch.start();
        }
        compatibleUtil.setDefaultOrientation(this);
        super.onCreate(savedInstanceState);
        FtspLog.debug(getClass().getSimpleName() + " onCreate");
        // Registered so that finishAllExpectLogin can reach this activity; onDestroy removes it
        // again.
        ActivityCollector.addActivity(this);

        Intent intent = null;
        final Bundle bundleFromIntent;
        // Intent extras take priority; saved state is used as arguments only when the intent has
        // no extras.
        if ((intent = getIntent()) != null) {
            bundleFromIntent = intent.getExtras();
        } else {
            bundleFromIntent = null;
        }
        // Runs before shouldClearCacheInMemory so a restored user name counts; saveOutState writes
        // "" for a missing name, so after restore sUsername is "" rather than null and no splash
        // redirect happens.
        if (savedInstanceState != null) {
            handleSavedInstanceState(savedInstanceState);
        }
        // When the user name is missing outside the login-related screens, none of the layout,
        // binding or EventBus setup below runs; the activity goes to the splash screen instead.
        if (shouldClearCacheInMemory()) {
            cacheInMemoryCleared();
        } else {
            // args may be null when the intent has no extras and there is no saved state;
            // checkBundleArgs and onCreateOk must accept that.
            Bundle args = bundleFromIntent != null ? bundleFromIntent : savedInstanceState;
            if (checkBundleArgs(args)) {
                // The progress dialog is built before onCreateOk so setLoadingIndicator works from
                // the subclass's first call.
                initProgressDialog();
                setThemePreSetContentView();
                setContentView(getContentViewResId());
                ButterKnife.bind(this);
                // Registered before onCreateOk so subclasses receive events from that point;
                // onDestroy unregisters.
                EventBus.getDefault().register(this);
                setThemePostSetContentView();
                onCreateOk(args);
            } else {
                mFinishActivityHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Empty hook that subclasses can override; it runs after super.onCreate and before the layout
     * is set.
     */
    protected void setThemePreSetContentView() {

    }

    /**
     * Runs after setContentView, so the content root already holds the inflated layout as its
     * first child.
     */
    protected void setThemePostSetContentView() {
        if (useFullScreenMode()) {
            ViewGroup flContentRoot = findViewById(android.R.id.content);
            View childOfContent = flContentRoot.getChildAt(0);
            if (childOfContent != null && !useFullScreenMode() && userLightMode()) {
                childOfContent.setFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup flContentRoot = findViewById(android.R.id.content);
            View childOfContent = flContentRoot.getChildAt(0);
            if (childOfContent != null && !useFullScreenMode() && userLightMode()) {
                childOfContent.setFitsSystemWindows(true);
            }
        }
    }

    /**
     * Compares substrings of the fully qualified class name; for example a null user name in a
     * class named HomeActivity gives true, while any class whose name contains LoginActivity gives
     * false.
     */
    private boolean shouldClearCacheInMemory() {
        String currentComponentName = getClass().getName();
        return SysApplication.sUsername == null
                && !currentComponentName.contains("LoginActivity")
                && !currentComponentName.contains("SplashActivity")
                && !currentComponentName.contains("MeForgetPwdActivity")
                && !currentComponentName.contains("MePwdModifyActivity")
                && !currentComponentName.contains("MeVerCodeActivity")
                && !currentComponentName.contains("ServiceUseProtocolActivity")
                && !currentComponentName.contains("UpgradeDialogActivity")
                && !currentComponentName.contains("GuideViewActivity");
    }

    /**
     * Hook for subclasses to validate their arguments; returning false skips all setup and
     * finishes the activity through the handler.
     */
    protected boolean checkBundleArgs(Bundle args) {
        return true;
    }

    /**
     * Skips creation while a previous dialog is still showing or the activity is finishing; if the
     * dialog has no window the field is left null, and setLoadingIndicator then does nothing.
     */
    private void initProgressDialog() {
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        mProgressDialog = new AlertDialog.Builder(this).create();
        Window window = mProgressDialog.getWindow();
        if (window == null) {
            mProgressDialog = null;
        } else {
            window.setGravity(Gravity.CENTER);
            // A ColorDrawable built with no color is fully transparent, so only the loading layout
            // shows.
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
    }

    /**
     * Layout resource inflated by onCreate before ButterKnife binds views.
     */
    protected abstract int getContentViewResId();

    /**
     * Receives the intent extras, or the saved state when there are none; the value may be null.
     */
    protected abstract void onCreateOk(Bundle savedInstanceState);

    protected boolean useFullScreenMode() {
        return false;
    }

    protected boolean userLightMode() {
        return true;
    }

    /**
     * The dialog is built once and reused, with this activity as its click listener, so onClick
     * handles its buttons.
     */
    protected void showAuthorizationInfoChangedDialog() {
        if (mAuthorizationInfoChangedDialog == null) {
            mAuthorizationInfoChangedDialog = DialogUtil.createToastDialog(this,
                    getString(R.string.tips), "您的账号信息有变更，请重新登录", getString(R.string.confirm),
                BaseActivity.this);
        }
        if (!mAuthorizationInfoChangedDialog.isShowing() && !isFinishing()) {
            mAuthorizationInfoChangedDialog.show();
        }
    }

    /**
     * 显示离线Toast。
     */
    protected void showOfflineToastDialog(Date date) {
        // The date is formatted into the text only when the dialog is first built; later calls
        // reuse that dialog and its text.
        if (mOfflineToastDialog == null) {
            mOfflineToastDialog =
                    DialogUtil.createToastDialog(this, getString(R.string.tips), String
                        .format("你的账号于%s在另一台手机登录。如非本人操作，密码可能已泄露，请修改密码。",
                            DateUtils.timeMinutesPatternZh().format(date)),
                        getString(R.string.back_off), this);
        }
        if (mOfflineToastDialog.isShowing()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        mOfflineToastDialog.show();
    }

    /**
     * True from construction until the first onResume and again after each onStop.
     */
    protected boolean isStopped() {
        return mIsStopped;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A positive click clears the stored login session, opens the login screen, finishes this
        // activity and then all others except login; other buttons only dismiss.
        if (dialog.equals(mAuthorizationInfoChangedDialog)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                new UserProfileDataReposImpl(getApplicationContext()).clearLoginSession();
                ActivityUtil.startComponentNameBundleAndFinish(this,
                        AppUtil.getAppLoginActivity(this), new Bundle());
                ActivityCollector.finishAllExpectLogin();
            } else {
                dialog.dismiss();
            }
        } else if (dialog == mOfflineToastDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                new UserProfileDataReposImpl(getApplicationContext()).clearLoginSession();
                // 当前如果是登陆页面就不用再跳转了。
                String currentComponentName = getClass().getName();
                // On a login screen only the session is cleared; no new login screen is started.
                if (!currentComponentName.contains("LoginActivity")) {
                    ActivityUtil.startComponentNameBundleAndFinish(this,
                            AppUtil.getAppLoginActivity(this), new Bundle());
                    ActivityCollector.finishAllExpectLogin();
                }
            } else {
                dialog.dismiss();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onStart() {
        Class<? extends BaseActivity> klass = getClass();
        FtspLog.debug(klass.getSimpleName() + " onStart");
        super.onStart();

        // Only the first onStart of an instance is logged; onStart after onRestart keeps mMarked
        // true and skips this.
        if (!mMarked) {
            mMarked = true;
            mStopWatch.stop();

            ViewRender viewRender = new ViewRender();
            viewRender.setViewClassName(klass.getName());
            viewRender.setStartTime(mStopWatch.getStartTime());
            viewRender.setEndTime(mStopWatch.getEndTime());
            FtspInfraLogService.getInstance().logViewRender(viewRender);
        }
    }

    /**
     * Restores sUsername only when it is absent, and when the user service still holds a cached
     * token, re-initializes the API client with channel and URL and sets that token with the
     * restored user name.
     */
    protected void handleSavedInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        FtspLog.debug("savedInstanceState = " + savedInstanceState.keySet());
        String sysApplicationUserName =
                savedInstanceState.getString(EXTRA_SYSTEM_APPLICATION_USER_NAME);
        FtspLog.info(getClass().getSimpleName()
                + " handleSavedInstanceState - sysApplicationUserName = "
                + sysApplicationUserName);
        if (SysApplication.sUsername == null) {
            SysApplication.sUsername = sysApplicationUserName;
        }
        // The token comes from the user service, not from the saved bundle.
        String token = FtspInfraUserService.getInstance(mContext).getCacheTokens();
        if (StringUtils.isNotEmpty(token)) {
            FtspLog.info(getClass().getSimpleName() + " handleSavedInstanceState - cacheToken restored");
            FtspApiClient.initialize(AppUtil.getChannel(this.getApplicationContext()),
                AppUtil.getHttpUrl(this.getApplicationContext()));
            FtspApiClient.setToken(token);
            FtspApiClient.setUserName(sysApplicationUserName);
        }
    }

    /**
     * Writes "" for an empty user name so the restored value is never null.
     */
    protected void saveOutState(final Bundle outState) {
        outState.putString(EXTRA_SYSTEM_APPLICATION_USER_NAME,
                StringUtils.isNotEmpty(SysApplication.sUsername) ? SysApplication.sUsername : "");
        outState.putString(EXTRA_CACHE_TOKEN,
                FtspInfraUserService.getInstance(mContext).getCacheTokens());
        outState.putString(EXTRA_CACHE_MTNOS,
                FtspInfraUserService.getInstance(mContext).getCacheMtNo());
        FtspLog.debug("saveOutState - " + outState.keySet());
    }

    /** {@inheritDoc} */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        FtspLog.debug(getClass().getSimpleName() + " onSaveInstanceState(Bundle outState)");
        // Runs before super.onSaveInstanceState so these entries are in the bundle the framework
        // saves.
        saveOutState(outState);
        super.onSaveInstanceState(outState);
    }

    /** {@inheritDoc} */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        FtspLog.debug(getClass().getSimpleName() + " onRestoreInstanceState(Bundle outState)");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /** {@inheritDoc} */
    @Override
    protected void onRestart() {
        FtspLog.debug(getClass().getSimpleName() + " onRestart");
        super.onRestart();
    }

    /** {@inheritDoc} */
    @Override
    public void onAttachFragment(final Fragment fragment) {
        FtspLog.debug(getClass().getSimpleName() + " onAttachFragment");
        super.onAttachFragment(fragment);
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        FtspLog.debug(getClass().getSimpleName() + " onResume");
        mIsStopped = false;
        super.onResume();
        FtspPushInterface.onResume(this);
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        FtspLog.debug(getClass().getSimpleName() + " onPause");
        super.onPause();
        // Hides the soft keyboard whenever the activity leaves the foreground.
        WidgetUtil.hideInputPad(this);
        FtspPushInterface.onPause(this);
    }

    /** {@inheritDoc} */
    @Override
    protected void onStop() {
        super.onStop();
        String activityName = getClass().getSimpleName();
        mIsStopped = true;
        FtspLog.debug(activityName + " onStop");
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        // Showing dialogs are dismissed before super.onDestroy so their windows are not left
        // attached to the destroyed activity; afterwards the instance is handed to the ref
        // watcher.
        FtspLog.debug(getClass().getSimpleName() + " onDestroy");
        ActivityCollector.removeActivity(this);
        EventBus.getDefault().unregister(this);
        if ((mAuthorizationInfoChangedDialog != null) && mAuthorizationInfoChangedDialog
                .isShowing()) {
            mAuthorizationInfoChangedDialog.dismiss();
        }
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if ((mOfflineToastDialog != null) && mOfflineToastDialog.isShowing()) {
            mOfflineToastDialog.dismiss();
        }
        super.onDestroy();
        SysApplication.getRefWatcher(this).watch(this);
    }

    /** {@inheritDoc} */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN and against the view that currently holds
        // focus.
        if (mIsDispatchTouchEvent) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        // An IllegalArgumentException thrown while dispatching is logged and the event is reported
        // as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            FtspLog.error("缩放异常" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale calls getResources, which resets it before the configuration is
        // applied.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /** {@inheritDoc} */
    @Override
    public Resources getResources() {
        // With a system font scale such as 1.3, the resources are updated with a default
        // configuration whose font scale is 1, so text sizes ignore the user's font setting.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 内存缓存被回收后跳转到启动页
     */
    private void cacheInMemoryCleared() {
        FtspLog.debug("+++++++++++++++++系统被回收+++++++++++++++++");
        // Opens the splash activity, finishes this one, then finishes every other activity except
        // login.
        ActivityUtil.startComponentNameBundleAndFinish(this,
                AppUtil.getAppSplashActivityForProxy(this), new Bundle());
        ActivityCollector.finishAllExpectLogin();
    }

    /**
     * Returns true only for a focused EditText touched outside its bounds, and clears its focus as
     * a side effect; for an EditText at x 100 with width 200, left is 100 and right 300, so a tap
     * at x 350 hides the keyboard while a tap at x 200 does not.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] location = { 0, 0 };
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right =
                    left + v.getWidth();
            // Strict comparisons count a touch exactly on an edge as outside.
            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event
                    .getY() < bottom)) {
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void setDispatchTouchEvent(boolean dispatchTouchEvent) {
        this.mIsDispatchTouchEvent = dispatchTouchEvent;
    }

    /**
     * Showing is non-cancelable and sets the loading layout after show; hiding is delayed 400 ms,
     * and a show made within that delay is still closed by the pending dismiss, since it only
     * checks isShowing.
     */
    public void setLoadingIndicator(boolean active) {
        if (active) {
            if ((mProgressDialog != null) && !mProgressDialog.isShowing() && !isFinishing()) {
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                mProgressDialog.setContentView(R.layout.loading_dialog);
            }
        } else {
            // 延迟关闭加载对话框
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }, 400);
        }
    }

    /**
     * Resolves a string resource id and shows it as a long toast.
     */
    public void toastMessage(int msg) {
        toastMessage(getString(msg));
    }

    /**
     * 显示Toast.
     */
    public void toastMessage(CharSequence message) {
        FtspToast.showLong(getApplicationContext(), message);
    }

    /**
     * Delivered on the main thread; repeated events reuse one dialog and do nothing while it is
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleAccountInfoChanged(AccountInfoChangedEvent accountInfoChangedEvent) {
        showAuthorizationInfoChangedDialog();
    }

    /**
     * 获取网络时间后显示离线提示的回调.
     *
     * @param date 登陆时间
     */
    @Override
    public void networkDateBack(Date date) {
        // Shows the offline dialog first, then calls the subclass hook.
        showOfflineToastDialog(date);
        onImReconnectConflict();
    }

    /**
     * Empty hook that subclasses can override to react to the login conflict.
     */
    protected void onImReconnectConflict() {
    }

    /**
     * Static and holding only a weak reference, so a queued finish message does not keep the
     * activity alive; if it has been collected the message does nothing.
     */
    private static class FinishActivityHandler extends Handler {

        private WeakReference<BaseActivity> mActivityReference;

        FinishActivityHandler(BaseActivity activity) {
            this.mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = this.mActivityReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
