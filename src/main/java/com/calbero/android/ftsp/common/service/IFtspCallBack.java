package com.calbero.android.ftsp.common.service;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 请求回调接口
 *
 * @param <T> 成功回调中的对象类型
 */
public interface IFtspCallBack<T> {

    /**
     * 实例化对象
     *
     * @return 实例化的对象
     */
    FtspObject initObjectBean();

    /**
     * 请求成功
     *
     * @param response 请求结果
     * @param t 对象
     */
    void onSuccess(String response, T t);

    /**
     * 请求失败
     *
     * @param ex 失败对象
     * @param objectBean 对象
     */
    void onError(Exception ex, FtspObject objectBean);
}
