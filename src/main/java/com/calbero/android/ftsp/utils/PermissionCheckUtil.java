/*
 * Works as a three-step flow. findDeniedPermissions lists what is missing, checkPermissions asks
 * for that list, and verifyPermissions checks the result array the activity receives. The
 * permission sets are plain string arrays that screens pass into this flow.
 */
package com.calbero.android.ftsp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions that the screens ask for.
 */
public final class PermissionCheckUtil {

    /**
     * Every request uses code 0, so an activity cannot tell two requests apart by their code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Built once, when the class loads.
     */
    public static final String[] FP_NEED_PERMISSIONS = getFaPiaoNeedPermissions();
    public static final String[] RECORD_AUDIO_NEED_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    private PermissionCheckUtil() {
    }

    /**
     * Taking or picking an invoice photo: camera and storage.
     */
    public static String[] getFaPiaoNeedPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Reading the tax bureau's login codes from text messages.
     */
    public static String[] getSmsNeedPermissions() {
        return new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
    }

    public static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Keeps the input order; an empty input gives an empty list.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult.
     */
    public static void checkPermissions(Activity activity, List<String> permissions) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    /**
     * Whether every permission was granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // Android gives an empty result array when the request is interrupted, so that counts as
        // not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
