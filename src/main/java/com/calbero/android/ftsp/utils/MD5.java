/*
 * Hands the string straight to AesEncryptUtil.md5Encrypt and returns its result unchanged.
 */
package com.calbero.android.ftsp.utils;

/**
 * MD5 digest as 32 lowercase hex characters (AesEncryptUtil.md5Encrypt).
 */
public class MD5 {

    private MD5() {
    }

    public static String encrypt(String str) {
        return AesEncryptUtil.md5Encrypt(str);
    }
}
