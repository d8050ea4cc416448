package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.ApkPushMessage;
import cn.jpush.android.data.PushData;

import java.io.File;

/**
 * Stand-in for JPush's DownloadActions (JPush internals, not served): what the receiver and the
 * download service do with packages, receivers, the connection state and downloaded files.
 */
public class DownloadActions {
    /** Whether {@code packageName} is installed (and, given a name to check, is that one). */
    public static boolean checkPackage(Context context, String packageName, String check) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return TextUtil.isEmpty(check) || check.equals(packageName);
    }

    public static boolean isPushAllowed(Context context) {
        return !JPushInterface.isPushStopped(context);
    }

    /** Whether a receiver of the app takes {@code action}. */
    public static boolean hasReceiver(Context context, String action, boolean sameApp) {
        Intent intent = new Intent(action);
        if (sameApp) {
            intent.setPackage(context.getPackageName());
        }
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static void onReceiverMissing(Context context) {
        Log.w("JPush", "no receiver of JPush's messages in " + context.getPackageName());
    }

    /** Tells the app's receivers that the push connection went up or down. */
    public static void updateConnectionState(Context context, boolean connected) {
        context.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE)
                .setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, connected));
    }

    /** The broadcast that opens a message's notification. */
    public static Intent createIntent(Context context, PushData message, boolean silent) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message.title);
    }

    public static void handleSilentDownload(Context context, PushData message) {
        if (message.isApkMessage() && ((ApkPushMessage) message).autoInstall) {
            installApk(context, ((ApkPushMessage) message).apkPath);
        }
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
