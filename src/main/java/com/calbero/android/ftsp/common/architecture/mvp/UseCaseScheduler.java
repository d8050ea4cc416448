/*
 * Separates where work runs from where results are delivered: execute submits a Runnable and
 * returns its Future, while notifyResponse and onError hand a result or error to a callback, so
 * UseCaseHandler needs no threading code of its own.
 */
package com.calbero.android.ftsp.common.architecture.mvp;

import java.util.concurrent.Future;

public interface UseCaseScheduler {
    /**
     * 执行某项操作时
     */
    Future execute(Runnable runnable);

    /**
     * 通知执行结果时
     */
    <V extends UseCase.ResponseValue, E extends UseCase.ErrorValue> void notifyResponse(final V response,
                                                                                        final UseCase.UseCaseCallback<V, E> useCaseCallback);

    /**
     * 发生异常时
     */
    <V extends UseCase.ResponseValue, E extends UseCase.ErrorValue> void onError(final E error,
                                                                                 final UseCase.UseCaseCallback<V, E> useCaseCallback);
}
