package com.calbero.android.ftsp.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.StringUtils;

public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * 新的对话框提示信息，只有确定，没有取消选项
     *
     * @param activity Activity上下文
     * @param title    Dialog的标题
     * @param msg      提示信息
     * @return AlertDialog
     */
    public static AlertDialog createToastDialog(Activity activity, String title, String msg, String btnSingleText,
                                                DialogInterface.OnClickListener confirmClickListener) {
        // An empty or null button text falls back to the confirm string. Because the dialog is not
        // cancelable, the back key cannot dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(StringUtils.isEmpty(btnSingleText) ? activity.getString(R.string.confirm) : btnSingleText, confirmClickListener);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * 对话框
     *
     * @param activity              Activity
     * @param title                 标题
     * @param msg                   提示信息
     * @param confirmBtnText        确定按钮内容
     * @param confirmClickListener  确定按钮点击事件
     * @param cancelBtnText         取消按钮内容
     * @param cancelClickListener   取消按钮点击事件
     * @return AlertDialog
     */
    public static AlertDialog buildAlertDialog(Activity activity, String title, String msg, String confirmBtnText,
                                               DialogInterface.OnClickListener confirmClickListener, String cancelBtnText,
                                               DialogInterface.OnClickListener cancelClickListener) {
        // This overload delegates with false, so these dialogs are not cancelable.
        return buildAlertDialog(activity, title, msg, confirmBtnText, confirmClickListener,
                cancelBtnText, cancelClickListener, false);
    }

    /**
     * 对话框
     *
     * @param activity              Activity
     * @param title                 标题
     * @param msg                   提示信息
     * @param confirmBtnText        确定按钮内容
     * @param confirmClickListener  确定按钮点击事件
     * @param cancelBtnText         取消按钮内容
     * @param cancelClickListener   取消按钮点击事件
     * @return AlertDialog
     *
     */
    public static AlertDialog buildAlertDialog(Activity activity, String title, String msg, String confirmBtnText,
                                               DialogInterface.OnClickListener confirmClickListener, String cancelBtnText,
                                               DialogInterface.OnClickListener cancelClickListener,
                                               boolean setFinishOnTouchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(StringUtils.isEmpty(confirmBtnText) ? activity.getString(R.string.confirm) : confirmBtnText, confirmClickListener);
        builder.setNegativeButton(StringUtils.isEmpty(cancelBtnText) ? activity.getString(R.string.cancel) : cancelBtnText, cancelClickListener);
        // The flag is passed to setCancelable, so it also decides whether the back key dismisses
        // the dialog.
        builder.setCancelable(setFinishOnTouchOutside);
        return builder.create();
    }

    /**
     * 新的提示对话框，点击确定与取消的字符串可以自定义
     *
     * @param activity              Activity
     * @param title                 标题
     * @param msg                   提示信息
     * @param btnConfirmText        确定按钮内容
     * @param confirmClickListener  确定按钮点击事件
     * @param btnCancelText         取消按钮内容
     * @param cancelClickListener   取消按钮点击事件
     * @param isSingle              是否是单一按钮
     * @return Dialog
     */
    public static Dialog createConfirmDialog(Activity activity, CharSequence title, CharSequence msg,
                                             CharSequence btnConfirmText, DialogInterface.OnClickListener confirmClickListener, CharSequence btnCancelText,
                                             DialogInterface.OnClickListener cancelClickListener, boolean isSingle) {
        // Unlike the other builders, button texts here are used as given, with no fallback to the
        // default strings.
        AlertDialog.Builder builder = createDialog(activity, title, msg);
        builder.setPositiveButton(btnConfirmText, confirmClickListener);
        // When isSingle is true, btnCancelText and cancelClickListener are ignored.
        if (!isSingle) {
            builder.setNegativeButton(btnCancelText, cancelClickListener);
        }
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * The title is set only when it is non-null; otherwise the dialog has no title.
     */
    private static AlertDialog.Builder createDialog(Activity activity, CharSequence title, CharSequence msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }


}
