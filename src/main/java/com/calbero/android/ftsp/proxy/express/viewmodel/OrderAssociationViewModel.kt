package com.calbero.android.ftsp.proxy.express.viewmodel

import androidx.fragment.app.FragmentActivity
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
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult
import com.calbero.android.ftsp.proxy.express.domain.OrderAssociationRepository

import java.lang.reflect.InvocationTargetException

class OrderAssociationViewModel(kdDjMx: FtspKdDjmx, mailNo: String, type: Int) : ViewModel() {
    private val repos = OrderAssociationRepository(SysApplication.instance)
    private lateinit var searchCompanyResult: MutableLiveData<Resource<PagedResult<FtspInfraCustomer>>>
    private val mRelatedCustomer = FtspInfraCustomer()
    val cacheKdDjmx = kdDjMx
    val relateMailNo: String = mailNo //未关联前的邮件单号
    val relatedKdType: Int = type //未关联前的快递类型
    private var mKeyword: String = ""
    private var mPageIndex: Int = 1
    var isFirstRelateCustomer = false //是否首次关联

    init {
        if (cacheKdDjmx.createUser.isNullOrEmpty()) {
            val userService = FtspInfraUserService.getInstance(SysApplication.instance)
            cacheKdDjmx.createUser = userService.cacheUserId
        }
        if (cacheKdDjmx.zjZjxxId.isNullOrEmpty()) {
            // Falls back to an empty id when no local record exists.
            cacheKdDjmx.zjZjxxId = DaoManager.getFtspZjZjxxDAO(SysApplication.instance).findFtspZjZjxx()?.id ?: ""
        }
        // This is taken from the order as passed in, before anything else changes it.
        isFirstRelateCustomer = cacheKdDjmx.khKhxxId.isNullOrEmpty()
        mRelatedCustomer.id = kdDjMx.khKhxxId
        mRelatedCustomer.name = kdDjMx.khMc
        mRelatedCustomer.zzsnslx = kdDjMx.zzsnslx
    }

    fun saveRelatedCustomer(ftspKh: FtspInfraCustomer) {
        mRelatedCustomer.id = ftspKh.id
        mRelatedCustomer.name = ftspKh.name
        mRelatedCustomer.zzsnslx = ftspKh.zzsnslx
    }

    fun getChosenKhxxId(): String {
        return mRelatedCustomer?.id ?: ""
    }

    fun getChosenKhName(): String {
        return mRelatedCustomer?.name ?: ""
    }

    fun getChosenKhZzsnsrlx(): String {
        return mRelatedCustomer?.zzsnslx ?: ""
    }

    fun getMailNoTypeText(): String {
        return when (relatedKdType) {
            1 -> "京东快递" //类型1为京东快递
            else -> "非京东快递"
        }
    }

    fun isRelatedCustomer(): Boolean {
        return !cacheKdDjmx.khKhxxId.isNullOrEmpty()
    }

    fun isPackageMaintained():Boolean{
        return cacheKdDjmx.wh == "1"
    }

    /**
     * 观察关联公司搜索结果
     */
    fun observerQueryCompanyResult(observer: Observer<Resource<PagedResult<FtspInfraCustomer>>>) {
        if (!this::searchCompanyResult.isInitialized) {
            searchCompanyResult = MutableLiveData()
        }
        searchCompanyResult.observeForever(observer)
    }

    /**
     * 搜索公司
     */
    fun searchCompany(keyword: String) {
        // Until an observer has been registered, nothing is searched and the keyword is not kept.
        if (!this::searchCompanyResult.isInitialized) {
            return
        }
        mKeyword = keyword
        SysApplication.instance.executors.networkIO().execute {
            val resource = repos.searchCompany(keyword, 1)
            if (resource.status == 0) {
                // A fresh search restarts paging, so the next loadMoreCompany asks for page 2.
                mPageIndex = 1
                // The currently chosen customer is always put first, even when the search did not
                // return it. When it did, that copy is removed to avoid a duplicate, and its
                // zzsnslx is taken over.
                if (!mRelatedCustomer.id.isNullOrBlank()) {//已有关联客户时将其置于列表首位
                    // The prepended entry only reaches observers when the result already carries a
                    // list.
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
            // This is posted on failure too, so observers get the error status.
            searchCompanyResult.postValue(resource)
        }
    }

    /**
     * 提交订单同步数据
     */
    fun submitData(): MutableLiveData<Resource<Boolean>> {
        // The chosen customer is written into the cached order before the insert and stays there
        // whatever the insert returns.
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
            val resource = repos.searchCompany(mKeyword, mPageIndex + 1)
            // The page index advances only on success, so a failed page is requested again on the
            // next call.
            if (resource.status == 0) {
                mPageIndex++
            }
            searchCompanyResult.postValue(resource)
        }
    }

    companion object {
        fun newInstance(
            activity: FragmentActivity,
            mx: FtspKdDjmx,
            mailNo: String,
            kds: Int
        ): OrderAssociationViewModel {
            // The model is scoped to the activity, so when one already exists there, the order,
            // mail number and type given here are ignored and that instance is returned.
            return ViewModelProviders.of(activity, Factory(mx, mailNo, kds))[OrderAssociationViewModel::class.java]
        }

        private class Factory(
            val mFtspKdDjmx: FtspKdDjmx, val mMailNo: String, val mMailType: Int
        ) : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return if (ViewModel::class.java.isAssignableFrom(modelClass)) {
                    try {
                        // Int::class.java is the primitive int, which matches the Kotlin Int
                        // parameter; a ViewModel class without this three-argument constructor
                        // ends in a RuntimeException.
                        modelClass.getConstructor(FtspKdDjmx::class.java, String::class.java, Int::class.java).newInstance(mFtspKdDjmx, mMailNo, mMailType)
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
