package com.calbero.android.ftsp.common.architecture.mvp.ftsp;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

/**
 * 当 UseCase 逻辑执行成功时，Presenter 会收到 ReponseValue onSuccess(P response) 回调
 * 当 UseCase 出现 exception 时，Presenter 要收到提示，停止进度条
 */
public abstract class FtspUseCaseCallback<P extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<P, ExceptionError> {
    /**
     * Routes by the wrapped exception. FtspApiException goes to onFtspApiExceptionError,
     * everything else to onUseCaseFailure.
     */
    @Override
    public void onError(ExceptionError error) {
        final Exception exception = error.getException();
        if (exception instanceof FtspApiException) {
            // 此处仅供参考，UseCaseCallback 都是聚合在 Presenter 中，由
            // Presenter 统一处理错误，而 Presenter 又可以通过改变视图的显示
            // 来呈现此处接收的 error
            onFtspApiExceptionError(((FtspApiException) exception));
        } else {
            onUseCaseFailure(error);
        }

    }

    /**
     * Default is a no-op. Subclasses override only the error kinds they handle.
     */
    protected void onFtspApiExceptionError(FtspApiException exception) {

    }

    protected void onUseCaseFailure(ExceptionError error) {

    }
}
