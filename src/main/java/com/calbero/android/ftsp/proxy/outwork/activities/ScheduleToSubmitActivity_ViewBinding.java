/*
 * Wires ScheduleToSubmitActivity's layout to its fields with ButterKnife and routes clicks on five
 * of those views to a single onViewClicked handler. The constructor binds two plain views first.
 * For each clickable view it then finds the view, casts it into its field, keeps the untyped View
 * in a private field and attaches a debouncing listener that passes the clicked view on. unbind
 * reverses this: it nulls the activity's fields, then detaches each listener through the kept View
 * references and drops them. Because all five clicks share one handler, the activity must tell
 * them apart by the view it receives.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.business.global.widget.LineItemBar;
import com.calbero.android.ftsp.proxy.R;

public class ScheduleToSubmitActivity_ViewBinding implements Unbinder {
    private ScheduleToSubmitActivity target;

    /**
     * These untyped views are kept only so that unbind can remove their listeners. Each is set in
     * the constructor and nulled in unbind.
     */
    private View addImgView;
    private View newestGetView;
    private View backAdviserView;
    private View backCustomerView;
    private View submitView;

    @UiThread
    public ScheduleToSubmitActivity_ViewBinding(ScheduleToSubmitActivity target) {
        // The decor view is the lookup root, so the content view has to be set before this binding
        // is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScheduleToSubmitActivity_ViewBinding(final ScheduleToSubmitActivity target, View source) {
        this.target = target;
        View view;
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mRvAddedImg = Utils.findRequiredViewAsType(source, R.id.rv_added_img, "field 'mRvAddedImg'", RecyclerView.class);
        // The lookup is split into findRequiredView and castView so the untyped View stays
        // available for the listener. The message names both the field and the method for the
        // error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'mIvAddImg' and method 'onViewClicked'");
        target.mIvAddImg = Utils.castView(view, R.id.iv_add_img, "field 'mIvAddImg'", ImageView.class);
        addImgView = view;
        // The debouncing listener drops further clicks until it re-enables itself on the next
        // main-thread pass, so a rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked View is passed through unchanged; onViewClicked has to branch on its
                // id because every listener here calls this same method.
                target.onViewClicked(v);

            }
        });
        view = Utils.findRequiredView(source, R.id.lib_newest_get, "field 'mLibNewestGet' and method 'onViewClicked'");
        target.mLibNewestGet = Utils.castView(view, R.id.lib_newest_get, "field 'mLibNewestGet'", LineItemBar.class);
        newestGetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);

            }
        });
        // Field mLibBackAdviser is bound to the id lib_back_charge, not to an id named after the
        // field, so onViewClicked sees lib_back_charge for clicks on this view.
        view = Utils.findRequiredView(source, R.id.lib_back_charge, "field 'mLibBackAdviser' and method 'onViewClicked'");
        target.mLibBackAdviser = Utils.castView(view, R.id.lib_back_charge, "field 'mLibBackAdviser'", LineItemBar.class);
        backAdviserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);

            }
        });
        view = Utils.findRequiredView(source, R.id.lib_back_customer, "field 'mLibBackCustomer' and method 'onViewClicked'");
        target.mLibBackCustomer = Utils.castView(view, R.id.lib_back_customer, "field 'mLibBackCustomer'", LineItemBar.class);
        backCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);

            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleToSubmitActivity target = this.target;
        // Clearing target before any other step makes a repeated unbind throw here instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtRemark = null;
        target.mRvAddedImg = null;
        target.mIvAddImg = null;
        target.mLibNewestGet = null;
        target.mLibBackAdviser = null;
        target.mLibBackCustomer = null;
        target.mTvSubmit = null;

        // Listeners are removed through the kept View references, because the activity's fields
        // were already nulled above. Those references therefore have to stay set until this point.
        addImgView.setOnClickListener(null);
        addImgView = null;
        newestGetView.setOnClickListener(null);
        newestGetView = null;
        backAdviserView.setOnClickListener(null);
        backAdviserView = null;
        backCustomerView.setOnClickListener(null);
        backCustomerView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
