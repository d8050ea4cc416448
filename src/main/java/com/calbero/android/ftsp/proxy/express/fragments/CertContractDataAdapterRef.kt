/*
 * Forwards its adapter property to the fragment's mCertContractDataAdapter and holds no state
 * itself, so each read or write acts on the fragment field.
 */
package com.calbero.android.ftsp.proxy.express.fragments

internal class CertContractDataAdapterRef(private val fragment: PackageReceiveMaintenanceFragment) {
    public var adapter: PackageReceiveMaintenanceFragment.OptionModelAdapter
        get() = fragment.mCertContractDataAdapter
        set(adapter) {
            fragment.mCertContractDataAdapter = adapter
        }
}
