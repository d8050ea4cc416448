/*
 * Builds two Android StrictMode policies: one for a single thread that flags disk reads and
 * writes, network access and calls marked slow, plus resource mismatches and unbuffered I/O on
 * newer releases; and one for the whole process that flags leaked activities, closables,
 * registrations and SQLite objects, plus file URI exposure, cleartext traffic, content URIs
 * without permission and non-SDK API use, depending on release level. Each detection is added only
 * when the running release supports its builder method, and both policies only log what they find.
 */
package com.calbero.android.ftsp.utils;

import android.os.Build;
import android.os.StrictMode;

/**
 * 用于开发阶段检测应用程序，将一些可能引起性能下降的检测移动到调试阶段解决
 */

public class StrictModeUtil {
    /**
     * 检测自定义线程
     */
    private static void enableThreadPolicy() {
        // The thread policy applies only to the thread that runs this method, so it must run on
        // the thread to be watched, usually the main thread.
        StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder();
        //检测磁盘读
        threadPolicyBuilder.detectDiskReads();
        //检测磁盘写
        threadPolicyBuilder.detectDiskWrites();
        //检测网络操作
        threadPolicyBuilder.detectNetwork();
        //检测通过 StrictMode.noteSlowCall 标记的自定义耗时调用
        threadPolicyBuilder.detectCustomSlowCalls();
        //检测资源类型不匹配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The version check keeps this call off releases before M, where the builder method
            // does not exist and calling it would fail.
            threadPolicyBuilder.detectResourceMismatches();
        }
        //检测未缓存的输入输出流操作。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            threadPolicyBuilder.detectUnbufferedIo();
        }
        //将检测到的Violation通过Log的方式打印
        //TODO   需要使用HeavyWeightNotifier提醒开发者的话，使用 penaltyDialog
        //TODO   需要崩溃报告的话，使用 penaltyDeath
        threadPolicyBuilder.penaltyLog();
        // setThreadPolicy replaces any thread policy set earlier; it does not merge with it.
        StrictMode.setThreadPolicy(threadPolicyBuilder.build());
    }


    /**
     * 检测虚拟机
     */
    private static void enableVmPolicy() {
        // Unlike the thread policy, the VM policy covers the whole process.
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        //检测Activity泄露。比如在Activity onDestory时还持有它的引用，可以使用这个检测内存泄露
        vmPolicyBuilder.detectActivityLeaks();
        //检测未关闭的Closable对象泄露
        vmPolicyBuilder.detectLeakedClosableObjects();
        //检测Service，BroadcastReceiver等未解绑
        vmPolicyBuilder.detectLeakedRegistrationObjects();
        //检测未关闭的SQLite对象泄露
        vmPolicyBuilder.detectLeakedSqlLiteObjects();
        //检测 file:// Uri 暴露
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            vmPolicyBuilder.detectFileUriExposure();
        }
        //检测明文网络
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            vmPolicyBuilder.detectCleartextNetwork();
        }
        //检测内容Uri 没有通过权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vmPolicyBuilder.detectContentUriWithoutPermission();
        }


        //检测使用禁止访问反射的API, 避免在Android P系统上非SDK接口（@hide、@unsupport等元素的反射和JNI调用）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            vmPolicyBuilder.detectNonSdkApiUsage();
        }
        //将检测到的Violation通过Log的方式打印
        //TODO   需要使用HeavyWeightNotifier提醒开发者的话，使用 penaltyDialog
        //TODO   需要崩溃报告的话，使用 penaltyDeath
        vmPolicyBuilder.penaltyLog();
        // As with the thread policy, this replaces any VM policy installed earlier.
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
    }


    public static void enableForDebug() {
    }
}
