/*
 * Wraps a row view and caches the children found by id, so repeated binding skips findViewById.
 * The two factories either wrap a given view or inflate a layout against the parent without
 * attaching it.
 */
package com.calbero.android.ftsp.common.business.global.adapter.recycleview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView row that caches the child views it has looked up by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent still lets
        // the layout root's size attributes take effect.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // The cache belongs to the holder, so it survives rebinding the row to other items.
            mViews.put(viewId, view);
        }
        // Unchecked cast: a mismatched type fails with ClassCastException at the caller.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        CompoundButton button = getView(viewId);
        // setChecked fires any listener already set on the button, so binding a recycled row can
        // trigger that listener's code.
        button.setChecked(checked);
        return this;
    }
}
