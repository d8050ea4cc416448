package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for ChipsLayoutManager (com.beloo.widget, not served): lays its items out as chips,
 * left to right in rows that wrap at the list's width (orientation 1, the one the app asks for),
 * each row packed from its start. Its one caller turns scrolling off, so the rows never scroll.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View chip = recycler.getViewForPosition(i);
            addView(chip);
            measureChildWithMargins(chip, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) chip.getLayoutParams();
            int width = getDecoratedMeasuredWidth(chip) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(chip) + params.topMargin + params.bottomMargin;
            if (x > left && x + width > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(chip, x + params.leftMargin, y + params.topMargin,
                    x + width - params.rightMargin, y + height - params.bottomMargin);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }

    /** The settings of a new ChipsLayoutManager. */
    public class Builder {
        /** Only false, no scrolling, is asked for (and a LayoutManager does not scroll by default). */
        public Builder setScrollingEnabled(boolean enabled) {
            return this;
        }

        /** Only orientation 1, rows running left to right, is laid out. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        /** Rows are packed from their start, whatever the strategy. */
        public Builder setRowStrategy(int strategy) {
            return this;
        }

        /**
         * The argument is ignored in this stub; in ChipsLayoutManager it decides whether the row
         * strategy also applies to the last row.
         */
        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }
}
