/*
 * Shows and hides one shared loading dialog for HTTP requests. The dialog lives in a static field
 * so that a later close call can reach the dialog an earlier show call opened. The dialog cannot
 * be cancelled by the user. Asking to show it while it is already visible does nothing.
 */
package com.calbero.android.ftsp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

import com.calbero.android.ftsp.utils.base.FtspLog;

/**
 * Dialog 工具类
 */
@SuppressWarnings("unused")
public class DialogUtil {
    /**
     * 日志输出
     */
    private static final FtspLog log = FtspLog.getFtspLogInstance(DialogUtil.class);

    /**
     * http请求的loading动画
     */
    public static AlertDialog http_dialog;

    private DialogUtil() {
    }

    public static void showRoundProcessDialog(Context context) {
        // A new dialog is built only when none is visible, so repeated calls during loading don't
        // stack dialogs. A hidden old instance is simply replaced.
        if (http_dialog == null || !http_dialog.isShowing()) {
            http_dialog = new AlertDialog.Builder(context).create();
            Window window = http_dialog.getWindow();
            if (window == null) {
                // Without a window the dialog can't be styled or shown, so the field is cleared
                // and the call does nothing.
                http_dialog = null;
            } else {
                window.setGravity(Gravity.CENTER);
                // A ColorDrawable built with no colour is transparent, so only the loading layout
                // shows.
                http_dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                http_dialog.setCancelable(false);
                http_dialog.show();
                // The content view is set after show(), so the loading layout replaces the
                // dialog's own content.
                http_dialog.setContentView(R.layout.loading_dialog);
            }

        }
    }

    /**
     * Does nothing when there is no dialog or it is already hidden. The field keeps its reference
     * either way.
     */
    public static void closeRoundProcessDialog() {
        if (http_dialog != null && http_dialog.isShowing()) {
            http_dialog.cancel();
        }
    }
}
