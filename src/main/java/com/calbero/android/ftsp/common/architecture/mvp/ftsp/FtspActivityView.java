package com.calbero.android.ftsp.common.architecture.mvp.ftsp;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

/**
 * 无法实现 BaseView 接口时，可以选择实现该接口
 */
public interface FtspActivityView {
    /**
     * 显示加载的指示状态
     *
     * @param active 是否在加载
     */
    void setLoadingIndicator(boolean active);

    /**
     * Shows a toast
     *
     * @param message the message you want to show
     */
    void toastMessage(@NonNull final CharSequence message);

    /**
     * Shows a toast
     *
     * @param resId the string resource id you want to show
     */
    void toastMessage(@StringRes final int resId);
}
