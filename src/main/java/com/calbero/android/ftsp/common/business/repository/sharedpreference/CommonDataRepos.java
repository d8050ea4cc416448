package com.calbero.android.ftsp.common.business.repository.sharedpreference;

/**
 * 公共数据仓库，缓存一些基本数据。
 *
 */
public interface CommonDataRepos {

    /**
     * 获取当前安装apk的渠道信息
     */
    String getAppChannel();

    /**
     * 保存当前安装apk的渠道信息
     */
    void saveAppChannel(String appChannel);

    /**
     * 获取上次下载apk的渠道信息
     */
    String getDownloadChannel();

    /**
     * 保存上次下载apk的渠道信息
     */
    void saveDownloadChannel(String downloadChannel);

}
