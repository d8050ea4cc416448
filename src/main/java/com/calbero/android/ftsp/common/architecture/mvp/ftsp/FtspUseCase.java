package com.calbero.android.ftsp.common.architecture.mvp.ftsp;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;

/**
 * 将 UseCase 回调中错误信息统一封装在一个类型 {@link ExceptionError}
 * <p>
 * 原先用 {@link UseCase} 实现业务的逻辑时，回调的实现类
 * 只能继承 {@link UseCase.UseCaseCallback} 或者 {@link UseCase.UseCaseCallback.Stub}。
 * <p>
 * 但是在 Presenter 中，在执行完 UseCase 需要关闭进度指示器时，对于错误，
 * 应该没有必现给到每一种 UseCase 的实现类都去实现异常的关闭处理，而是统一为 {@link ExceptionError}，
 * 用以使 presenter 在收到错误时，对进度指示器做出统一的关闭操作
 *
 * @param <Q> UseCase 逻辑执行需要的参数类型
 * @param <P> UseCase 逻辑执行的结果类型
 */
public abstract class FtspUseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> extends UseCase<Q, P, ExceptionError> {
    /**
     * 在原先的 {@link UseCase#executeUseCase(RequestValues)}
     * 原意便是将 {@link UseCase} 封装为含有 "逻辑Q参数-逻辑P结果-逻辑错误E" 的业务功能类，
     * 此处将它 abstract 为 execute 是为了允许用以处理在 UseCase 内部会抛出的错误，进行统一的
     * 异常包装，包括 {@link com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException}，
     * 以及其它所有异常：
     * self-create-exception --> {@link ExceptionError#getException()}
     * {@link com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException} --> {@link ExceptionError#getErrorCode()}
     */
    @Override
    protected void executeUseCase(Q requestValues) {
        // 异常统一为 {@link ExceptionError}
        try {
            // Any exception from execute, checked or unchecked, is caught here and never
            // propagates. It reaches the callback only as an ExceptionError.
            execute(requestValues);
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
            getUseCaseCallback().onError(new ExceptionError(e));
        }
    }

    /**
     * Final so subclasses cannot change how a callback is attached. Callers may pass either a
     * plain callback or an FtspUseCaseCallback.
     */
    @Override
    public final void setUseCaseCallback(UseCase.UseCaseCallback<P, ExceptionError> callback) {
        super.setUseCaseCallback(callback);
    }

    /**
     * An FtspUseCaseCallback splits errors into API exceptions and all other failures.
     */
    public void setFtspUseCaseCallback(FtspUseCaseCallback<P> callback) {
        super.setUseCaseCallback(callback);
    }

    /**
     * Subclasses report results through the callback. Whatever they throw becomes an onError call.
     */
    protected abstract void execute(Q requestValues) throws FtspApiException;
}
