/*
 * Wraps any exception raised while a UseCase runs as its error value, keeping the original
 * exception and filling the inherited errorCode and message from it.
 */
package com.calbero.android.ftsp.common.architecture.mvp.ftsp;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

/**
 * 承载 UseCase 执行中抛出的异常
 */
public class ExceptionError extends UseCase.DefaultError {
    public static final String DEFAULT_CODE = "DEFAULT_CODE";
    private Exception exception;

    public ExceptionError(@NonNull final Exception exception) {
        super();
        this.exception = exception;
        if (exception instanceof FtspApiException) {
            final FtspApiException exp = (FtspApiException) exception;
            // The API exception's code is turned into text by string concatenation, while any
            // other exception gets DEFAULT_CODE.
            this.errorCode = exp.getErrorCode() + "";
            this.message = exp.getMessage();
        } else {
            this.errorCode = DEFAULT_CODE;
            this.message = exception.getMessage();
        }
    }

    public Exception getException() {
        return exception;
    }
}
