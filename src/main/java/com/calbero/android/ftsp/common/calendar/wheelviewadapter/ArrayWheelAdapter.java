/*
 * Feeds the elements of an array to the text adapter, one item per element in array order.
 */
package com.calbero.android.ftsp.common.calendar.wheelviewadapter;

import android.content.Context;

/**
 * Wheel adapter over an array: each item shows its element's toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    public ArrayWheelAdapter(Context context, T[] items, int currentItem) {
        super(context, currentItem);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence elements pass through unchanged; any other value goes through
            // String.valueOf, so a null element shows as "null".
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The array is held by reference and must not be null; its length is the item count.
        return items.length;
    }
}
