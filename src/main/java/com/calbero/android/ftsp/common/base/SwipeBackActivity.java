/*
 * Base activity whose content is placed in a vertical root layout under a title bar built by
 * createTitleBar. onCreate sets the shell layout and keeps its root, then calls initView and
 * initViewListener, so setContentView calls made in initView go through the overrides here. Each
 * setContentView clears the root and builds a new title bar. On API 21 and later it stretches the
 * bar by the status bar height, then adds the content below it.
 */
package com.calbero.android.ftsp.common.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.view.DefaultTitleBar;
import com.calbero.android.ftsp.utils.DimensionUtil;

public abstract class SwipeBackActivity extends BaseActivity {

    private LinearLayout mRoot;
    private View mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly because the overrides below need mRoot, which is
        // still null here.
        super.setContentView(R.layout.activity_swipe_back);
        mRoot = (LinearLayout) findViewById(R.id.root);
        initView();
        initViewListener();
    }

    protected abstract void initView();

    protected abstract void initViewListener();

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means each call replaces both the old title bar and the old content.
        mRoot.removeAllViews();
        mTitleBar = createTitleBar();
        if (mTitleBar != null) {
            // API 21+ extend title bar under the system status bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fitSystemStatusBar();
            }
            mRoot.addView(mTitleBar);
        }
        // Inflating with mRoot as the parent attaches the layout to it.
        getLayoutInflater().inflate(layoutResID, mRoot);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mRoot.removeAllViews();
        mTitleBar = createTitleBar();
        if (mTitleBar != null) {
            // API 21+ extend title bar under the system status bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fitSystemStatusBar();
            }
            mRoot.addView(mTitleBar);
        }
        view.setLayoutParams(params);
        mRoot.addView(view);
    }

    /**
     * Returns a white horizontal DefaultTitleBar 48dp high; an override that returns null leaves
     * the content without a title bar.
     */
    protected View createTitleBar() {
        DefaultTitleBar titleBar = new DefaultTitleBar(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtil.dp2px(this, 48));
        titleBar.setLayoutParams(params);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        return titleBar;
    }

    private void fitSystemStatusBar() {
        ViewGroup.LayoutParams params = mTitleBar.getLayoutParams();
        // The bar gains the status bar's height, with matching top padding so its children sit
        // below the status bar: a 48dp bar (144px at 3x density) with a 72px status bar becomes
        // 216px. This needs layout params on the bar, which createTitleBar sets.
        params.height += DimensionUtil.getStatusBarHeight(this);
        mTitleBar.setPadding(0, DimensionUtil.getStatusBarHeight(this), 0, 0);
        mTitleBar.setLayoutParams(params);
    }

    protected View getTitleBar() {
        return mTitleBar;
    }

}
