package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView 3.x's OptionsPickerView (not served): one to three linked
 * columns of options (the second column lists the options under the first's selection, the third
 * those under the first two), shown as plain lists. Submit hands the three selected indexes to
 * the OnOptionsSelectListener.
 */
public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private List<?> mOptions1 = Collections.emptyList();
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;
    private final int[] mSelected = new int[3];

    private OptionsPickerView(Builder builder) {
        super(builder);
        mListener = builder.listener;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        mOptions1 = options1 != null ? options1 : Collections.emptyList();
        mOptions2 = options2;
        mOptions3 = options3;
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
        refresh();
    }

    @Override
    protected void onRowSelected(int column, int row) {
        mSelected[column] = row;
        // A new choice on the left starts the columns to its right at their first option.
        for (int c = column + 1; c < mSelected.length; c++) {
            mSelected[c] = 0;
        }
        refresh();
    }

    private List<?> column(int c) {
        if (c == 0) {
            return mOptions1;
        }
        if (c == 1) {
            return mOptions2 != null && mSelected[0] < mOptions2.size() ? mOptions2.get(mSelected[0]) : null;
        }
        if (mOptions3 == null || mSelected[0] >= mOptions3.size()) {
            return null;
        }
        List<? extends List<?>> lists = mOptions3.get(mSelected[0]);
        return mSelected[1] < lists.size() ? lists.get(mSelected[1]) : null;
    }

    private void refresh() {
        List<List<String>> texts = new ArrayList<>();
        for (int c = 0; c < 3; c++) {
            List<?> items = column(c);
            if (items == null) {
                break;
            }
            List<String> column = new ArrayList<>();
            for (Object item : items) {
                column.add(item instanceof IPickerViewData
                        ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
            texts.add(column);
        }
        showColumns(texts, mSelected, ((Builder) mBuilder).labels);
    }

    @Override
    protected void onSubmit(View clickedView) {
        if (mListener != null && !mOptions1.isEmpty()) {
            mListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], clickedView);
        }
    }

    /** Told the indexes of the options picked in each column. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnOptionsSelectListener listener;
        private String[] labels;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentSize = size;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
