/*
 * Handles clicks on a check box by writing its state to mViewMxVo.fp as "1" or "0", then applying
 * the same boolean through mBillDataAdapter.setAllCheck.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.view.View
import android.widget.CheckBox

internal class BillCheckClickListener(private val cb: CheckBox, private val fragment: PackageReceiveMaintenanceFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.mViewMxVo.fp = if (cb.isChecked) "1" else "0"
        fragment.mBillDataAdapter.setAllCheck(cb.isChecked)
    }
}
