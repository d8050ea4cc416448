/*
 * Connects a TaxConfigActivity to its inflated layout. The constructor looks up fifteen views by
 * id and stores them in the activity's fields. It also gives eight of the row layouts a debouncing
 * click listener that forwards to the activity's single onClick(View). This class keeps its own
 * reference to those eight views so unbind can detach their listeners later. unbind is meant to
 * run once: it nulls the activity's view fields and removes the listeners, and a second call
 * throws.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class TaxConfigActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects that
     * it has already run.
     */
    private TaxConfigActivity target;

    /**
     * These eight fields hold the clickable rows only so that unbind can remove the listeners
     * added here; each is the same View object that is also stored in the matching activity field.
     */
    private View nationalIncrementTaxView;
    private View nationalEnterpriseIncomeTaxView;
    private View nationalCulturalUnderTakingCostView;
    private View localUniversalComprehensiveReportView;
    private View localEnterpriseIncomeTaxView;
    private View localPersonalProductionIncomeTaxView;
    private View localBuildingTaxView;
    private View localLandUseTaxView;

    /**
     * The window's decor view is the search root, so the activity's content view must already be
     * set, and ids are looked up across the whole window.
     */
    @UiThread
    public TaxConfigActivity_ViewBinding(TaxConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can capture it; through those listeners the
     * views keep a reference to the activity until unbind removes them.
     */
    @UiThread
    public TaxConfigActivity_ViewBinding(final TaxConfigActivity target, View source) {
        this.target = target;

        // view is reused for each clickable row: it holds the uncast lookup result while that
        // result is cast into the activity field, saved for unbind and given its listener.
        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted string names the field in that error message.
        target.mMainLl = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mMainLl'", LinearLayout.class);
        target.mPlaceholderLl = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mPlaceholderLl'", LinearLayout.class);
        // Lookup and cast are split so the uncast View can be kept for the listener and for
        // unbind; the description names both the field and onClick so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.gs_zzs_rl, "field 'mNationalIncrementTaxRl' and method 'onClick'");
        target.mNationalIncrementTaxRl = Utils.castView(view, R.id.gs_zzs_rl, "field 'mNationalIncrementTaxRl'", RelativeLayout.class);
        nationalIncrementTaxView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks so one tap does not run
        // onClick twice; the clicked view is passed on, so here v.getId() is R.id.gs_zzs_rl.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable row forwards to this same target.onClick, which can only tell
                // the rows apart through the View it receives.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gs_qysds_rl, "field 'mNationalEnterpriseIncomeTaxRl' and method 'onClick'");
        target.mNationalEnterpriseIncomeTaxRl = Utils.castView(view, R.id.gs_qysds_rl, "field 'mNationalEnterpriseIncomeTaxRl'", RelativeLayout.class);
        nationalEnterpriseIncomeTaxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gs_whsyjsf_rl, "field 'mNationalCulturalUnderTakingCostRl' and method 'onClick'");
        target.mNationalCulturalUnderTakingCostRl = Utils.castView(view, R.id.gs_whsyjsf_rl, "field 'mNationalCulturalUnderTakingCostRl'", RelativeLayout.class);
        nationalCulturalUnderTakingCostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ds_zhsbb_rl, "field 'mLocalUniversalComprehensiveReport' and method 'onClick'");
        target.mLocalUniversalComprehensiveReport = Utils.castView(view, R.id.ds_zhsbb_rl, "field 'mLocalUniversalComprehensiveReport'", RelativeLayout.class);
        localUniversalComprehensiveReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ds_qysds_rl, "field 'mLocalEnterpriseIncomeTaxRl' and method 'onClick'");
        target.mLocalEnterpriseIncomeTaxRl = Utils.castView(view, R.id.ds_qysds_rl, "field 'mLocalEnterpriseIncomeTaxRl'", RelativeLayout.class);
        localEnterpriseIncomeTaxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ds_grsds_rl, "field 'mLocalPersonalProductionIncomeTaxRl' and method 'onClick'");
        target.mLocalPersonalProductionIncomeTaxRl = Utils.castView(view, R.id.ds_grsds_rl, "field 'mLocalPersonalProductionIncomeTaxRl'", RelativeLayout.class);
        localPersonalProductionIncomeTaxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ds_fcs_rl, "field 'mLocalBuildingTaxRl' and method 'onClick'");
        target.mLocalBuildingTaxRl = Utils.castView(view, R.id.ds_fcs_rl, "field 'mLocalBuildingTaxRl'", RelativeLayout.class);
        localBuildingTaxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ds_tdsys_rl, "field 'mLocalLandUseTaxRl' and method 'onClick'");
        target.mLocalLandUseTaxRl = Utils.castView(view, R.id.ds_tdsys_rl, "field 'mLocalLandUseTaxRl'", RelativeLayout.class);
        localLandUseTaxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three rows and the two group layouts are bound without click listeners, so a tap
        // on them never reaches onClick through this class, and unbind has no listener to remove
        // for them.
        target.getmLocalPersonalSalaryIncomeTaxRl = Utils.findRequiredViewAsType(source, R.id.ds_grsds_gzxjsd_rl, "field 'getmLocalPersonalSalaryIncomeTaxRl'", RelativeLayout.class);
        target.mLocalSocialSecurityRl = Utils.findRequiredViewAsType(source, R.id.ds_shbxfyb_rl, "field 'mLocalSocialSecurityRl'", RelativeLayout.class);
        target.mLocalPublicReserveFundRl = Utils.findRequiredViewAsType(source, R.id.ds_zfgjjyb_rl, "field 'mLocalPublicReserveFundRl'", RelativeLayout.class);
        target.mAllNationalTaxLl = Utils.findRequiredViewAsType(source, R.id.gs_all_ll, "field 'mAllNationalTaxLl'", LinearLayout.class);
        target.mAllLocalTaxLl = Utils.findRequiredViewAsType(source, R.id.ds_all_ll, "field 'mAllLocalTaxLl'", LinearLayout.class);
    }

    /**
     * unbind reads and clears this.target before anything else, so a second call fails the null
     * check and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        TaxConfigActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field the constructor set, so the activity no longer holds views
        // from the layout being released.
        target.mMainLl = null;
        target.mPlaceholderLl = null;
        target.mNationalIncrementTaxRl = null;
        target.mNationalEnterpriseIncomeTaxRl = null;
        target.mNationalCulturalUnderTakingCostRl = null;
        target.mLocalUniversalComprehensiveReport = null;
        target.mLocalEnterpriseIncomeTaxRl = null;
        target.mLocalPersonalProductionIncomeTaxRl = null;
        target.mLocalBuildingTaxRl = null;
        target.mLocalLandUseTaxRl = null;
        target.getmLocalPersonalSalaryIncomeTaxRl = null;
        target.mLocalSocialSecurityRl = null;
        target.mLocalPublicReserveFundRl = null;
        target.mAllNationalTaxLl = null;
        target.mAllLocalTaxLl = null;

        // Listeners are removed through the references saved in this class, because the activity
        // fields were already nulled above; each listener is cleared first and then its reference
        // is dropped.
        nationalIncrementTaxView.setOnClickListener(null);
        nationalIncrementTaxView = null;
        nationalEnterpriseIncomeTaxView.setOnClickListener(null);
        nationalEnterpriseIncomeTaxView = null;
        nationalCulturalUnderTakingCostView.setOnClickListener(null);
        nationalCulturalUnderTakingCostView = null;
        localUniversalComprehensiveReportView.setOnClickListener(null);
        localUniversalComprehensiveReportView = null;
        localEnterpriseIncomeTaxView.setOnClickListener(null);
        localEnterpriseIncomeTaxView = null;
        localPersonalProductionIncomeTaxView.setOnClickListener(null);
        localPersonalProductionIncomeTaxView = null;
        localBuildingTaxView.setOnClickListener(null);
        localBuildingTaxView = null;
        localLandUseTaxView.setOnClickListener(null);
        localLandUseTaxView = null;
    }
}
