/*
 * Hosts three child fragments in one container and shows one at a time: customer choice, package
 * information maintenance and the multi-customer list. All three share one
 * OrderAssociationViewModel, built from the launch bundle that the companion start helpers fill
 * and checkBundleArgs reads. onCreateOk builds the model, restores or creates the fragments and
 * gives each the model. It then waits for the model's first initMultiRelatedCustomer result before
 * choosing a page. Every page switch goes through showFragment, which records the tag and position
 * that survive recreation, and back presses go to the visible fragment before the activity.
 */
package com.calbero.android.ftsp.proxy.express.activities

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.gson.JsonSyntaxException
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.proxy.R
import com.calbero.android.ftsp.proxy.express.fragments.ChooseRelateCustomerFragment
import com.calbero.android.ftsp.proxy.express.fragments.MultiCustomerFragment
import com.calbero.android.ftsp.proxy.express.fragments.PackageReceiveMaintenanceFragment
import com.calbero.android.ftsp.proxy.express.viewmodel.OrderAssociationViewModel
import com.calbero.android.ftsp.utils.ActivityUtil
import com.calbero.android.ftsp.utils.JsonUtil

class OrderAssociationActivity : BaseActivity() {
    private lateinit var mViewModel: OrderAssociationViewModel

    /*关联的客户*/
    private var khFtspKdDjmx: FtspKdDjmx? = null

    //关联的快递单号
    private var relatedMailNo: String = ""
    private var relateKds: String = ""
    /**
     * Returns true only when the record parsed and the mail number is non-empty; malformed JSON is
     * swallowed and leaves khFtspKdDjmx null, so the result is false.
     */
    override fun checkBundleArgs(bundle: Bundle?): Boolean {
        bundle?.getString("mx")?.let {
            try {
                khFtspKdDjmx = JsonUtil.toObject(it, FtspKdDjmx::class.java)
            } catch (e: JsonSyntaxException) {
                //nothing to do
            }
        }

        relatedMailNo = bundle?.getString("relatedMailNo")?:""
        relateKds = bundle?.getString("relateKds")?:""
        // Bundle.getInt yields 0 for a missing key and a null bundle also gives 0, so only an
        // explicit 1 leads to the maintenance page.
        targetPage = bundle?.getInt("targetPage")?:0
        return khFtspKdDjmx != null && relatedMailNo.isNotEmpty()
    }


    /**
     * 当前子fragment
     */
    private var mCurrentFragment: Fragment? = null

    /**
     * 客户列表fragment
     */
    lateinit var mChooseRelateCustomerFragment: ChooseRelateCustomerFragment

    /**
     * 包裹信息填写/维护
     */
    lateinit var mPackageReceiveMaintenanceFragment: PackageReceiveMaintenanceFragment

    /**
     * 多客户列表fragment
     */
    lateinit var mMultiCustomerFragment: MultiCustomerFragment

    /**
     * Tag and position of the shown fragment; the position is 0, 1 or 2, as set in showFragment.
     */
    private var currentFragmentTag: String = ""
    private var currentCheckPosition = 0


    /**
     * 跳转关联客户页面、包裹信息填写页
     */
    private var targetPage = -1

    /**
     * Keeps the current tag so that findFragment can restore mCurrentFragment after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("curr_fragment_tag", currentFragmentTag)
        outState.putInt("curr_check_position", currentCheckPosition)
    }

    override fun onCreateOk(savedInstanceState: Bundle?) {
        // The non-null assertion depends on checkBundleArgs having parsed the record earlier.
        mViewModel = OrderAssociationViewModel.newInstance(this,
                khFtspKdDjmx!!, relatedMailNo, relateKds)

        // After recreation the fragment manager already holds the fragments under their simple
        // class names, so these are reused and not added a second time.
        if (savedInstanceState != null) {
            currentFragmentTag = savedInstanceState.getString("curr_fragment_tag")?: ""
            currentCheckPosition = savedInstanceState.getInt("curr_check_position")
            findFragment(ChooseRelateCustomerFragment::class.java) {
                mChooseRelateCustomerFragment = it
            }
            findFragment(PackageReceiveMaintenanceFragment::class.java) {
                mPackageReceiveMaintenanceFragment = it
            }

            findFragment(MultiCustomerFragment::class.java) {
                mMultiCustomerFragment = it
            }
        }

        // Only fragments not restored above are created here, so fresh starts and recreations both
        // end with all three fields set.
        if (!::mChooseRelateCustomerFragment.isInitialized) {
            mChooseRelateCustomerFragment = ChooseRelateCustomerFragment()
        }

        if (!::mPackageReceiveMaintenanceFragment.isInitialized) {
            mPackageReceiveMaintenanceFragment = PackageReceiveMaintenanceFragment()
        }

        if (!::mMultiCustomerFragment.isInitialized) {
            mMultiCustomerFragment = MultiCustomerFragment()
        }


        //初始化viewModel
        mChooseRelateCustomerFragment.initViewModel(mViewModel)
        // Every fragment gets the same model instance, so a change made on one page is what the
        // others read.
        mPackageReceiveMaintenanceFragment.initViewModel(mViewModel)
        mMultiCustomerFragment.initViewModel(mViewModel)

        // The indicator stays on until the model first emits.
        setLoadingIndicator(true)
        //初始化多主体关联客户列表，并且showFragment

        mViewModel.initMultiRelatedCustomer().observe(this, object : Observer<Boolean> {
            // The emitted flag is not read; any emission picks a page. Example: targetPage 1 with
            // a related customer opens maintenance, targetPage 1 without one or targetPage 0 opens
            // customer choice. Each later emission repeats the choice.
            override fun onChanged(success: Boolean?) {
                setLoadingIndicator(false)
                val manager = supportFragmentManager
                val ft = manager.beginTransaction()
                //添加fragment
                if (targetPage != 1) {
                    // showFragment commits its own transactions, so the page is visible before
                    // this callback returns.
                    switchChooseRelateCustomer()
                } else {
                    if (mViewModel.isRelatedCustomer()) {
                        // 如果关联 ，进入到信息填写页
                        switchPackageReceived(false)
                    } else {
                        // 未关联，直接进入客户关联页面
                        switchChooseRelateCustomer()
                    }

                }
                ft.commitNow()
            }

        })

    }

    /**
     * @param[isBackFromMaintain] 是否从包裹信息填写页返回
     */
    fun switchChooseRelateCustomer(isBackFromMaintain: Boolean = false) {
        // The fragment is attached and shown before its flag is set and viewToForeground runs.
        showFragment(TAG_CHOOSE_RELATE_KH)
        mChooseRelateCustomerFragment.isBackFromMaintain = isBackFromMaintain
        mChooseRelateCustomerFragment.viewToForeground()
    }


    fun switchPackageReceived(isRelateCustomerChanged: Boolean) {
        showFragment(TAG_PKG_INFO_MAINTENANCE)
        // Tells the model's handler whether the related customer changed; the first page choice in
        // onCreateOk passes false.
        mViewModel.relateCustomerHandler().itemClicked = isRelateCustomerChanged
        mPackageReceiveMaintenanceFragment.viewToForeground()
    }


    fun switchMultiCustomer() {
        showFragment(TAG_MULTI_KH)
        mMultiCustomerFragment.viewToForeground()

    }

    /**
     * 明细已提交：从多客户列表进入的回到列表，否则关闭
     */
    fun onCommitDataOk() {
        // After a commit the user returns to the multi-customer list if they came from it;
        // otherwise the activity closes.
        if (mViewModel.isEntryFromMultiCustomerPage) {
            switchMultiCustomer()
        } else {
            finish()
        }
    }

    fun showMsgExample(isMulti: Boolean) {
        SmsExampleActivity.start(mContext, isMulti)
    }

    private fun showFragment(tag: String) {
        // Maps a tag to its fragment and position; an unknown tag gives null, and nothing changes.
        val nexFragment: Fragment? = when (tag) {
            TAG_CHOOSE_RELATE_KH -> {
                currentCheckPosition = 0
                mChooseRelateCustomerFragment
            }

            TAG_PKG_INFO_MAINTENANCE -> {
                currentCheckPosition = 1
                mPackageReceiveMaintenanceFragment
            }
            TAG_MULTI_KH -> {
                currentCheckPosition = 2
                mMultiCustomerFragment
            }
            else -> null
        }
        nexFragment?.let {
            currentFragmentTag = tag
            mCurrentFragment = it
            supportFragmentManager.let { fm ->
                fm.beginTransaction().apply {
                    // The tag decides the path: a fragment not yet in the manager is added to
                    // fl_container under its tag after every other fragment is hidden, and one
                    // already present is just shown while the rest are hidden.
                    val foundFragment = fm.findFragmentByTag(tag)
                    if (foundFragment == null) {
                        fm.fragments.forEach {
                            hide(it)
                        }
                        add(R.id.fl_container, it, tag)
                        show(it)
                    } else {
                        fm.fragments.forEach {
                            if (it == nexFragment) {
                                show(it)
                            } else {
                                hide(it)
                            }
                        }
                    }
                }.commitNow()

            }

        }

    }

    /**
     * Looks a fragment up by its simple class name, which equals the tags showFragment uses. If it
     * is the saved current one, it becomes mCurrentFragment. The cast is unchecked.
     */
    private fun <T> findFragment(clazz: Class<T>, callback: (T) -> Unit) {
        val fragment = supportFragmentManager.findFragmentByTag(clazz.simpleName)
        fragment?.let {
            if (currentFragmentTag == fragment.javaClass.simpleName) {
                mCurrentFragment = fragment
            }
            callback.invoke(it as T)
        }
    }

    override fun onBackPressed() {
        // Matches the current fragment against the three fields; when mCurrentFragment is null the
        // else branch yields false. A fragment returns true when it has consumed the press.
        val handled = when (mCurrentFragment) {
            mChooseRelateCustomerFragment -> mChooseRelateCustomerFragment.onBackPressed()
            mPackageReceiveMaintenanceFragment -> mPackageReceiveMaintenanceFragment.onBackPressed()
            mMultiCustomerFragment -> mMultiCustomerFragment.onBackPressed()
            else -> {
                false
            }
        }
        if (!handled) {
            super.onBackPressed()
        }

    }

    /**
     * Lets a fragment run the default back action without going through the routing in
     * onBackPressed again.
     */
    internal fun superOnBackPressed() = super.onBackPressed()

    /**
     * Clears the parsed record and resets targetPage to its initial value.
     */
    override fun onDestroy() {
        khFtspKdDjmx = null
        targetPage = -1
        super.onDestroy()
    }

    /**
     * Declares the three calls the activity makes on each child: bring its view forward, receive
     * the shared model, and handle back.
     */
    interface SubFragmentCallback {

        fun viewToForeground()

        fun initViewModel(model: OrderAssociationViewModel)

        fun onBackPressed(): Boolean
    }

    override fun getContentViewResId(): Int = R.layout.activity_order_association

    companion object {

        /**
         * Tags are the simple class names, and findFragment relies on that match after recreation.
         */
        private val TAG_CHOOSE_RELATE_KH = ChooseRelateCustomerFragment::class.java.simpleName
        private val TAG_PKG_INFO_MAINTENANCE = PackageReceiveMaintenanceFragment::class.java.simpleName
        private val TAG_MULTI_KH = MultiCustomerFragment::class.java.simpleName

        /**
         * 直接跳转至快递关联客户页
         */
        @JvmStatic
        fun start(context: Context, mx: FtspKdDjmx, mailNo: String, kds: String) {
            // Keys must match those read in checkBundleArgs; start and startToRelateKhPage build
            // the same bundle with targetPage 0.
            val bundle = Bundle().apply {
                putString("mx", JsonUtil.toJson(mx))
                putString("relatedMailNo", mailNo)
                putString("relateKds", kds)
                putInt("targetPage", 0)

            }
            ActivityUtil.startIntentBundle(context, OrderAssociationActivity::class.java, bundle)
        }

        /**
         * 直接跳转至关联客户页
         * KH-关联客户
         */
        @JvmStatic
        fun startToRelateKhPage(context: Context, mx: FtspKdDjmx, mailNo: String, kds: String) {
            val bundle = Bundle().apply {
                putString("mx", JsonUtil.toJson(mx))
                putString("relatedMailNo", mailNo)
                putString("relateKds", kds)
                putInt("targetPage", 0)

            }
            ActivityUtil.startIntentBundle(context, OrderAssociationActivity::class.java, bundle)
        }

        /**
         * 带关联KH直接跳转至包裹接收信息维护页
         * 信息维护-包裹接收
         */
        @JvmStatic
        fun startToMaintainPage(context: Context, mx: FtspKdDjmx, mailNo: String, kds: String) {
            val bundle = Bundle().apply {
                putString("mx", JsonUtil.toJson(mx))
                putString("relatedMailNo", mailNo)
                putString("relateKds", kds)
                // targetPage 1 asks onCreateOk to open maintenance when a customer is already
                // related.
                putInt("targetPage", 1)

            }
            ActivityUtil.startIntentBundle(context, OrderAssociationActivity::class.java, bundle)
        }

    }


}
