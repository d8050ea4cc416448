/*
 * Contract for a messages component that supplies its main fragment and unregisters an SDK.
 */
package com.calbero.android.ftsp.common.message;

import androidx.fragment.app.Fragment;

public interface MessagesCompService {
    Fragment getMainFragment();

    void unregisterSobotSdk();
}
