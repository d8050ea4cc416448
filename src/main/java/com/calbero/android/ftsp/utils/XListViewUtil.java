/*
 * Null-safe helpers that set up an XListView's pull actions and listener, and end its refresh and
 * load-more states together.
 */
package com.calbero.android.ftsp.utils;

import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;

public class XListViewUtil {
    private XListViewUtil(){}
    /**
     * 配置列表的上拉加载、下拉刷新及监听
     */
    public static void configView(XListView xListView, boolean enablePull2Load, boolean enablePull2ReFresh, XListView.IXListViewListener iXListViewListener) {
        if (xListView != null) {
            xListView.setPullLoadEnable(enablePull2Load);
            xListView.setPullRefreshEnable(enablePull2ReFresh);
            // A null listener leaves any listener already set in place.
            if(iXListViewListener!=null){
                xListView.setXListViewListener(iXListViewListener);
            }
        }
    }
    public static void stopListAction(XListView xListView){
        if(xListView!=null){
            xListView.stopRefresh();
            xListView.stopLoadMore();
            // Marks the last refresh as "刚刚" on every call, whether a refresh or a load has just
            // finished.
            xListView.setRefreshTime("刚刚");
        }
    }
}
