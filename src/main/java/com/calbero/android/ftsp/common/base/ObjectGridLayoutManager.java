/*
 * A grid layout manager with the given column count whose only change is to switch off vertical
 * scrolling.
 */
package com.calbero.android.ftsp.common.base;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that takes the height of all its rows and leaves scrolling to the page that holds it.
 */
public class ObjectGridLayoutManager extends GridLayoutManager {

    public ObjectGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops the RecyclerView from handling vertical drags and flings.
        return false;
    }
}
