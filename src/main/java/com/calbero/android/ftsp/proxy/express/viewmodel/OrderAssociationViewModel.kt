/*
 * Holds the state of a screen that links an order line for one mail number to customers. It covers
 * the line passed in at construction, the customer currently chosen for it and, for multi-customer
 * linking, the lines already linked on the server plus locally edited lines waiting for batch
 * submission. Each repository call runs on the network executor and reports back through a fresh
 * LiveData posted from that thread. Company search shares one LiveData and one registered
 * observer, so observerQueryCompanyResult must run before searchCompany or loadMoreCompany do
 * anything. A chosen customer goes into mRelatedCustomer and the current DjmxHolder, and reaches
 * cacheKdDjmx only when submitData runs.
 */
package com.calbero.android.ftsp.proxy.express.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.calbero.android.ftsp.common.application.SysApplication
import com.calbero.android.ftsp.common.architecture.Resource
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer
import com.calbero.android.ftsp.common.ftspapi.bean.kd.BatchInsertDjmxResult
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult
import com.calbero.android.ftsp.proxy.express.domain.OrderAssociationRepository

import java.lang.reflect.InvocationTargetException

/**
 * Created through newInstance, whose factory passes these three arguments by reflection; type is
 * parsed as an integer.
 */
class OrderAssociationViewModel(kdDjMx: FtspKdDjmx, mailNo: String, type: String) : ViewModel() {
    private val repos = OrderAssociationRepository(SysApplication.instance)
    /**
     * Created only by observerQueryCompanyResult; both search methods check isInitialized and
     * return without a request until then.
     */
    private lateinit var searchCompanyResult: MutableLiveData<Resource<PagedResult<FtspInfraCustomer>>>
    /**
     * The single observer registered with observeForever, kept so it can be removed when a page
     * subscribes again and in onCleared.
     */
    private var mSearchObserver: Observer<Resource<PagedResult<FtspInfraCustomer>>>? = null
    /**
     * Working copy of the chosen customer: seeded from the constructor line, overwritten by
     * saveRelatedCustomer and setRelatedCustomer, read by the getChosen getters and copied into
     * cacheKdDjmx by submitData.
     */
    private val mRelatedCustomer = FtspInfraCustomer()
    val cacheKdDjmx = kdDjMx
    val relateMailNo: String = mailNo //未关联前的邮件单号
    /**
     * For example "2" gives 2, while "" or any non-numeric text gives 0.
     */
    val relatedKdType: Int = type.toIntOrNull() ?: 0 //未关联前的快递类型
    private var mKeyword: String = ""
    /**
     * Page of the last successful search; loadMoreCompany asks for the next page and advances this
     * only on success, so a failed page is requested again next time.
     */
    private var mPageIndex: Int = 1
    var isFirstRelateCustomer = false //是否首次关联

    /** 正在关联、维护的订单明细 */
    var currViewDjmxHolder = DjmxHolder(kdDjMx)
        private set
    /** 服务器上已关联此单号的明细 */
    private val mRelatedInServer = mutableListOf<FtspKdDjmx>()
    /** 多客户关联中尚未提交的明细 */
    private val mPendingList = mutableListOf<FtspKdDjmx>()
    /** 从多客户列表点入 */
    var isEntryFromMultiCustomerPage = false
    /** 经多客户页“关联更多”进入 */
    var isThroughByRelateMore = false
    private val mRelateCustomerHandler = RelateCustomerHandler()

    /**
     * Fills a missing creator and zjZjxxId on the passed object itself, because cacheKdDjmx is
     * that same reference; zjZjxxId becomes an empty string when no record is found.
     */
    init {
        if (cacheKdDjmx.createUser.isNullOrEmpty()) {
            val userService = FtspInfraUserService.getInstance(SysApplication.instance)
            cacheKdDjmx.createUser = userService.cacheUserId
        }
        if (cacheKdDjmx.zjZjxxId.isNullOrEmpty()) {
            cacheKdDjmx.zjZjxxId = DaoManager.getFtspZjZjxxDAO(SysApplication.instance).findFtspZjZjxx()?.id ?: ""
        }
        // First association is decided only by whether the incoming line already has a customer
        // id.
        isFirstRelateCustomer = cacheKdDjmx.khKhxxId.isNullOrEmpty()
        mRelatedCustomer.id = kdDjMx.khKhxxId
        mRelatedCustomer.name = kdDjMx.khMc
        mRelatedCustomer.zzsnslx = kdDjMx.zzsnslx
    }

    /**
     * The holder snapshots the line's previous customer before the first change, so
     * backspaceSavedRelatedCustomer can restore it.
     */
    fun saveRelatedCustomer(ftspKh: FtspInfraCustomer) {
        mRelatedCustomer.id = ftspKh.id
        mRelatedCustomer.name = ftspKh.name
        mRelatedCustomer.zzsnslx = ftspKh.zzsnslx
        currViewDjmxHolder.saveRelatedCustomer(ftspKh)
    }

    fun relateCustomerHandler(): RelateCustomerHandler = mRelateCustomerHandler

    /**
     * 页面标题模式：0 首次关联，1 已关联单据的维护，2 关联更多，3 多客户列表中查看
     */
    val titleFlag: Int
        get() = when {
            // Checks run in order, so a multi-customer entry wins over relate more, which wins
            // over first association; a line without a customer opened through relate more gives
            // 2, not 0.
            isEntryFromMultiCustomerPage -> 3
            isThroughByRelateMore -> 2
            isFirstRelateCustomer -> 0
            else -> 1
        }

    /**
     * Server lines come first, then pending lines not already present by reference (=== rather
     * than equals). Since initMultiRelatedCustomer puts cacheKdDjmx itself into the server list,
     * pending that line adds no duplicate. A new list is built on every read.
     */
    val djMxRelatedInServerUnionLocalPending: MutableList<FtspKdDjmx>
        get() = (mRelatedInServer + mPendingList.filter { p -> mRelatedInServer.none { it === p } }).toMutableList()

    fun pendingSubmitDataCount(): Int = mPendingList.size

    /**
     * 读取服务器上此单号已关联的客户明细
     */
    fun initMultiRelatedCustomer(): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        // Posts false for any non-success status, and the server list is then left as it was.
        SysApplication.instance.executors.networkIO().execute {
            val resource = repos.getRelatedKdDjmxByMailNo(relateMailNo)
            if (resource.status == Resource.SUCCESS) {
                mRelatedInServer.clear()
                mRelatedInServer.addAll(resource.data ?: listOf())
                // 正在维护的明细以服务器上的为准
                mRelatedInServer.firstOrNull { !it.id.isNullOrEmpty() && it.id == cacheKdDjmx.id }?.let {
                    mRelatedInServer[mRelatedInServer.indexOf(it)] = cacheKdDjmx
                }
            }
            result.postValue(resource.status == Resource.SUCCESS)
        }
        return result
    }

    /** 多客户列表中点选一条明细查看维护 */
    fun viewDjmx(djmx: FtspKdDjmx) {
        // The clicked object is edited in place, so changes show in whichever list holds it.
        currViewDjmxHolder = DjmxHolder(djmx)
        setRelatedCustomer(djmx)
        isEntryFromMultiCustomerPage = true
        isThroughByRelateMore = false
    }

    /** 多客户页“关联更多”：为新客户建一条明细 */
    fun relateMore() {
        // The new line inherits only djxxId, creator and zjZjxxId; setRelatedCustomer then takes
        // the customer fields from this new line.
        val djmx = FtspKdDjmx()
        djmx.djxxId = cacheKdDjmx.djxxId
        djmx.createUser = cacheKdDjmx.createUser
        djmx.zjZjxxId = cacheKdDjmx.zjZjxxId
        currViewDjmxHolder = DjmxHolder(djmx)
        setRelatedCustomer(djmx)
        isEntryFromMultiCustomerPage = false
        isThroughByRelateMore = true
    }

    /** 放弃“关联更多”中的明细 */
    fun cancelCurrViewDjmxHolder() {
        // Returns to the line the screen was opened with; isEntryFromMultiCustomerPage is left as
        // it was.
        currViewDjmxHolder = DjmxHolder(cacheKdDjmx)
        setRelatedCustomer(cacheKdDjmx)
        isThroughByRelateMore = false
    }

    private fun setRelatedCustomer(djmx: FtspKdDjmx) {
        mRelatedCustomer.id = djmx.khKhxxId
        mRelatedCustomer.name = djmx.khMc
        mRelatedCustomer.zzsnslx = djmx.zzsnslx
    }

    /**
     * 维护的内容存入当前明细，并放入待提交列表
     */
    fun saveToPendingCacheList(djmx: FtspKdDjmx, callback: () -> Unit) {
        // The form values are copied onto the holder's line, and that line is added by reference
        // only once, so saving the same line twice keeps one entry; the callback runs at once on
        // the caller's thread.
        val target = currViewDjmxHolder.djmx
        djmx.attachValueTo(target)
        if (mPendingList.none { it === target }) {
            mPendingList.add(target)
        }
        callback.invoke()
    }

    /**
     * 提交当前明细；结果为 null 表示成功，否则为错误信息
     */
    fun submitDjMxData(djmx: FtspKdDjmx): LiveData<String?> {
        // Posts null only when the status is success and the data is true; otherwise it posts the
        // message, or "保存失败" when there is none.
        djmx.attachValueTo(currViewDjmxHolder.djmx)
        val result = MutableLiveData<String?>()
        SysApplication.instance.executors.networkIO().execute {
            val resource = repos.insertFtspKdDjMx(currViewDjmxHolder.djmx)
            result.postValue(if (resource.status == Resource.SUCCESS && resource.data == true) null else resource.message ?: "保存失败")
        }
        return result
    }

    /**
     * 批量提交多客户关联中待提交的明细
     */
    fun submitDjMxData(): LiveData<Resource<BatchInsertDjmxResult>> {
        val result = MutableLiveData<Resource<BatchInsertDjmxResult>>()
        // Snapshot taken before the request, so lines pended while it runs stay in the list; on
        // success only the snapshotted entries are removed.
        val list = ArrayList(mPendingList)
        SysApplication.instance.executors.networkIO().execute {
            val resource = repos.batchInsertDjMx(list)
            if (resource.status == Resource.SUCCESS) {
                mPendingList.removeAll(list)
            }
            result.postValue(resource)
        }
        return result
    }

    /**
     * 删除一条关联明细：未提交的只从列表中移除
     */
    fun deleteFtspDjMx(djmx: FtspKdDjmx): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        SysApplication.instance.executors.networkIO().execute {
            // A line without an id never reached the server, so it counts as deleted with no
            // request. On success it is removed by reference from both lists.
            val resource = if (djmx.id.isNullOrEmpty()) Resource.success(true) else repos.deleteDjmxById(djmx.id)
            if (resource.status == Resource.SUCCESS && resource.data == true) {
                mPendingList.removeAll { it === djmx }
                mRelatedInServer.removeAll { it === djmx }
            }
            result.postValue(resource)
        }
        return result
    }

    fun getChosenKhxxId(): String {
        return mRelatedCustomer.id ?: ""
    }

    fun getChosenKhName(): String {
        return mRelatedCustomer.name ?: ""
    }

    fun getChosenKhZzsnsrlx(): String {
        return mRelatedCustomer.zzsnslx ?: ""
    }

    val mailNoTypeText: String
        get() = when (relatedKdType) {
            // Any other value, including the 0 fallback for a non-numeric type, gives the second
            // label.
            1 -> "京东快递" //类型1为京东快递
            else -> "非京东快递"
        }

    /**
     * Reads the cached line, not mRelatedCustomer, so a choice that has not been submitted does
     * not count.
     */
    fun isRelatedCustomer(): Boolean {
        return !cacheKdDjmx.khKhxxId.isNullOrEmpty()
    }

    fun isPackageMaintained():Boolean{
        // Only the exact string "1" counts as maintained.
        return cacheKdDjmx.wh == "1"
    }

    /**
     * 观察关联公司搜索结果
     */
    fun observerQueryCompanyResult(observer: Observer<Resource<PagedResult<FtspInfraCustomer>>>) {
        if (!this::searchCompanyResult.isInitialized) {
            searchCompanyResult = MutableLiveData()
        }
        // A recreated page subscribes again: the observer of the page before is removed.
        mSearchObserver?.let { searchCompanyResult.removeObserver(it) }
        mSearchObserver = observer
        searchCompanyResult.observeForever(observer)
    }

    override fun onCleared() {
        super.onCleared()
        // A non-null observer implies the LiveData was initialized, because the observer is stored
        // only after initialization.
        mSearchObserver?.let { searchCompanyResult.removeObserver(it) }
        mSearchObserver = null
    }

    /**
     * 搜索公司
     */
    fun searchCompany(keyword: String) {
        if (!this::searchCompanyResult.isInitialized) {
            return
        }
        // The keyword is stored before the request, so loadMoreCompany keeps using it even if this
        // page fails; the page index resets to 1 only on success.
        mKeyword = keyword
        SysApplication.instance.executors.networkIO().execute {
            val resource = repos.searchCompany(keyword, 1)
            if (resource.status == Resource.SUCCESS) {
                mPageIndex = 1
                // Moves the chosen customer to the top: results [A, B, C] with B chosen become
                // [copy of B, A, C]. If B is not on the page, the copy is still inserted, giving
                // [copy, A, B, C]. A found entry first supplies zzsnslx to the copy.
                if (!mRelatedCustomer.id.isNullOrBlank()) {//已有关联客户时将其置于列表首位
                    val data = resource.data?.data ?: mutableListOf<FtspInfraCustomer>()
                    val customer = data.firstOrNull {
                        it.id == mRelatedCustomer.id
                    }
                    if (customer != null) {//提取nslx信息
                        mRelatedCustomer.zzsnslx = customer.zzsnslx
                        data.remove(customer)
                    }
                    val extraCustomer = FtspInfraCustomer()
                    extraCustomer.id = mRelatedCustomer.id
                    extraCustomer.name = mRelatedCustomer.name
                    extraCustomer.zzsnslx = mRelatedCustomer.zzsnslx
                    data.add(0, extraCustomer)
                }
            }
            searchCompanyResult.postValue(resource)
        }
    }

    /**
     * 提交订单同步数据
     */
    fun submitData(): MutableLiveData<Resource<Boolean>> {
        // Copies the chosen customer into the cached line before the request; the repository
        // resource is posted as it is.
        cacheKdDjmx.khKhxxId = mRelatedCustomer.id
        cacheKdDjmx.khMc = mRelatedCustomer.name
        cacheKdDjmx.zzsnslx = mRelatedCustomer.zzsnslx
        val result = MutableLiveData<Resource<Boolean>>()
        SysApplication.instance.executors.networkIO().execute {
            result.postValue(repos.insertFtspKdDjMx(cacheKdDjmx))
        }
        return result
    }

    fun loadMoreCompany() {
        if (!this::searchCompanyResult.isInitialized) {
            return
        }
        SysApplication.instance.executors.networkIO().execute {
            // Uses the stored keyword, which is empty if searchCompany was never called.
            val resource = repos.searchCompany(mKeyword, mPageIndex + 1)
            if (resource.status == Resource.SUCCESS) {
                mPageIndex++
            }
            searchCompanyResult.postValue(resource)
        }
    }

    /**
     * 为当前明细选择关联客户
     */
    inner class RelateCustomerHandler {
        var itemClicked = false

        fun observerQueryCompanyResult(observer: Observer<Resource<PagedResult<FtspInfraCustomer>>>) =
            this@OrderAssociationViewModel.observerQueryCompanyResult(observer)

        /**
         * A null keyword repeats the last search.
         */
        fun searchCompany(keyword: String?) = this@OrderAssociationViewModel.searchCompany(keyword ?: mKeyword)

        fun loadMoreCompany() = this@OrderAssociationViewModel.loadMoreCompany()

        /** 客户是否已关联到此单号 */
        fun isRelatedKhxxId(khxxId: String?): Boolean =
            !khxxId.isNullOrEmpty() && djMxRelatedInServerUnionLocalPending.any { it.khKhxxId == khxxId }

        fun saveRelatedCustomer(ftspKh: FtspInfraCustomer) = this@OrderAssociationViewModel.saveRelatedCustomer(ftspKh)
    }

    /**
     * 一条明细及其改选客户前的客户，用于退回时撤销
     */
    class DjmxHolder(val djmx: FtspKdDjmx) {
        /**
         * Snapshot taken on the first customer change and kept through later changes, so backspace
         * restores the customer from before the first change.
         */
        private var mSaved: FtspKdDjmx? = null

        fun saveRelatedCustomer(ftspKh: FtspInfraCustomer) {
            if (mSaved == null) {
                mSaved = FtspKdDjmx().also { djmx.attachValueTo(it) }
            }
            djmx.khKhxxId = ftspKh.id
            djmx.khMc = ftspKh.name
            djmx.zzsnslx = ftspKh.zzsnslx
            djmx.lxrxm = ftspKh.lxrxm
            djmx.lxrdh = ftspKh.lxrdh
        }

        /**
         * Restores the snapshot if there is one and clears it either way, so a second call changes
         * nothing.
         */
        fun backspaceSavedRelatedCustomer() {
            mSaved?.let {
                djmx.khKhxxId = it.khKhxxId
                djmx.khMc = it.khMc
                djmx.zzsnslx = it.zzsnslx
                djmx.lxrxm = it.lxrxm
                djmx.lxrdh = it.lxrdh
            }
            mSaved = null
        }
    }

    companion object {
        fun newInstance(
            activity: FragmentActivity,
            mx: FtspKdDjmx,
            mailNo: String,
            kds: String
        ): OrderAssociationViewModel {
            // Scoped to the activity, so the factory arguments are used only when no instance
            // exists yet; later calls return the existing view model with its original arguments.
            return ViewModelProviders.of(activity, Factory(mx, mailNo, kds))[OrderAssociationViewModel::class.java]
        }

        private class Factory(
            val mFtspKdDjmx: FtspKdDjmx, val mMailNo: String, val mMailType: String
        ) : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                // Looks up the (FtspKdDjmx, String, String) constructor by reflection, and wraps
                // each reflective failure in a RuntimeException naming the class.
                return if (ViewModel::class.java.isAssignableFrom(modelClass)) {
                    try {
                        modelClass.getConstructor(FtspKdDjmx::class.java, String::class.java, String::class.java).newInstance(mFtspKdDjmx, mMailNo, mMailType)
                    } catch (e: NoSuchMethodException) {
                        throw RuntimeException("Cannot create an instance of $modelClass", e)
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException("Cannot create an instance of $modelClass", e)
                    } catch (e: InstantiationException) {
                        throw RuntimeException("Cannot create an instance of $modelClass", e)
                    } catch (e: InvocationTargetException) {
                        throw RuntimeException("Cannot create an instance of $modelClass", e)
                    }
                } else super.create(modelClass)
            }
        }
    }
}
