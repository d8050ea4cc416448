/*
 * Backs an Android list adapter with one in-memory ArrayList that subclasses draw through
 * getItemView, while getCount and getItem read the same list. Each method that changes the list
 * ends with notifyDataSetChanged so the attached list view redraws. getItemId returns the position
 * itself, so an item's id shifts when earlier items are inserted or removed. The setText helpers
 * fill a TextView and can hide it when the text is empty.
 */
package com.calbero.android.ftsp.common.business.global.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private ArrayList<T> mDatas = new ArrayList<T>();

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end return null instead of throwing; for example, position 2 on
        // a two-item list gives null.
        return (mDatas.size() > position) ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void resetDatas(Collection<T> datas) {
        // Clearing first makes the adapter hold exactly the given items; datas must not be null,
        // because ArrayList.addAll throws on null.
        mDatas.clear();
        mDatas.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits made through it are not shown until some mutator
     * or a manual notifyDataSetChanged runs.
     */
    public ArrayList<T> getDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public void addData(List<T> list) {
        // A null or empty list adds nothing, but the view is still notified.
        if (mDatas != null && list != null && !list.isEmpty()) {
            mDatas.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public void addItem(T t) {
        if (mDatas != null) {
            mDatas.add(t);
        }
        this.notifyDataSetChanged();
    }

    public void addItems(Collection<T> ts) {
        if (mDatas != null) {
            mDatas.addAll(ts);
        }
        this.notifyDataSetChanged();
    }

    public void addItem(int location, T t) {
        if (mDatas != null) {
            // location must lie in 0..size, or ArrayList.add throws IndexOutOfBoundsException.
            mDatas.add(location, t);
        }
        this.notifyDataSetChanged();
    }

    public void removeItem(Object o) {
        mDatas.remove(o);
        this.notifyDataSetChanged();
    }


    public void clear() {
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    protected void setText(TextView textView, String text, boolean isHide) {
        // Null or empty text keeps the view's previous text and hides the view only when isHide is
        // true; non-empty text never makes a hidden view visible again.
        if (text == null || TextUtils.isEmpty(text)) {
            if (isHide) {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setText(text);
        }
    }

    protected void setText(TextView textView, String text) {
        setText(textView, text, false);
    }

}
