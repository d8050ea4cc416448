/*
 * Receives the set of started activity class names each time an activity starts or stops.
 */
package com.calbero.android.ftsp.utils.application;

import java.util.Set;

public interface ActivityLifecycleListener {

    void onActivityStarted(Set<String> activitySet);

    void onActivityStopped(Set<String> activitySet);
}
