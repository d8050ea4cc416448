/*
 * Binds the new bill form's fields (tabs, code, number, date and placeholder inputs, clear text
 * and confirm button) into the activity. It also connects four views to handlers: the date text,
 * confirm button, back control and clear area. Each view that gets a listener is also kept in its
 * own field, which unbind uses later to detach it.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.business.global.widget.LimitLenthEditText;
import com.calbero.android.ftsp.proxy.R;

public class NewlyCreatedBillActivity_ViewBinding implements Unbinder {
  private NewlyCreatedBillActivity target;

  private View mBillDateView;

  private View mSureView;

  private View mBackView;

  private View mClearView;

  @UiThread
  public NewlyCreatedBillActivity_ViewBinding(NewlyCreatedBillActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewlyCreatedBillActivity_ViewBinding(final NewlyCreatedBillActivity target, View source) {
    this.target = target;

    View view;
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_hide_data, "field 'mTvClear'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mLletBillCode = Utils.findRequiredViewAsType(source, R.id.llet_bill_code, "field 'mLletBillCode'", LimitLenthEditText.class);
    target.mLletBillNumber = Utils.findRequiredViewAsType(source, R.id.llet_bill_number, "field 'mLletBillNumber'", LimitLenthEditText.class);
    // The date text is both a field and a click target; tapping it calls onTvDateClicked.
    view = Utils.findRequiredView(source, R.id.tv_bill_date, "field 'mTvBIllDate' and method 'onTvDateClicked'");
    target.mTvBIllDate = Utils.castView(view, R.id.tv_bill_date, "field 'mTvBIllDate'", TextView.class);
    mBillDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDateClicked();
      }
    });
    target.mLletPlaceHolder = Utils.findRequiredViewAsType(source, R.id.llet_place_holder, "field 'mLletPlaceHolder'", LimitLenthEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onSureClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    mSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClicked();
      }
    });
    // The back control and the clear area are only click targets, so the activity gets no field
    // for either.
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onBackClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // A tap anywhere on this container calls onClearClicked, while the mTvClear text bound above
    // is a separate view.
    view = Utils.findRequiredView(source, R.id.rl_hide_data, "method 'onClearClicked'");
    mClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NewlyCreatedBillActivity target = this.target;
    // Throws if this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClear = null;
    target.mTabLayout = null;
    target.mLletBillCode = null;
    target.mLletBillNumber = null;
    target.mTvBIllDate = null;
    target.mLletPlaceHolder = null;
    target.mBtnSure = null;

    // Each of the four listeners captures the activity, so all four are detached before their
    // views are released.
    mBillDateView.setOnClickListener(null);
    mBillDateView = null;
    mSureView.setOnClickListener(null);
    mSureView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mClearView.setOnClickListener(null);
    mClearView = null;
  }
}
