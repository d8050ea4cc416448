/*
 * Looks up the activity's two views by id in a root view and stores them in its fields, then
 * clears those fields again on unbind. The single-argument constructor uses the window's decor
 * view as that root.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;

public class ServiceUseProtocolActivity_ViewBinding implements Unbinder {
    private ServiceUseProtocolActivity target;

    @UiThread
    public ServiceUseProtocolActivity_ViewBinding(ServiceUseProtocolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceUseProtocolActivity_ViewBinding(ServiceUseProtocolActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.llPlaceHolder = Utils.findRequiredViewAsType(source, R.id.ll_place_holder, "field 'llPlaceHolder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceUseProtocolActivity target = this.target;
        // target is nulled below, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.llPlaceHolder = null;
    }
}
