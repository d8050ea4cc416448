/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, turning UTF-8 text into
 * Base64 and back, and also makes hex MD5 digests. encrypt and decrypt check their inputs the same
 * way: null or empty content gives null with an info log, and a null key or a key not 16
 * characters long gives null with an error log. Failures inside doFinal are logged and rethrown
 * wrapped; failures while building or initialising the cipher propagate unwrapped.
 */
package com.calbero.android.ftsp.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对相关数据 进行AES加密（CBC模式）
 */
public final class AesEncryptUtil {
    /**
     * 秘钥长度
     */
    private static final int KEY_LENGTH = 16;
    /**
     * 工作模式Cipher
     */
    private static final String CIPHER_TRANSFORMATION_AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";
    /**
     * 字符集
     */
    private static final String CHARSET_NAME_UTF_8 = "UTF-8";

    private AesEncryptUtil() {
    }

    /**
     * 加密
     */
    public static String encrypt(String content, String encryptKey, String iv) throws Exception {
        String result;
        if (content != null && !"".equals(content)) {
            if (encryptKey == null) {
                FtspLog.error("密钥为空。");
                return null;
            }

            if (encryptKey.length() != KEY_LENGTH) {
                FtspLog.error("密钥长度不是" + KEY_LENGTH + "位");
                return null;
            }
            // The check above counts characters, but the key is built from the UTF-8 bytes, so a
            // 16-byte AES-128 key needs 16 single-byte characters.
            Key key = new SecretKeySpec(encryptKey.getBytes(CHARSET_NAME_UTF_8), "AES");

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION_AES_CBC_PKCS5PADDING);
            // The IV also comes from UTF-8 bytes and must come to 16 bytes, the AES block size, or
            // init throws before the try block.
            AlgorithmParameterSpec spec = new IvParameterSpec(iv.getBytes(CHARSET_NAME_UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, key, spec);
            // Base64.DEFAULT wraps the output with newlines, and decrypt's Base64.decode accepts
            // that form.
            try {
                // 调用doFinal,加密结束后返回加密内容
                byte[] bytes = cipher.doFinal(content.getBytes(CHARSET_NAME_UTF_8));

                //将加密内容编码为Base64字符串
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
                // 加密失败
            } catch (Exception e) {
                FtspLog.error("加密异常：", e);
                throw new Exception("加密异常！", e);
            }
        } else {
            result = null;
            FtspLog.info("没有需要加密的数据。");
        }
        return result;
    }

    /**
     * 解密
     *
     * @param content 需要解密的内容[Base64字符串]
     * @return 解密完成后的内容
     */
    public static String decrypt(String content, String encryptKey, String iv)
            throws Exception {
        String resultStr;
        if (content != null && !"".equals(content)) {
            if (encryptKey == null) {
                FtspLog.error("密钥为空。");
                return null;
            }

            if (encryptKey.length() != KEY_LENGTH) {
                FtspLog.error("密钥长度不是" + KEY_LENGTH + "位");
                return null;
            }

            Key key = new SecretKeySpec(encryptKey.getBytes(CHARSET_NAME_UTF_8), "AES");

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION_AES_CBC_PKCS5PADDING);

            AlgorithmParameterSpec spec = new IvParameterSpec(iv.getBytes(CHARSET_NAME_UTF_8));
            // Decryption needs the same key and IV used in encrypt; a mismatch usually shows up as
            // a padding error from doFinal, which is wrapped below.
            cipher.init(Cipher.DECRYPT_MODE, key, spec);

            try {
                // 调用doFinal,解密结束后返回解密内容
                resultStr = new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), CHARSET_NAME_UTF_8);
                // 解密失败
            } catch (Exception e) {
                FtspLog.error("解密异常：", e);
                throw new Exception("解密异常！", e);
            }
        } else {
            resultStr = null;
            FtspLog.info("没有需要解密的数据。");
        }
        return resultStr;
    }

    /**
     * MD5加密
     */
    public static String md5Encrypt(String str) {
        StringBuilder result = new StringBuilder();
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes(Charset.forName(CHARSET_NAME_UTF_8)));
            byte[] byteArray = messageDigest.digest();
            // Each signed byte is mapped to 0–255 and written as two lowercase hex digits: -1
            // becomes 255 and then ff, and 10 becomes 0a, so the 16 digest bytes give 32
            // characters.
            for (byte b : byteArray) {
                int intValue;
                if (b < 0) {
                    intValue = 256 + b;
                } else {
                    intValue = b;
                }
                if (intValue < 16) {
                    result.append("0");
                }
                result.append(Integer.toHexString(intValue));
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the builder is still empty and an empty string is returned.
            FtspLog.error(e.getMessage());
        }
        return result.toString();
    }

}
