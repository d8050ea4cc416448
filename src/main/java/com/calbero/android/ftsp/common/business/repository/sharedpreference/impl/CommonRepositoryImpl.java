/*
 * Stores the app channel and the download channel under two keys in "commonSharedPref" via
 * BaseRepository's saveObject and getObject, replacing empty input with a default before saving.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.architecture.repository.BaseRepository;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CommonRepository;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 没有分类的缓存先放在这里
 */
public class CommonRepositoryImpl extends BaseRepository implements CommonRepository {
    private static final String APP_CHANNEL = "app_channel";
    private static final String COMMON_SHARED_PREF = "commonSharedPref";
    private static final String DEFAULT_APP_CHANNEL = "myApp";
    private static final String DEFAULT_DOWNLOAD_CHANNEL = "0001";
    private static final String DOWNLOAD_CHANNEL = "download_channel";
    private static final String TOKEN = "token";

    public CommonRepositoryImpl(@NonNull Context context) {
        super(context, COMMON_SHARED_PREF);
    }

    @Override
    public void saveAppChannel(@Nullable String appChannel) {
        // Input that StringUtils.isEmpty reports as empty is stored as "myApp" instead.
        saveObject(APP_CHANNEL, StringUtils.isEmpty(appChannel) ? DEFAULT_APP_CHANNEL : appChannel);
    }

    @Override
    @NonNull
    public String getAppChannel() {
        // Passes the same "myApp" default that the saver uses as getObject's second argument.
        return getObject(APP_CHANNEL, DEFAULT_APP_CHANNEL);
    }

    @Override
    public void saveDownloadChannel(@Nullable String appChannelName) {
        // Empty input is stored as "0001".
        saveObject(DOWNLOAD_CHANNEL, StringUtils.isEmpty(appChannelName) ? DEFAULT_DOWNLOAD_CHANNEL : appChannelName);
    }

    @Override
    @NonNull
    public String getDownloadChannel() {
        // Passes "" rather than DEFAULT_DOWNLOAD_CHANNEL, so "0001" comes back only after
        // saveDownloadChannel stored it from empty input.
        return getObject(DOWNLOAD_CHANNEL, "");
    }
}
