/*
 * Builds and shows AlertDialogs from text or string resource ids. Alert shows a one-button message
 * and Confirm shows a non-cancelable dialog that may omit its cancel button; both start from
 * createDialog, which sets the message and an optional title.
 */
package com.calbero.android.ftsp.common.apkupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog显示
 */

public class DialogHelper {

    /**
     * 显示一个Alert
     * @param ctx
     * @param title
     * @param message
     * @param okText
     * @param okClick
     */
    public static void Alert(Context ctx, CharSequence title, CharSequence message, CharSequence okText, final DialogInterface.OnClickListener okClick) {
         AlertDialog.Builder builder = createDialog(ctx, title, message);
        builder.setPositiveButton(okText, okClick);
        builder.create().show();
    }

    /**
     * @param ctx
     * @param title
     * @param message
     * @param okText
     * @param okClick  显示
     */
    public static void Alert(Context ctx, int title, int message, int okText, final DialogInterface.OnClickListener okClick) {
        // Resolves the three ids through ctx.getText and then delegates to the CharSequence
        // overload, so each id must name an existing string resource.
        Alert(ctx, ctx.getText(title), ctx.getText(message), ctx.getText(okText), okClick);
    }

    public static void Confirm(Context ctx, CharSequence title, CharSequence message,
                               CharSequence okText, final DialogInterface.OnClickListener okClick,
                               CharSequence cancelText, final DialogInterface.OnClickListener cancelClick, boolean isenforced) {
        AlertDialog.Builder builder = createDialog(ctx, title, message);
        builder.setPositiveButton(okText, okClick);
        // With isenforced true there is no negative button, and setCancelable(false) blocks back
        // press and outside taps, so the positive button is the only way to close the dialog.
        if (!isenforced)
            builder.setNegativeButton(cancelText, cancelClick);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 创建一个默认的对话框
     *
     * @param ctx 显示的上下文
     * @param title 标题
     * @param message 显示的文本内容
     * @return 对话框对象
     */
    private static AlertDialog.Builder createDialog(Context ctx, CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(message);
        // A null title leaves the dialog with only its message.
        if ((title != null)) {
            builder.setTitle(title);
        }
        return builder;
    }
}
