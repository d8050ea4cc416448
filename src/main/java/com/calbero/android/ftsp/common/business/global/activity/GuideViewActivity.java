/*
 * Shows a first-run guide as a swipeable pager of three images with a row of dot indicators, and
 * hands off to the app's login screen when the user skips or finishes. onCreateOk turns off
 * start-up time tracking and calls initViews. initViews binds the views, wires the two buttons,
 * and builds the page images and dots through renderProxy and initTips. It then attaches an
 * adapter and a page listener that both read the shared viewList and tips. The dots and the finish
 * button follow the selected page, and either button records first use and replaces this screen
 * with the login activity.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.moniter.TimeMonitor;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideViewActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager guideVP;

    private TextView overTV;
    private TextView skipTV;

    /**
     * Page views in display order; the adapter serves these same instances, and both the page
     * count and the number of dots come from this list's size.
     */
    private List<ImageView> viewList;

    /**
     * One dot per page, index-aligned with viewList; dot 0 starts out selected.
     */
    private ImageView[] tips;

    private LinearLayout tipsLL;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_guideview;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        // 关闭启动时间监控
        TimeMonitor.enableStartUpTimeTrack(false);
        initViews();
    }

    void initViews() {
        guideVP = findViewById(R.id.guide_vp);
        overTV = findViewById(R.id.over_tv);
        skipTV = findViewById(R.id.skip_tv);
        tipsLL = findViewById(R.id.tips_ll);
        setListener();
        // renderProxy must run before the adapter and listener are attached, because getCount
        // reads viewList and onPageSelected reads tips.
        renderProxy();

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position,
                                    @NonNull Object object) {
                container.removeView(viewList.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is the prebuilt ImageView itself, so it is added to the container and
                // returned as the page key, which is why isViewFromObject can compare by identity.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        guideVP.setAdapter(pagerAdapter);
        guideVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //利用位置，设置指示点圆点的改变
                for (int i = 0; i < tips.length; i++) {
                    if (i == position) {
                        tips[i].setBackgroundResource(R.drawable.guide_circle_select);
                    } else {
                        tips[i].setBackgroundResource(R.drawable.guide_circle_nor);
                    }
                }
                //最后一页时，显示结束按钮；其他页时，隐藏结束按钮
                if (position == tips.length - 1) {
                    overTV.setVisibility(View.VISIBLE);
                } else {
                    overTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
    }

    private void renderProxy() {
        ImageView cloudImageView = new ImageView(this);
        cloudImageView.setImageResource(R.drawable.guide_page_cloud);
        cloudImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        ImageView outworkImageView = new ImageView(this);
        outworkImageView.setImageResource(R.drawable.guide_page_outwork);
        outworkImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        ImageView distinguishImageView = new ImageView(this);
        distinguishImageView.setImageResource(R.drawable.guide_page_distinguish);
        distinguishImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        viewList = new ArrayList<>();
        viewList.add(cloudImageView);
        viewList.add(outworkImageView);
        viewList.add(distinguishImageView);
        initTips(viewList.size());
    }

    //初始化指示点
    private void initTips(int size) {
        tips = new ImageView[size];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.guide_circle_select);
            } else {
                tips[i].setBackgroundResource(R.drawable.guide_circle_nor);
            }
            // Each dot is 6 dp square, while the side margins below are raw pixel values with no
            // dp conversion.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtil.dp2px(6), DimensionUtil.dp2px(6));
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            tipsLL.addView(imageView, layoutParams);
        }
    }

    void setListener() {
        skipTV.setOnClickListener(this);
        overTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == skipTV || v == overTV) {
            // Skip and finish behave the same: first use is recorded in the user profile store,
            // then the configured login activity is started with an empty bundle and this screen
            // finishes.
            UserProfileDataReposImpl userProfileDataRepos = new UserProfileDataReposImpl(SysApplication.getInstance());
            userProfileDataRepos.setFirstUse();
            ActivityUtil.startComponentNameBundleAndFinish(this, AppUtil.getAppLoginActivity(getApplicationContext()), new Bundle());
        }
    }

}
