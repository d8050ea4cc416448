/*
 * Stores the app channel and download channel strings in the "commonSharedPref" store, putting a
 * fixed default in place of an empty channel when saving.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;

import com.calbero.android.ftsp.common.business.repository.sharedpreference.BaseDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CommonDataRepos;
import com.calbero.android.ftsp.utils.StringUtils;

public class CommonDataReposImpl extends BaseDataRepos implements CommonDataRepos {
    private static final String COMMON_SHARED_PREF = "commonSharedPref";
    private static final String TOKEN = "token";
    private static final String APP_CHANNEL = "app_channel";
    private static final String DEFAULT_APP_CHANNEL = "myApp";
    private static final String DOWNLOAD_CHANNEL = "download_channel";
    private static final String DEFAULT_DOWNLOAD_CHANNEL = "0001";

    public CommonDataReposImpl(Context context) {
        super(context, COMMON_SHARED_PREF);
    }

    @Override
    public void saveAppChannel(String channel) {
        // An empty channel is stored as "myApp", which is also the read default, so getAppChannel
        // gives "myApp" whether or not anything was saved.
        if (StringUtils.isEmpty(channel)) {
            channel = DEFAULT_APP_CHANNEL;
        }
        saveObject(APP_CHANNEL, channel);
    }

    @Override
    public String getAppChannel() {
        return getObject(APP_CHANNEL, DEFAULT_APP_CHANNEL);
    }

    @Override
    public void saveDownloadChannel(String channel) {
        if (StringUtils.isEmpty(channel)) {
            channel = DEFAULT_DOWNLOAD_CHANNEL;
        }
        saveObject(DOWNLOAD_CHANNEL, channel);
    }

    @Override
    public String getDownloadChannel() {
        // Unlike the app channel, the read default here is an empty string, while saving an empty
        // channel stores "0001"; so "" can come back only before any save.
        return getObject(DOWNLOAD_CHANNEL, "");
    }
}
