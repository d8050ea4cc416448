/*
 * Static help screen that only sets the title, a common-questions heading, and supplies the layout
 * resource; all of its content comes from that layout.
 */
package com.calbero.android.ftsp.common.business.me.activities;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;

public class MeFunctionIntroActivity extends DefaultTitleBarActivity {
    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("常见问题");
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_function_intro_for_proxy;
    }
}
