/*
 * Copies three views of a CultureUnderTakingCostDetailActivity layout into its fields, then clears
 * them on unbind. Each lookup is required: a missing id or a view of another type raises an error
 * whose message carries the quoted field description.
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

public class CultureUnderTakingCostDetailActivity_ViewBinding implements Unbinder {
  private CultureUnderTakingCostDetailActivity target;

  @UiThread
  public CultureUnderTakingCostDetailActivity_ViewBinding(
      CultureUnderTakingCostDetailActivity target) {
    // Defaults the search root to the window's decor view, which holds the layout only once the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CultureUnderTakingCostDetailActivity_ViewBinding(CultureUnderTakingCostDetailActivity target,
      View source) {
    this.target = target;

    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mLlPlaceHolder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLlPlaceHolder'", LinearLayout.class);
    target.mTvSbzj = Utils.findRequiredViewAsType(source, R.id.sbzq_tv, "field 'mTvSbzj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CultureUnderTakingCostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeat unbind fails fast at the check above.
    this.target = null;

    target.mLlMain = null;
    target.mLlPlaceHolder = null;
    target.mTvSbzj = null;
  }
}
