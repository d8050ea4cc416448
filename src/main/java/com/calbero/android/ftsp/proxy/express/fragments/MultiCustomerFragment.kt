/*
 * Lists the djmx entries that the shared OrderAssociationViewModel holds for one express order,
 * and lets the user open an entry, unlink one, or relate more. initViewModel must run before any
 * button or row is used, since mViewModel is lateinit and is set only there. viewToForeground
 * reloads the list each time the page is shown, after clearing the entry flag and any djmx being
 * viewed, and then rewrites the count line.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.proxy.R
import com.calbero.android.ftsp.proxy.express.activities.OrderAssociationActivity
import com.calbero.android.ftsp.proxy.express.viewmodel.OrderAssociationViewModel
import kotlinx.android.synthetic.main.fragment_multi_customer.*

/**
 * 多客户关联：一个快递单关联的各客户明细，可查看维护、删除、关联更多，最后一并提交
 */
class MultiCustomerFragment : BaseFragment(), OrderAssociationActivity.SubFragmentCallback {

    lateinit var mParent: OrderAssociationActivity
    lateinit var mViewModel: OrderAssociationViewModel
    lateinit var mAdapter: RelateCompanyAdapter

    override fun getContentView(): Int = R.layout.fragment_multi_customer

    override fun onViewCreatedOk(view: View, savedInstanceState: Bundle?) {
        // The host must be an OrderAssociationActivity, or this cast fails.
        mParent = mActivity as OrderAssociationActivity
        mAdapter = RelateCompanyAdapter()
        rv_company.adapter = mAdapter
        rv_company.layoutManager = LinearLayoutManager(mContext)
        // The view model is updated before the activity switches to the customer-choosing page.
        btn_relate_more.setOnClickListener {
            mViewModel.relateMore()
            mParent.switchChooseRelateCustomer()
        }
        btn_submit.setOnClickListener(SubmitClickListener(this))
    }

    override fun initViewModel(model: OrderAssociationViewModel) {
        mViewModel = model
    }

    override fun viewToForeground() {
        mViewModel.isEntryFromMultiCustomerPage = false
        mViewModel.cancelCurrViewDjmxHolder()
        // setDatas replaces the rows with the view model's current list. The count line reads
        // itemCount, so it must follow this reload.
        mAdapter.setDatas(mViewModel.djMxRelatedInServerUnionLocalPending)
        mAdapter.notifyDataSetChanged()
        tv_related_customer_count.text = "该快递单已关联${mAdapter.itemCount}个客户"
    }

    override fun onBackPressed(): Boolean = false

    inner class RelateCompanyAdapter : CommonAdapter<FtspKdDjmx>(mContext, mutableListOf(), R.layout.rv_item_order_associate_company),
        MultiItemTypeAdapter.OnItemClickListener {

        val fragment: MultiCustomerFragment
            get() = this@MultiCustomerFragment

        init {
            setOnItemClickListener(this)
        }

        override fun convertItem(holder: ViewHolder, item: FtspKdDjmx, position: Int) {
            holder.setText(R.id.tv_company_name, item.khMc)
            // 已维护到件物的显示为已关联图标
            holder.getView<ImageView>(R.id.iv_status).setImageResource(if (item.wh == "1") R.drawable.relate else R.drawable.unrelate)
        }

        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
            // The tapped entry is handed to the view model before the page-switch action runs.
            mViewModel.viewDjmx(getItem(position))
            SwitchPackageReceivedAction(this).invoke()
        }

        override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
            // The confirmation names the customer, or shows an empty name when khMc is null.
            // DeleteDjmxListener receives both the entry and its position.
            val djmx = getItem(position)
            AlertDialog.Builder(mParent)
                .setMessage("确认删除与${djmx.khMc ?: ""}的关联?")
                .setPositiveButton("确认", DeleteDjmxListener(this, djmx, position))
                .setNegativeButton("取消", DismissDialogListener)
                .show()
            return true
        }
    }
}
