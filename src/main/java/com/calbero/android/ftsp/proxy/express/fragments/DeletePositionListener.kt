/*
 * Same deletion flow as DeleteDjmxListener, built from just the adapter and a position; the
 * deleted item is whatever the fragment's mAdapter holds at that position when the button is
 * pressed.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.content.DialogInterface
import android.widget.TextView
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.proxy.R

class DeletePositionListener(
    private val adapter: MultiCustomerFragment.RelateCompanyAdapter, private val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        adapter.fragment.mParent.setLoadingIndicator (true)
        adapter.fragment.mViewModel.deleteFtspDjMx (adapter.fragment.mAdapter.getItem (position) as FtspKdDjmx)
            .observe (adapter.fragment.viewLifecycleOwner) {
                adapter.fragment.mParent.setLoadingIndicator (false)
                // Success reloads the whole list from djMxRelatedInServerUnionLocalPending and
                // rewrites the header from itemCount, so two remaining rows read 该快递单已关联2个客户.
                it.handleResourceStatus (adapter.fragment.mParent, success = {
                    adapter.setDatas (adapter.fragment.mViewModel.djMxRelatedInServerUnionLocalPending)
                    adapter.notifyDataSetChanged ()
                    val tv = adapter.fragment.view!!.findViewById<TextView>(R.id.tv_related_customer_count)
                    tv.text = "该快递单已关联${adapter.itemCount}个客户"
                }, error = { adapter.fragment.mParent.toastMessage (it.message ?: "") })
            }
        // Dismissal happens right away and does not wait for the request.
        dialog.dismiss()
    }
}
