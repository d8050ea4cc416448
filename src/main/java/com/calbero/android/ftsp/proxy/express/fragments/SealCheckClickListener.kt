/*
 * Handles clicks on a check box by storing its state in mViewMxVo.yz as "1" or "0", then applying
 * it through mSealDataAdapter.setAllCheck.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.view.View
import android.widget.CheckBox

internal class SealCheckClickListener(private val cb: CheckBox, private val fragment: PackageReceiveMaintenanceFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.mViewMxVo.yz = if (cb.isChecked) "1" else "0"
        fragment.mSealDataAdapter.setAllCheck(cb.isChecked)
    }
}
