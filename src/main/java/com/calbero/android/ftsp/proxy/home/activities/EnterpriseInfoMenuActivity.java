/*
 * Hosts an IndexFragment, created with getInstance(true), in the container view of its layout when
 * the activity is created.
 */
package com.calbero.android.ftsp.proxy.home.activities;

import android.os.Bundle;

import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.home.fragments.IndexFragment;

public class EnterpriseInfoMenuActivity extends BaseActivity {


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_enterprise_info_menu;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        IndexFragment indexFragment = IndexFragment.getInstance(true);
        // commitNowAllowingStateLoss adds the fragment immediately and does not throw if state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, indexFragment).commitNowAllowingStateLoss();
    }
}
