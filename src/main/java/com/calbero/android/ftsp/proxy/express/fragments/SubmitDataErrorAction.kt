/*
 * Shows the resource's message as a toast through the observer's fragment parent, falling back to
 * an empty string when the message is null.
 */
package com.calbero.android.ftsp.proxy.express.fragments

import com.calbero.android.ftsp.common.architecture.Resource

internal class SubmitDataErrorAction(private val observer: SubmitDataObserver<*>, private val resource: Resource<*>) : (() -> Unit) {
    override fun invoke() {
        observer.fragment.mParent.toastMessage(resource.message?:"")
    }
}
