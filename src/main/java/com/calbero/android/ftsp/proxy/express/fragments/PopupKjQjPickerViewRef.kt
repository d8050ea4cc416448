/*
 * Exposes the fragment's mPickerView as a read-write property that holds no state, so reads and
 * writes act on that field.
 */
package com.calbero.android.ftsp.proxy.express.fragments

internal class PopupKjQjPickerViewRef(private val fragment: PackageReceiveMaintenanceFragment) {
    public var pickerView: KjqjPickerView
        get() = fragment.mPickerView
        set(pickerView) {
            fragment.mPickerView = pickerView
        }
}
