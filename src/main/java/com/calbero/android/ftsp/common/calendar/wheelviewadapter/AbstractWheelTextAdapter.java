/*
 * Builds the single-line, centred TextViews that WheelView draws for each item, so subclasses
 * supply only getItemText and getItemsCount. getItem reuses a given TextView or makes a new one,
 * fills in the text and picks the colour by comparing with the fixed currentItem. getEmptyItem
 * gives the blank rows past the ends.
 */
package com.calbero.android.ftsp.common.calendar.wheelviewadapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are lines of text; the item at currentItem, when one is given, is drawn
 * in the highlight colour.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private static final int TEXT_COLOR = 0xFF585858;
    private static final int SELECTED_TEXT_COLOR = 0xFF2EB2F0;
    private static final int TEXT_SIZE = 18;

    protected Context context;
    /**
     * -1 means no item is highlighted. It is set only by the constructor, so the highlight doesn't
     * follow the wheel's selection.
     */
    private int currentItem = -1;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected AbstractWheelTextAdapter(Context context, int currentItem) {
        this.context = context;
        this.currentItem = currentItem;
    }

    /**
     * The text of the item at index, or null past the end.
     */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null. WheelView asks for getEmptyItem at those indexes
        // instead, and skips null views when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Reuses convertView only when it is a TextView; WheelView always passes null, so a new
        // view is built on every call.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        // Both colours are set on every call, because a reused view may still carry the other one.
        view.setTextColor(index == currentItem ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText("");
        return view;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF);
        // 8 dp above and below, converted to pixels for this screen; this padding and the 18 sp
        // text make up the item height that WheelView measures.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    /**
     * The items are fixed when the adapter is made, so there is no change to report.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    /**
     * A no-op like register, so these adapters never call WheelView's observer.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
