/*
 * Binds IndexOfOutWorkFragment's refresh layout, placeholder and three count labels, and wires
 * seven tappable views to its handlers through debouncing listeners. The three status rows share
 * waitToStartClick, three items call handlers that take no argument, and the gallery calls onClick
 * with the view. Tappable views are kept privately so unbind can detach their listeners after
 * nulling the fragment's fields.
 */
package com.calbero.android.ftsp.proxy.home.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.business.global.widget.SuperSwipeRefreshLayout;
import com.calbero.android.ftsp.proxy.R;

public class IndexOfOutWorkFragment_ViewBinding implements Unbinder {
  private IndexOfOutWorkFragment target;

  /**
   * Kept only for unbind; none of these are written into the fragment.
   */
  private View mWaitStartView;
  private View mInProgressView;
  private View mFinishedView;
  private View mDailyPaperView;
  private View mWeeklyPaperView;
  private View mEnterpriseInfoView;
  private View mGalleryView;

  @UiThread
  public IndexOfOutWorkFragment_ViewBinding(final IndexOfOutWorkFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ssrl_refresh, "field 'mSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mPlaceHolder = Utils.findRequiredView(source, R.id.top_place_holder, "field 'mPlaceHolder'");
    // The count labels are bound as fields only and receive no listener.
    target.mTvCountWaitStart = Utils.findRequiredViewAsType(source, R.id.tv_count_wait_start, "field 'mTvCountWaitStart'", TextView.class);
    target.mTvCountInProgress = Utils.findRequiredViewAsType(source, R.id.tv_count_in_progress, "field 'mTvCountInProgress'", TextView.class);
    target.mTvCountFinish = Utils.findRequiredViewAsType(source, R.id.tv_count_finished, "field 'mTvCountFinish'", TextView.class);
    // The waiting, in-progress and finished rows all call waitToStartClick with the tapped view,
    // so that method must branch on the view to know which row was hit.
    view = Utils.findRequiredView(source, R.id.rl_wait_start, "method 'waitToStartClick'");
    mWaitStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap repeated too quickly is dropped by the debouncing listener before it reaches the
        // fragment.
        target.waitToStartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_in_progress, "method 'waitToStartClick'");
    mInProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitToStartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finished, "method 'waitToStartClick'");
    mFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitToStartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_daily_paper, "method 'onDailyPaperClick'");
    mDailyPaperView = view;
    // The daily, weekly and enterprise info handlers take no argument, so the tapped view is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailyPaperClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_weekly_paper, "method 'onWeeklyPaperClick'");
    mWeeklyPaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeeklyPaperClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_enterprise_info, "method 'onEnterpriseInfoClick'");
    mEnterpriseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterpriseInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_layout, "method 'onClick'");
    mGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The gallery alone goes to onClick rather than a named handler.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexOfOutWorkFragment target = this.target;
    // Fails on a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mPlaceHolder = null;
    target.mTvCountWaitStart = null;
    target.mTvCountInProgress = null;
    target.mTvCountFinish = null;

    // Detaching listeners releases the anonymous listeners that hold target.
    mWaitStartView.setOnClickListener(null);
    mWaitStartView = null;
    mInProgressView.setOnClickListener(null);
    mInProgressView = null;
    mFinishedView.setOnClickListener(null);
    mFinishedView = null;
    mDailyPaperView.setOnClickListener(null);
    mDailyPaperView = null;
    mWeeklyPaperView.setOnClickListener(null);
    mWeeklyPaperView = null;
    mEnterpriseInfoView.setOnClickListener(null);
    mEnterpriseInfoView = null;
    mGalleryView.setOnClickListener(null);
    mGalleryView = null;
  }
}
