/*
 * Lets the user search customers and pick one to link to the mail number shown at the top, as one
 * page inside OrderAssociationActivity. Every time the page comes to the foreground it builds its
 * views once, recomputes its view state, resets the title's right button from the view model's
 * flags, and reruns a search. Search and load-more requests go to the view model's
 * RelateCustomerHandler. Results come back through one observer, which replaces the list and
 * switches between the empty, success and no-network states. Tapping a customer not yet related
 * saves it through the handler and moves the parent to the package-received page.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException
import com.calbero.android.ftsp.common.library.pinyin.PinyinMatcher
import com.calbero.android.ftsp.proxy.R
import com.calbero.android.ftsp.proxy.express.activities.OrderAssociationActivity
import com.calbero.android.ftsp.proxy.express.viewmodel.OrderAssociationViewModel
import com.calbero.android.ftsp.utils.WidgetUtil
import com.weavey.loading.lib.LoadingLayout
import kotlinx.android.synthetic.main.fragment_choose_relate_customer.*

class ChooseRelateCustomerFragment : BaseFragment(), OrderAssociationActivity.SubFragmentCallback {


    private lateinit var mViewModel: OrderAssociationViewModel
    private lateinit var mParent: OrderAssociationActivity
    private lateinit var relateCustomerHandler: OrderAssociationViewModel.RelateCustomerHandler
    // Created only in initBaseInfo, so search, which reads it, works only after the first
    // viewToForeground has built the list.
    private lateinit var mAdapter: RelateCompanyAdapter

    // Keeps initBaseInfo to a single run, so the adapter, divider decoration, listeners and
    // observer are not added again each time the page is shown.
    private var mIsInitialed = false
    // Set from outside this class; it decides whether viewToForeground rolls back a saved customer
    // and whether the right button can become the next-step button.
    internal var isBackFromMaintain: Boolean = false
    // -1：已关联客户；0：未关联；1：未关联（切换进入）
    private var currentViewState = -1
    //数据相关
    internal val mDataSource: MutableList<FtspInfraCustomer> = mutableListOf()

    override fun getContentView(): Int = R.layout.fragment_choose_relate_customer

    override fun onViewCreatedOk(view: View, savedInstanceState: Bundle?) {
        mParent = mActivity as OrderAssociationActivity
    }

    // Must run before viewToForeground, which reads both the view model and the handler stored
    // here.
    override fun initViewModel(model: OrderAssociationViewModel) {
        mViewModel = model
        relateCustomerHandler = mViewModel.relateCustomerHandler()
    }

    // initBaseInfo must come first because search(null) uses mAdapter. Passing null leaves the
    // previous highlight keyword as it was.
    override fun viewToForeground() {
        //初始化界面视图
        initBaseInfo()
        //关闭itemClick
        relateCustomerHandler.itemClicked = false
        //改变状态
        judgeViewState(true)
        //标题右侧按钮
        changeRightBtn()
        //搜索代码
        search(null)
        //退回时
        if (isBackFromMaintain){
            //如果多客单关联过来就 退回上一条订单客户明细
            if (mViewModel.isThroughByRelateMore){
                // Coming back from the maintain page in the relate-more flow undoes the customer
                // saved last for the current detail holder.
                mViewModel.currViewDjmxHolder.backspaceSavedRelatedCustomer()
            }

        }
    }

    // Returns true when the back press is handled here. Entry from the multi-customer page only
    // switches back to it. The relate-more flow first cancels the current detail holder. Any other
    // case returns false, so the caller handles the press.
    override fun onBackPressed(): Boolean {

        if (mViewModel.isEntryFromMultiCustomerPage) {
            mParent.switchMultiCustomer()
        } else {
            if (mViewModel.isThroughByRelateMore) {
                mViewModel.cancelCurrViewDjmxHolder()
                mParent.switchMultiCustomer()
            }else{
                return false
            }
        }
        return true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Closes the soft keyboard whenever the page is hidden, so it does not stay open over
            // the next page.
            WidgetUtil.hideInputPad(mParent)
        }
    }

    // On the first show, initBaseInfo calls this without arguments and may set 0. viewToForeground
    // then calls it with true, which gives 1. A related customer gives -1 either way.
    private fun judgeViewState(isSwitch: Boolean = false) {
        currentViewState = if (mViewModel.isRelatedCustomer()) {
            -1
        } else {
            if (!isSwitch) 0 else 1
        }
    }

    private fun initBaseInfo() {

        if (mIsInitialed) {
            return
        }
        mIsInitialed = true
        //判断状态
        judgeViewState()
        //1.初始化物流单号
        tv_number.text = "单号：${mViewModel.relateMailNo}"
        //2.初始化快递类别
        tv_express_type.text = mViewModel.mailNoTypeText
        //3.初始化搜索栏
        initCommonSearchBar()
        //4.初始化列表
        mAdapter = RelateCompanyAdapter(mDataSource)
        rv_company.adapter = mAdapter
        rv_company.addItemDecoration(DividerItemDecoration(rv_company.context, DividerItemDecoration.VERTICAL))
        rv_company.layoutManager = LinearLayoutManager(rv_company.context)


        //刷新加载
        smart_fresh_layout.setEnableRefresh(false)
        // Load-more results arrive through the same observer registered below.
        smart_fresh_layout.setOnLoadMoreListener {
            relateCustomerHandler.loadMoreCompany()
        }


        loading_layout.setEmptyText("查询不到该客户")
        // Retrying from the empty or no-network page searches again with the text now in the
        // search box.
        loading_layout.setOnReloadListener {
            val searchKeyword = et_search.text.toString()
            search(searchKeyword)
        }
        // On success, the list is cleared and refilled with data rather than appended to, so each
        // result is shown as the whole list.
        relateCustomerHandler.observerQueryCompanyResult(Observer {
            it.handleResourceStatus(mParent, false, {
                smart_fresh_layout.finishLoadMore(true)
                it.data?.run {
                    //更新当前显示的客户列表
                    mDataSource.clear()
                    mDataSource.addAll(data)
                    //没有数据时显示为空
                    if (mDataSource.isEmpty()) {
                        loading_layout.setStatus(LoadingLayout.Empty)
                    } else {
                        loading_layout.setStatus(LoadingLayout.Success)
                    }
                    //如果返回的数据不足一页
                    if (pageSize > data.size) {
                        //不可加载更多
                        smart_fresh_layout.setEnableLoadMore(false)
                    } else {
                        // Reached when data.size is at least pageSize. For example, with pageSize
                        // 20, a result of 20 items keeps load-more enabled, while 13 items would
                        // have turned it off.
                        smart_fresh_layout.setEnableLoadMore(true)
                    }

                    mAdapter.notifyDataSetChanged()
                }
            }, {
                // A request timeout shows the no-network page; any other error only shows a toast,
                // empty when the message is null.
                if (it.code == FtspApiException.REQUEST_TIMEOUT){
                    loading_layout.setStatus(LoadingLayout.No_Network)
                }else{
                    mParent.toastMessage(it.message ?: "")
                }

            })
        })
    }

    // Cases are checked in order. Back from maintain with titleFlag 1, outside the relate-more
    // flow, gives the next-step button. The relate-more flow gives cancel, which drops the current
    // holder and returns to the multi-customer page. Entry from the multi-customer page hides the
    // button. Every other case offers skip, which finishes the activity.
    private fun changeRightBtn() {
        tv_cancel.visibility = View.VISIBLE
        val titleFlag = mViewModel.titleFlag
        if (titleFlag == 1 && isBackFromMaintain) {
            //从维护页返回且不是多客户关联时，右侧按钮为下一步

            if (!mViewModel.isThroughByRelateMore) {
                tv_cancel.text = "下一步"
                tv_cancel.setOnClickListener {
                    mParent.switchPackageReceived(true)
                }
                return
            }

        }

        if (mViewModel.isThroughByRelateMore) {
            tv_cancel.text = "取消"
            tv_cancel.setOnClickListener {
                mViewModel.cancelCurrViewDjmxHolder()
                mParent.switchMultiCustomer()
            }
            return
        }


        if (mViewModel.isThroughByRelateMore || mViewModel.isEntryFromMultiCustomerPage) {
            tv_cancel.visibility = View.INVISIBLE
            return
        }
        tv_cancel.text = "跳过关联"
        tv_cancel.setOnClickListener {
            mParent.finish()
        }

    }

    private var isRefresh = false
    // A null keyword keeps the current highlight. An empty string clears it, because convertItem
    // highlights only non-empty keywords. The keyword, null included, is passed to the handler as
    // it is.
    private fun search(searchKeyword: String?) {
        isRefresh = true
        if (searchKeyword != null) {
            mAdapter.keywordHighlight = searchKeyword
        }

        mParent.setLoadingIndicator(true)
        relateCustomerHandler.searchCompany(searchKeyword)
    }

    //初始化搜索框
    private fun initCommonSearchBar() {
        changeRightBtn()
        et_search.setSearchEditTextFocusChangeListener(null)
        et_search.apply {
            inputType = InputType.TYPE_CLASS_TEXT

            // Input is capped at 20 characters.
            filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(20)
            )

            // Only the IME search action runs a search and closes the keyboard. Any other action
            // returns false, so its default handling still applies.
            setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchKeyword = v.text.toString()
                    search(searchKeyword)
                    v.clearFocus()
                    WidgetUtil.hideInputPad(mParent)
                } else {
                    return@setOnEditorActionListener false
                }
                true
            }
        }

    }

    //订单关联客户搜索适配器
    internal inner class RelateCompanyAdapter(data: MutableList<FtspInfraCustomer> = mutableListOf()) :
        CommonAdapter<FtspInfraCustomer>(mContext, data, R.layout.rv_item_order_associate_company),
        MultiItemTypeAdapter.OnItemClickListener {

        var keywordHighlight: String = ""

        init {
            setOnItemClickListener(this)
        }


        /**
         * The status icon comes from whether the handler already holds this customer's id. When
         * the match succeeds, the characters from startIndex to endIndex are colored with A1.
         * Otherwise the plain name is shown.
         */
        override fun convertItem(holder: ViewHolder, t: FtspInfraCustomer, position: Int) {

            val view = holder.getView<ImageView>(R.id.iv_status)
            val isRelated = relateCustomerHandler.isRelatedKhxxId(t.id)
            if (isRelated) {
                view.setImageResource(R.drawable.relate)
            } else {
                view.setImageResource(R.drawable.unrelate)
            }


            var name: CharSequence? = t.name
            val tvCompanyName = holder.getView<TextView>(R.id.tv_company_name)
            if (keywordHighlight.isNotEmpty()) {
                val match = PinyinMatcher.match(keywordHighlight, t.name)
                if (match.isMatch) {
                    val builder = SpannableStringBuilder(t.name)
                    val foregroundColorSpan =
                        ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.A1))
                    builder.setSpan(
                        foregroundColorSpan,
                        match.startIndex,
                        match.endIndex,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    name = builder
                }
            }
            tvCompanyName.text = name
        }

        /**
         * A customer already related only shows a toast and the page stays. Otherwise the customer
         * is saved, the list is redrawn so its icon changes, and the parent switches to the
         * package-received page.
         */
        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
            WidgetUtil.hideInputPad(mParent)
            val isRelated = relateCustomerHandler.isRelatedKhxxId(getItem(position).id)
            if (isRelated) {
                mParent.toastMessage("该客户已关联，重新选择")
                return
            }
            relateCustomerHandler.saveRelatedCustomer(getItem(position))
            notifyDataSetChanged()
            mParent.switchPackageReceived(true)
        }

        /**
         * Returning false leaves long presses unhandled.
         */
        override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
            return false
        }
    }
}
