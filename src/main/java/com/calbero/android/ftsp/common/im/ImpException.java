/*
 * Checked exception for IM failures that carries an integer error code and its own message field,
 * which getMessage returns in place of Exception's detail text. The STATUS_DISCONNECTED factory
 * builds one with code 0.
 */
package com.calbero.android.ftsp.common.im;

/**
 * IM，自定义的exception
 *
 */

public class ImpException extends Exception {

    /**
     * 断开连接
     */
    public static final int STATUS_DISCONNECTED = 0;

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ImpException(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public static ImpException STATUS_DISCONNECTED(String message) {
        return new ImpException(STATUS_DISCONNECTED, message);
    }

}
