package com.calbero.android.ftsp.common.architecture.router;

/**
 * Interface for components that need to be notified of Application Lifecycle
 * events.
 * Register ApplicationLike implements compiled into the application with the central crouter
 */
public interface IApplicationLike {
    /**
     * Router.registerComponent calls this once per class name, before storing the instance.
     */
    void onCreate();

    /**
     * Also runs on a fresh instance when the name was never registered.
     */
    void onStop();
}
