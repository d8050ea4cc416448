/*
 * Exposes the fragment's mAccountBillDataAdapter as a read-write property that keeps no state of
 * its own, so every read or write goes straight to the fragment field.
 */
package com.calbero.android.ftsp.proxy.express.fragments

internal class AccountBillDataAdapterRef(private val fragment: PackageReceiveMaintenanceFragment) {
    public var adapter: PackageReceiveMaintenanceFragment.OptionModelAdapter
        get() = fragment.mAccountBillDataAdapter
        set(adapter) {
            fragment.mAccountBillDataAdapter = adapter
        }


}
