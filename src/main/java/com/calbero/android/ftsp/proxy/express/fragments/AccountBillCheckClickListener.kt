/*
 * Handles clicks on a check box by storing its state in the fragment's mViewMxVo.zzpj as "1" or
 * "0" and then passing the same boolean to mAccountBillDataAdapter.setAllCheck.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.view.View
import android.widget.CheckBox

internal class AccountBillCheckClickListener(private val cb: CheckBox, private val fragment: PackageReceiveMaintenanceFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // 是否全选, 更新该控件映射的字段
        fragment.mViewMxVo.zzpj = if (cb.isChecked) "1" else "0"
        fragment.mAccountBillDataAdapter.setAllCheck(cb.isChecked)
    }
}
