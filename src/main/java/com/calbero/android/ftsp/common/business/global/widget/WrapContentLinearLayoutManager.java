/*
 * Keeps LinearLayoutManager's layout unchanged but catches any IndexOutOfBoundsException thrown
 * while laying out children, printing its stack trace instead of letting it propagate; any other
 * exception still propagates.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives an adapter whose data changed without a notify call: the
 * IndexOutOfBoundsException RecyclerView throws then is dropped, and the next layout catches up.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A layout pass that throws stops partway, so the children on screen may be incomplete
        // until a later pass succeeds.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
