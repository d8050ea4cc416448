/*
 * Binds the search result screen's search text, result count, result list and placeholder, and
 * routes clicks on the search text and on the back icon to the same onClick. That onClick has to
 * tell the two apart by the view it receives. The back icon is kept only in view7f0e00b1. unbind
 * nulls the four activity fields, removes both listeners and may run only once.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calbero.android.ftsp.proxy.R;

public class OutWorkSearchResultActivity_ViewBinding implements Unbinder {
    private OutWorkSearchResultActivity target;

    private View view7f0e0275;
    private View view7f0e00b1;

    @UiThread
    public OutWorkSearchResultActivity_ViewBinding(OutWorkSearchResultActivity target) {
        // The decor view is the search root, so the activity's layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutWorkSearchResultActivity_ViewBinding(final OutWorkSearchResultActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field and method, if the id is absent or the view is not a TextView.
        // Otherwise the view is both stored and made clickable.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        view7f0e0275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvResultNumber = Utils.findRequiredViewAsType(source, R.id.tv_result_number, "field 'mTvResultNumber'", TextView.class);
        target.mXrvResult = Utils.findRequiredViewAsType(source, R.id.xrv_search_result, "field 'mXrvResult'", XRecyclerView.class);
        target.mLlPlaceHolder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLlPlaceHolder'", LinearLayout.class);
        // Looked up only for its listener, since no activity field holds the back icon.
        view = Utils.findRequiredView(source, R.id.iv_nav_back, "method 'onClick'");
        view7f0e00b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OutWorkSearchResultActivity target = this.target;
        // Nulling target on the first call makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSearch = null;
        target.mTvResultNumber = null;
        target.mXrvResult = null;
        target.mLlPlaceHolder = null;

        view7f0e0275.setOnClickListener(null);
        view7f0e0275 = null;
        view7f0e00b1.setOnClickListener(null);
        view7f0e00b1 = null;
    }
}
