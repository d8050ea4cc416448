/*
 * Opens the fragment's popupKjQjOptionDialog for the clicked item only while item.isChecked is
 * true, so clicks on unchecked items are ignored.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.view.View

internal class OptionModelKjQjClickListener(private val delegate: PackageReceiveMaintenanceFragment.OptionModelItemViewDelegate, private val item: OptionModel) : View.OnClickListener {
    override fun onClick(v: View) {
        if (item.isChecked) {
            delegate.fragment.popupKjQjOptionDialog(item)
        }
    }
}
