/*
 * Shows the FAQ page, choosing the proxy or enterprise layout from AppUtil.isProxy(). Both the
 * header back button and the hardware back key open MeAboutActivity with activity_name set and
 * then finish this screen, instead of plain back navigation. When recreated with a saved needLogin
 * flag, it logs a re-login marker and sets the layout again.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;

public class MeFunctionIntroActivity extends BaseFragmentActivity implements View.OnClickListener{

	private static final FtspLog log = FtspLog.getFtspLogInstance(MeFunctionIntroActivity.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// needLogin is read only here. If the saved state is missing or the flag is false, only
		// the base class's creation applies.
		if (savedInstanceState != null) {
			boolean needLogin = savedInstanceState.getBoolean("needLogin");
			if (needLogin) {
				log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++"); 
				if (AppUtil.isProxy()) {
		    		setContentView(R.layout.contentview_faq_proxy);
				}else{
		    		setContentView(R.layout.contentview_faq_enterprise);
				}
			}
		}
    }
	
	
    @Override
    public void loadViewLayout() {
    	
    	setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setTitle("常见问题");
        setbottomTabVisibility(View.GONE);

        Resources res =getResources();
	    // The window background comes from a colour resource, so any area the layout doesn't cover
	    // shows the app default.
	    Drawable drawable =res.getDrawable(R.color.default_bg_color);
	    this.getWindow().setBackgroundDrawable(drawable);
    	if (AppUtil.isProxy()) {
    		setContentView(R.layout.contentview_faq_proxy);
		}else{
    		setContentView(R.layout.contentview_faq_enterprise);
		}
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setListener() {
        headLeftBtn.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
        if(v == headLeftBtn) {
            Bundle bundle = new Bundle();
            // activity_name tells MeAboutActivity which screen opened it. onKeyDown builds the
            // same bundle, so both exits behave alike.
            bundle.putString("activity_name", "MeFunctionIntroActivity");
            ActivityUtil.startIntentBundle(MeFunctionIntroActivity.this, MeAboutActivity.class, bundle);
			finish();
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bundle bundle = new Bundle();
            bundle.putString("activity_name", "MeFunctionIntroActivity");
            ActivityUtil.startIntentBundle(MeFunctionIntroActivity.this, MeAboutActivity.class, bundle);
			finish();
			// Returning true consumes the back key, so the default back handling doesn't also run;
			// every other key falls through to the base class.
			return true;
		} else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
