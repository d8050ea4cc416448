/*
 * Stateless singleton dialog button handler whose only action is closing the dialog.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.content.DialogInterface

/**
 * [MultiCustomerFragment.RelateCompanyAdapter.onItemLongClick] 中使用
 */
object DismissDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
