/*
 * Holds the express record screen's data. One long-lived LiveData carries paged search results to
 * a single forever-observer, and each upload or delete call returns its own fresh LiveData. Every
 * repository call runs on the networkIO executor and reports back through postValue.
 * observerForExpressRecordResult must run before queryExpressRecord, or before a delete that
 * succeeds, because only it creates searchRecordResult.
 */
package com.calbero.android.ftsp.proxy.express.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.calbero.android.ftsp.common.application.SysApplication
import com.calbero.android.ftsp.common.architecture.Resource
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxx
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxxInsertResultVo
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult
import com.calbero.android.ftsp.proxy.express.domain.OrderAssociationRepository

class ExpressRecordViewModel : ViewModel() {
    private val repos: OrderAssociationRepository
    private var mKeyword: String? = ""
    /**
     * This is initialized only by observerForExpressRecordResult. Posting to it before the first
     * subscription throws UninitializedPropertyAccessException.
     */
    private lateinit var searchRecordResult: MutableLiveData<Resource<PagedResult<FtspKdDjxx>>>
    private var mPageIndex = 1
    private var mRecordObserver: Observer<Resource<PagedResult<FtspKdDjxx>>>? = null

    /**
     * 监听快递记录查询结果
     */
    fun observerForExpressRecordResult(observer: Observer<Resource<PagedResult<FtspKdDjxx>>>) {
        // Later subscriptions reuse the same LiveData, so a new observer is immediately given the
        // last posted result.
        if (!::searchRecordResult.isInitialized) {
            searchRecordResult = MutableLiveData()
        }
        // observeForever has no lifecycle owner, so the observer stays registered until it is
        // removed. The previously registered observer is removed when a new one subscribes.
        mRecordObserver?.let { searchRecordResult.removeObserver(it) }
        mRecordObserver = observer
        searchRecordResult.observeForever(observer)
    }

    override fun onCleared() {
        // mRecordObserver is non-null only after searchRecordResult exists, so the lateinit
        // property is read here only when it is set.
        mRecordObserver?.let { searchRecordResult.removeObserver(it) }
        mRecordObserver = null
        super.onCleared()
    }

    /**
     * Results are posted in completion order, so overlapping queries may arrive out of call order.
     */
    fun queryExpressRecord(kjqj: String = "", keyword: String = "") {
        SysApplication.instance.executors.networkIO().execute {
            val result = repos.queryExpressRecord(kjqj, keyword)
            searchRecordResult.postValue(result)
        }

    }

    /**
     * 提交快递单号记录
     */
    fun uploadMailNo(mailNo: String): MutableLiveData<Resource<FtspKdDjxxInsertResultVo?>> {
        // A new LiveData is made for each call. The caller must observe the returned object, which
        // receives exactly one posted value.
        val result = MutableLiveData<Resource<FtspKdDjxxInsertResultVo?>>()
        SysApplication.instance.executors.networkIO().execute {
            result.postValue(repos.submitExpressRecord(mailNo))
        }
        return result
    }

    fun deleteKdDjxx(djxx: FtspKdDjxx, kjqj: String): MutableLiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        SysApplication.instance.executors.networkIO().execute {
            val deleteResult = repos.deleteExpressRecord(djxx)
            // Status SUCCESS with data true counts as a deleted record. Only then is the list reloaded
            // for the same kjqj with an empty keyword.
            if (deleteResult.status == Resource.SUCCESS && deleteResult.data == true) {
                searchRecordResult.postValue(repos.queryExpressRecord(kjqj, ""))
            }
            // The refreshed list is posted before the delete status, so observers of the list may
            // update first.
            result.postValue(deleteResult)
        }
        return result
    }

    init {
        repos = OrderAssociationRepository(SysApplication.instance)
    }
}
