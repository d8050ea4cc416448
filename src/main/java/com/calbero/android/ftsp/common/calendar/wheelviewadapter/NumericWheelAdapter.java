/*
 * Turns an integer range into wheel items, computing each item's text from its index instead of
 * storing a list.
 */
package com.calbero.android.ftsp.common.calendar.wheelviewadapter;

import android.content.Context;

/**
 * Wheel adapter over the whole numbers from minValue to maxValue, each written with format (as
 * String.format) or plainly when format is null.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, int currentItem) {
        super(context, currentItem);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 is minValue: with 1 to 12 and format "%02d", index 0 shows "01" and index 11
            // shows "12".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included: 2000 to 2030 gives 31 items.
        return maxValue - minValue + 1;
    }
}
