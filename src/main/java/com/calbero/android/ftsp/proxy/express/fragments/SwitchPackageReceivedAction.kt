/*
 * Function object that calls the parent's switchPackageReceived with false when invoked, for use
 * as a () -> Unit callback.
 */
package com.calbero.android.ftsp.proxy.express.fragments

/**
 * [MultiCustomerFragment.RelateCompanyAdapter.onItemClick] 中使用
 */
class SwitchPackageReceivedAction(private val adapter: MultiCustomerFragment.RelateCompanyAdapter) :
    () -> Unit {

    override fun invoke() {
        adapter.fragment.mParent.switchPackageReceived(false)
    }
}
