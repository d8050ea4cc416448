/*
 * Implements UseCaseScheduler with a four-thread pool that runs use cases and a main-looper
 * Handler for results. Work runs off the UI thread, while onSuccess and onError always run on it.
 */
package com.calbero.android.ftsp.common.architecture.mvp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs use cases on a thread pool and delivers their results on the main thread.
 */
public class UseCaseThreadPoolScheduler implements UseCaseScheduler {

    private static final int MAX_POOL_SIZE = 4;
    /**
     * Keep-alive time in seconds. Core and maximum sizes are both four, so this timeout applies to
     * no thread unless core timeout is enabled.
     */
    private static final int TIMEOUT = 30;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // An unbounded queue never makes the pool grow past its core size, so all four threads are
    // core threads.
    private final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(MAX_POOL_SIZE, MAX_POOL_SIZE,
            TIMEOUT, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    @Override
    public Future execute(Runnable runnable) {
        // submit wraps the runnable, so the returned Future can cancel it or wait for it. An
        // exception thrown inside is held in the Future instead of reaching the worker thread.
        return mThreadPoolExecutor.submit(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue, E extends UseCase.ErrorValue> void notifyResponse(final V response,
            final UseCase.UseCaseCallback<V, E> useCaseCallback) {
        // Posting means the callback runs after the current main-thread work, even when it is
        // called from the main thread.
        mHandler.post(() -> useCaseCallback.onSuccess(response));
    }

    @Override
    public <V extends UseCase.ResponseValue, E extends UseCase.ErrorValue> void onError(final E error,
            final UseCase.UseCaseCallback<V, E> useCaseCallback) {
        mHandler.post(() -> useCaseCallback.onError(error));
    }
}
