package com.calbero.android.ftsp.common.im.fragment;

/**
 * 搜索框触摸引发的回调
 */

public interface SearchViewTouchListener {
    /**
     * 点击Searchview时
     */
    void onSearchViewClickCallback();

    /**
     * 取消点击Searchview时
     */
    void onSearchViewCancelCallback();
}
