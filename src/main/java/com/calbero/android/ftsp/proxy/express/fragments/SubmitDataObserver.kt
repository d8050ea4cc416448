package com.calbero.android.ftsp.proxy.express.fragments

import androidx.lifecycle.Observer

import com.calbero.android.ftsp.common.architecture.Resource
import com.calbero.android.ftsp.common.ftspapi.bean.kd.BatchInsertDjmxResult

class SubmitDataObserver<T>(internal val fragment: PackageReceiveMaintenanceFragment) : Observer<Resource<BatchInsertDjmxResult>> {
    override fun onChanged(resource: Resource<BatchInsertDjmxResult>) {
            // The parent activity handles the status, and both the success and the failure
            // callback get this observer and the same resource.
            resource.handleResourceStatus(
                fragment.mParent,
                true,
                SubmitDataSuccessAction(this, resource),
                SubmitDataErrorAction(this, resource)
            )
    }
}
