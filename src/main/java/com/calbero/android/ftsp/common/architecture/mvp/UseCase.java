/*
 * Holds the request values, result callback and pending Future of one unit of work. UseCaseHandler
 * sets the values and callback, hands run() to a scheduler, and stores the returned Future so
 * cancelTask() can stop it. A subclass implements executeUseCase and reports its outcome through
 * getUseCaseCallback(), either onSuccess with a ResponseValue or onError with an ErrorValue such
 * as DefaultError.
 */
package com.calbero.android.ftsp.common.architecture.mvp;

import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.concurrent.Future;

/**
 * 运行在后台执行某项工作的业务用例
 */
public abstract class UseCase<Q extends UseCase.RequestValues,
        P extends UseCase.ResponseValue, E extends UseCase.ErrorValue> {

    private Q mRequestValues;

    private UseCaseCallback<P, E> mUseCaseCallback;

    private Future mFuture;

    public Q getRequestValues() {
        return mRequestValues;
    }

    public void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    public UseCaseCallback<P, E> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P, E> useCaseCallback) {
        mUseCaseCallback = useCaseCallback;
    }

    /**
     * Package-private, so only code in this package, such as UseCaseHandler's scheduled Runnable,
     * starts the work; it passes the values set earlier, so setRequestValues must come first.
     */
    void run() {
        executeUseCase(mRequestValues);
    }

    /**
     * 子类需要在此方法中完成业务逻辑操作
     *
     * @param requestValues 请求参数
     */
    protected abstract void executeUseCase(Q requestValues);

    /**
     * 请求参数接口
     */
    public interface RequestValues {
    }

    /**
     * 返回参数接口
     */
    public interface ResponseValue {
    }

    /**
     * 错误参数接口
     */
    public interface ErrorValue {
    }

    /**
     * 处理结果回调
     */
    public interface UseCaseCallback<R, E> {
        /**
         * 请求成功
         */
        void onSuccess(R response);

        /**
         * 请求失败
         */
        void onError(E errorValue);
    }

    /**
     * Every field starts as the empty string, so the getters return an empty string rather than
     * null unless a constructor was given null.
     */
    public static class DefaultError implements ErrorValue {
        protected String errorCode = "";
        protected String message = "";
        protected String rawErrorCode = "";

        public DefaultError() {
        }

        public DefaultError(String errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
            this.rawErrorCode = "";
        }

        public DefaultError(String errorCode, String message, String rawErrorCode) {
            this.errorCode = errorCode;
            this.message = message;
            this.rawErrorCode = rawErrorCode;
        }

        public static DefaultError newInstance(String errorCode, String message) {
            return new DefaultError(errorCode, message, "");
        }

        /**
         * The exception's error code is turned into text with String.valueOf, so a code of 500
         * becomes "500"; message and raw code are taken from the exception as they are.
         */
        public static DefaultError newInstance(FtspApiException ex) {
            return new DefaultError(String.valueOf(ex.getErrorCode()),
                    ex.getMessage(),
                    ex.getRawErrorCode());
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }

        public String getRawErrorCode() {
            return rawErrorCode;
        }
    }

    /**
     * Does nothing until setFuture has been called, or once the task is already cancelled;
     * otherwise cancel(true) allows the running thread to be interrupted.
     */
    public void cancelTask() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
        }
    }

    public void setFuture(Future future) {
        mFuture = future;
    }
}
