/*
 * Caches a row's child views in a SparseArray stored as the row's tag, so repeated calls for the
 * same id skip findViewById.
 */
package com.calbero.android.ftsp.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a view in a list row, keeping the views found in the row's tag so each is looked up once.
 */
public class ViewHolderUtil {

    private ViewHolderUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag belongs to this cache; a tag of any other type throws ClassCastException
        // here.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing id caches null, so it is searched for again on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
