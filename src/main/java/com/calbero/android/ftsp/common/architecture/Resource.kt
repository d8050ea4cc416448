/*
 * Carries one request outcome as a status code with an optional payload, message, error code,
 * throwable and platform raw error code. The companion's factories build each status and fill only
 * the fields that status uses. The two handleResourceStatus overloads dispatch on the status to
 * caller callbacks, and the second one also shows and hides a BaseActivity loading indicator.
 * PROGRESS results are built here, but neither handler reacts to them.
 */
package com.calbero.android.ftsp.common.architecture

import com.calbero.android.ftsp.common.business.global.activity.BaseActivity
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException

data class Resource<T>(
        /**
         * 网络请求的运行状态
         * [LOADING] [SUCCESS] [ERROR] [PROGRESS]
         */
        val status: Int,

        /**
         * 具体的返回值内容结果
         *
         */
        val data: T?,
        /**
         * 网络请求的消息
         *
         */
        val message: String?,
        val code: Int? = null, //错误码
        val thr: Throwable? = null,//返回的异常
        val rawErrorCode: String? = null//平台的原始错误码
) {
    companion object {
        const val SUCCESS = 0

        const val ERROR = 1

        const val LOADING = 2

        //任务执行进度
        const val PROGRESS = 3

        /**
         * A success result keeps no throwable or raw code, and msg and code stay null unless they
         * are passed.
         */
        @JvmStatic
        fun <T> success(data: T?, msg: String? = null, code: Int? = null): Resource<T> {
            return Resource(SUCCESS, data, msg, code)
        }

        @JvmStatic
        fun <T> error(msg: String, data: T?, code: Int, thr: Throwable? = null, rawErrCode: String? = null): Resource<T> {
            return Resource(ERROR, data, msg, code, thr, rawErrCode)
        }

        @JvmStatic
        fun <T> error(e: FtspApiException, data: T? = null): Resource<T> {
            return Resource(ERROR, data, e.message, e.errorCode, e, e.rawErrorCode)
        }

        @JvmStatic
        fun <T> loading(data: T? = null, msg: String? = null): Resource<T> {
            return Resource(LOADING, data, msg)
        }

        @JvmStatic
        fun <T> progress(data: T?, msg: String? = null): Resource<T> {
            return Resource(PROGRESS, data, msg)
        }
    }

    //handle the resource containing status.
    fun handleResourceStatus(showLoading: Boolean = true, loading: () -> Unit, success: () -> Unit, error: () -> Unit) {
        // PROGRESS and any unknown status fall to the empty branch, and with showLoading false a
        // LOADING result also does nothing.
        when (status) {
            LOADING -> if (showLoading) loading.invoke()
            SUCCESS -> success.invoke()
            ERROR -> {
                error.invoke()
            }
            else -> {
            }
        }
    }

    fun handleResourceStatus(activity: BaseActivity, showLoading: Boolean = true, success: () -> Unit, error: () -> Unit = {}) {
        when (status) {
            LOADING -> {
                if (showLoading) activity.setLoadingIndicator(true)
            }
            SUCCESS -> {
                // The indicator is cleared only under the same showLoading flag that set it in the
                // LOADING branch.
                if (showLoading) activity.setLoadingIndicator(false)
                success.invoke()
            }
            ERROR -> {
                if (showLoading) activity.setLoadingIndicator(false)
                isTokenExpired()
                error.invoke()
            }
            else -> {
            }
        }
    }

    // 是否为 Token 过期的错误码
    private fun isTokenExpired(): Boolean {
        // A null code gives false; for example, code 100001 matches TOKEN_EXPIRED_CODE and returns
        // true.
        return code != null && code == TOKEN_EXPIRED_CODE
    }


}
