/*
 * Looks up the daily report activity's views under a root view, stores them in eight activity
 * fields, and routes clicks on the performance item bar and the commit button to the activity's
 * onClick. That onClick receives the tapped view so it can tell the two apart. All lookups run in
 * the constructor, so a missing or mistyped view fails there, and unbind reverses the binding
 * once.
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

public class DailyReportActivity_ViewBinding implements Unbinder {
    private DailyReportActivity target;

    private View view7f0e026d;
    private View view7f0e026e;

    @UiThread
    public DailyReportActivity_ViewBinding(DailyReportActivity target) {
        // The window's decor view is the search root, so the activity's layout must already be set
        // or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyReportActivity_ViewBinding(final DailyReportActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field from its description, if the id is absent
        // or the view is not the given class.
        target.mDailyPaperSticker = Utils.findRequiredViewAsType(source, R.id.daily_paper_sticker, "field 'mDailyPaperSticker'", WeeklyDailyPaperSticker.class);
        target.mEtProblem = Utils.findRequiredViewAsType(source, R.id.et_problem, "field 'mEtProblem'", EditText.class);
        target.mEtSolution = Utils.findRequiredViewAsType(source, R.id.et_solution, "field 'mEtSolution'", EditText.class);
        target.mEtWorkProposal = Utils.findRequiredViewAsType(source, R.id.et_work_proposal, "field 'mEtWorkProposal'", EditText.class);
        view = Utils.findRequiredView(source, R.id.libar_performance_statistics, "field 'mItemBarPerformance' and method 'onClick'");
        target.mItemBarPerformance = Utils.castView(view, R.id.libar_performance_statistics, "field 'mItemBarPerformance'", LineItemBar.class);
        // Kept in the binding as well, so unbind can still reach the view and remove its listener.
        view7f0e026d = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled and clicks are re-enabled, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
        target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
        view7f0e026e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        target.mFlPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mFlPlaceholder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyReportActivity target = this.target;
        // Nulling target first makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDailyPaperSticker = null;
        target.mEtProblem = null;
        target.mEtSolution = null;
        target.mEtWorkProposal = null;
        target.mItemBarPerformance = null;
        target.mBtnCommit = null;
        target.mRlContent = null;
        target.mFlPlaceholder = null;

        // Removing the listeners frees the views from the anonymous listeners, which capture the
        // activity.
        view7f0e026d.setOnClickListener(null);
        view7f0e026d = null;
        view7f0e026e.setOnClickListener(null);
        view7f0e026e = null;
    }
}
