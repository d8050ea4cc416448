/*
 * Forwards its adapter property to the fragment's mSealDataAdapter and keeps no state here, so get
 * and set act directly on that field.
 */
package com.calbero.android.ftsp.proxy.express.fragments

internal class SealDataAdapterRef(private val fragment: PackageReceiveMaintenanceFragment) {
    public var adapter: PackageReceiveMaintenanceFragment.OptionModelAdapter
        get() = fragment.mSealDataAdapter
        set(adapter) {
            fragment.mSealDataAdapter = adapter
        }
}
