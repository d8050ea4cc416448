package com.calbero.android.ftsp.common.architecture.mvp;

/**
 * view 基类，表示 view 生命周期的接口
 */
public interface BaseView<T extends BasePresenter> {

    /**
     * 设置 view 对应的 presenter
     */
    void setPresenter(T presenter);

}
