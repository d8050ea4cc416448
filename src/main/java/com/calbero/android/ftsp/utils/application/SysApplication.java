/*
 * Application class that installs MultiDex, starts push and IM logging when it is created, and
 * tracks which activities are currently started. getInstance returns the instance that onCreate
 * stores. If called before that, it builds a spare instance attached to the common
 * SysApplication's context. getLocationClient builds its single location client from that context.
 * Lifecycle callbacks registered in onCreate keep activitySet of activity class names and pass it
 * to one optional ActivityLifecycleListener. The public static map and username are process-wide
 * state that clear resets.
 */
package com.calbero.android.ftsp.utils.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocationClient;
import com.calbero.android.ftsp.utils.R;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.im.FtspImLogger;
import com.calbero.android.ftsp.common.business.push.FtspPushInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SysApplication extends MultiDexApplication {
    private static final String JIA_XIN_APP_KEY = "YOUR_APP_KEY";
    private static SysApplication mApplication;
    private static final FtspLog log = FtspLog.getFtspLogInstance(SysApplication.class);
    /**
     * Process-wide store reachable without an instance; clear empties it together with username.
     */
    public static final HashMap<Object, Object> objectBeanMap = new HashMap<Object, Object>();
    private ActivityLifecycleListener lifecycleListener;
    private static AMapLocationClient mLocationClient;
    public static int count_network = 0;
    public static String username = null;
    public static int action;
    public static String channel;

    /**
     * Builds the client on the first call and returns that same client afterward. The context
     * comes from getInstance, so a call made before onCreate ties the client to the instance
     * getInstance builds instead.
     */
    public static AMapLocationClient getLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(SysApplication.getInstance());
        }
        return mLocationClient;
    }

    /**
     * Once onCreate has run, this returns the system-created instance stored there; only an
     * earlier call takes the branch below.
     */
    public static SysApplication getInstance() {
        if (mApplication == null) {
            mApplication = new SysApplication();
            // The application that runs is common.application.SysApplication: this older one works
            // on its context.
            mApplication.attachBaseContext(com.calbero.android.ftsp.common.application.SysApplication.getInstance());
        }
        return mApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context is already set when MultiDex
        // loads the app's secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Registered before super.onCreate and before any other setup, so the first activity start
        // is already seen and recorded in activitySet.
        registerActCallbacks();
        super.onCreate();
        // Stored before getInstance is called on the next lines, so getInstance returns this
        // object rather than building another one.
        mApplication = this;
        FtspPushInterface.initPush(this.getApplicationContext());
        Context context = getInstance().getApplicationContext();
        // The channel name is read from a string resource and passed to the IM logger; the static
        // channel field is not assigned here.
        String channel = context.getString(R.string.channel);
        FtspImLogger.startLog(context, channel, "");
    }

    @Override
    public void onTrimMemory(int level) {
        // Levels at or below TRIM_MEMORY_UI_HIDDEN reach the superclass and higher ones do not.
        // For example, TRIM_MEMORY_RUNNING_LOW (10) is forwarded while TRIM_MEMORY_BACKGROUND (40)
        // stops here.
        if (level <= TRIM_MEMORY_UI_HIDDEN) {
            super.onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Resets the process-wide map and username; activitySet, the listener and the location client
     * are left as they are.
     */
    public void clear() {
        objectBeanMap.clear();
        username = null;
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one, and passing null stops
     * the notifications.
     */
    public void setActivityLifecycleListener(ActivityLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Holds class names, not activity objects, so two started instances of one activity class
     * share a single entry and stopping either removes it. The listener receives this same set
     * object, so it sees later changes.
     */
    private Set<String> activitySet = new HashSet<String>();

    private void registerActCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The listener is told before the name is added. With an empty set, starting
                // activity A hands the listener an empty set and then A is added, so an empty set
                // here marks the first started activity.
                if (lifecycleListener != null) {
                    lifecycleListener.onActivityStarted(activitySet);
                }
                String activityName = getActivityName(activity);
                activitySet.add(activityName);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                String activityName = getActivityName(activity);
                // Removed before the listener runs, so when the last started activity stops the
                // listener receives an empty set.
                activitySet.remove(activityName);
                if (lifecycleListener != null) {
                    lifecycleListener.onActivityStopped(activitySet);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            private String getActivityName(Activity activity) {
                // A null activity yields a null name, which the HashSet stores or removes like any
                // other entry.
                return activity != null ? activity.getComponentName().getClassName() : null;
            }
        });
    }

}
