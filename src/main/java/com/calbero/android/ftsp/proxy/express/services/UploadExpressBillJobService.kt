/*
 * Uploads express bill work in the background, with each queued intent carrying either a retry
 * flag or one mail number. A retry intent goes straight to the repository's upload. A mail-number
 * intent is first saved as a new task, and the upload runs only if that save returns true. The
 * upload results are only logged. Both companion entry points enqueue under the same JOB_ID, so
 * their work shares one job.
 */
package com.calbero.android.ftsp.proxy.express.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxxInsertResultVo
import com.calbero.android.ftsp.proxy.express.domain.OrderAssociationRepository
import com.calbero.android.ftsp.utils.FtspLog

class UploadExpressBillJobService : JobIntentService() {
    private lateinit var mContext: Context
    private lateinit var notificationManager: NotificationManager
    private var mRepos: OrderAssociationRepository? = null

    override fun onCreate() {
        super.onCreate()
        mContext = applicationContext
        // onHandleWork dereferences mRepos with !!, so it relies on this assignment having run
        // first.
        mRepos = OrderAssociationRepository(mContext)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onHandleWork(intent: Intent) {
        // The retry flag is checked first because retry intents carry no mail number, and mailNo!!
        // would throw for them.
        if (intent.getBooleanExtra(EXTRA_PARAM_UPLOAD_FAILED, false)) {
            startUpload()
            return
        }
        val mailNo = intent.getStringExtra(EXTRA_PARAM_MAIL_NO)
        // When saveNewTask returns false, this intent finishes without uploading anything.
        if (mRepos!!.saveNewTask(mailNo!!)) {
            startUpload()
        }
    }

    private fun startUpload() {
        // The success and failure lists are only written to the debug log and are not passed back
        // to any caller.
        val result: FtspKdDjxxInsertResultVo = mRepos!!.startUpload()
        FtspLog.debug("upload success: " + result.successList)
        FtspLog.debug("upload failed: " + result.failList)
    }

    private fun notification(successMails: List<String>, failedMails: List<String>) {
    }

    companion object {
        private const val JOB_ID = 1000
        private const val EXTRA_PARAM_MAIL_NO = "mailNo"
        private const val EXTRA_PARAM_UPLOAD_FAILED = "uploadFailed"

        @JvmStatic
        fun uploadFailed(context: Context?) {
            val intent = Intent()
            intent.putExtra(EXTRA_PARAM_UPLOAD_FAILED, true)
            enqueueWork(
                context!!,
                UploadExpressBillJobService::class.java,
                JOB_ID,
                intent
            )
        }

        fun enqueue(context: Context, mailNo: String): Boolean {
            // The mail number is trimmed before it is queued, so " 123 " is saved as "123".
            val intent = Intent().putExtra(EXTRA_PARAM_MAIL_NO, mailNo.trim())
            enqueueWork(context, UploadExpressBillJobService::class.java, JOB_ID, intent)
            return true
        }
    }
}
