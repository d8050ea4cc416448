/*
 * Holds two executors: a fixed pool of three threads for network calls, and one that posts every
 * runnable to the main looper. Callers can move from background work back to the UI thread.
 */
package com.calbero.android.ftsp.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's thread pools: a few threads for network work, and the main thread.
 */
public class AppExecutors {

    private final ExecutorService mNetworkIO = Executors.newFixedThreadPool(3);
    private final Executor mMainThread = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post only queues the command. It runs later on the main thread, even when execute is
            // already called from that thread.
            mHandler.post(command);
        }
    };

    public ExecutorService networkIO() {
        return mNetworkIO;
    }

    public Executor mainThread() {
        return mMainThread;
    }
}
