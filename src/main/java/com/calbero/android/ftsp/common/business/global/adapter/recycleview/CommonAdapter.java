/*
 * Registers one delegate that accepts every item and forwards binding to convertItem, so
 * subclasses handle a single row layout. The second constructor also keeps an empty hint view
 * visible exactly while there are no items.
 */
package com.calbero.android.ftsp.common.business.global.adapter.recycleview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A {@link MultiItemTypeAdapter} with one row type: every item is bound by {@link #convertItem}
 * into the given layout. With an empty hint view, that view shows while the list is empty.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, List<T> datas, final int layoutId) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item makes this always view type 0. A delegate added later is
                // never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                convertItem(holder, item, position);
            }
        });
    }

    /**
     * For subclasses that build their rows in onCreateViewHolder.
     */
    public CommonAdapter(Context context, List<T> datas, final View emptyHintView) {
        // Layout id 0 would only be inflated if onCreateViewHolder were left to the base class.
        this(context, datas, 0);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is observed. notifyDataSetChanged updates the hint, but item and
                // range notifications do not.
                emptyHintView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Set once here for the initial data, because no change event has fired yet.
        emptyHintView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    protected abstract void convertItem(ViewHolder holder, T item, int position);
}
