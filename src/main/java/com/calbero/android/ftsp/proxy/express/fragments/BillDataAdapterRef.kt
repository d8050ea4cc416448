/*
 * Exposes the fragment's mBillDataAdapter as a read-write property that stores nothing itself, so
 * get and set act directly on that field.
 */
package com.calbero.android.ftsp.proxy.express.fragments

internal class BillDataAdapterRef(private val fragment: PackageReceiveMaintenanceFragment) {
    public var adapter: PackageReceiveMaintenanceFragment.OptionModelAdapter
        get() = fragment.mBillDataAdapter
        set(adapter) {
            fragment.mBillDataAdapter = adapter
        }
}
