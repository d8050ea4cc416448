/*
 * Copies three views out of an inflated layout into fields of a BuildingTaxConfigDetailActivity
 * and later clears them. The constructor finds each view by resource id under a root view; unbind
 * releases the activity and nulls the same fields.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class BuildingTaxConfigDetailActivity_ViewBinding implements Unbinder {
  private BuildingTaxConfigDetailActivity target;

  @UiThread
  public BuildingTaxConfigDetailActivity_ViewBinding(
      BuildingTaxConfigDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingTaxConfigDetailActivity_ViewBinding(BuildingTaxConfigDetailActivity target,
      View source) {
    this.target = target;

    target.mMainLl = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mMainLl'", LinearLayout.class);
    target.mPlaceholderLl = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mPlaceholderLl'", LinearLayout.class);
    target.mBuildingTaxesConfigLv = Utils.findRequiredViewAsType(source, R.id.szsm_lv, "field 'mBuildingTaxesConfigLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildingTaxConfigDetailActivity target = this.target;
    // Clearing target first makes any second unbind throw here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLl = null;
    target.mPlaceholderLl = null;
    target.mBuildingTaxesConfigLv = null;
  }
}
