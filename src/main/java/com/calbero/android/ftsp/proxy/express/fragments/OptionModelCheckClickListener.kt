/*
 * Handles a click on an option row's check box by recording the box's checked state on the item
 * against the delegate's djmx and firing the adapter's optional onItemCheckedChanged callback.
 * Rows of the account bill view type then have their tv_desc text refreshed. The new text is the
 * djmx period string that matches the item's label, with semicolons replaced by commas, and a
 * label that matches none of the cases clears the text.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder
import com.calbero.android.ftsp.proxy.ftsp.release.R

internal class OptionModelCheckClickListener(private val checkBox: CheckBox, private val delegate: PackageReceiveMaintenanceFragment.OptionModelItemViewDelegate, private val item: OptionModel, private val holder: ViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        item.onCheck(delegate.djmx, checkBox.isChecked)
        // The callback is nullable, so when no callback is set nothing is notified.
        delegate.adapter.onItemCheckedChanged?.invoke()

        // Only account bill rows get a description; rows of other view types stop after the
        // callback.
        when (item.viewType) {
            OptionModel.VIEW_TYPE_ACCOUNT_BILL_ITEM -> {
                val descView = holder.getView<TextView>(R.id.tv_desc)
                // Show the selected periods of the checked document type
                val desc = when (item.label) {
                    "银行对账单" -> (delegate.djmx.yhdzdQj ?: "").replace(";", "，")
                    "银行回单" -> (delegate.djmx.yhhdQj ?: "").replace(";", ",")
                    "自开销售发票" -> (delegate.djmx.zkxsfpQj ?: "").replace(";", ",")
                    "代开销售发票" -> (delegate.djmx.dkxsfpQj ?: "").replace(";", ",")
                    "成本费用发票" -> (delegate.djmx.cbfyfpQj ?: "").replace(";", ",")
                    "其他原始单据" -> (delegate.djmx.qtysdjQj ?: "").replace(";", ",")
                    else -> ""
                }
                descView.text = desc
            }
        }
    }

}
