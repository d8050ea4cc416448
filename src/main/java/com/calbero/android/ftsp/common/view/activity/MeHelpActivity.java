/*
 * Shows a static help and feedback page. The header's left button is wired to normal back
 * behaviour, the window background comes from the app's default colour resource, and no views need
 * binding.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;

public class MeHelpActivity extends BaseFragmentActivity implements View.OnClickListener{

    @Override
    public void loadViewLayout() {
    	
    	setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setTitle("帮助与反馈");
        setbottomTabVisibility(View.GONE);

        Resources res =getResources();
	    Drawable drawable =res.getDrawable(R.color.default_bg_color);
	    this.getWindow().setBackgroundDrawable(drawable);
    	setContentView(R.layout.activity_help);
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
			// Uses the system back handling, so the previous screen returns as usual.
			onBackPressed();
        }
	}



}
