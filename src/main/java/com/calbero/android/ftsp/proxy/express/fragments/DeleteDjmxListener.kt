/*
 * Confirm-button handler that deletes one related customer row: it shows the loading indicator,
 * deletes the item at the given position through the view model, then hides the indicator and
 * either refreshes the list and count or toasts the error.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.content.DialogInterface
import android.widget.TextView
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.proxy.R

/**
 * [MultiCustomerFragment.RelateCompanyAdapter.onItemLongClick] 中使用
 */
class DeleteDjmxListener(
    private val adapter: MultiCustomerFragment.RelateCompanyAdapter, private val djmx: FtspKdDjmx, private val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        adapter.fragment.mParent.setLoadingIndicator (true)
        // The row is looked up in mAdapter when the button is pressed, and the observer follows
        // viewLifecycleOwner, so updates stop once the fragment view is gone.
        adapter.fragment.mViewModel.deleteFtspDjMx (adapter.fragment.mAdapter.getItem (position) as FtspKdDjmx)
            .observe (adapter.fragment.viewLifecycleOwner) {
                adapter.fragment.mParent.setLoadingIndicator (false)
                it.handleResourceStatus (adapter.fragment.mParent, success = {
                    adapter.setDatas (adapter.fragment.mViewModel.djMxRelatedInServerUnionLocalPending)
                    adapter.notifyDataSetChanged ()
                    val tv = adapter.fragment.view!!.findViewById<TextView>(R.id.tv_related_customer_count)
                    tv.text = "该快递单已关联${adapter.itemCount}个客户"
                }, error = { adapter.fragment.mParent.toastMessage (it.message ?: "") })
            }
        dialog.dismiss()
    }
}
