/*
 * Binds seven views of an IncrementTaxConfigDetailActivity layout onto its fields and clears them
 * on unbind. The constructor finds two LinearLayouts and five TextViews by resource id under a
 * root view; unbind releases the activity and nulls the same seven fields.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class IncrementTaxConfigDetailActivity_ViewBinding implements Unbinder {
  private IncrementTaxConfigDetailActivity target;

  @UiThread
  public IncrementTaxConfigDetailActivity_ViewBinding(
      IncrementTaxConfigDetailActivity target) {
    // Uses the window's decor view as root, so it belongs after the content view is set; otherwise
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncrementTaxConfigDetailActivity_ViewBinding(IncrementTaxConfigDetailActivity target,
      View source) {
    this.target = target;

    target.mainLl = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mainLl'", LinearLayout.class);
    target.placeholderLl = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'placeholderLl'", LinearLayout.class);
    target.nsrlxTV = Utils.findRequiredViewAsType(source, R.id.nsrlx_tv, "field 'nsrlxTV'", TextView.class);
    // Field sbzjTV is bound to id sbzq_tv; the names differ, so search by the id when tracing
    // which view fills it.
    target.sbzjTV = Utils.findRequiredViewAsType(source, R.id.sbzq_tv, "field 'sbzjTV'", TextView.class);
    target.kprjTV = Utils.findRequiredViewAsType(source, R.id.kprj_tv, "field 'kprjTV'", TextView.class);
    target.ygzTV = Utils.findRequiredViewAsType(source, R.id.ygz_tv, "field 'ygzTV'", TextView.class);
    target.isExportEnterpriseTv = Utils.findRequiredViewAsType(source, R.id.tv_is_export_enterprise, "field 'isExportEnterpriseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncrementTaxConfigDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws at the check instead of
    // repeating.
    this.target = null;

    target.mainLl = null;
    target.placeholderLl = null;
    target.nsrlxTV = null;
    target.sbzjTV = null;
    target.kprjTV = null;
    target.ygzTV = null;
    target.isExportEnterpriseTv = null;
  }
}
