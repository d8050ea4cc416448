/*
 * Shows a full-screen guide that the user taps to continue, which returns RESULT_OK through
 * ActivityUtil. On creation it registers with ActivityCollector. If no login name is cached and
 * the activity is being restored from saved state, it opens the proxy or enterprise login activity
 * instead of wiring the guide. The fromEnterprise intent extra picks the guide image and lets back
 * cancel and finish.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class ChooseCustomerGuideActivity extends Activity implements View.OnClickListener {

    private static FtspInfraUserService ftspInfraUserService;

    private RelativeLayout danju_guide_view;
    public static final int REQ_CODE = 0xEA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danjuguide);
        ActivityCollector.addActivity(this);
        if (ftspInfraUserService == null) {
            ftspInfraUserService = FtspInfraUserService.getInstance(this.getApplicationContext());
        }
        String username = ftspInfraUserService.getCacheLoginName();
        if (StringUtils.isEmpty(username) && savedInstanceState != null) {
            String packageName = getPackageName();
            // The package name decides which login screen starts: a name containing "proxy" gets
            // the proxy login, any other gets the enterprise login.
            if (packageName.contains("proxy")) {
                ActivityUtil.startComponentNameBundle(this, packageName, AppUtil.getAppLoginActivityForProxy(), new Bundle());
            } else {
                ActivityUtil.startComponentNameBundle(this, packageName, AppUtil.getAppLoginActivityForEnterprise(),
                        new Bundle());
            }
        } else {
            danju_guide_view = (RelativeLayout) findViewById(R.id.danju_guide_view);
            // The intent must carry extras here and in onKeyDown, since getExtras returns null
            // otherwise and the call throws.
            boolean fromEnterprise = this.getIntent().getExtras().getBoolean("fromEnterprise");
            if (fromEnterprise == true) {
                ImageView danju_guide_view_iv = (ImageView) findViewById(R.id.danju_guide_view_iv);
                danju_guide_view_iv.setImageResource(R.drawable.selectguide_icon_enter);
            }
            danju_guide_view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == danju_guide_view) {
            Bundle bundle=new Bundle();
            ActivityUtil.startIntentBundleResult(this, bundle, RESULT_OK);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels and finishes only when fromEnterprise is set; otherwise the default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.getIntent().getExtras().getBoolean("fromEnterprise")) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
