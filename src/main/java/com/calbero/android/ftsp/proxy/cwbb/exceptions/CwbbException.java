/*
 * Checked exception that carries only a message, passed to the Exception superclass.
 */
package com.calbero.android.ftsp.proxy.cwbb.exceptions;

public class CwbbException extends Exception {

    public CwbbException(String message) {
        super(message);
    }
}
