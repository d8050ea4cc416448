/*
 * A subclass implements convert. getView gets a ViewHolder, which either reuses the recycled row's
 * holder from its tag or inflates mLayoutId. It then returns that holder's view after convert has
 * filled it.
 */
package com.calbero.android.ftsp.common.business.global.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of items, one layout for every row: a subclass fills a row
 * through convert, with the row's views found once and kept in its ViewHolder.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    protected final int mLayoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    public List<T> getDatas() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem still needs a non-null list for any position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView must be a row made by ViewHolder.get for this layout, because its
        // tag is read back as the holder.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
