/*
 * Handles clicks on a check box by writing "1" to mViewMxVo.zzht when it is checked and "0"
 * otherwise, then applying the same state through mCertContractDataAdapter.setAllCheck.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.view.View
import android.widget.CheckBox

internal class CertContractCheckClickListener(private val cb: CheckBox, private val fragment: PackageReceiveMaintenanceFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.mViewMxVo.zzht = if (cb.isChecked) "1" else "0"
        fragment.mCertContractDataAdapter.setAllCheck(cb.isChecked)
    }
}
