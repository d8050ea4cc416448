/*
 * Binds the views of PerformanceStatisticsActivity's layout to the activity's fields with
 * ButterKnife, and clears those fields again on unbind. The constructor looks up each id under a
 * root view and stores the typed view in the matching field. unbind nulls every one of those
 * fields so the activity no longer refers to the view tree. The two steps form a pair: construct
 * once after the layout is set, and unbind once when the views go away.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class PerformanceStatisticsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, and that null is how a
     * second unbind is detected.
     */
    private PerformanceStatisticsActivity target;

    @UiThread
    public PerformanceStatisticsActivity_ViewBinding(PerformanceStatisticsActivity target) {
        // The window's decor view is the search root, so the content view must already be set or
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PerformanceStatisticsActivity_ViewBinding(PerformanceStatisticsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or if the view found is not of the
        // given class. The quoted text names the field in that error message.
        target.mTvNewTaskCountName = Utils.findRequiredViewAsType(source, R.id.added, "field 'mTvNewTaskCountName'", TextView.class);
        target.mTvCompletionName = Utils.findRequiredViewAsType(source, R.id.completion, "field 'mTvCompletionName'", TextView.class);
        target.mTvCompletionRateName = Utils.findRequiredViewAsType(source, R.id.completion_rate, "field 'mTvCompletionRateName'", TextView.class);
        target.mTvValueAdded = Utils.findRequiredViewAsType(source, R.id.tv_value_added_value, "field 'mTvValueAdded'", TextView.class);
        target.mTvNewSignedAmount = Utils.findRequiredViewAsType(source, R.id.tv_new_signed_amount, "field 'mTvNewSignedAmount'", TextView.class);
        target.mTvNewTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNewTaskCount'", TextView.class);
        target.mTvPendingCompletion = Utils.findRequiredViewAsType(source, R.id.tv_pending_completion, "field 'mTvPendingCompletion'", TextView.class);
        target.mTvCompletion = Utils.findRequiredViewAsType(source, R.id.tv_completion, "field 'mTvCompletion'", TextView.class);
        target.mTvCompletionRate = Utils.findRequiredViewAsType(source, R.id.tv_completion_rate, "field 'mTvCompletionRate'", TextView.class);
        target.mTvCumulativeCompletion = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_completion, "field 'mTvCumulativeCompletion'", TextView.class);
        target.mTvCumulativeCompletionRate = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_completion_rate, "field 'mTvCumulativeCompletionRate'", TextView.class);
        // The stubs are looked up with the ViewStub type, so at binding time these ids must still
        // belong to uninflated stubs, or the type check throws.
        target.mStubTaskTypeSingleNot = Utils.findRequiredViewAsType(source, R.id.viewStub_single_not, "field 'mStubTaskTypeSingleNot'", ViewStub.class);
        target.mStubTaskTypeSingle = Utils.findRequiredViewAsType(source, R.id.viewStub_single, "field 'mStubTaskTypeSingle'", ViewStub.class);
        target.mFlPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mFlPlaceholder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PerformanceStatisticsActivity target = this.target;
        // Taking target and clearing it first makes unbind one-shot: a second call finds null and
        // throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNewTaskCountName = null;
        target.mTvCompletionName = null;
        target.mTvCompletionRateName = null;
        target.mTvValueAdded = null;
        target.mTvNewSignedAmount = null;
        target.mTvNewTaskCount = null;
        target.mTvPendingCompletion = null;
        target.mTvCompletion = null;
        target.mTvCompletionRate = null;
        target.mTvCumulativeCompletion = null;
        target.mTvCumulativeCompletionRate = null;
        target.mStubTaskTypeSingleNot = null;
        target.mStubTaskTypeSingle = null;
        target.mFlPlaceholder = null;
    }
}
