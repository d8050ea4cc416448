package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshHeader: the type of the view shown above the content
 * while it refreshes (the stand-in layout never refreshes).
 */
public interface RefreshHeader {
}
