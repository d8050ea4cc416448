/*
 * Declares storage for the app channel and the download channel; both getters are @NonNull, while
 * both savers accept null.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 这里主要记录一些没有分类的数据
 */
public interface CommonRepository {
    void saveAppChannel(@Nullable String appChannel);

    @NonNull
    String getAppChannel();

    void saveDownloadChannel(@Nullable String appChannelName);

    @NonNull
    String getDownloadChannel();
}
