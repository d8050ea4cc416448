/*
 * Binds fourteen views of a PersonalProductionIncomeTaxDetailActivity layout onto its fields and
 * clears them on unbind. The constructor looks up each id under a root view as a LinearLayout or
 * TextView, and unbind releases the activity and nulls every field it set. The stems hdzsfs, hde,
 * jsfs and hdl each name two ids, a _tv TextView and an _ll LinearLayout, and both are bound.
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

public class PersonalProductionIncomeTaxDetailActivity_ViewBinding implements Unbinder {
  private PersonalProductionIncomeTaxDetailActivity target;

  @UiThread
  public PersonalProductionIncomeTaxDetailActivity_ViewBinding(
      PersonalProductionIncomeTaxDetailActivity target) {
    // Takes the window's decor view as root, so it must be called after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalProductionIncomeTaxDetailActivity_ViewBinding(
      PersonalProductionIncomeTaxDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class ends construction with
    // an error quoting the field description.
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mainLl'", LinearLayout.class);
    target.placeholderLl = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'placeholderLl'", LinearLayout.class);
    // Field sbzjTV reads id sbzq_tv; the two names differ, so trace this view by its id.
    target.sbzjTV = Utils.findRequiredViewAsType(source, R.id.sbzq_tv, "field 'sbzjTV'", TextView.class);
    target.jyrqTV = Utils.findRequiredViewAsType(source, R.id.jyrq_tv, "field 'jyrqTV'", TextView.class);
    target.sflbTV = Utils.findRequiredViewAsType(source, R.id.sflb_tv, "field 'sflbTV'", TextView.class);
    target.zsfsTV = Utils.findRequiredViewAsType(source, R.id.zsfs_tv, "field 'zsfsTV'", TextView.class);
    target.hdzsfsTV = Utils.findRequiredViewAsType(source, R.id.hdzsfs_tv, "field 'hdzsfsTV'", TextView.class);
    target.hdeTV = Utils.findRequiredViewAsType(source, R.id.hde_tv, "field 'hdeTV'", TextView.class);
    target.jsfsTV = Utils.findRequiredViewAsType(source, R.id.jsfs_tv, "field 'jsfsTV'", TextView.class);
    target.hdlTV = Utils.findRequiredViewAsType(source, R.id.hdl_tv, "field 'hdlTV'", TextView.class);
    target.hdzsfsLL = Utils.findRequiredViewAsType(source, R.id.hdzsfs_ll, "field 'hdzsfsLL'", LinearLayout.class);
    target.hdeLL = Utils.findRequiredViewAsType(source, R.id.hde_ll, "field 'hdeLL'", LinearLayout.class);
    target.jsfsLL = Utils.findRequiredViewAsType(source, R.id.jsfs_ll, "field 'jsfsLL'", LinearLayout.class);
    target.hdlLL = Utils.findRequiredViewAsType(source, R.id.hdl_ll, "field 'hdlLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalProductionIncomeTaxDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws at the check above instead of clearing
    // fields twice.
    this.target = null;

    target.mainLl = null;
    target.placeholderLl = null;
    target.sbzjTV = null;
    target.jyrqTV = null;
    target.sflbTV = null;
    target.zsfsTV = null;
    target.hdzsfsTV = null;
    target.hdeTV = null;
    target.jsfsTV = null;
    target.hdlTV = null;
    target.hdzsfsLL = null;
    target.hdeLL = null;
    target.jsfsLL = null;
    target.hdlLL = null;
  }
}
