/*
 * Wraps a single-column OptionsPickerView bottom sheet around a list of IPickerViewData items and
 * tracks which index to preselect. The constructor configures and builds the picker once. setData
 * gives the list to the picker, clears any selection and marks the picker ready; neither show
 * method opens it before that. The setSelect overloads turn a string or an item into an index by
 * comparing keys from the listener's extraOptionContent, and store that index for the next show.
 * When the user confirms, the chosen index is recorded and the matching item goes to
 * onPickerSelectListener.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class BottomSheetOptionPicker<T extends IPickerViewData>
{
    /**
     * 数据源
     */
    private List<T> mData;

    private OptionsPickerView mPickerView;

    private BottomSheetOptionPickerListener<T> mListener;

    /**
     * Set only by setData; it stops both show methods from opening the picker before it has a
     * list.
     */
    private boolean mIsDataReady;
    /**
     * 已选中项角标
     */
    private int mSelectedIndex = -1;

    /**
     * Passes a null decorView, so the constructor skips setDecorView.
     */
    public BottomSheetOptionPicker(Activity activity, BottomSheetOptionPickerListener<T> listener) {
        this(activity, listener, null);
    }

    public BottomSheetOptionPicker(Activity activity, BottomSheetOptionPickerListener<T> listener, ViewGroup decorView) {
        this.mListener = listener;

        OptionsPickerView.Builder pickerView = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (mListener != null && mData != null && !mData.isEmpty()) {
                    // Only options1 matters because setData supplies a single level. Saving it
                    // means the picker reopens on the last confirmed item.
                    mSelectedIndex = options1;
                    mListener.onPickerSelectListener(mData.get(options1));
                }
            }
        })
                .isCenterLabel(true)
                .setSubmitText("完成")
                .setSubmitColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.A1))
                .setCancelText(" ")
                .setTextColorCenter(ContextCompat.getColor(activity.getApplicationContext(), R.color.C1))
                .setBgColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.C7))
                .setTitleBgColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.C7))
                .setOutSideCancelable(false)
                .setContentTextSize(18);
        if (decorView != null) {
            pickerView.setDecorView(decorView);
        }

        // Built once; every show, dismiss and setting call reuses this same picker instance.
        mPickerView = pickerView.build();

    }

    /**
     * extraOptionContent supplies the comparison key for the setSelect overloads; for the item
     * passed to setSelect(T) it must not return null, since equals is called on the result.
     */
    public interface BottomSheetOptionPickerListener<T> {
        void onPickerSelectListener(T data);

        String extraOptionContent(T data);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mPickerView.setOnDismissListener(listener);
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        mPickerView.setDialogOutSideCancelable(cancelable);
    }

    public void setKeyBackCancelable(boolean cancelable) {
        mPickerView.setKeyBackCancelable(cancelable);
    }

    public void setData(List<T> data) {
        this.mData = data;
        mPickerView.setPicker(this.mData);
        // Resets the preselection because an index from the old list may not fit the new one; for
        // example, an earlier index 5 is dropped after a 3-item list is loaded.
        mSelectedIndex = -1;
        mIsDataReady = true;
    }

    public void setSelect (String content){
        if (mData != null){
            for (int i = 0; i < mData.size(); i++) {
                T t = mData.get(i);
                // A null or empty content matches nothing. The first item whose key equals content
                // wins, and later items with the same key are never reached.
                if (StringUtils.isNotEmpty(content) && content.equals(mListener.extraOptionContent(t))) {
                    setSelect(i);
                    return;
                }
            }
        }
    }

    public void setSelect(T data) {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                T t = mData.get(i);
                // Keys are compared by equals, so the item found is the first in mData with the
                // same key as data, not necessarily the same object.
                if (mListener.extraOptionContent(data).equals(mListener.extraOptionContent(t))) {
                    setSelect(i);
                    return;
                }
            }
        }
    }

    public void setSelect(int index) {
        if (mData != null) {
            // Out-of-range indexes, such as 3 on a 3-item list, are ignored and keep the previous
            // selection.
            if (index >= 0 && index < mData.size()) {
                mSelectedIndex = index;
            }
        }
    }

    public void show() {
        if (mIsDataReady) {
            // -1 means no preselection, so the picker keeps whatever position it already has.
            if (mSelectedIndex > -1) {
                mPickerView.setSelectOptions(mSelectedIndex);
            }
            mPickerView.show();
        }
    }

    public boolean isShowing() {
        return mPickerView.isShowing();
    }

    public void show(View view) {
        if (mIsDataReady) {
            if (mSelectedIndex > -1) {
                mPickerView.setSelectOptions(mSelectedIndex);
            }
            mPickerView.show(view);
        }
    }

    public void dismiss() {
        mPickerView.dismiss();
    }
}
