package com.calbero.android.ftsp.common.application;

import java.util.Set;

/**
 * Both callbacks receive the set of currently started activities, which may be empty.
 */
public interface ActivityLifecycleListener {

    /**
     * When any activity started.
     * @param activities Started activities.
     */
    void onActivityStarted(Set<String> activities);

    /**
     * When any activity stopped.
     * @param activities Started activities.
     */
    void onActivityStopped(Set<String> activities);
}
