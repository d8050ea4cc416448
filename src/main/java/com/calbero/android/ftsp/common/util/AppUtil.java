/*
 * Static helpers that read app configuration strings from resources, build a device identifier,
 * format the screen resolution, throttle repeated clicks and name files in the app's cache and
 * file directories. The three click checks share one static timestamp, so a click accepted by any
 * of them restarts the window for all three. The class cannot be instantiated.
 */
package com.calbero.android.ftsp.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.FileUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StorageUtils;

import java.io.File;
import java.util.UUID;

/**
 * App 相关工具方法
 */
public final class AppUtil {

    /**
     * Window in milliseconds used by isFastClickInOneSecond.
     */
    private static final int ONE_SECOND_FOR_FAST_CLICK = 1000;
    /**
     * Time of the last click let through by any click check; starting at 0 lets the first call
     * through for any ordinary window.
     */
    private static long sLastClickTime;

    private AppUtil() {
    }

    public static String getHttpUrl(Context context) {
        return context.getApplicationContext().getResources().getString(R.string.ftsp_version_url);
    }

    public static String getFtspVersionName(Context context) {
        // Joins the name, a literal "v" and the version code name with no spaces, e.g. "Ftsp" and
        // "1.2" give "Ftspv1.2".
        return context.getResources().getString(R.string.ftsp_version_name)
                + "v" + context.getString(R.string.ftsp_version_code_name);
    }

    public static String getAppID(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    public static String getAppKey(Context context) {
        return context.getApplicationContext().getResources().getString(R.string.ftsp_im_encrypt_key);
    }

    public static String getAppOffset(Context context) {
        return context.getApplicationContext().getResources().getString(R.string.ftsp_im_encrypt_offset);
    }


    public static String getAppVersionName(Context context) {
        return context.getString(R.string.ftsp_version_code_name);
    }

    public static String getChannel(Context context) {
        return context.getApplicationContext().getResources().getString(R.string.channel_proxy);
    }

    public static String getAppMainActivity(Context context) {
        return context.getString(R.string.app_main_activity_proxy);
    }

    public static String getAppLoginActivity(Context context) {
        return context.getString(R.string.app_login_activity_proxy);
    }

    public static String getAppSplashActivityForProxy(Context context) {
        return context.getString(R.string.app_splash_activity_proxy);
    }

    public static String getDeviceID(Context context) {
        boolean hasPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        // The ANDROID_ID string's 32-bit hash, widened to long with its sign, fills the UUID's
        // high 64 bits in both branches.
        long androidIdHash = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).hashCode();
        UUID uuid;
        if (hasPhoneStatePermission) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Concatenating with "" turns a null result into the string "null", so hashCode below
            // is called on a non-null string.
            String deviceId = "" + telephonyManager.getDeviceId();
            String simSerialNumber = "" + telephonyManager.getSimSerialNumber();
            // The low 64 bits combine the device ID hash, shifted into the upper 32 bits, with the
            // SIM serial hash by bitwise OR.
            uuid = new UUID(androidIdHash, (long) deviceId.hashCode() << 32 | simSerialNumber.hashCode());
        } else {
            // Without the phone state permission only the Android ID contributes
            uuid = new UUID(androidIdHash, androidIdHash);
        }
        // The same inputs always produce the same UUID, so the string stays stable while the
        // permission and identifiers are unchanged.
        return uuid.toString();
    }

    public static String getResolution(Context context) {
        StringBuilder resStringBuilder = new StringBuilder();
        try {
            DisplayMetrics dMetrics = context.getResources().getDisplayMetrics();
            // Format is width*height(densityDpi DPI), e.g. "1080*1920(480DPI)".
            resStringBuilder.append(dMetrics.widthPixels).append('*').append(dMetrics.heightPixels)
                    .append('(').append(dMetrics.densityDpi).append("DPI)");
        } catch (Exception e) {
            // On failure the error is logged and whatever was appended so far, possibly an empty
            // string, is returned.
            FtspLog.error("查询分辨率失败", e);
        }
        return resStringBuilder.toString();
    }

    public static synchronized boolean isFastClick() {
        // Uses a 500 ms window.
        return isFastClick(500);
    }

    public static synchronized boolean isFastClick(int ms) {
        long time = System.currentTimeMillis();
        // Inside the window the timestamp is left alone, so the window counts from the last
        // accepted click: with 500 ms, clicks at 0, 300 and 600 ms return false, true, false.
        if (time - sLastClickTime < ms) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    public static synchronized boolean isFastClickInOneSecond() {
        // Same logic as isFastClick(1000), sharing its timestamp.
        long time = System.currentTimeMillis();
        if (time - sLastClickTime < ONE_SECOND_FOR_FAST_CLICK) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    /**
     * 生成App内部临时文件File
     *
     * @param context 上下文
     * @return File
     */
    public static File genInternalTempJpgFile(Context context) {
        File cacheDir = StorageUtils.getIndividualCacheDirectory(context, "temp");
        // Every call names the same file, temp.jpg, in the temp cache directory.
        return new File(cacheDir, "temp.jpg");
    }

    /**
     * 生成从 FtspApi 下载文件的File
     * 外部文件目录
     * download/fileName
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return File
     */
    public static File genFtspApiDownloadFile(Context context, String fileName) {
        File downloadFileDir = StorageUtils.getIndividualFileDir(context, "download");
        // makeDirs is given the directory's absolute path before returning; the file itself is not
        // created here.
        FileUtils.makeDirs(downloadFileDir.getAbsolutePath());
        return new File(downloadFileDir, fileName);
    }

}
