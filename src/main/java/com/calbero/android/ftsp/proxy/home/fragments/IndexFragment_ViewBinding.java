/*
 * Binds IndexFragment's title bar, placeholder and seven tappable tiles to its fields from a
 * source view, and routes every tile tap to the fragment's single onClick(View). Each tile's view
 * is also kept in a private field so unbind can detach its listener later. The constructor runs on
 * the UI thread and must finish before the fragment uses these fields, and unbind clears fields
 * and listeners once.
 */
package com.calbero.android.ftsp.proxy.home.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.business.global.widget.DefaultTitleBar;
import com.calbero.android.ftsp.common.business.global.widget.IconTextView;
import com.calbero.android.ftsp.proxy.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Views held only so unbind can remove their click listeners, since the fragment's fields are
   * nulled first and cannot be used for that.
   */
  private View mEnterpriseInfoRlView;
  private View mCustomerTaxRlView;
  private View mTaxTypeRlView;
  private View mProfitRlView;
  private View mProfitQuarterRlView;
  private View mPropertyRlView;
  private View mIvGalleryView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field in the message, so the layout
    // must contain every bound id.
    target.mPlaceHolder = Utils.findRequiredView(source, R.id.top_place_holder, "field 'mPlaceHolder'");
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", DefaultTitleBar.class);
    view = Utils.findRequiredView(source, R.id.rl_enterprise_info, "field 'mEnterpriseInfoRl' and method 'onClick'");
    // castView fails if the view is not a RelativeLayout; the other tiles must be IconTextView and
    // the gallery an ImageView.
    target.mEnterpriseInfoRl = Utils.castView(view, R.id.rl_enterprise_info, "field 'mEnterpriseInfoRl'", RelativeLayout.class);
    mEnterpriseInfoRlView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps
    // yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onClick must tell tiles apart by the view, for
        // example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_tax, "field 'mCustomerTaxRl' and method 'onClick'");
    target.mCustomerTaxRl = Utils.castView(view, R.id.rl_customer_tax, "field 'mCustomerTaxRl'", IconTextView.class);
    mCustomerTaxRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tax_type, "field 'mTaxTypeRl' and method 'onClick'");
    target.mTaxTypeRl = Utils.castView(view, R.id.rl_tax_type, "field 'mTaxTypeRl'", IconTextView.class);
    mTaxTypeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profit, "field 'mProfitRl' and method 'onClick'");
    target.mProfitRl = Utils.castView(view, R.id.rl_profit, "field 'mProfitRl'", IconTextView.class);
    mProfitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profit_quarter, "field 'mProfitQuarterRl' and method 'onClick'");
    target.mProfitQuarterRl = Utils.castView(view, R.id.rl_profit_quarter, "field 'mProfitQuarterRl'", IconTextView.class);
    mProfitQuarterRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_assets, "field 'mPropertyRl' and method 'onClick'");
    target.mPropertyRl = Utils.castView(view, R.id.rl_assets, "field 'mPropertyRl'", IconTextView.class);
    mPropertyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_layout, "field 'mIvGallery' and method 'onClick'");
    target.mIvGallery = Utils.castView(view, R.id.gallery_layout, "field 'mIvGallery'", ImageView.class);
    mIvGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above rejects a second call.
    this.target = null;

    target.mPlaceHolder = null;
    target.mToolBar = null;
    target.mEnterpriseInfoRl = null;
    target.mCustomerTaxRl = null;
    target.mTaxTypeRl = null;
    target.mProfitRl = null;
    target.mProfitQuarterRl = null;
    target.mPropertyRl = null;
    target.mIvGallery = null;

    // Removing listeners drops the anonymous classes that capture target, so the views no longer
    // keep the fragment reachable.
    mEnterpriseInfoRlView.setOnClickListener(null);
    mEnterpriseInfoRlView = null;
    mCustomerTaxRlView.setOnClickListener(null);
    mCustomerTaxRlView = null;
    mTaxTypeRlView.setOnClickListener(null);
    mTaxTypeRlView = null;
    mProfitRlView.setOnClickListener(null);
    mProfitRlView = null;
    mProfitQuarterRlView.setOnClickListener(null);
    mProfitQuarterRlView = null;
    mPropertyRlView.setOnClickListener(null);
    mPropertyRlView = null;
    mIvGalleryView.setOnClickListener(null);
    mIvGalleryView = null;
  }
}
