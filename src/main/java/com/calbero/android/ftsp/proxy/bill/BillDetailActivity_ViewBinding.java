/*
 * Looks up the bill detail screen's views by id, stores them in the activity's fields, and routes
 * taps on the scan-next view to onScanNext. The lookups run once, in the constructor. unbind
 * reverses them once the screen is done, so the binding holds no views and the views hold no
 * listener that points back to the activity.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.business.global.widget.ListViewForScrollView;
import com.calbero.android.ftsp.proxy.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener that the constructor installs.
   */
  private View mScanNextView;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // Uses the window's decor view as the root, so a lookup can find any view in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has the wrong type, and the
    // quoted text names the field in the error message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvInclusiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_inclusive_money, "field 'mTvInclusiveMoney'", TextView.class);
    target.mTvExclusiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_money, "field 'mTvExclusiveMoney'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mLvCommodity = Utils.findRequiredViewAsType(source, R.id.lv_commadity, "field 'mLvCommodity'", ListViewForScrollView.class);
    target.mTvBillNumber = Utils.findRequiredViewAsType(source, R.id.tv_bill_number, "field 'mTvBillNumber'", TextView.class);
    target.mTvBillDate = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'mTvBillDate'", TextView.class);
    // Looked up as a plain View first because the same view is stored as a field, kept for
    // unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_scan_next, "field 'mTvScanNext' and method 'onScanNext'");
    target.mTvScanNext = Utils.castView(view, R.id.tv_scan_next, "field 'mTvScanNext'", TextView.class);
    mScanNextView = view;
    // The debouncing listener drops rapid repeat taps, so onScanNext is not run twice by one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanNext();
      }
    });
    target.mLlPlaceHolder = Utils.findRequiredViewAsType(source, R.id.ll_place_holder, "field 'mLlPlaceHolder'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BillDetailActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind call fail here and not run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTvTotalMoney = null;
    target.mTvInclusiveMoney = null;
    target.mTvExclusiveMoney = null;
    target.mTvCompanyName = null;
    target.mLvCommodity = null;
    target.mTvBillNumber = null;
    target.mTvBillDate = null;
    target.mTvScanNext = null;
    target.mLlPlaceHolder = null;

    // The listener captures the activity, so it is detached here to let the view stop holding a
    // reference to it.
    mScanNextView.setOnClickListener(null);
    mScanNextView = null;
  }
}
