/*
 * Static helpers that read app facts from resources and the package manager, plus a click
 * throttle. The edition is decided by isProxy, and getChannel and the main and login activity
 * lookups all branch on it. The three click checks share one static timestamp under the class
 * lock, so a click accepted by one counts against the others. The no-argument forms pass the
 * SysApplication instance to their context-taking counterparts.
 */
package com.calbero.android.ftsp.utils;

import com.calbero.android.ftsp.utils.application.SysApplication;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 与应用程序有关的工具类
 */
public final class AppUtil {
    // 单击事件时间间隔（ms）
    private static final int ONE_SECOND_FOR_FAST_CLICK = 1000;

    // 上次点击事件时间
    private static long sLastClickTime;

    /* 防止AppUtil被实例化 */
    private AppUtil() {
    }

    /**
     * 获取升级的服务地址
     *
     * @param cxt context
     * @return url
     */
    public static String getHttpUrl(@NonNull Context cxt) {
        Context context = cxt.getApplicationContext();
        return context.getResources().getString(R.string.ftsp_version_url);
    }

    /**
     * 获取ftsp的中文简写
     *
     * @param cxt context
     */
    public static String getFtspVersionName(@NonNull Context cxt) {
        return cxt.getResources().getString(R.string.ftsp_version_name);
    }

    /**
     * 获取ftsp的全称
     *
     * @param cxt context
     */
    public static String getFullVersionName(@NonNull Context cxt) {
        // Stays empty if the package lookup fails, so the result then ends in " v" with no number.
        String versionName = "";
        try {
            PackageManager manager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    cxt.getPackageManager() : cxt.getPackageManager();
            versionName = manager.getPackageInfo(cxt.getPackageName(),
                    PackageManager.GET_UNINSTALLED_PACKAGES).versionName;
        } catch (PackageManager.NameNotFoundException nfe) {
        }
        // For example, a version-name resource "X" and a package versionName "2.3" give "X v2.3".
        return getFtspVersionName(cxt) + " v" + versionName;
    }

    /**
     * 获取appID
     *
     * @param cxt context
     */
    public static String getAppID(@NonNull Context cxt) {
        return cxt.getApplicationContext().getPackageName();
    }

    /**
     * 获取appKey
     *
     * @param cxt context
     */
    public static String getAppKey(@NonNull Context cxt) {
        Context context = cxt.getApplicationContext();
        return context.getResources().getString(R.string.ftsp_im_encrypt_key);
    }

    /**
     * 获取appOffset
     *
     * @param cxt context
     */
    public static String getAppOffset(@NonNull Context cxt) {
        Context context = cxt.getApplicationContext();
        return context.getResources().getString(R.string.ftsp_im_encrypt_offset);
    }

    /**
     * 获取应用的版本号
     *
     * @param cxt context
     * @return string
     */
    public static String getAppVersionName(@NonNull Context cxt) {
        // Unlike getFullVersionName, a failed lookup here is logged and yields null rather than an
        // empty string, so callers must handle null.
        PackageManager pm = cxt.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(cxt.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FtspLog.error("查询应用版本失败", e);
        }
        return null;
    }

    /**
     * 获取企业版的渠道号
     *
     * @param cxt context
     */
    private static String getEnterpriseChannel(@NonNull Context cxt) {
        return cxt.getResources().getString(R.string.channel_enterprise);
    }

    /**
     * 获取代账版的渠道号
     *
     * @param cxt context
     */
    private static String getProxyChannel(@NonNull Context cxt) {
        Context context = cxt.getApplicationContext();
        return context.getResources().getString(R.string.channel_proxy);
    }

    /**
     * 获取应用渠道号
     *
     * @param cxt context
     */
    public static String getChannel(@NonNull Context cxt) {

        // Proxy packages get the proxy channel resource, and all others get the enterprise one.
        if (isProxy(cxt)) {
            return getProxyChannel(cxt);
        }
        return getEnterpriseChannel(cxt);
    }

    /**
     * 是否为代账版
     * 通过包名来进行判断
     *
     * @param cxt context
     */
    public static boolean isProxy(@NonNull Context cxt) {
        Context context = cxt.getApplicationContext();
        String packageName = context.getPackageName();
        // A plain case-sensitive substring test: any package name containing "proxy" anywhere,
        // such as a.b.proxy.c, counts as the proxy edition.
        return packageName.contains("proxy");
    }

    /**
     * 是否为企业版，即非代账版
     * @param cxt context
     */
    public static boolean isEnterprise(@NonNull Context cxt) {
        return !isProxy(cxt);
    }

    /**
     * 获取主界面
     *
     * @param cxt context
     * @return string
     */
    public static String getAppMainActivity(@NonNull Context cxt) {
        // The resource is chosen by edition, and the string it holds is returned as is.
        return cxt.getString(isProxy(cxt) ?
                R.string.app_main_activity_proxy : R.string.app_main_activity_enterprise);
    }

    /**
     * 获取登录页
     *
     * @param cxt context
     * @return string
     */
    public static String getAppLoginActivity(@NonNull Context cxt) {
        return cxt.getString(isProxy(cxt) ?
                R.string.app_login_activity_proxy : R.string.app_login_activity_enterprise);
    }

    /**
     * 获取代账版app启动画面
     *
     * @param cxt context
     * @return string
     */
    public static String getAppSplashActivityForProxy(@NonNull Context cxt) {
        return cxt.getString(R.string.app_splash_activity_proxy);
    }

    /**
     * 获取企业版app启动画面
     *
     * @param cxt context
     * @return string
     */
    public static String getAppSplashActivityForEnterprise(@NonNull Context cxt) {
        return cxt.getResources().getString(R.string.app_splash_activity_enterprise);
    }

    /**
     * 获取设备的唯一标识
     *
     * @param cxt context
     * @return string
     */
    @SuppressWarnings("MissingPermission")
    public static String getDeviceID(@NonNull Context cxt) {

        // The permission decides which values go into the ID, so the same device yields a
        // different ID before and after READ_PHONE_STATE is granted.
        boolean readPhoneStatusGranted =
                ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED;

        if (readPhoneStatusGranted) {
            final TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            // Concatenating with "" turns a null result into the text "null", so the hashCode
            // calls below cannot fail on a missing value.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = "" + android.provider.Settings.Secure.getString(cxt.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);

            // The ANDROID_ID hash fills the high 64 bits. In the low 64 bits, the device-id hash
            // sits in the upper 32 bits and the SIM serial hash is ORed in.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            return deviceUuid.toString();
        } else {
            // Without the permission only ANDROID_ID is used, and its hash fills both halves of
            // the UUID.
            String androidId = "" + android.provider.Settings.Secure.getString(cxt.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            UUID deviceUuid = new UUID(androidId.hashCode(), androidId.hashCode());
            return deviceUuid.toString();
        }
    }

    /**
     * 获取屏幕分辨率
     *
     * @param cxt context
     * @return resolution
     */
    public static String getResolution(@NonNull Context cxt) {
        // Gives a result such as "1080*1920(480DPI)". If reading the metrics throws, the error is
        // logged and an empty string is returned.
        StringBuilder sb = new StringBuilder();
        try {
            DisplayMetrics metrics = cxt.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int dpi = metrics.densityDpi;
            sb.append(screenWidth).append("*").append(screenHeight)
                    .append("(").append(dpi).append("DPI)");
        } catch (Exception e) {
            FtspLog.error("查询分辨率失败", e);
        }
        return sb.toString();
    }

    /**
     * 500ms内点击两次为快速点击
     *
     * @return boolean
     */
    public static synchronized boolean isFastClick() {
        // Uses a 500 ms window with the same shared timestamp as the other checks.
        return isFastClick(500);
    }

    /**
     * 判断是否为快速点击,时间间隔为传入的时间
     *
     * @return 是否为快速点击
     */
    public static synchronized boolean isFastClick(int ms) {
        // The very first call is accepted, since the stored time starts at 0 and the gap is huge.
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        // The stored time moves only when a click is accepted, so a burst of rapid clicks never
        // extends the window. Example with ms=500 and the last accepted click at t=1000: a call at
        // 1300 gives 300 < 500 and returns true without updating; a call at 1600 gives 600,
        // returns false and stores 1600.
        if (timeD < ms) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    /**
     * 快速点击的时间间隔为 1 s,也就是在1s内只能进行一次点击
     *
     * @return 是否为快速点击
     */
    public static synchronized boolean isFastClickInOneSecond() {
        // Same logic as isFastClick with a fixed 1000 ms window. Because the timestamp is shared,
        // a click accepted here also restarts the 500 ms check, and the reverse holds too.
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        if (timeD < ONE_SECOND_FOR_FAST_CLICK) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    // The forms below, without a context, are those the classes from the older version call; they
    // use the running application.

    public static String getAppMainActivity() {
        return getAppMainActivity(SysApplication.getInstance());
    }

    public static String getAppLoginActivity() {
        return getAppLoginActivity(SysApplication.getInstance());
    }

    /**
     * Always returns the proxy login activity, whatever the running edition, unlike
     * getAppLoginActivity().
     */
    public static String getAppLoginActivityForProxy() {
        return SysApplication.getInstance().getString(R.string.app_login_activity_proxy);
    }

    /**
     * Always returns the enterprise login activity, whatever the running edition.
     */
    public static String getAppLoginActivityForEnterprise() {
        return SysApplication.getInstance().getString(R.string.app_login_activity_enterprise);
    }

    public static boolean isProxy() {
        return isProxy(SysApplication.getInstance());
    }

    public static boolean isEnterprise() {
        return isEnterprise(SysApplication.getInstance());
    }

    public static String getHttpUrl() {
        return getHttpUrl(SysApplication.getInstance());
    }

    public static String getChannel() {
        return getChannel(SysApplication.getInstance());
    }

    public static String getResolution() {
        return getResolution(SysApplication.getInstance());
    }

    /**
     * Delegates to getAppVersionName, so it returns null when the version lookup fails.
     */
    public static String getAppVersion() {
        return getAppVersionName(SysApplication.getInstance());
    }
}
