package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's RefreshHeader: the view shown above the content while it
 * refreshes.
 */
public interface RefreshHeader {
    View getView();
}
