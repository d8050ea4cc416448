/*
 * Sets up the app process when Android starts it. attachBaseContext installs MultiDex and the
 * patch runtime before onCreate runs. onCreate then sets up leak watching, activity tracking,
 * logging, channel storage, crash handling, push, the API client, patch settings, routing,
 * notification channels and the global styles of loading and refresh views. Activity start and
 * stop callbacks keep a set of started activity class names and pass it to a listener, which
 * exists only after setActivityLifecycleListener succeeds. The channel storage and event bus
 * registration run on the network executor, so they can finish after onCreate returns.
 */
package com.calbero.android.ftsp.common.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.os.Bundle

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.alibaba.android.arouter.launcher.ARouter
import com.andview.refreshview.utils.LogUtils
import com.calbero.android.ftsp.common.AppExecutors
import com.calbero.android.ftsp.common.R
import com.calbero.android.ftsp.common.architecture.router.Router
import com.calbero.android.ftsp.common.business.notification.NotificationHelper
import com.calbero.android.ftsp.common.business.push.FtspPushInterface
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CommonDataReposImpl
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl
import com.calbero.android.ftsp.common.business.global.widget.ProgressBarHeader
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient
import com.calbero.android.ftsp.common.library.apkupdate.UpdateCallbackImpl
import com.calbero.android.ftsp.common.library.apkupdate.UpdateManager
import com.calbero.android.ftsp.common.util.AppUtil
import com.calbero.android.ftsp.common.util.FinalizerWatchdogDaemonKiller
import com.calbero.android.ftsp.common.util.moniter.TimeMonitor
import com.calbero.android.ftsp.utils.FtspLog
import com.calbero.android.ftsp.utils.StrictModeUtil
import com.calbero.android.ftsp.utils.StringUtils
import com.meituan.android.walle.WalleChannelReader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.weavey.loading.lib.LoadingLayout

import de.greenrobot.event.EventBus

import java.util.HashSet

/**
 * APP 入口Application
 */
class SysApplication : MultiDexApplication() {

    /**
     * Stays null until setActivityLifecycleListener succeeds; until then the start and stop
     * callbacks only update mActivitySet.
     */
    private var mLifecycleListener: ActivityLifecycleListener? = null
    private var mRefWatcher: RefWatcher? = null
    /**
     * Holds the full class names of activities that have started and not yet stopped. As a set,
     * two live instances of one class count once, and stopping either one removes the name. It can
     * hold null when a component name can't be read.
     */
    private val mActivitySet: MutableSet<String?> = HashSet()
    /**
     * Its networkIO() executor runs the background startup steps of initDownloadChannel and
     * initEventBus.
     */
    @JvmField
    val executors = AppExecutors()

    /**
     * The update check and its callback, shared by the activities that use AutoUpdate.
     */
    @JvmField
    var mUpdateManager: UpdateManager? = null
    @JvmField
    var mUpdateCallbackImpl: UpdateCallbackImpl? = null

    override fun onCreate() {
        StrictModeUtil.enableForDebug()
        super.onCreate()
        // Set before every other step, because the background task in initDownloadChannel reads
        // sApplication.
        sApplication = this
        //需要在Application的 onCreate 中初始化
        registerLeakCanary()
        registerActCallbacks()
        initEventBus()
        // Logging is turned on only when the FLAG_DEBUGGABLE bit is set in applicationInfo.flags,
        // i.e. for debuggable builds.
        FtspLog.enableLog(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        LogUtils.enableLog(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        initDownloadChannel()
        CrashHandler.getInstance().init()
        FtspPushInterface.initPush(applicationContext)
        FtspApiClient.initialize(AppUtil.getChannel(applicationContext),
                AppUtil.getHttpUrl(applicationContext))
        val manager = applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        initTinker()
        initARouter()
        NotificationHelper.initNotificationChannel(this)
        globalConfigLoadingLayout()
        globalConfigSmartRefreshLayout()
    }

    /**
     * Returns early in LeakCanary's own heap-analysis process, leaving mRefWatcher null there, so
     * getRefWatcher returns null in that process.
     */
    private fun registerLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        mRefWatcher = LeakCanary.install(this)
    }

    /**
     * On a background thread, fills the stored app channel and download channel only when they are
     * empty, so values saved by an earlier launch are kept. The app channel is read from the APK
     * by Walle. The download channel comes from the downloadChannel entry of Walle's extra info
     * map, and an empty string is saved when that map is null.
     */
    private fun initDownloadChannel(){
        executors.networkIO().execute {
            val repos = CommonDataReposImpl(sApplication!!)
            val appChannel = repos.appChannel
            if (StringUtils.isEmpty(appChannel)) {
                repos.saveAppChannel(WalleChannelReader.getChannel(sApplication!!))
            }

            val downloadChannel = repos.downloadChannel
            if (StringUtils.isEmpty(downloadChannel)) {
                val channelInfoMap = WalleChannelReader.getChannelInfoMap(
                        applicationContext) //渠道类型存放在 extra 中
                if (channelInfoMap != null) {
                    // If the map has no such key, the lookup yields null and that null is what
                    // gets saved.
                    repos.saveDownloadChannel(channelInfoMap["downloadChannel"])
                } else {
                    repos.saveDownloadChannel("")
                }
            }
        }
    }

    /**
     * Resets only the static user name; the activity set and listener are left as they are.
     */
    fun clear() {
        sUsername = null
    }

    /**
     * Until this is called, lifecycle events are not forwarded. If building the listener or its
     * services throws, the error is logged and the previous listener, initially null, stays in
     * place.
     */
    fun setActivityLifecycleListener() {
        try {
            mLifecycleListener = FtspActivityLifecycleListener(FtspInfraLogService.getInstance(), FtspInfraUserService.getInstance(
                this),
                UserProfileDataReposImpl(
                this
            )
            )
        } catch (e: Exception) {
            FtspLog.error("设置Activity生命周期监听器错误", e)
        }
    }

    /**
     * app 生命周期监听
     */
    private fun registerActCallbacks() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Uses the full class name so that same-named activities in different packages remain
            // separate entries.
            private fun getActivityName(activity: Activity?): String? {
                if (activity != null) {
                    val componentName = activity.componentName
                    if (componentName != null) {
                        return componentName.className
                    }
                }
                return null
            }

            override fun onActivityCreated(
                activity: Activity, savedInstanceState: Bundle?
            ) {
            }

            // The listener receives the set before this activity is added. So when the first
            // activity starts after all others have stopped, it gets an empty set.
            override fun onActivityStarted(activity: Activity) {
                mLifecycleListener?.onActivityStarted(mActivitySet)
                mActivitySet.add(getActivityName(activity))
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                /*
                注意：如果用 substring(0, substring.indexOf("."));
                            或Class.simpleName，会导致依赖组件和主app重复的activity被识别为同一个。
                            如ChatActivity，在会话共享解决方案中
                            ，com.calbero.android.ftsp.message.component.mine.MyFriendsAndCompanyActivity依赖于App层的com.calbero.android.ftsp.common.business.chat.ChatActivity，就会有冲突。
                 */
                mActivitySet.remove(getActivityName(activity))
                // Runs after removal, so when the last started activity stops, the listener
                // receives an empty set. Start and stop therefore pass the set in opposite order
                // relative to the update.
                mLifecycleListener?.onActivityStopped(mActivitySet)
            }

            override fun onActivitySaveInstanceState(
                activity: Activity, outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * 安装 MultiDex，并在进入业务 Application 之前安装 Tinker
     */
    override fun attachBaseContext(base: Context) {
        // MultiDex.install has to run before classes from secondary dex files are loaded, which is
        // why it sits here, ahead of onCreate.
        super.attachBaseContext(base)
        MultiDex.install(base)
        FinalizerWatchdogDaemonKiller.kill()

        //记录T1阶段开始时间
        TimeMonitor.recodingTimeTag("T1_START")
        //安装tinker
        Beta.installTinker()
    }

    private fun initEventBus() {
        executors.networkIO().execute {
            // Runs off the main thread, so onCreate does not wait for it; the handler only
            // receives events posted after this task has run.
            EventBus.getDefault().register(GlobalEventHandler.getsInstance(applicationContext))
        }
    }

    /**
     * The hot-fix flags are assigned before Bugly.init so they are already set when Bugly starts.
     * The channel is read from the APK by Walle, as in initDownloadChannel.
     */
    private fun initTinker() {
        FtspLog.info("是否生产环境：" + resources.getBoolean(R.bool.is_product))
        /**
         * 【开启热更新】
         */
        Beta.enableHotfix = true

        /**
         * 【是否自动下载补丁】
         * true代表开启自动下载补丁
         * false代表关闭自动下载补丁
         */
        Beta.canAutoDownloadPatch = true

        /**
         * 【是否自动补丁】
         * true代表开启自动补丁
         * false代表关闭自动补丁
         */
        Beta.canAutoPatch = true

        // 设置渠道
        Bugly.setAppChannel(this, WalleChannelReader.getChannel(this))
        // 初始化Bugly
        Bugly.init(this, this.getString(R.string.bugly_app_id), false)
    }

    /**
     * 初始化路由器并注册组件
     */
    private fun initARouter() {
        // ARouter.init must run before any route is used. The component is registered by a
        // class-name string, so renaming that class is not caught at compile time.
        ARouter.init(this)

        //注册组件
        Router.registerComponent("com.calbero.android.ftsp.message.MessagesCompApplicationLike")
    }

    /**
     * Android calls onTerminate only in emulated process environments, not on production devices,
     * so this cleanup does not run there.
     */
    override fun onTerminate() {
        //处理notify
        NotificationHelper.clearAll()
        FtspLog.error("onTerminate()")
        super.onTerminate()
    }

    /**
     * 设置LoadingLayout全局样式
     */
    fun globalConfigLoadingLayout() {
        // The chained setters change the shared global config, so LoadingLayouts created
        // afterwards use these texts, images and colors. The error and empty states show the same
        // text.
        LoadingLayout.getConfig().setNoNetworkText("网络不顺畅，请稍候重试")
                .setErrorText("当前还没有数据")
                .setEmptyText("当前还没有数据")
                .setNoNetworkImage(R.drawable.placeholder_empty_network)
                .setErrorImage(R.drawable.placeholder_empty_network)
                .setEmptyImage(R.drawable.image_empty_data_holder)
                .setAllTipTextColor(R.color.C2)
                .setAllTipTextSize(15)
                .setReloadButtonText("刷新")
                .setReloadButtonTextColor(R.color.C7)
                .setReloadButtonBackgroundResource(R.drawable.btn_login_selector)
                .setAllPageBackgroundColor(R.color.C7)
    }

    /**
     * 设置SmartRefreshLayout全局样式
     */
    fun globalConfigSmartRefreshLayout() {
        // The initializer is applied to each new SmartRefreshLayout. It turns on auto load-more,
        // load-more when content doesn't fill the view, and bounce without over-scroll drag, and
        // it sets ProgressBarHeader as the header.
        SmartRefreshLayout.setDefaultRefreshInitializer(object : DefaultRefreshInitializer {
            override fun initialize(context: Context, layout: RefreshLayout) {
                layout.setEnableAutoLoadMore(true)
                layout.setEnableOverScrollDrag(false)
                layout.setEnableOverScrollBounce(true)
                layout.setEnableLoadMoreWhenContentNotFull(true)
                layout.setEnableScrollContentWhenRefreshed(true)
                layout.setRefreshHeader(ProgressBarHeader(context))
            }
        })

        // This is a static field, so the text applies to every ClassicsFooter created from here
        // on, including those built by the creator below.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了"
        SmartRefreshLayout.setDefaultRefreshFooterCreator(object : DefaultRefreshFooterCreator {
            override fun createRefreshFooter(context: Context, layout: RefreshLayout): ClassicsFooter {
                val classicsFooter = ClassicsFooter(context);
                classicsFooter.setDrawableSize(20f)
                return classicsFooter
            }
        })

    }

    companion object {
        /**
         * 用户名
         */
        @JvmField
        var sUsername: String? = null

        /**
         * Assigned in onCreate and read by the background channel task and the instance getter.
         */
        private var sApplication: SysApplication? = null

        /**
         * 单例获取SysApplication实例
         */
        @JvmStatic
        val instance: SysApplication
            get() {
                if (null == sApplication) sApplication = SysApplication()
                return sApplication!!
            }

        @JvmStatic
        fun getRefWatcher(context: Context): RefWatcher? {
            // The cast throws ClassCastException unless the context's application is a
            // SysApplication. The result is null in LeakCanary's analysis process.
            val application = context.applicationContext as SysApplication
            return application.mRefWatcher
        }
    }
}
