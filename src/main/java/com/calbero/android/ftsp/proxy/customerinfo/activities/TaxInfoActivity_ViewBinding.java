/*
 * Binds ten views of TaxInfoActivity's layout into the activity's fields: a main and a placeholder
 * LinearLayout, plus two groups of four TextViews (name, address, person, tel) whose ids carry the
 * guoshui and dishui prefixes. No listeners are attached, so unbind only has to null these fields.
 * A second unbind call throws.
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

public class TaxInfoActivity_ViewBinding implements Unbinder {
    private TaxInfoActivity target;

    @UiThread
    public TaxInfoActivity_ViewBinding(TaxInfoActivity target) {
        // The window's decor view is the search root, so setContentView must have run before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaxInfoActivity_ViewBinding(TaxInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws, with a message naming the field, if the id is missing or the view is
        // not the stated type, so the layout must contain all ten ids.
        target.mainLl = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mainLl'", LinearLayout.class);
        target.placeholderLl = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'placeholderLl'", LinearLayout.class);
        target.guoshuinameTv = Utils.findRequiredViewAsType(source, R.id.tv_guoshui_name, "field 'guoshuinameTv'", TextView.class);
        target.guoshuiaddressTv = Utils.findRequiredViewAsType(source, R.id.tv_guoshui_address, "field 'guoshuiaddressTv'", TextView.class);
        target.guoshuipersonnameTv = Utils.findRequiredViewAsType(source, R.id.tv_guoshui_person, "field 'guoshuipersonnameTv'", TextView.class);
        target.guoshuitelTv = Utils.findRequiredViewAsType(source, R.id.tv_guoshui_tel, "field 'guoshuitelTv'", TextView.class);
        target.dishuinameTv = Utils.findRequiredViewAsType(source, R.id.tv_dishui_name, "field 'dishuinameTv'", TextView.class);
        target.dishuiaddressTv = Utils.findRequiredViewAsType(source, R.id.tv_dishui_address, "field 'dishuiaddressTv'", TextView.class);
        target.dishuipersonnameTv = Utils.findRequiredViewAsType(source, R.id.tv_dishui_person, "field 'dishuipersonnameTv'", TextView.class);
        target.dishuitelTv = Utils.findRequiredViewAsType(source, R.id.tv_dishui_tel, "field 'dishuitelTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before nulling the fields means the null check is what stops a
        // second unbind from running.
        TaxInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLl = null;
        target.placeholderLl = null;
        target.guoshuinameTv = null;
        target.guoshuiaddressTv = null;
        target.guoshuipersonnameTv = null;
        target.guoshuitelTv = null;
        target.dishuinameTv = null;
        target.dishuiaddressTv = null;
        target.dishuipersonnameTv = null;
        target.dishuitelTv = null;
    }
}
