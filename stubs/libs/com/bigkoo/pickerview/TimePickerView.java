package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for Android-PickerView 3.x's TimePickerView (not served): a column for each of year,
 * month, day, hour, minute and second that setType turns on, shown as plain lists and kept inside
 * the range set by setRangDate (a month's days follow its length). Submit hands the picked date
 * to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mCurrent = Calendar.getInstance();
    private final List<Integer> mShownFields = new ArrayList<>();

    private TimePickerView(Builder builder) {
        super(builder);
        mListener = builder.listener;
        mStart = builder.startDate;
        mEnd = builder.endDate;
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                mShownFields.add(i);
            }
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        mCurrent.setTimeInMillis(date.getTimeInMillis());
        if (mStart != null && mCurrent.before(mStart)) {
            mCurrent.setTimeInMillis(mStart.getTimeInMillis());
        }
        if (mEnd != null && mCurrent.after(mEnd)) {
            mCurrent.setTimeInMillis(mEnd.getTimeInMillis());
        }
        refresh();
    }

    /** Whether every field before FIELDS[index] equals the bound's. */
    private boolean atBound(Calendar bound, int index) {
        for (int i = 0; i < index; i++) {
            if (mCurrent.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private int low(int index) {
        return mStart != null && atBound(mStart, index) ? mStart.get(FIELDS[index])
                : mCurrent.getActualMinimum(FIELDS[index]);
    }

    private int high(int index) {
        return mEnd != null && atBound(mEnd, index) ? mEnd.get(FIELDS[index])
                : mCurrent.getActualMaximum(FIELDS[index]);
    }

    @Override
    protected void onRowSelected(int column, int row) {
        int index = mShownFields.get(column);
        int value = low(index) + row;
        int[] old = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            old[i] = mCurrent.get(FIELDS[i]);
        }
        // A year or month change starts from day 1, so it never rolls over (31 January to March).
        if (index < 2) {
            mCurrent.set(Calendar.DAY_OF_MONTH, 1);
        }
        mCurrent.set(FIELDS[index], value);
        // The later fields keep their values where the new range allows.
        for (int i = index + 1; i < FIELDS.length; i++) {
            mCurrent.set(FIELDS[i], Math.max(low(i), Math.min(high(i), old[i])));
        }
        refresh();
    }

    private void refresh() {
        List<List<String>> texts = new ArrayList<>();
        int[] selected = new int[mShownFields.size()];
        String[] labels = new String[mShownFields.size()];
        String[] allLabels = ((Builder) mBuilder).labels;
        for (int c = 0; c < mShownFields.size(); c++) {
            int index = mShownFields.get(c);
            List<String> column = new ArrayList<>();
            // Months are kept 0-based by Calendar and shown from 1.
            int shift = FIELDS[index] == Calendar.MONTH ? 1 : 0;
            for (int value = low(index); value <= high(index); value++) {
                column.add(String.valueOf(value + shift));
            }
            texts.add(column);
            selected[c] = mCurrent.get(FIELDS[index]) - low(index);
            labels[c] = allLabels != null ? allLabels[index] : null;
        }
        showColumns(texts, selected, labels);
    }

    @Override
    protected void onSubmit(View clickedView) {
        if (mListener != null) {
            mListener.onTimeSelect(mCurrent.getTime(), clickedView);
        }
    }

    /** Told the picked date. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        /** Which of year, month, day, hours, minutes and seconds get a column. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours,
                                String minutes, String seconds) {
            labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
