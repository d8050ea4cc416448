/*
 * Binds the container FrameLayout of EnterpriseInfoMenuActivity to its mContainer field, and
 * clears that field again on unbind.
 */
package com.calbero.android.ftsp.proxy.home.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class EnterpriseInfoMenuActivity_ViewBinding implements Unbinder {
  private EnterpriseInfoMenuActivity target;

  @UiThread
  public EnterpriseInfoMenuActivity_ViewBinding(EnterpriseInfoMenuActivity target) {
    // Looks views up under the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseInfoMenuActivity_ViewBinding(EnterpriseInfoMenuActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseInfoMenuActivity target = this.target;
    // A second unbind call fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
