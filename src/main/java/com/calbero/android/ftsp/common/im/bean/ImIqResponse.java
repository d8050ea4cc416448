/*
 * Generic response envelope: an error code, a success flag held as a string, a message, and a
 * typed payload.
 */
package com.calbero.android.ftsp.common.im.bean;

public class ImIqResponse<T> {

    public String errCode;
    public String success;
    public String message;
    public T data;
}
