/*
 * Keeps one process-wide registry of component lifecycle objects and of named services.
 * registerComponent loads an IApplicationLike by class name, calls onCreate and records it;
 * unregisterComponent calls onStop and drops it. Services are stored by name on the singleton, and
 * getMessagesCompService looks one up under the simple class name of MessagesCompService.
 */
package com.calbero.android.ftsp.common.architecture.router;

import android.text.TextUtils;

import com.calbero.android.ftsp.common.message.MessagesCompService;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.HashMap;

/**
 * Central from other module object to the module.
 */
public final class Router {
    private static volatile Router sInstance;
    private static HashMap<String, IApplicationLike> sComponents = new HashMap<String, IApplicationLike>();
    private HashMap<String, Object> mServices = new HashMap<>();

    private Router() {

    }

    /**
     * Double-checked locking on a volatile field, so only one Router is built even when several
     * threads call this at once.
     */
    public static Router getInstance() {
        if (sInstance == null) {
            synchronized (Router.class) {
                if (sInstance == null) {
                    sInstance = new Router();
                }
            }
        }
        return sInstance;
    }

    /**
     * Empty names and names already registered are ignored, so a repeated call does not run
     * onCreate again. The class needs a no-argument constructor and must implement
     * IApplicationLike; otherwise the error is logged and nothing is recorded.
     */
    public static void registerComponent(String appLike) {
        if (TextUtils.isEmpty(appLike)) return;
        if (sComponents.keySet().contains(appLike)) return;

        try {
            Class<?> aClass = Class.forName(appLike);
            IApplicationLike applicationLike = (IApplicationLike) aClass.newInstance();
            applicationLike.onCreate();
            sComponents.put(appLike, applicationLike);
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }

    public static void unregisterComponent(String appLike) {
        if (TextUtils.isEmpty(appLike)) return;
        if (sComponents.keySet().contains(appLike)) {
            sComponents.get(appLike).onStop();
            sComponents.remove(appLike);
            return;
        }

        try {
            Class<?> aClass = Class.forName(appLike);
            IApplicationLike applicationLike = (IApplicationLike) aClass.newInstance();
            applicationLike.onStop();
            sComponents.remove(appLike);
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }

    public synchronized void addService(String name, Object service) {
        // Null names or services are ignored rather than stored.
        if (name == null || service == null) return;
        mServices.put(name, service);
    }

    public synchronized Object getService(String name) {
        if (name == null) return null;
        return mServices.get(name);
    }

    public synchronized void removeService(String name) {
        if (name == null) return;
        mServices.remove(name);
    }

    public synchronized MessagesCompService getMessagesCompService() {
        // Returns null when nothing is registered under that name or the stored object has another
        // type.
        Object service = getInstance().getService(MessagesCompService.class.getSimpleName());
        if (service instanceof MessagesCompService) {
            return (MessagesCompService) service;
        }

        return null;
    }
}
