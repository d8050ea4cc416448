/*
 * Binds three views of a LandUseTaxConfigDetailActivity layout to its fields, one of them the
 * ListView with id szsm_lv, and clears them on unbind. Each lookup is required, so a missing id or
 * mismatched type stops construction with an error naming the quoted field.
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

public class LandUseTaxConfigDetailActivity_ViewBinding implements Unbinder {
  private LandUseTaxConfigDetailActivity target;

  @UiThread
  public LandUseTaxConfigDetailActivity_ViewBinding(LandUseTaxConfigDetailActivity target) {
    // Searches from the window's decor view, valid only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandUseTaxConfigDetailActivity_ViewBinding(LandUseTaxConfigDetailActivity target,
      View source) {
    this.target = target;

    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mLlPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLlPlaceholder'", LinearLayout.class);
    target.mLvSzsm = Utils.findRequiredViewAsType(source, R.id.szsm_lv, "field 'mLvSzsm'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandUseTaxConfigDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw above.
    this.target = null;

    target.mLlMain = null;
    target.mLlPlaceholder = null;
    target.mLvSzsm = null;
  }
}
