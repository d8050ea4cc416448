/*
 * Unchecked exception for a bad code: it keeps the given description as its message and a fresh
 * Throwable as its cause.
 */
package com.calbero.android.ftsp.common.util.districtcode;

public class InvalidCodeException extends RuntimeException {
    public InvalidCodeException(String description) {
        super(description, new Throwable());
    }
}
