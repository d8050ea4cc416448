package com.calbero.android.ftsp.common.architecture.mvp;

/**
 * presenter 基类，表示 presenter 生命周期的接口
 */
public interface BasePresenter {

    /**
     * 一般在这个函数中获取数据
     */
    public void start();
}
