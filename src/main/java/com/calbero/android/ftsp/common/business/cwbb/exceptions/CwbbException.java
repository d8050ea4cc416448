/*
 * Checked exception that carries only a message string.
 */
package com.calbero.android.ftsp.common.business.cwbb.exceptions;

public class CwbbException extends Exception {

    public CwbbException(String message) {
        super(message);
    }

}
