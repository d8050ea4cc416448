/*
 * Generic API reply holding typed data plus the error code, operation code, message and success
 * value as text.
 */
package com.calbero.android.ftsp.common.base;

public class SapApiResponse<T> {

    public T data;

    public String errCode;

    public String operateCode;

    public String message;

    public String success;

}
