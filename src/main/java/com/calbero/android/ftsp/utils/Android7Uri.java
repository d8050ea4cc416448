/*
 * Builds URIs for files that are handed to other apps. On Android 7 (API 24) and later it uses
 * FileProvider with the app's package name plus .fileprovider as the authority, which the manifest
 * must declare; earlier versions get plain file URIs. The intent helpers set the URI and, only on
 * the newer path, add the mode as grant flags and also grant it.
 */
package com.calbero.android.ftsp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Android7文件权限
 */
public class Android7Uri {
    /**
     * These values match Intent.FLAG_GRANT_WRITE_URI_PERMISSION and
     * FLAG_GRANT_READ_URI_PERMISSION, so a mode can go straight into addFlags; 3 is both.
     */
    public static final int WRITE_URI_PERMISSION = 0x2;
    public static final int READ_URI_PERMISSION = 0x1;
    public static final int READ_AND_WRITE_URI_PERMISSION = 0x3;

    private static Uri getUriForFile(Context context, File file) {

        String authorities = context.getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context.getApplicationContext(), authorities, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static Uri grantUriPermission(Context context, File file, @GrantUriMode int mode) {
        String packageName = context.getPackageName();
        Uri uri = getUriForFile(context, file);
        // Grants to this app's own package name, with the mode used as the grant flags.
        context.grantUriPermission(packageName, uri, mode);
        return uri;
    }

    public static void setIntentData(Context context, File file, Intent intent, @GrantUriMode int mode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setData(getUriForFile(context, file));
            intent.addFlags(mode);
            grantUriPermission(context, file, mode);
        } else {
            // Before Android 7, file URIs are passed without grant flags.
            intent.setData(Uri.fromFile(file));
        }
    }

    public static void setIntentDataAndType(Context context, File file, Intent intent, String type, @GrantUriMode int mode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForFile(context, file), type);
            intent.addFlags(mode);
            grantUriPermission(context, file, mode);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * 文件权限操作
     */
    @IntDef(value = {READ_URI_PERMISSION, WRITE_URI_PERMISSION, READ_AND_WRITE_URI_PERMISSION})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface GrantUriMode {
    }

}
