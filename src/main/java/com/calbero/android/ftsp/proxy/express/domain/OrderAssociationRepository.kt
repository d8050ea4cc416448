/*
 * Wraps the SapKdglApi express calls and a local upload-task queue kept through the Room DAO.
 * Query and delete methods turn API calls into Resource results, and map FtspApiException to
 * Resource.error with an empty page, empty list, false or null as data. The queue runs in order:
 * saveNewTask stores a row with status INIT, prepareUpload moves INIT and FAILED rows to READY,
 * and upload marks each READY row UPLOADING, sends them in one batch and then settles their
 * statuses. The station id comes from the cached zjxx record, and user fields come from
 * FtspInfraUserService.
 */
package com.calbero.android.ftsp.proxy.express.domain

import android.content.Context

import com.calbero.android.ftsp.common.architecture.Resource
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager
import com.calbero.android.ftsp.common.business.repository.room.AppDataBase
import com.calbero.android.ftsp.common.business.repository.room.entities.UploadExpressTaskEntity
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService
import com.calbero.android.ftsp.common.ftspapi.apis.SapKdglApi
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxx
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxxInsertResultVo
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer
import com.calbero.android.ftsp.common.ftspapi.bean.kd.BatchInsertDjmxResult
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException
import com.calbero.android.ftsp.utils.DateUtils
import com.calbero.android.ftsp.utils.FtspLog

import java.util.Date

class OrderAssociationRepository(context: Context) {

    private val sapKdglApi: SapKdglApi = SapKdglApi()
    private val userService = FtspInfraUserService.getInstance(context)
    /**
     * Source of the station record whose id goes into queries, submissions and queued tasks; a
     * missing record yields an empty id.
     */
    private val zjxxDataRepos = DaoManager.getFtspZjZjxxDAO(context)
    private val mDAO = AppDataBase.getInstance(context).uploadExpressTaskDAO()

    /**
     * Fetches a page of 20 customers not yet related to djxxId, narrowed by khMc; an empty khMc is
     * still sent as the filter value.
     */
    fun searchUnRelatedKh(
        djxxId: String,
        khMc: String = "",
        pageIndex: Int
    ): Resource<PagedResult<FtspInfraCustomer>> {
        return try {
            val djmx = FtspKdDjmx()
            djmx.djxxId = djxxId
            djmx.khMc = khMc
            val result = sapKdglApi.queryUnRelatedKhxx(djmx, pageIndex, 20)
            Resource.success(result)
        } catch (e: FtspApiException) {
            // The error result still carries a page with no items and a total of 0, so callers can
            // read data without a null check.
            Resource.error(
                e,
                PagedResult<FtspInfraCustomer>(ArrayList(), 0, 0, 20)
            )
        }
    }

    /**
     * 按名称搜索可关联的客户
     */
    fun searchCompany(
        keyword: String,
        pageIndex: Int
    ): Resource<PagedResult<FtspInfraCustomer>> {
        return try {
            // Uses the same fixed page size of 20 as searchUnRelatedKh.
            Resource.success(sapKdglApi.findRelatedKhxx(keyword, pageIndex, 20))
        } catch (e: FtspApiException) {
            Resource.error(
                e,
                PagedResult<FtspInfraCustomer>(ArrayList(), 0, 0, 20)
            )
        }
    }

    /**
     * 查询快递记录
     */
    fun queryExpressRecord(
        kjqj: String? = "",
        keyword: String = "",
        mailNo: String = "",
    ): Resource<PagedResult<FtspKdDjxx>> {
        // User and station ids are read outside the try, so only failures of the API call itself
        // become Resource.error.
        val cacheUserId = userService.cacheUserId
        val zjxxBean = zjxxDataRepos.findFtspZjZjxx()
        val id = zjxxBean?.id ?: ""
        return try {
            // Loads everything in one request, page 1 with size 1000, instead of paging; the error
            // page reports a size of 10.
            Resource.success(
                sapKdglApi.queryFtspKdDjxxVo(
                    kjqj,
                    mailNo,
                    cacheUserId,
                    id,
                    keyword,
                    1,
                    1000
                )
            )
        } catch (e: FtspApiException) {
            Resource.error(
                e,
                PagedResult<FtspKdDjxx>(ArrayList(), 0, 0, 10)
            )
        }
    }

    /**
     * Queries the first 20 records for a mail number, with an empty period and keyword, and
     * returns only their attached djmx entries. For example, 3 matching records of which one has a
     * djmx give a list of 1.
     */
    fun getRelatedKdDjmxByMailNo(
        mailNo: String
    ): Resource<List<FtspKdDjmx>> {
        return try {
            val cacheUserId = userService.cacheUserId
            val zjxxBean = zjxxDataRepos.findFtspZjZjxx()
            val id = zjxxBean?.id ?: ""
            val result =
                sapKdglApi.queryFtspKdDjxxVo("", mailNo, cacheUserId, id, "", 1, 20)
            // Each record holds at most one djmx, so flatMap over a one-item list acts as a plain
            // map.
            Resource.success(result.data.filter { it.djmx != null }.flatMap { listOf(it.djmx) })
        } catch (e: FtspApiException) {
            Resource.error(
                e,
                ArrayList<FtspKdDjmx>()
            )
        }
    }

    /**
     * 提交单条快递记录(上传单号)
     */
    fun submitExpressRecord(
        mailNo: String
    ): Resource<FtspKdDjxxInsertResultVo?> {
        return try {
            val djxx = FtspKdDjxx()
            djxx.mailNo = mailNo
            val zjxxBean = zjxxDataRepos.findFtspZjZjxx()
            // An empty station id is sent as is here, whereas saveNewTask refuses to queue without
            // one.
            djxx.zjZjxxId = zjxxBean?.id ?: ""
            djxx.qjrName = userService.cacheUserName
            djxx.createUser = userService.cacheUserId
            djxx.createDate = DateUtils.dateTimePatternEn().format(Date())
            // The carrier code follows the mail number prefix, ignoring case: "JD" gives "1", "SF"
            // gives "2", anything else "0". For example, "sf123" gives "2".
            djxx.kds =
                if (mailNo.startsWith("JD", true)) "1" else if (mailNo.startsWith("SF", true)) "2" else "0"
            Resource.success(sapKdglApi.batchInsertFtspKdDjxx(listOf(djxx)))
        } catch (e: FtspApiException) {
            Resource.error(e, null)
        }
    }

    /**
     * 删除快递记录
     */
    fun deleteExpressRecord(
        djxx: FtspKdDjxx
    ): Resource<Boolean> {
        return try {
            // A record with an attached djmx loses only that djmx; the djxx itself is deleted only
            // when nothing is attached. A null djmx id is sent as "".
            if (djxx.djmx != null) {
                Resource.success(sapKdglApi.deleteFtspKdDjmxById(djxx.djmx.id ?: ""))
            } else {
                Resource.success(sapKdglApi.deleteFtspKdDjxxById(djxx.id))
            }
        } catch (e: FtspApiException) {
            Resource.error(e, false)
        }
    }

    /**
     * 只删除djmx
     */
    fun deleteDjmxById(
        djmxId: String
    ): Resource<Boolean> {
        return try {
            Resource.success(sapKdglApi.deleteFtspKdDjmxById(djmxId))
        } catch (e: FtspApiException) {
            Resource.error(e, false)
        }
    }

    // 任务状态：0 新建，1 待上传，2 上传中，3 上传失败
    // Locked on the class: each job service instance makes its own repository.
    fun startUpload(): FtspKdDjxxInsertResultVo = synchronized(OrderAssociationRepository::class.java) { upload() }

    private fun upload(): FtspKdDjxxInsertResultVo {
        val entitys = prepareUpload()
        // An empty queue returns a default result without calling the API.
        if (entitys.isEmpty()) {
            return FtspKdDjxxInsertResultVo()
        }
        val params = ArrayList<FtspKdDjxx>()
        entitys.forEach {
            // Each row is saved as UPLOADING before the network call. prepareUpload only re-reads
            // INIT and FAILED rows, so rows left UPLOADING by an interrupted run are not picked up
            // again.
            it.status = UploadExpressTaskEntity.STATUS_UPLOADING
            mDAO.update(it)
            val djxx = FtspKdDjxx()
            djxx.mailNo = it.mailNo
            djxx.zjZjxxId = it.zjxxId
            djxx.qjrName = it.qjrName
            djxx.createUser = it.createUser
            // The sent createDate is the upload time, not the createDate stored when the task was
            // queued.
            djxx.createDate = DateUtils.dateTimePatternEn().format(Date())
            djxx.kds =
                if (it.mailNo.startsWith("JD", true)) "1" else if (it.mailNo.startsWith(
                        "SF",
                        true
                    )
                ) "2" else "0"
            params.add(djxx)
        }
        return try {
            val vo = sapKdglApi.batchInsertFtspKdDjxx(params)
            val failedMailNos = vo.failList.toTypedArray()
            // Rows named in failList are set to FAILED before the remaining uploading rows are
            // turned to success and deleted. This keeps failed rows in the queue for the next
            // upload.
            mDAO.batchUpdateStatus(UploadExpressTaskEntity.STATUS_FAILED, *failedMailNos)
            mDAO.UpdateALLUploadIngToSuccess()
            mDAO.deleteStatusSuccess()
            vo
        } catch (e: FtspApiException) {
            FtspLog.error(e.message)
            // When the batch call throws, every row in it is marked FAILED and reported with
            // success 0, so the next startUpload sends them all again.
            val failedMailNos = entitys.map { it.mailNo }.toTypedArray()
            mDAO.batchUpdateStatus(UploadExpressTaskEntity.STATUS_FAILED, *failedMailNos)
            val vo = FtspKdDjxxInsertResultVo()
            vo.success = 0
            vo.failList = failedMailNos.toList()
            vo
        }
    }

    /**
     * Synchronized so two callers cannot run the status moves 0/3 to 1 at the same time. The later
     * move to 2 is under the class lock that startUpload holds.
     */
    @Synchronized
    private fun prepareUpload(): Array<UploadExpressTaskEntity> {
        // Moves new rows to READY.
        mDAO.findAllByStatus(UploadExpressTaskEntity.STATUS_INIT).also {
            FtspLog.debug("INIT List count = ${it.size}")
            it.forEach { item -> item.status = UploadExpressTaskEntity.STATUS_READY }
            mDAO.update(*it)
        }
        // Moves earlier failures to READY as well, so each run retries them.
        mDAO.findAllByStatus(UploadExpressTaskEntity.STATUS_FAILED).also {
            FtspLog.debug("FAILED List count = ${it.size}")
            it.forEach { item -> item.status = UploadExpressTaskEntity.STATUS_READY }
            mDAO.update(*it)
        }
        // The result also holds any rows already READY before this call.
        val readyList = mDAO.findAllByStatus(UploadExpressTaskEntity.STATUS_READY)
        FtspLog.debug("READY List count = ${readyList.size}")
        return readyList
    }

    /**
     * Queues a task only when the mail number, user name, station id and user id are all
     * non-empty, and logs which one is missing otherwise. The same mail number is not checked for
     * an existing row.
     */
    fun saveNewTask(mailNo: String): Boolean {
        if (mailNo.isEmpty()) {
            FtspLog.warning("mailNo 为空，无法添加任务到队列")
            return false
        }
        val qjrName = userService.cacheUserName
        if (qjrName.isEmpty()) {
            FtspLog.warning("qjrName 为空，无法添加任务到队列")
            return false
        }
        val zjxxId = zjxxDataRepos.findFtspZjZjxx()?.id ?: ""
        if (zjxxId.isEmpty()) {
            FtspLog.warning("zjxxId 为空，无法添加任务到队列")
            return false
        }
        val createUser = userService.cacheUserId
        if (createUser.isEmpty()) {
            FtspLog.warning("createUser 为空，无法添加任务到队列")
            return false
        }
        val entity = UploadExpressTaskEntity()
        entity.mailNo = mailNo
        entity.qjrName = qjrName
        entity.createDate = DateUtils.dateTimePatternEn().format(Date())
        entity.status = UploadExpressTaskEntity.STATUS_INIT
        entity.zjxxId = zjxxId
        entity.createUser = createUser
        // A row id of -1 or lower counts as failure.
        return mDAO.insert(entity) > -1
    }


    fun insertFtspKdDjMx(djmx: FtspKdDjmx): Resource<Boolean> {
        return try {
            // The inner return leaves the method directly; an API error gives false.
            return Resource.success(sapKdglApi.insertFtspKdDjMx(djmx))
        } catch (e: FtspApiException) {
            Resource.error(e, false)
        }
    }

    fun batchInsertDjMx(kdDjmxList: List<FtspKdDjmx>): Resource<BatchInsertDjmxResult> {
        return try {
            // Sends the whole list in one call; an API error gives null data.
            return Resource.success(sapKdglApi.batchInsertFtspKdDjMx(kdDjmxList))
        } catch (e: FtspApiException) {
            Resource.error(e, null)
        }
    }
}
