/*
 * Binds WeeklyReportActivity's layout to its fields with ButterKnife and sends clicks on two of
 * those views to the activity's onClick method. Plain views are looked up and stored in typed
 * fields. The two clickable views are also kept in private fields here, so that unbind can detach
 * their debouncing listeners after it has nulled the activity's references.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.business.global.widget.LineItemBar;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.widget.WeeklyDailyPaperSticker;

public class WeeklyReportActivity_ViewBinding implements Unbinder {
    private WeeklyReportActivity target;

    /**
     * These hold the two clickable views only so that their listeners can be removed in unbind.
     */
    private View performanceStatisticsView;
    private View commitView;

    @UiThread
    public WeeklyReportActivity_ViewBinding(WeeklyReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeeklyReportActivity_ViewBinding(final WeeklyReportActivity target, View source) {
        this.target = target;
        View view;
        // The view under daily_paper_sticker must be a WeeklyDailyPaperSticker; any other view
        // type with that id makes this lookup throw.
        target.mDailyPaperSticker = Utils.findRequiredViewAsType(source, R.id.daily_paper_sticker, "field 'mDailyPaperSticker'", WeeklyDailyPaperSticker.class);
        target.mEtSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'mEtSummary'", EditText.class);
        target.mEtPlan = Utils.findRequiredViewAsType(source, R.id.et_plan, "field 'mEtPlan'", EditText.class);
        // The views for libar_performance_statistics and btn_commit are the only ones in this
        // binding given listeners. Both call onClick, which has to tell them apart by the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.libar_performance_statistics, "field 'mItemBarPerformance' and method 'onClick'");
        target.mItemBarPerformance = Utils.castView(view, R.id.libar_performance_statistics, "field 'mItemBarPerformance'", LineItemBar.class);
        performanceStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
        target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });
        // Lookups run in order, so a missing id stops the constructor at the first failing lookup
        // and the fields after it stay unset.
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        target.mFlPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mFlPlaceholder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeeklyReportActivity target = this.target;
        // Reading and clearing target first makes unbind usable once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDailyPaperSticker = null;
        target.mEtSummary = null;
        target.mEtPlan = null;
        target.mItemBarPerformance = null;
        target.mBtnCommit = null;
        target.mRlContent = null;
        target.mFlPlaceholder = null;

        // The stored views, not the activity's fields that were just nulled, are used to detach
        // the listeners.
        performanceStatisticsView.setOnClickListener(null);
        performanceStatisticsView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
