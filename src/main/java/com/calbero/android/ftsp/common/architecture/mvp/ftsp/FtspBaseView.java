package com.calbero.android.ftsp.common.architecture.mvp.ftsp;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.BaseView;

/**
 * toastMessage here takes text, not a string resource id.
 */
public interface FtspBaseView<P extends FtspBasePresenter> extends BaseView<P> {
    /**
     * 显示加载的指示状态
     *
     * @param active 是否在加载
     */
    void setLoadingIndicator(boolean active);

    /**
     * 如果 activity 有实现无网视图的操作，可以为 fragment 提供一个调用该无网视图的入口
     */
    void showViewStateNoNetwork();

    /**
     * fragment 可以调用 activity 的该方法，触发 activity 弹出一个提示出来
     * @param message the string you want to toast
     */
    void toastMessage(@NonNull final CharSequence message);
}
