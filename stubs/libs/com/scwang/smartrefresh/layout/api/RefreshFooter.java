package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's RefreshFooter: the view shown below the content while more
 * is loading (the type a DefaultRefreshFooterCreator returns).
 */
public interface RefreshFooter {
    View getView();
}
