/*
 * Submit button handler that finishes the parent at once when nothing is pending; otherwise it
 * submits under a loading indicator and finishes 800 ms after a successful result.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import android.os.Handler
import android.view.View

class SubmitClickListener(private val fragment: MultiCustomerFragment) : View.OnClickListener {

    override fun onClick(v: View) {

        // 若无需提交的数据，则直接finish
        // 有数据提交时才弹出loading窗口
        if (fragment.mViewModel.pendingSubmitDataCount () == 0) {
            fragment.mParent.finish ()
        } else {
            fragment.mParent.setLoadingIndicator (true)
            // observeForever is not tied to a lifecycle, and nothing here removes this observer.
            fragment.mViewModel.submitDjMxData ().observeForever {
                fragment.mParent.setLoadingIndicator (false)
                it.handleResourceStatus (fragment.mParent, success = {
                    val result = it.data
                    if (result != null) {
                        // Type "1" also toasts that the customer was sent an SMS; the delay lets
                        // that toast appear before finish.
                        if (result.type == "1") {
                            fragment.mParent.toastMessage ("已发送短信通知客户")
                            Handler ().postDelayed ({ fragment.mParent.finish () }, 800)
                        } else {
                            Handler ().postDelayed ({ fragment.mParent.finish () }, 800)
                        }
                    } else {
                        // Success with null data counts as a save failure and keeps the screen
                        // open.
                        fragment.mParent.toastMessage ("保存失败")
                    }
                }, error = { fragment.mParent.toastMessage (it.message ?: "") })
            }
        }
    }
}
