/*
 * Looks up the tv_choose view in the activity's window and routes its clicks to the activity's
 * onClick through a debouncing listener. The view reference is kept so that unbind can detach the
 * listener later.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;

public class WheelChooseActivity_ViewBinding implements Unbinder {
    private WheelChooseActivity target;

    private View tvChoose;

    @UiThread
    public WheelChooseActivity_ViewBinding(WheelChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WheelChooseActivity_ViewBinding(final WheelChooseActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view with that id exists, naming the onClick method in the message.
        view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onClick'");
        tvChoose = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one already
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WheelChooseActivity target = this.target;
        // The target is nulled right after, so only the first unbind call succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listener stops it from holding a reference to the activity after unbind.
        tvChoose.setOnClickListener(null);
        tvChoose = null;
    }
}
