/*
 * Base activity that places each subclass's content inside the LinearLayout with id root, below a
 * title bar it builds itself. Every setContentView overload empties the root and asks
 * createTitleBar for a bar. On Lollipop and later it stretches the bar by the status bar height,
 * adds it, and then adds the content. onCreateOk finds the root and then calls initView and
 * initViewListener, in that order.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.DefaultTitleBar;
import com.calbero.android.ftsp.utils.DimensionUtil;

/**
 * 可以侧滑退出的基类
 */
public abstract class SwipeBackActivity extends BaseActivity {
    /**
     * Every setContentView overload dereferences this, so it must be assigned before any of them
     * is called.
     */
    private LinearLayout mRoot;
    private View mTitleBar;

    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        mRoot = (LinearLayout) findViewById(R.id.root);

        initView();

        initViewListener();
    }

    protected abstract void initView();

    protected abstract void initViewListener();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_swipe_back;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes repeated calls replace the bar and the content instead of stacking
        // them.
        mRoot.removeAllViews();
        mTitleBar = createTitleBar();

        if (mTitleBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fitSystemStatusBar();
            }

            mRoot.addView(mTitleBar);
        }

        // Inflating with mRoot as parent attaches the layout directly under the title bar.
        getLayoutInflater().inflate(layoutResID, mRoot);
    }

    @Override
    public void setContentView(View view) {
        // Without explicit params, the content fills the root in both directions.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mRoot.removeAllViews();
        mTitleBar = createTitleBar();
        if (mTitleBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fitSystemStatusBar();
            }

            mRoot.addView(mTitleBar);
        }

        view.setLayoutParams(params);
        mRoot.addView(view);
    }

    /**
     * 创建默认的标题栏（水平方向的 LinearLayout）
     */
    protected View createTitleBar() {
        // Subclasses may override this; returning null leaves the screen with content only and no
        // title bar.
        DefaultTitleBar llTitleBar = new DefaultTitleBar(this);

        // The bar is 48dp high, for example 144px at density 3, before any status bar adjustment.
        int barHeight = DimensionUtil.dp2px(this, 48);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        llTitleBar.setLayoutParams(params);
        llTitleBar.setBackgroundColor(Color.WHITE);
        llTitleBar.setOrientation(LinearLayout.HORIZONTAL);

        return llTitleBar;
    }

    /**
     * 5.0以后还需要把title向下移动一个StatusBar的高度
     */
    private void fitSystemStatusBar() {
        // This relies on the bar already having layout params, which the default createTitleBar
        // sets. An override that returns a view without them fails here.
        ViewGroup.LayoutParams params = mTitleBar.getLayoutParams();
        params.height += DimensionUtil.getStatusBarHeight(this);
        // The height grows by the status bar height and the padding pushes the content down by the
        // same amount. For example, 144px plus a 72px status bar gives 216px with 72px top
        // padding, so 144px stay for the bar's own content.
        mTitleBar.setPadding(0, DimensionUtil.getStatusBarHeight(this), 0, 0);

        mTitleBar.setLayoutParams(params);
    }

    protected View getTitleBar() {
        return mTitleBar;
    }
}
