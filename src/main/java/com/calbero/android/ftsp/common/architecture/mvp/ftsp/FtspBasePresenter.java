package com.calbero.android.ftsp.common.architecture.mvp.ftsp;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;

/**
 * Ftsp 项目中的 presenter 接口
 */
public interface FtspBasePresenter extends BasePresenter {
    // 可以引入在所有页面都需要判断的接口方法
}
