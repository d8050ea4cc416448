/*
 * Full-screen image pager with head and bottom bars hidden; it opens PicViewPagerAdapter at the
 * index passed as the position extra, and a single tap on an image closes the screen.
 */
package com.calbero.android.ftsp.proxy.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.adapter.PicViewPagerAdapter;

/**
 * 图片滑动浏览界面
 */
public class PicViewPagerActivity extends BaseFragmentActivity {

    private ViewPager mainViewPager;

    private int position;

    @Override
    public void loadViewLayout() {
        setHeadlayoutVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        setContentView(R.layout.activity_picviewpager);
        // getExtras is read without a null check, so the launching intent must carry extras; a
        // missing position key yields 0, the first page.
        position = getIntent().getExtras().getInt("position");
    }

    @Override
    public void initViews() {
        mainViewPager = (ViewPager) findViewById(R.id.main_viewpager);
        PicViewPagerAdapter mainViewPagerAdapter = new PicViewPagerAdapter(PicViewPagerActivity.this);

        mainViewPager.setAdapter(mainViewPagerAdapter);
        // Set after setAdapter, so the requested page exists when it is selected.
        mainViewPager.setCurrentItem(position);

        // 单击图片时关闭界面
        mainViewPagerAdapter.setOnSingleTapListener(new PicViewPagerAdapter.onSingleTapListener() {
            @Override
            public void OnSingleClick() {
                finish();
            }
        });
    }

    @Override
    public void setListener() {

    }

}
