/*
 * Lets the user mark which item groups arrived for one FtspKdDjmx record, then either submit it
 * through OrderAssociationViewModel or queue it for the multi-customer page. onViewCreatedOk and
 * initViewModel must run before viewToForeground, which uses both mParent and mViewModel. Each
 * viewToForeground does one-time setup, copies the view model's current record into mViewMxVo,
 * sets the title bar for titleFlag, and builds or refreshes four checkbox lists. mViewMxVo is the
 * single object that the adapters, the header checkboxes and both submit paths all read and write.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ItemViewDelegate
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment
import com.calbero.android.ftsp.common.business.global.widget.TitleBar
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.proxy.R
import com.calbero.android.ftsp.proxy.express.activities.OrderAssociationActivity
import com.calbero.android.ftsp.proxy.express.viewmodel.OrderAssociationViewModel
import com.calbero.android.ftsp.utils.FtspToast
import kotlinx.android.synthetic.main.fragment_package_receive_maintenace.view.*

class PackageReceiveMaintenanceFragment : BaseFragment(), OrderAssociationActivity.SubFragmentCallback {

    // Set in onViewCreatedOk. Any use before that throws UninitializedPropertyAccessException.
    internal lateinit var mParent: OrderAssociationActivity
    // Replaced on every viewToForeground according to titleFlag. The title bar action reads it at
    // click time, so when it is null (flag 3) the action does nothing.
    private var mActionOnClickListener: View.OnClickListener? = null
    internal lateinit var mViewModel: OrderAssociationViewModel
    // The view that TitleBar created for the text action. It is looked up once in initTitleBar so
    // its text can change per titleFlag.
    private lateinit var actionTextView: TextView

    // Guards the one-time setup in initBaseInfoIfNotInitialed, so listeners and the keyboard
    // watcher are added only once.
    private var isInitialed = false

    // A val that is refilled by attachValueTo rather than replaced. The adapters keep this same
    // instance as djmx, so they stay bound across later foregrounds.
    internal val mViewMxVo: FtspKdDjmx = FtspKdDjmx()

    override fun getContentView(): Int {
        return R.layout.fragment_package_receive_maintenace
    }

    override fun onViewCreatedOk(view: View, savedInstanceState: Bundle?) {
        mParent = mActivity as OrderAssociationActivity
    }

    override fun initViewModel(model: OrderAssociationViewModel) {
        mViewModel = model
    }

    override fun viewToForeground() {

        // Must run before the when below, because actionTextView is only assigned inside
        // initTitleBar.
        initBaseInfoIfNotInitialed()

        // 填充数据
        mViewModel.currViewDjmxHolder.djmx.attachValueTo(mViewMxVo)

        // 根据 titleFlag 显示不同的左侧及 action 按钮
        when (mViewModel.titleFlag) {
            // Flag 0: back returns to the customer chooser, and the action submits with every
            // group cleared.
            0 -> {
                view.title_bar.setLeftText("上一步")
                view.title_bar.setLeftImageResource(0)
                view.title_bar.setLeftClickListener { mParent.switchChooseRelateCustomer(true) }
                actionTextView.text = "跳过维护"
                mActionOnClickListener = View.OnClickListener { submitData(skipMaintain = true) }

            }
            // Flag 1: no left button. The action closes the activity without submitting.
            1 -> {
                view.title_bar.setLeftText("")
                view.title_bar.setLeftImageResource(0)
                view.title_bar.setLeftClickListener(null)
                actionTextView.text = "取消"
                mActionOnClickListener = View.OnClickListener {
                    mParent.finish()
                }
            }
            // Flag 2: the action goes to the multi-customer page without saving this record.
            2 -> {
                view.title_bar.setLeftText("上一步")
                view.title_bar.setLeftImageResource(0)
                view.title_bar.setLeftClickListener { mParent.switchChooseRelateCustomer(true) }
                actionTextView.text = "跳过维护"
                mActionOnClickListener = View.OnClickListener { mParent.switchMultiCustomer() }
            }
            // Flag 3: the back arrow returns to the multi-customer page, and the action is blank
            // and inert. For any other flag the title bar keeps its previous setup.
            3 -> {
                view.title_bar.setLeftText(" ")
                view.title_bar.setLeftVisible(true)
                view.title_bar.setLeftImageResource(R.drawable.nav_arrow_back)
                view.title_bar.setLeftClickListener { mParent.switchMultiCustomer() }
                actionTextView.text = ""
                mActionOnClickListener = null
            }
        }

        // Reads from the fresh copy, not from the view model's holder, so the text matches what
        // gets submitted.
        mViewMxVo.let {
            view.tv_khmc.text = it.khMc
            view.tv_lxr_name.text = getString(R.string.djmx_lxrxm_label, it.lxrxm)
            view.tv_lxr_number.text = getString(R.string.djmx_lxrdh_label, it.lxrdh)
        }

        // Runs on every foreground so the checkbox lists reflect the record just copied in.
        fillViewWithSubmitData()
    }

    // Mirrors the left-button behaviour of each titleFlag. It returns false only for flags outside
    // 0 to 3.
    override fun onBackPressed(): Boolean {
        when (mViewModel.titleFlag) {
            0 -> {
                mParent.switchChooseRelateCustomer(true)
                return true
            }
            1 -> {
                mParent.finish()
                return true
            }
            2 -> {
                mParent.switchChooseRelateCustomer(true)
                return true
            }
            3 -> {
                mParent.switchMultiCustomer()
                return true
            }
            else -> {
                return false
            }
        }
    }

    private fun initBaseInfoIfNotInitialed() {
        // 不重复初始化数据
        if (isInitialed) return
        isInitialed = true

        // Runs before the listeners below so the title bar and actionTextView exist before any
        // later use.
        initTitleBar()

        // 设置底栏单号和快递类型
        view.tv_number.text = "单号：${mViewModel.relateMailNo}"
        view.tv_express_type.text = mViewModel.mailNoTypeText

        initSampleMsgStyle()

        // 设置多客户关联按钮的事件
        view.btn_multi_customers.setOnClickListener { onBtnMultiCustomerRelateClick() }

        // 设置右下角保存按钮的事件
        view.btn_save.setOnClickListener { onBtnSaveClick() }

        // 监听键盘弹出和收起
        // 弹出时隐藏底栏和短信提示控件不然布局会被遮挡
        view.et_other.viewTreeObserver.addOnGlobalLayoutListener {
            // Treats the window as having a keyboard up when the hidden part exceeds a third of
            // the root height. Example: root 1920 with visible bottom 1100 gives 820 > 640, so the
            // keyboard counts as up; bottom 1900 gives 20, so it counts as hidden.
            val rect = Rect()
            mParent.window.decorView.getWindowVisibleDisplayFrame(rect)
            val decorView = mParent.window.decorView
            val measuredHeight = decorView.rootView.measuredHeight
            if (measuredHeight - rect.bottom > measuredHeight / 3) { // 键盘弹起
                view.rl_bottom.visibility = View.GONE
                view.tv_msg_rule.visibility = View.GONE
            } else { // 键盘隐藏
                view.rl_bottom.visibility = View.VISIBLE
                // On hide, this shows the rule text only for flags 0 and 1. It does not check the
                // entry conditions that fillViewWithSubmitData uses.
                val titleFlag = mViewModel.titleFlag
                if (titleFlag == 0 || titleFlag == 1) {
                    view.tv_msg_rule.visibility = View.VISIBLE
                } else {
                    view.tv_msg_rule.visibility = View.GONE
                }
            }
        }

    }

    // The left listener set here is overwritten on each viewToForeground. The action's initial
    // text is likewise replaced there.
    private fun initTitleBar() {
        view.title_bar.setTitle("到件维护")
        view.title_bar.setLeftClickListener { mParent.switchChooseRelateCustomer(true) }
        view.title_bar.setTitleColor(ContextCompat.getColor(mContext, R.color.C1))
        view.title_bar.setTitleSize(17f)
        view.title_bar.setActionTextColor(ContextCompat.getColor(mContext, R.color.A1))
        val textAction: TitleBar.Action = object : TitleBar.TextAction("跳过维护") {
            override fun performAction(view: View) {
                // Forwards to whatever listener is current at click time, so reassigning
                // mActionOnClickListener takes effect without rebuilding the action.
                mActionOnClickListener?.onClick(view)
            }
        }
        view.title_bar.addAction(textAction)

        // 设置 actionTextView
        val actionTextViewTemp: View = view.title_bar.findViewWithTag(textAction)
        // The cast assumes the view tagged with this action is a TextView; otherwise it throws
        // ClassCastException.
        actionTextView = actionTextViewTemp as TextView
    }

    // On the first call these setup methods create the four adapters; on later calls they swap in
    // data rebuilt from mViewMxVo.
    private fun fillViewWithSubmitData() {
        // 做账票据
        setupAccountBillAdapter()
        // 发票
        setupBillAdapter()
        // 印章
        setupSealRvAdapter()
        // 证照/合同
        setupCertContractAdapter()
        // 其它
        view.et_other.setText(mViewMxVo.qt ?: "")

        // 非多客户入口且非关联更多时显示短信规则和多客户按钮，短信规则的实际显示还取决于键盘是否弹起
        if (mViewModel.isEntryFromMultiCustomerPage || mViewModel.isThroughByRelateMore) {
            view.tv_msg_rule.visibility = View.GONE
            view.btn_multi_customers.visibility = View.GONE
        } else {
            view.tv_msg_rule.visibility = View.VISIBLE
            view.btn_multi_customers.visibility = View.VISIBLE
        }

        // Scrolls back to the top so a newly shown record starts at its first group.
        view.nested_scroll_view.smoothScrollTo(0, 0)
    }

    // 初始化短信发送规则和示例样式
    private fun initSampleMsgStyle() {
        // The leading space separates the link from the msg_example text it is appended to.
        val ss = SpannableString(" 短信发送规则及示例")
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mParent.showMsgExample(false)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Overrides the default link look with a fixed colour and no underline.
                ds.color = Color.parseColor("#3399FF")
                ds.isUnderlineText = false
            }
        }
        // The span covers the whole string, so any tap on the appended text opens the example.
        ss.setSpan(clickableSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        view.tv_msg_rule.movementMethod = LinkMovementMethod.getInstance()
        view.tv_msg_rule.text = SpannableStringBuilder()
            .append(mParent.getString(R.string.msg_example))
            .append(ss)
    }


    // Unlike save, this never blocks. It only sets wh, which is "1" when anything is ticked or the
    // trimmed other text is non-empty. Example: no ticks and "  ab " gives 0 + 2, so wh is "1"; no
    // ticks and blank text gives "0".
    private fun onBtnMultiCustomerRelateClick() {
        var checkedCount = mAccountBillDataAdapter.checkedCount + mBillDataAdapter.checkedCount +
                mSealDataAdapter.checkedCount + mCertContractDataAdapter.checkedCount
        checkedCount += view.et_other.text.trim().length
        mViewMxVo.wh = if (checkedCount > 0) "1" else "0"
        mViewMxVo.qt = view.et_other.text.toString().trim()

        // 多客户关联选中，提交跳转至多客户关联界面
        mViewModel.saveToPendingCacheList(mViewMxVo) { mParent.switchMultiCustomer() }
    }

    // Each non-empty other text adds one. With nothing ticked and empty text, it shows a toast and
    // stops; otherwise wh is always "1".
    private fun onBtnSaveClick() {

        var checkedCount = mAccountBillDataAdapter.checkedCount + mBillDataAdapter.checkedCount +
                mSealDataAdapter.checkedCount + mCertContractDataAdapter.checkedCount
        if (view.et_other.text.isNotEmpty()) {
            checkedCount += 1
        }
        if (checkedCount == 0) {
            FtspToast.showLong(mContext, "请至少选择一个到件物")
            return
        }

        mViewMxVo.wh = "1"
        mViewMxVo.qt = view.et_other.text.toString().trim()

        when (mViewModel.titleFlag) {
            // Flags 2 and 3 queue the record and move to the multi-customer page; every other flag
            // submits right away.
            2,
            3 -> {
                // 多客户关联选中，提交跳转至多客户关联界面
                mViewModel.saveToPendingCacheList(mViewMxVo) { mParent.switchMultiCustomer() }
            }
            else -> submitData()
        }
    }

    // The loading indicator is turned on before the view model call and cleared in the observer.
    private fun submitData(skipMaintain: Boolean = false) {

        mParent.setLoadingIndicator(true)
        if (skipMaintain) {
            // setAllCheck also fires each adapter's onItemCheckedChanged, which rewrites zzpj, fp,
            // yz and zzht. A group with no items counts as all checked (0 == 0), so its flag
            // becomes "1". wh is left as it was.
            mAccountBillDataAdapter.setAllCheck(false)
            mBillDataAdapter.setAllCheck(false)
            mSealDataAdapter.setAllCheck(false)
            mCertContractDataAdapter.setAllCheck(false)
            mViewMxVo.qt = ""
        } else {
            mViewMxVo.qt = view.et_other.text.toString().trim()
        }
        mViewModel.submitDjMxData(mViewMxVo)
            .observeForever(object : Observer<String?> {
                // A null message means the data was stored or linked. Any other value is shown to the
                // user as the message. The loading indicator is cleared on every emission.
                override fun onChanged(errorMessage: String?) {
                    mParent.setLoadingIndicator(false)
                    if (errorMessage == null) {
                        // 数据已经存入本地或关联成功
                        mParent.onCommitDataOk()
                    } else {
                        // 未预料对象异常情况
                        FtspToast.showLong(mContext, errorMessage)
                    }
                }
            })
    }

    // Each viewType gets its own delegate. The bill and seal types share one layout, and every
    // delegate shares this adapter's djmx.
    inner class OptionModelAdapter(context: Context, data: MutableList<OptionModel>, val djmx: FtspKdDjmx) : MultiItemTypeAdapter<OptionModel>(context, data) {
        init {
            addItemViewDelegate(OptionModelItemViewDelegate(djmx, OptionModel.VIEW_TYPE_ACCOUNT_BILL_ITEM, R.layout.rv_item_option_model_account_bill, this))
            addItemViewDelegate(OptionModelItemViewDelegate(djmx, OptionModel.VIEW_TYPE_BILL_ITEM, R.layout.rv_item_option_model_bill_seal, this))
            addItemViewDelegate(OptionModelItemViewDelegate(djmx, OptionModel.VIEW_TYPE_SILL_ITEM, R.layout.rv_item_option_model_bill_seal, this))
            addItemViewDelegate(OptionModelItemViewDelegate(djmx, OptionModel.VIEW_TYPE_CERT_CONTRACT_ITEM, R.layout.rv_item_option_model_cert_contract, this))
        }

        /**
         * Assigned by the setup methods to keep the group's header checkbox and its flag field on
         * mViewMxVo in step with the items.
         */
        var onItemCheckedChanged: (() -> Unit)? = null

        /**
         * Calls onCheck with djmx so the record is updated along with each item, then runs the
         * header callback before redrawing.
         */
        fun setAllCheck(isCheck: Boolean) {
            mDatas.forEach {
                it.onCheck(djmx, isCheck)
            }
            onItemCheckedChanged?.invoke()
            notifyDataSetChanged()
        }

        val data: List<OptionModel>
            get() = mDatas

        val checkedCount: Int
            get() = mDatas.count { it.isChecked }
    }

    inner class OptionModelItemViewDelegate(val djmx: FtspKdDjmx, val viewType: Int,
                                            val layoutResId: Int, val adapter: OptionModelAdapter) : ItemViewDelegate<OptionModel> {
        /**
         * Exposes the enclosing fragment instance to code that holds only the delegate.
         */
        val fragment: PackageReceiveMaintenanceFragment
            get() = this@PackageReceiveMaintenanceFragment

        override fun getItemViewLayoutId(): Int {
            return layoutResId
        }

        override fun isForViewType(item: OptionModel, position: Int): Boolean {
            return item.viewType == viewType
        }

        /**
         * Account bill rows show the djmx field that matches their label, with ";" replaced by
         * "，". Example: "a;b" shows as "a，b", and a null field shows as empty. Labels that match
         * no case also show empty.
         */
        override fun convert(holder: ViewHolder, item: OptionModel, position: Int) {
            if (item.viewType == OptionModel.VIEW_TYPE_ACCOUNT_BILL_ITEM) {
                val tvDesc = holder.getView<TextView>(R.id.tv_desc)
                tvDesc.text = when (item.label) {
                    // 自开销售发票
                    "自开销售发票" -> djmx.zkxsfpQj?.replace(";", "，") ?: ""
                    // 代开销售发票
                    "代开销售发票" -> djmx.dkxsfpQj?.replace(";", "，") ?: ""
                    // 成本费用发票
                    "成本费用发票" -> djmx.cbfyfpQj?.replace(";", "，") ?: ""
                    // 银行对账单
                    "银行对账单" -> djmx.yhdzdQj?.replace(";", "，") ?: ""
                    // 银行回单
                    "银行回单" -> djmx.yhhdQj?.replace(";", "，") ?: ""
                    // 其他原始单据
                    "其他原始单据" -> djmx.qtysdjQj?.replace(";", "，") ?: ""
                    else -> ""
                }

                // Opens the picker for this item. After a change, the picker's callback redraws
                // the whole account list.
                tvDesc.setOnClickListener { popupKjQjOptionDialog(item) }
            }

            // 处理 checkbox 的选中事件
            holder.getView<CheckBox?>(R.id.cb_check)?.let {
                it.isChecked = item.isChecked
                it.setOnClickListener { _ ->
                    item.onCheck(djmx, it.isChecked)

                    // pay attention: some viewType items could update all checkbox, here will be handled
                    if (item.viewType == OptionModel.VIEW_TYPE_ACCOUNT_BILL_ITEM) adapter.notifyDataSetChanged()
                    else holder.setChecked(R.id.cb_check, item.isChecked)

                    // Runs after the row is redrawn so the header reflects this item's new state.
                    adapter.onItemCheckedChanged?.invoke()
                }

                // Layouts without tv_label show the label on the checkbox itself.
                if (holder.getView<View>(R.id.tv_label) == null) it.text = item.label
            }

            holder.getView<TextView?>(R.id.tv_label)?.let {
                it.text = item.label
                // Tapping the label goes through the checkbox click, so both paths share the same
                // check logic.
                it.setOnClickListener { holder.getView<CheckBox?>(R.id.cb_check)?.performClick() }
            }
        }

        override fun getItemView(): View? {
            return null
        }
    }

    // On the first call this creates the adapter, layout manager, header callback and listeners;
    // later calls only reload the items and header state. Example callback: 6 items with 5 checked
    // sets zzpj to "0", and all 6 checked sets it to "1".
    private fun setupAccountBillAdapter() {
        val rvAccountBillData = OptionModel.getRvAccountBillData(mViewMxVo, mViewMxVo.zzsnslx ?: "")
        if (!this::mAccountBillDataAdapter.isInitialized) {
            mAccountBillDataAdapter = OptionModelAdapter(mContext, rvAccountBillData, mViewMxVo)
            view.rv_account_bill.adapter = mAccountBillDataAdapter
            view.rv_account_bill.layoutManager = LinearLayoutManager(mContext)
            mAccountBillDataAdapter.onItemCheckedChanged = {
                val checkedCount = mAccountBillDataAdapter.data.count { it.isChecked }
                val isAllChecked = checkedCount == mAccountBillDataAdapter.itemCount
                view.layout_account_bill_header.cb_check.isChecked = isAllChecked

                mViewMxVo.zzpj = if (isAllChecked) "1" else "0"
            }

            view.layout_account_bill_header.tv_label.text = "做账票据"
            view.layout_account_bill_header.tv_label.setOnClickListener { view.layout_account_bill_header.cb_check.performClick() }
            view.layout_account_bill_header.tv_desc.text = getString(R.string.account_bill_desc)
            view.layout_account_bill_header.cb_check.isChecked = mViewMxVo.zzpj == "1"
            // The header checkbox has already toggled when this runs, so its new state is pushed
            // to every item.
            view.layout_account_bill_header.cb_check.setOnClickListener {
                mAccountBillDataAdapter.setAllCheck(view.layout_account_bill_header.cb_check.isChecked)
            }
        } else {
            mAccountBillDataAdapter.setDatas(rvAccountBillData)
            mAccountBillDataAdapter.notifyDataSetChanged()
            view.layout_account_bill_header.cb_check.isChecked = mViewMxVo.zzpj == "1"
        }
    }

    // Same create-once pattern in a three-column grid. The header flag here is fp.
    private fun setupBillAdapter() {
        val rvBillData = OptionModel.getRvBillData(mViewMxVo)

        if (!this::mBillDataAdapter.isInitialized) {
            mBillDataAdapter = OptionModelAdapter(mContext, rvBillData, mViewMxVo)
            view.rv_bills.adapter = mBillDataAdapter
            view.rv_bills.layoutManager = GridLayoutManager(mContext, 3)
            mBillDataAdapter.onItemCheckedChanged = {
                val checkedCount = mBillDataAdapter.data.count { it.isChecked }
                val isAllChecked = checkedCount == mBillDataAdapter.itemCount
                view.layout_bill_header.cb_check.isChecked = isAllChecked

                mViewMxVo.fp = if (isAllChecked) "1" else "0"
            }

            view.layout_bill_header.tv_label.text = "发票"
            view.layout_bill_header.tv_label.setOnClickListener { view.layout_bill_header.cb_check.performClick() }
            view.layout_bill_header.cb_check.isChecked = mViewMxVo.fp == "1"
            view.layout_bill_header.cb_check.setOnClickListener {
                mBillDataAdapter.setAllCheck(view.layout_bill_header.cb_check.isChecked)
            }

        } else {
            mBillDataAdapter.setDatas(rvBillData)
            mBillDataAdapter.notifyDataSetChanged()
            view.layout_bill_header.cb_check.isChecked = mViewMxVo.fp == "1"
        }
    }

    // Same pattern in a three-column grid. The header flag here is yz.
    private fun setupSealRvAdapter() {
        val rvSealData = OptionModel.getRvSealData(mViewMxVo)

        if (!this::mSealDataAdapter.isInitialized) {
            mSealDataAdapter = OptionModelAdapter(mContext, rvSealData, mViewMxVo)
            view.rv_seals.adapter = mSealDataAdapter
            view.rv_seals.layoutManager = GridLayoutManager(mContext, 3)
            mSealDataAdapter.onItemCheckedChanged = {
                val checkedCount = mSealDataAdapter.data.count { it.isChecked }
                val isAllChecked = checkedCount == mSealDataAdapter.itemCount
                view.layout_seal_header.cb_check.isChecked = isAllChecked

                mViewMxVo.yz = if (isAllChecked) "1" else "0"
            }

            view.layout_seal_header.tv_label.text = "印章"
            view.layout_seal_header.tv_label.setOnClickListener { view.layout_seal_header.cb_check.performClick() }
            view.layout_seal_header.cb_check.isChecked = mViewMxVo.yz == "1"
            view.layout_seal_header.cb_check.setOnClickListener {
                mSealDataAdapter.setAllCheck(view.layout_seal_header.cb_check.isChecked)
            }

        } else {
            mSealDataAdapter.setDatas(rvSealData)
            mSealDataAdapter.notifyDataSetChanged()
            view.layout_seal_header.cb_check.isChecked = mViewMxVo.yz == "1"
        }
    }

    // Same pattern in a two-column grid. The header flag here is zzht.
    private fun setupCertContractAdapter() {
        val rvCertContractData = OptionModel.getRvCertContractData(mViewMxVo)
        if (!this::mCertContractDataAdapter.isInitialized) {
            mCertContractDataAdapter = OptionModelAdapter(mContext, rvCertContractData, mViewMxVo)
            view.rv_cert_contracts.adapter = mCertContractDataAdapter
            view.rv_cert_contracts.layoutManager = GridLayoutManager(mContext, 2)
            mCertContractDataAdapter.onItemCheckedChanged = {
                val checkedCount = mCertContractDataAdapter.data.count { it.isChecked }
                val isAllChecked = checkedCount == mCertContractDataAdapter.itemCount
                view.layout_cert_contract_header.cb_check.isChecked = isAllChecked

                mViewMxVo.zzht = if (isAllChecked) "1" else "0"
            }

            view.layout_cert_contract_header.tv_label.text = "证照/合同"
            view.layout_cert_contract_header.tv_label.setOnClickListener { view.layout_cert_contract_header.cb_check.performClick() }
            view.layout_cert_contract_header.cb_check.isChecked = mViewMxVo.zzht == "1"
            view.layout_cert_contract_header.cb_check.setOnClickListener {
                mCertContractDataAdapter.setAllCheck(view.layout_cert_contract_header.cb_check.isChecked)
            }

        } else {
            mCertContractDataAdapter.setDatas(rvCertContractData)
            mCertContractDataAdapter.notifyDataSetChanged()
            view.layout_cert_contract_header.cb_check.isChecked = mViewMxVo.zzht == "1"
        }
    }

    // Created on the first fillViewWithSubmitData. The save and multi-customer buttons are wired
    // earlier in the same viewToForeground call, so the adapters exist before those buttons can be
    // clicked.
    internal lateinit var mAccountBillDataAdapter: OptionModelAdapter
    internal lateinit var mBillDataAdapter: OptionModelAdapter
    internal lateinit var mSealDataAdapter: OptionModelAdapter
    internal lateinit var mCertContractDataAdapter: OptionModelAdapter
    // Created on first use in popupKjQjOptionDialog and reused afterwards.
    internal lateinit var mPickerView: KjqjPickerView

    internal fun popupKjQjOptionDialog(item: OptionModel) {
        if (!this::mPickerView.isInitialized) mPickerView = KjqjPickerView(mParent)
        // The callback redraws the account list so the edited description text shows up in its
        // row.
        mPickerView.show(item, mViewMxVo) {
            mAccountBillDataAdapter.notifyDataSetChanged()
        }
    }

}
