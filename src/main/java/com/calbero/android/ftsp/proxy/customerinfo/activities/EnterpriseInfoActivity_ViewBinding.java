/*
 * Attaches the views of an EnterpriseInfoActivity layout to its fields and routes taps on the
 * nav_back view to the activity's onClick. The constructor binds seventeen TextView and
 * LinearLayout fields plus the nav_back RelativeLayout, and keeps that last view in mNavBackView
 * so unbind can later detach its listener. unbind must run once: it releases the activity, nulls
 * every bound field and removes the click listener; a second call throws.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class EnterpriseInfoActivity_ViewBinding implements Unbinder {
  private EnterpriseInfoActivity target;

  /**
   * The nav_back view as found, kept apart from the target's field so unbind can still reach it to
   * remove the listener after the fields are nulled.
   */
  private View mNavBackView;

  @UiThread
  public EnterpriseInfoActivity_ViewBinding(EnterpriseInfoActivity target) {
    // Roots the lookups at the window's decor view, which holds the layout only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseInfoActivity_ViewBinding(final EnterpriseInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup raises an error naming the quoted field when its id is missing or the
    // view has another type.
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mCompanyNameTv'", TextView.class);
    target.mTaxPayerNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_nashuiren_number, "field 'mTaxPayerNumberTv'", TextView.class);
    target.mRegisterAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_register_address, "field 'mRegisterAddressTv'", TextView.class);
    target.mTelTv = Utils.findRequiredViewAsType(source, R.id.tv_zuoji_tel, "field 'mTelTv'", TextView.class);
    target.mDepositBankTv = Utils.findRequiredViewAsType(source, R.id.tv_kaihu_bank, "field 'mDepositBankTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mAccountTv'", TextView.class);
    target.mSocialCreditCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_shehui_code, "field 'mSocialCreditCodeTv'", TextView.class);
    target.mBusinessLicenseNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_yingyezhizhao_num, "field 'mBusinessLicenseNumberTv'", TextView.class);
    target.mOrganizationCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_zuzhijigou_code, "field 'mOrganizationCodeTv'", TextView.class);
    target.mInstitutionalInformationCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_jigouxinxi_code, "field 'mInstitutionalInformationCodeTv'", TextView.class);
    target.mCreateDateTv = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'mCreateDateTv'", TextView.class);
    target.mRegisterMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_register_money, "field 'mRegisterMoneyTv'", TextView.class);
    target.mLegalPersonTv = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'mLegalPersonTv'", TextView.class);
    target.mPersonIdTv = Utils.findRequiredViewAsType(source, R.id.tv_person_id, "field 'mPersonIdTv'", TextView.class);
    target.mBusinessScopeTv = Utils.findRequiredViewAsType(source, R.id.tv_business_scope, "field 'mBusinessScopeTv'", TextView.class);
    target.mMainLl = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mMainLl'", LinearLayout.class);
    target.mPlaceholderLl = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mPlaceholderLl'", LinearLayout.class);
    // Found untyped first so the one instance can be cast into mBackNav and also get the click
    // listener.
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'mBackNav' and method 'onClick'");
    target.mBackNav = Utils.castView(view, R.id.nav_back, "field 'mBackNav'", RelativeLayout.class);
    mNavBackView = view;
    // The debouncing listener filters rapid repeat taps before doClick forwards to the activity's
    // no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw at the check above, before mNavBackView,
    // already null by then, is used.
    this.target = null;

    target.mCompanyNameTv = null;
    target.mTaxPayerNumberTv = null;
    target.mRegisterAddressTv = null;
    target.mTelTv = null;
    target.mDepositBankTv = null;
    target.mAccountTv = null;
    target.mSocialCreditCodeTv = null;
    target.mBusinessLicenseNumberTv = null;
    target.mOrganizationCodeTv = null;
    target.mInstitutionalInformationCodeTv = null;
    target.mCreateDateTv = null;
    target.mRegisterMoneyTv = null;
    target.mLegalPersonTv = null;
    target.mPersonIdTv = null;
    target.mBusinessScopeTv = null;
    target.mMainLl = null;
    target.mPlaceholderLl = null;
    target.mBackNav = null;

    // Removing the listener stops later taps from reaching the captured activity once it is
    // unbound.
    mNavBackView.setOnClickListener(null);
    mNavBackView = null;
  }
}
