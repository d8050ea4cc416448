/*
 * Binds MeFragment's avatar, user name and four settings rows to its fields, and sends every tap
 * on the avatar or a row to the fragment's onClick(View) through debouncing listeners. The five
 * tappable views are kept privately so unbind can remove their listeners after nulling the
 * fragment's fields.
 */
package com.calbero.android.ftsp.proxy.home.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.business.global.widget.CircleImageView;
import com.calbero.android.ftsp.proxy.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Kept only so unbind can detach listeners; the fragment's own fields are nulled first.
   */
  private View mUserAvatarView;
  private View mPersonalInfoView;
  private View mSettingsView;
  private View mQrCodeScanView;
  private View mCustomServiceView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if user_Image is missing, and castView throws
    // if it is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.user_Image, "field 'userAvatarIv' and method 'onClick'");
    target.userAvatarIv = Utils.castView(view, R.id.user_Image, "field 'userAvatarIv'", CircleImageView.class);
    mUserAvatarView = view;
    // Rapid repeated taps are collapsed to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five taps reach the same onClick, which must tell them apart by the passed view.
        target.onClick(p0);
      }
    });
    // The name label is a plain field with no click handling.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.geren_ziliao_layout, "field 'mPersonalInfoRl' and method 'onClick'");
    target.mPersonalInfoRl = Utils.castView(view, R.id.geren_ziliao_layout, "field 'mPersonalInfoRl'", RelativeLayout.class);
    mPersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_settings, "field 'settingsRl' and method 'onClick'");
    target.settingsRl = Utils.castView(view, R.id.layout_settings, "field 'settingsRl'", RelativeLayout.class);
    mSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qrcode_scan, "field 'qrCodeScanRl' and method 'onClick'");
    target.qrCodeScanRl = Utils.castView(view, R.id.layout_qrcode_scan, "field 'qrCodeScanRl'", RelativeLayout.class);
    mQrCodeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ftsp_custom_service_rl, "field 'customServiceRl' and method 'onClick'");
    target.customServiceRl = Utils.castView(view, R.id.ftsp_custom_service_rl, "field 'customServiceRl'", RelativeLayout.class);
    mCustomServiceView = view;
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
    MeFragment target = this.target;
    // Calling unbind twice throws, because target becomes null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatarIv = null;
    target.userNameTv = null;
    target.mPersonalInfoRl = null;
    target.settingsRl = null;
    target.qrCodeScanRl = null;
    target.customServiceRl = null;

    // Listeners are removed so the views stop referencing the fragment through the captured
    // target.
    mUserAvatarView.setOnClickListener(null);
    mUserAvatarView = null;
    mPersonalInfoView.setOnClickListener(null);
    mPersonalInfoView = null;
    mSettingsView.setOnClickListener(null);
    mSettingsView = null;
    mQrCodeScanView.setOnClickListener(null);
    mQrCodeScanView = null;
    mCustomServiceView.setOnClickListener(null);
    mCustomServiceView = null;
  }
}
