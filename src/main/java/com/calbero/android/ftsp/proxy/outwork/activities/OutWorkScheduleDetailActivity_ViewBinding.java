/*
 * Binds the schedule detail screen's placeholder, scroll container, text fields, recycler and
 * return-to-customer icon into ten activity fields, and routes taps on that icon to
 * onIvToCusClick. The icon is also kept in view7f0e0267, so unbind can remove its listener after
 * nulling the fields. A second unbind throws.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class OutWorkScheduleDetailActivity_ViewBinding implements Unbinder {
    private OutWorkScheduleDetailActivity target;

    private View view7f0e0267;

    @UiThread
    public OutWorkScheduleDetailActivity_ViewBinding(OutWorkScheduleDetailActivity target) {
        // The window's decor view is the search root, so the layout must be set before the binding
        // is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutWorkScheduleDetailActivity_ViewBinding(final OutWorkScheduleDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with the field name, if its id is missing or the view has a
        // different class, so all ten views must exist in the layout at construction.
        target.mLlPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_place_holder, "field 'mLlPlaceholder'", LinearLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", NestedScrollView.class);
        target.mTvScheduleName = Utils.findRequiredViewAsType(source, R.id.tv_schedule_name, "field 'mTvScheduleName'", TextView.class);
        target.mTvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'mTvScheduleTime'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mTvObtainedDocuments = Utils.findRequiredViewAsType(source, R.id.tv_obtained_documents, "field 'mTvObtainedDocuments'", TextView.class);
        target.mTvDocsReturnToAdviser = Utils.findRequiredViewAsType(source, R.id.tv_documents_return_to_adviser, "field 'mTvDocsReturnToAdviser'", TextView.class);
        target.mTvDocsReturnToCustomer = Utils.findRequiredViewAsType(source, R.id.tv_documents_return_to_customer, "field 'mTvDocsReturnToCustomer'", TextView.class);
        // The lookup is split from the cast so that the same view can be stored in the activity
        // and also given a listener.
        view = Utils.findRequiredView(source, R.id.iv_return_to_customer, "field 'mIvReturnToCustomer' and method 'onIvToCusClick'");
        target.mIvReturnToCustomer = Utils.castView(view, R.id.iv_return_to_customer, "field 'mIvReturnToCustomer'", ImageView.class);
        view7f0e0267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no argument, so the tapped view is not passed on.
                target.onIvToCusClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OutWorkScheduleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlPlaceholder = null;
        target.mContainer = null;
        target.mTvScheduleName = null;
        target.mTvScheduleTime = null;
        target.mTvRemark = null;
        target.mRecycler = null;
        target.mTvObtainedDocuments = null;
        target.mTvDocsReturnToAdviser = null;
        target.mTvDocsReturnToCustomer = null;
        target.mIvReturnToCustomer = null;

        // Clearing the listener frees the icon from the anonymous listener, which captures the
        // activity.
        view7f0e0267.setOnClickListener(null);
        view7f0e0267 = null;
    }
}
