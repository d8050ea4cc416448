/*
 * Calls lazyLoad every time the fragment is reported visible to the user, so a page reloads
 * whenever it is switched to. It also records the latest visibility in isVisible.
 */
package com.calbero.android.ftsp.common.base;

import androidx.fragment.app.Fragment;

/**
 * A page of a ViewPager that reloads its data (lazyLoad) each time it becomes the visible page.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Whether this page is the one the user sees.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Set before lazyLoad, so the subclass already sees true while loading.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
