/*
 * A full-screen guide overlay. The "fromEnterprise" extra swaps its icon. Tapping the overlay
 * passes an empty bundle and RESULT_OK to ActivityUtil.startIntentBundleResult. When the extra is
 * set, pressing back sets RESULT_CANCELED before the default back handling.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;

public class ChooseCustomerGuideActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQ_CODE = 234;
    private RelativeLayout guideRl;
    private boolean mIsFromEnterprise;

    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {

        // Guarded so the flag stays false when there is no intent.
        if(getIntent() != null){
            mIsFromEnterprise = getIntent().getBooleanExtra("fromEnterprise",false);
        }

        guideRl = (RelativeLayout) findViewById(R.id.danju_guide_view);
        if(mIsFromEnterprise){
            ImageView ivIcon = (ImageView)findViewById(R.id.danju_guide_view_iv);
            ivIcon.setImageResource(R.drawable.selectguide_icon_enter);
        }

        guideRl.setOnClickListener(this);

        // Adjusts the overlay for the system status bar.
        DimensionUtil.fitSystemStatusBar(guideRl);
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_danjuguide;
    }


    @Override
    public void onClick(View view) {
        if(view == guideRl){
            Bundle bundle = new Bundle();
            ActivityUtil.startIntentBundleResult(ChooseCustomerGuideActivity.this, bundle, RESULT_OK);
        }
    }

    @Override
    public void onBackPressed() {
        // Without the extra, back uses whatever result is already set.
        if(mIsFromEnterprise){
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }
}
