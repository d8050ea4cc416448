/*
 * Keeps a static list of activities, guarded by the class lock, that are added and removed through
 * addActivity and removeActivity. getCurActivity returns the most recently added one, and the
 * finish methods close many activities at once.
 */
package com.calbero.android.ftsp.common.application;

import android.app.Activity;

import com.calbero.android.ftsp.common.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created; the last is the current one.
 */
public final class ActivityCollector {

    private static final List<Activity> sActivities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static synchronized void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static synchronized Activity getCurActivity() {
        // Returns null when no activity is registered.
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    public static synchronized void finishAll() {
        // The loop walks a copy, so the list can change while activities finish. Finished
        // activities are skipped, and the list is emptied afterwards.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }

    /**
     * Finishes every activity except the login screen.
     */
    public static synchronized void finishAllExpectLogin() {
        // A copy is walked because matching activities are removed from the list inside this loop.
        for (Activity activity : new ArrayList<>(sActivities)) {
            // Compares the full class name with the login activity name from AppUtil. The login
            // activity stays both open and in the list.
            if (!activity.getClass().getName().equals(AppUtil.getAppLoginActivity(activity))) {
                activity.finish();
                sActivities.remove(activity);
            }
        }
    }
}
