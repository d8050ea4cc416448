/*
 * Acts on a submit result. Non-null data is read as a BatchInsertDjmxResult, and its type decides
 * whether the parent screen finishes or switches customer. Null data shows a save-failed toast
 * instead.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.os.Handler

import com.calbero.android.ftsp.common.architecture.Resource
import com.calbero.android.ftsp.common.ftspapi.bean.kd.BatchInsertDjmxResult

internal class SubmitDataSuccessAction(private val observer: SubmitDataObserver<*>, private val resource: Resource<*>) : (() -> Unit) {
    override fun invoke() {
        if (resource.data != null) {

            // This cast is unchecked, so data of any other type throws ClassCastException.
            val batchInsertDjmxResult = resource.data as BatchInsertDjmxResult
            if (batchInsertDjmxResult.type == "1") {
                observer.fragment.mParent.toastMessage("已发送短信通知客户")
                // Handler() binds to the calling thread's Looper, so invoke must run on a thread
                // that has one, such as the main thread. Here the parent finishes 800 ms after the
                // toast is shown.
                Handler().postDelayed({ observer.fragment.mParent.finish() }, 800)
            } else {
                // For any type other than "1", an entry from the multi-customer page switches
                // customer right away, and every other entry finishes the parent 800 ms later.
                if (observer.fragment.mViewModel.isEntryFromMultiCustomerPage) {
                    observer.fragment.mParent.switchMultiCustomer()
                } else {
                    Handler().postDelayed({ observer.fragment.mParent.finish() }, 800)
                }
            }

        } else {
            observer.fragment.mParent.toastMessage("保存失败")
        }
    }
}
