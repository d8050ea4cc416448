package com.andview.refreshview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for XRefreshView's NoMoreDataFooterView: the footer line that tells the user that
 * everything is loaded.
 */
public class NoMoreDataFooterView extends TextView {
    public NoMoreDataFooterView(Context context) {
        super(context);
        setText("没有更多数据了");
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }
}
