package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView's OnDismissListener: told when a picker closes, with the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
