/*
 * Wires thirteen views of an EnterpriseIncomeTaxConfigDetailActivity layout into its fields and
 * clears them on unbind. The constructor looks up each id under a root view and casts it to
 * LinearLayout or TextView, and unbind drops the activity reference and nulls every field it set.
 * Four TextView ids share a stem with a LinearLayout id (hdzsfs, hde, jsfs, hdl), and both views
 * of each pair are bound.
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

public class EnterpriseIncomeTaxConfigDetailActivity_ViewBinding implements Unbinder {
  private EnterpriseIncomeTaxConfigDetailActivity target;

  @UiThread
  public EnterpriseIncomeTaxConfigDetailActivity_ViewBinding(
      EnterpriseIncomeTaxConfigDetailActivity target) {
    // Falls back to the window's decor view as root; call it only after the activity's content
    // view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseIncomeTaxConfigDetailActivity_ViewBinding(
      EnterpriseIncomeTaxConfigDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout lacking any of these ids or holding a view of another
    // type stops binding with an error that names the quoted field.
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mLlPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLlPlaceholder'", LinearLayout.class);
    target.mTvSbzj = Utils.findRequiredViewAsType(source, R.id.sbzq_tv, "field 'mTvSbzj'", TextView.class);
    target.mTvZsfs = Utils.findRequiredViewAsType(source, R.id.zsfs_tv, "field 'mTvZsfs'", TextView.class);
    target.mTvHdzsfs = Utils.findRequiredViewAsType(source, R.id.hdzsfs_tv, "field 'mTvHdzsfs'", TextView.class);
    target.mTvHde = Utils.findRequiredViewAsType(source, R.id.hde_tv, "field 'mTvHde'", TextView.class);
    target.mTvJsfs = Utils.findRequiredViewAsType(source, R.id.jsfs_tv, "field 'mTvJsfs'", TextView.class);
    target.mTvHdl = Utils.findRequiredViewAsType(source, R.id.hdl_tv, "field 'mTvHdl'", TextView.class);
    target.mTvXxwlqy = Utils.findRequiredViewAsType(source, R.id.xxwlqy_tv, "field 'mTvXxwlqy'", TextView.class);
    target.mLlHdzsfs = Utils.findRequiredViewAsType(source, R.id.hdzsfs_ll, "field 'mLlHdzsfs'", LinearLayout.class);
    target.mLlHde = Utils.findRequiredViewAsType(source, R.id.hde_ll, "field 'mLlHde'", LinearLayout.class);
    target.mLlJsfs = Utils.findRequiredViewAsType(source, R.id.jsfs_ll, "field 'mLlJsfs'", LinearLayout.class);
    target.mLlHdl = Utils.findRequiredViewAsType(source, R.id.hdl_ll, "field 'mLlHdl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseIncomeTaxConfigDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into the exception above rather than a silent
    // repeat.
    this.target = null;

    target.mLlMain = null;
    target.mLlPlaceholder = null;
    target.mTvSbzj = null;
    target.mTvZsfs = null;
    target.mTvHdzsfs = null;
    target.mTvHde = null;
    target.mTvJsfs = null;
    target.mTvHdl = null;
    target.mTvXxwlqy = null;
    target.mLlHdzsfs = null;
    target.mLlHde = null;
    target.mLlJsfs = null;
    target.mLlHdl = null;
  }
}
