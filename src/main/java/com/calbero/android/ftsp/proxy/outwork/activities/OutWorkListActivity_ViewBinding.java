/*
 * Binds the out-work list screen's refresh container, task recycler and placeholder layout, and
 * forwards clicks on the search row to the activity's onClick. The search row is looked up only
 * for its listener and is kept in view7f0e0273 rather than in the activity, so unbind can detach
 * it after nulling the three fields.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.calbero.android.ftsp.proxy.R;

public class OutWorkListActivity_ViewBinding implements Unbinder {
    private OutWorkListActivity target;

    private View view7f0e0273;

    @UiThread
    public OutWorkListActivity_ViewBinding(OutWorkListActivity target) {
        // The decor view is the search root, so the activity's layout must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutWorkListActivity_ViewBinding(final OutWorkListActivity target, View source) {
        this.target = target;

        View view;
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv_refresh, "field 'mXRefreshView'", XRefreshView.class);
        target.mRvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRvTask'", RecyclerView.class);
        target.mLlPlaceHolder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLlPlaceHolder'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
        view7f0e0273 = view;
        // Debounced: a rapid second tap on the search row is dropped instead of calling onClick
        // twice.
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
        OutWorkListActivity target = this.target;
        // The first unbind nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRefreshView = null;
        target.mRvTask = null;
        target.mLlPlaceHolder = null;

        view7f0e0273.setOnClickListener(null);
        view7f0e0273 = null;
    }
}
