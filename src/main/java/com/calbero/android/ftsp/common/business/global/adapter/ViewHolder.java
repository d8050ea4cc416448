/*
 * get either inflates a new row and stores the holder in its tag, or returns the holder already in
 * a recycled row's tag. getView finds child views by id once per row and caches them, and setText
 * returns the holder so calls can be chained.
 */
package com.calbero.android.ftsp.common.business.global.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A ListView row of CommonAdapter: its inflated view, kept as the view's tag, and the child
 * views found in it so far.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get maps a recycled row back to its holder.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId)
                : (ViewHolder) convertView.getTag();
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id is stored as null, so the lookup repeats for that id on later calls.
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type throws ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
