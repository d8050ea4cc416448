/*
 * Contract for one row type. isForViewType claims items, getItemView or getItemViewLayoutId
 * supplies the row, and convert binds an item into its holder.
 */
package com.calbero.android.ftsp.common.business.global.adapter.recycleview;

import android.view.View;

/**
 * One row type of a {@link MultiItemTypeAdapter}: the row's layout (or a ready view) and how an
 * item is bound to it.
 */
public interface ItemViewDelegate<T> {

    /**
     * A view to use as the row instead of inflating {@link #getItemViewLayoutId()}; null inflates.
     */
    default View getItemView() {
        // Any delegate that keeps this default has its layout inflated for each row.
        return null;
    }

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
