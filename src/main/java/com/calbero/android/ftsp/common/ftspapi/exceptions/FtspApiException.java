/*
 * Carries an API failure as a checked exception with a numeric category from the constants below,
 * a message and, for business errors, the server's raw code string. Callers build it through the
 * static factories or one of two constructors and branch on getErrorCode. getRawErrorCode returns
 * something other than the empty default only when the String constructor was used.
 */
package com.calbero.android.ftsp.common.ftspapi.exceptions;

public class FtspApiException extends Exception{
    
    /**
     * token失效
     */
    public static final int TOKEN_EXPIRED =0;
    
    /**
     * 超时
     */
    public static final int REQUEST_TIMEOUT = 1;
    
    /**
     * 服务器升级中
     */
    public static final int SERVER_UPGRADING = 2;
    
    /**
     * 服务器繁忙
     */
    public static final int SERVER_IN_BUZY = 3;
    
    /**
     * 业务错误码
     */
    public static final int BIZ_ERROR_CODE = 4;

    public static final int ACCOUNT_INFO_CHANGED = 5;

    /**
     * Holds one of the constants 0 to 5 when built by the factories, but the int constructor
     * accepts any value.
     */
    private int errorCode;
    
    private String message;
    
    /**
     * Stays empty unless the String constructor supplies the server's own code.
     */
    private String rawErrorCode = "";

    public FtspApiException(int errorCode, String message) {
        this.errorCode = errorCode;
        // The message is kept in this class's own field and returned by the overridden getMessage;
        // no argument goes to the superclass constructor, so Throwable's own detail message stays
        // null.
        this.message = message;
    }

    /**
     * The first parameter's type picks the overload: a String code always means a business error,
     * so the category is fixed to BIZ_ERROR_CODE.
     */
    public FtspApiException(String rawErrorCode, String message) {
        this.errorCode = BIZ_ERROR_CODE;
        this.rawErrorCode = rawErrorCode;
        this.message = message;
    }

    public static FtspApiException TOKEN_EXPIRED(String message){
        return new FtspApiException(TOKEN_EXPIRED, message);
    }
    
    public static FtspApiException REQUEST_TIMEOUT(String message){
        return new FtspApiException(REQUEST_TIMEOUT, message);
    }
    
    public static FtspApiException SERVER_UPGRADING(String message){
        return new FtspApiException(SERVER_UPGRADING, message);
    }
    
    public static FtspApiException SERVER_IN_BUZY(String message){
        return new FtspApiException(SERVER_IN_BUZY, message);
    }
    
    /**
     * Unlike the String constructor, this leaves rawErrorCode empty.
     */
    public static FtspApiException BIZ_ERROR_CODE(String message){
        return new FtspApiException(BIZ_ERROR_CODE, message);
    }
    public static FtspApiException ACCOUNT_INFO_CHANGED(String message){
        return new FtspApiException(ACCOUNT_INFO_CHANGED, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getRawErrorCode() {
        return rawErrorCode;
    }

    @Override
    public String toString() {
        return "FtspApiException{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", rawErrorCode='" + rawErrorCode + '\'' +
                '}';
    }
}
