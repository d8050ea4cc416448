package com.calbero.android.ftsp.baseuilib.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新列表: a ListView whose owner hears pull-to-refresh and load-more through
 * IXListViewListener.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
