/*
 * Lays a spinner and a label side by side, centred, with 12 dp padding; dp values become pixels
 * through the display metrics.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Stand-in for SmartRefreshLayout's ClassicsFooter: a spinner and a line of text, shown below the
 * content while more loads.
 */
public class ClassicsFooter extends InternalAbstract implements RefreshFooter {
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private final ProgressBar mProgress;

    public ClassicsFooter(Context context) {
        super(context, null, 0);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mProgress = new ProgressBar(context);
        row.addView(mProgress);
        TextView text = new TextView(context);
        // The label never changes in this stub, unlike the library's footer, which switches its
        // text as loading starts, finishes, fails or runs out of data.
        text.setText("正在加载...");
        row.addView(text);
        int padding = dp(12);
        row.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(row, params);
        setDrawableSize(20f);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        int px = dp(size);
        mProgress.setLayoutParams(new LinearLayout.LayoutParams(px, px));
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
