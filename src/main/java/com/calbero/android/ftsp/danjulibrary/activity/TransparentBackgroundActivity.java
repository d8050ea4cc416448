/*
 * Shows a full-screen guide layer whose two backgrounds are made fully transparent. Tapping the
 * guide view starts the next screen through ActivityUtil with an empty bundle and request code 1,
 * then finishes. The Back key is swallowed, so the guide cannot be dismissed that way.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.utils.ActivityUtil;

public class TransparentBackgroundActivity extends Activity implements View.OnClickListener {

    private RelativeLayout danju_guide_view;
    private RelativeLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);

        danju_guide_view = (RelativeLayout) findViewById(R.id.title_guide_view);
        // Alpha 0 on the background drawable hides only the background; the child views still
        // draw.
        danju_guide_view.getBackground().setAlpha(0);
        danju_guide_view.setOnClickListener(this);
        view = (RelativeLayout) findViewById(R.id.view);
        view.getBackground().setAlpha(0);
    }


    @Override
    public void onClick(View v) {
        if (v == danju_guide_view) {
            Bundle bundle = new Bundle();
            ActivityUtil.startIntentBundleResult(TransparentBackgroundActivity.this, bundle, 1);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips Activity's own Back handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
