/*
 * Binds the task info detail screen's placeholder, scroll view, item bars, text fields and tab
 * layout into twelve activity fields. It wires the call icon to onPhoneNumberClick and the submit
 * button to onBtnSubmitClick. Neither clickable view is stored in the activity. The binding keeps
 * them in view7f0e026b and view7f0e051a, so unbind can remove their listeners after nulling the
 * twelve fields. A second unbind throws.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.business.global.widget.LineItemBar;
import com.calbero.android.ftsp.proxy.R;

public class OutWorkTaskInfoDetailActivity_ViewBinding implements Unbinder {
    private OutWorkTaskInfoDetailActivity target;

    private View view7f0e026b;
    private View view7f0e051a;

    @UiThread
    public OutWorkTaskInfoDetailActivity_ViewBinding(OutWorkTaskInfoDetailActivity target) {
        // The window's decor view is the search root, so the activity's layout must already be set
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutWorkTaskInfoDetailActivity_ViewBinding(final OutWorkTaskInfoDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each of these twelve lookups throws, naming its field, if the id is absent or the view
        // is not the declared class, so a layout or field type change surfaces at construction.
        target.mLlPlaceHolder = Utils.findRequiredViewAsType(source, R.id.ll_place_holder, "field 'mLlPlaceHolder'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mScrollView'", NestedScrollView.class);
        target.mAbSubPart = Utils.findRequiredViewAsType(source, R.id.ab_sub_part, "field 'mAbSubPart'", LineItemBar.class);
        target.mLiTaxAdviserName = Utils.findRequiredViewAsType(source, R.id.lib_tax_adviser_name, "field 'mLiTaxAdviserName'", LineItemBar.class);
        target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name_label, "field 'mTvCustomerName'", TextView.class);
        target.mLibSiteName = Utils.findRequiredViewAsType(source, R.id.lib_site_name, "field 'mLibSiteName'", TextView.class);
        target.mLibSaleAdviser = Utils.findRequiredViewAsType(source, R.id.lib_sale_adviser, "field 'mLibSaleAdviser'", LineItemBar.class);
        target.mLibTaxAdviser = Utils.findRequiredViewAsType(source, R.id.lib_tax_adviser, "field 'mLibTaxAdviser'", LineItemBar.class);
        target.mTvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'mTvContractName'", TextView.class);
        target.mLibAttachments = Utils.findRequiredViewAsType(source, R.id.lib_attachments, "field 'mLibAttachments'", LineItemBar.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_icon_call_1, "method 'onPhoneNumberClick'");
        view7f0e026b = view;
        // Debounced, so a quick double tap on the call icon reaches onPhoneNumberClick only once.
        // The handler receives no view argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneNumberClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onBtnSubmitClick'");
        view7f0e051a = view;
        // The same debouncing applies to submit, so a fast double tap reaches onBtnSubmitClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OutWorkTaskInfoDetailActivity target = this.target;
        // The first unbind nulls target, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlPlaceHolder = null;
        target.mScrollView = null;
        target.mAbSubPart = null;
        target.mLiTaxAdviserName = null;
        target.mTvCustomerName = null;
        target.mLibSiteName = null;
        target.mLibSaleAdviser = null;
        target.mLibTaxAdviser = null;
        target.mTvContractName = null;
        target.mLibAttachments = null;
        target.mTvRemark = null;
        target.mTabLayout = null;

        // Removing both listeners frees the two views from the anonymous listeners, which capture
        // the activity.
        view7f0e026b.setOnClickListener(null);
        view7f0e026b = null;
        view7f0e051a.setOnClickListener(null);
        view7f0e051a = null;
    }
}
