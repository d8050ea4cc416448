/*
 * Only connects the manual-entry view of the scan activity to onManualClick, storing no view in
 * the activity's fields. unbind detaches that listener again.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class BillScanActivity_ViewBinding implements Unbinder {
  private BillScanActivity target;

  private View mManualView;

  @UiThread
  public BillScanActivity_ViewBinding(BillScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillScanActivity_ViewBinding(final BillScanActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up only to attach a listener; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.rv_manual, "method 'onManualClick'");
    mManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // With no activity fields to clear, the target can be nulled straight away; a second call
    // still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mManualView.setOnClickListener(null);
    mManualView = null;
  }
}
