/*
 * Starts a UseCase on a UseCaseScheduler and routes its results back through that scheduler.
 * execute fills in the request values, wraps the caller's callback in UiCallbackWrapper, submits a
 * Runnable that runs the use case, and keeps the Future on the use case for cancellation. Results
 * the use case reports go through the wrapper to notifyResponse or notifyError, which hand them to
 * the scheduler instead of calling the caller's callback directly.
 */
package com.calbero.android.ftsp.common.architecture.mvp;

import com.calbero.android.ftsp.utils.FtspLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class UseCaseHandler {
    private final UseCaseScheduler mUseCaseScheduler;
    private static UseCaseHandler INSTANCE;
    private static volatile Map<String, Future> futureMap = new HashMap<>(0);

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    /**
     * Creates one shared handler backed by UseCaseThreadPoolScheduler on first call; the public
     * constructor lets a different scheduler be supplied instead.
     */
    public static UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue, E extends UseCase.ErrorValue> void execute(
            final UseCase<T, R, E> useCase, T values, UseCase.UseCaseCallback<R, E> callback) {
        useCase.setRequestValues(values);
        useCase.setUseCaseCallback(new UiCallbackWrapper<>(callback, this));

        Future future = mUseCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // An exception thrown from the use case is logged and turned into an error with
                // empty code and message, sent through the wrapped callback so it takes the same
                // path as a reported error.
                try {
                    useCase.run();
                } catch (Exception e) {
                    FtspLog.error(e.getMessage());
                    useCase.getUseCaseCallback().onError((E) UseCase.DefaultError.newInstance("", ""));
                }
            }
        });
        // Stored only after submission, so a cancelTask() call made before this point finds no
        // Future and does nothing.
        useCase.setFuture(future);
    }

    public <V extends UseCase.ResponseValue, E extends UseCase.ErrorValue> void notifyResponse(
            final V response, final UseCase.UseCaseCallback<V, E> useCaseCallback) {
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);
    }

    private <V extends UseCase.ResponseValue, E extends UseCase.ErrorValue> void notifyError(
            E error, final UseCase.UseCaseCallback<V, E> useCaseCallback) {
        mUseCaseScheduler.onError(error, useCaseCallback);
    }

    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue, E extends UseCase.ErrorValue>
            implements UseCase.UseCaseCallback<V, E> {

        private final UseCase.UseCaseCallback<V, E> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        public UiCallbackWrapper(UseCase.UseCaseCallback<V, E> callback,
                                 UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(E error) {
            mUseCaseHandler.notifyError(error, mCallback);
        }
    }
}
