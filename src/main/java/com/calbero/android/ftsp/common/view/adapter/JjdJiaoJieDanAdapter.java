/*
 * Pages a ViewPager through a given list of fragments: page i is fragments.get(i), and the page
 * count is the list's size.
 */
package com.calbero.android.ftsp.common.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the hand-over sheet (交接单), one fragment each.
 */
public class JjdJiaoJieDanAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public JjdJiaoJieDanAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list itself, so changes to it show in later getItem and getCount
        // calls.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
