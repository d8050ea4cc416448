/*
 * Wraps every subclass screen in a shared shell layout with a title bar on top.
 * setContentView(int) inflates the shell once, applies the default title bar styling and places
 * the subclass layout from getContentViewResId into the shell's container, and setTitleBar lets
 * each subclass finish the bar last.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;

/**
 * 可以设置少量参数的标题栏的Activity
 */
public abstract class DefaultTitleBarActivity extends BaseActivity {
    //整个子内容视图显示界面
    private FrameLayout childContentViewContainerLl;

    /**
     * 1.子类的布局取自getContentViewResId，会直接嵌入到子内容视图布局中
     * 2.提供默认标题栏以及回退功能
     *
     * @param layoutResID 未使用，布局取自getContentViewResId
     */
    @Override
    public void setContentView(int layoutResID) {
        // The shell is inflated only on the first call. The passed layout id is ignored, and the
        // content always comes from getContentViewResId, inflated against the container without
        // attaching so that setContentView(View) can add it after clearing the old content.
        if (childContentViewContainerLl == null) {
            //设置标题栏
            super.setContentView(R.layout.activity_default_title_bar);
            childContentViewContainerLl = (FrameLayout) super.findViewById(R.id.view_layout);
        }
        //初始化标题栏
        initTitleView();
        //根据子类要求填充子内容界面
        setContentView(getLayoutInflater().inflate(getContentViewResId(), childContentViewContainerLl, false));
    }

    @Override
    public void setContentView(View view) {
        // Needs the container created by setContentView(int) first; earlier content is removed, so
        // the container holds one child at a time.
        childContentViewContainerLl.removeAllViews();
        childContentViewContainerLl.addView(view);
    }


    /**
     * 由子类设置标题栏的栏目
     *
     * @param titleBar 传入的标题栏
     */
    protected abstract void setTitleBar(TitleBar titleBar);

    /**
     * 标题栏的导航点击事件
     */
    public void navBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {

    }

    /**
     * 初始化标题栏：返回按钮、分隔线和标题样式
     */
    protected void initTitleView() {
        // Defaults are applied before setTitleBar so a subclass can override any of them; the back
        // arrow calls navBackClick, which subclasses may override to change back handling.
        TitleBar titleBar = findViewById(R.id.title_bar);
        //设置导航点击事件
        titleBar.setLeftImageResource(R.drawable.nav_arrow_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navBackClick();
            }
        });
        //设置下面的分隔线
        titleBar.setDividerColor(getResources().getColor(R.color.C5));
        //设置标题需要的样式
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.C1));
        titleBar.setTitleSize(17);
        //交由子类设置标题栏
        setTitleBar(titleBar);
    }
}
