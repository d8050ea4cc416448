/*
 * Generates random 16-character key and IV strings and uses them to encrypt or decrypt single
 * strings, or every value of a map, with AES in CBC mode and PKCS5 padding. Ciphertext is passed
 * around as Base64 text. Each encrypt/decrypt method first checks its input in the same order. On
 * a null input, a null key or a key that is not 16 characters long, it logs the problem and
 * returns null instead of throwing. The key and IV bytes come from the strings themselves, so a
 * caller can take the two values from initKeyAndIv and pass them to both directions.
 */
package com.calbero.android.ftsp.utils.im.commonutils;

import android.util.Base64;

import com.calbero.android.ftsp.utils.base.FtspLog;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES对称加密算法工具类
 */
public final class AesEncryptUtil {

    private static final FtspLog log = FtspLog.getFtspLogInstance(AesEncryptUtil.class);

    /**
     * 62 letters and digits; each character of a generated key or IV is drawn uniformly from them.
     */
    public static final String POSSIBLE_CHARS           = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * 密钥长度
     */
    private static final int   KEY_LENGTH               = 16;

    private AesEncryptUtil() {

    }

    /**
     * 初始化AES加密的密钥和向量值.
     */
    public static Map<String, String> initKeyAndIv() {
        // The result always holds exactly two entries, "encryptKey" and "encryptIv", each 16
        // characters long. Both values are drawn from the same SecureRandom.
        Map<String, String> keyAndIvMap = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder(KEY_LENGTH);
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < KEY_LENGTH; i++) {
            sb.append(POSSIBLE_CHARS.charAt(random.nextInt(POSSIBLE_CHARS.length())));
        }
        keyAndIvMap.put("encryptKey", sb.toString());
        // A fresh builder is needed; appending to the old one would make the IV 32 characters long
        // and include the key.
        sb = new StringBuilder(KEY_LENGTH);
        for (int i = 0; i < KEY_LENGTH; i++) {
            sb.append(POSSIBLE_CHARS.charAt(random.nextInt(POSSIBLE_CHARS.length())));
        }
        keyAndIvMap.put("encryptIv", sb.toString());
        return keyAndIvMap;
    }

    /**
     * 加密
     * 
     * @param paramsMap
     *            待加密内容
     * @param sKey
     *            加密的密钥KEY
     * @param sIv
     *            向量值
     * @return 新的map ，key与原先相同，value为加密后base64的字符串。
     */
    public static Map<String, Object> encrypt(Map<String, Object> paramsMap, String sKey, String sIv)
            throws Exception {
        // 判断Key是否为16位
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // Checks run in order: no data, then no key, then key length. The first match returns
        // null. An empty map passes all checks and comes back as an empty map.
        if (paramsMap == null) {
            log.info("没有需要加密的数据");
            resultMap = null;
        } else if (sKey == null) {
            // 密钥为空
            log.error("密钥为空");
            resultMap = null;
        } else if (sKey.length() != KEY_LENGTH) {
            log.error("密钥长度不是16位");
            resultMap = null;
        } else {
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // 加解密算法/模式/补位方式
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // CBC requires a 16-byte IV; cipher.init throws if the IV string's bytes have another
            // length.
            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // 转base64
            resultMap.putAll(paramsMap);
            Set<Entry<String, Object>> entrySet = resultMap.entrySet();
            for (Entry<String, Object> entry : entrySet) {
                // Null and empty-string values are left as they are. Any other value is encrypted
                // from its toString(), so an Integer 5 comes back as the ciphertext of "5".
                if ((entry.getValue() != null) && !"".equals(entry.getValue())) {
                    String value = entry.getValue().toString();
                    // doFinal resets the cipher to its initialised state, so one cipher with the
                    // same key and IV serves every entry.
                    byte[] encrypted = cipher.doFinal(value.getBytes());
                    // Base64.DEFAULT inserts line breaks and a trailing newline; the decrypt
                    // methods decode with the same flag and accept them.
                    entry.setValue(Base64.encodeToString(encrypted, Base64.DEFAULT));
                }
            }

        }

        return resultMap;

    }

    /**
     * 解密
     * 
     * @param paramsMap
     *            待解密的集合
     * @param sKey
     *            密钥
     * @param sIv
     *            向量值
     * @return 新的map ，key与原先相同，value为解密后字符串
     */
    public static Map<String, Object> decrypt(Map<String, Object> paramsMap, String sKey, String sIv)
            throws Exception {

        Map<String, Object> resultMap = new HashMap<String, Object>();
        // 判断Key是否正确
        if (paramsMap == null) {
            log.info("没有需要解密的数据。");
            resultMap = null;
        } else if (sKey == null) {
            log.error("密钥为空。");
            resultMap = null;
        } else if (sKey.length() != KEY_LENGTH) {
            log.error("密钥长度不是16位");
            resultMap = null;
        } else {
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // Only failures inside the loop are wrapped as 解密异常. Errors from Cipher.getInstance or
            // init propagate unchanged.
            try {
                resultMap.putAll(paramsMap);
                Set<Entry<String, Object>> entrySet = resultMap.entrySet();
                for (Entry<String, Object> entry : entrySet) {
                    if ((entry.getValue() != null) && !"".equals(entry.getValue())) {
                        // Each value must be Base64 of ciphertext made with the same key and IV. A
                        // wrong key usually fails the padding check, and the resulting exception
                        // is wrapped below.
                        byte[] original = cipher.doFinal(Base64.decode(entry.getValue().toString(), Base64.DEFAULT));
                        entry.setValue(new String(original));
                    }
                }

            } catch (Exception e) {
                log.error("解密异常：", e);
                throw new Exception("解密异常！", e);
            }
        }
        return resultMap;

    }

    // 加密
    public static String encrypt(String data, String sKey, String sIv) throws Exception {
        // Unlike the map versions, an empty string also counts as no data, so null is returned for
        // both null and "".
        String result = null;
        // 判断Key是否为16位
        if ((data == null) || "".equals(data)) {
            log.info("没有需要加密的数据。");
        } else if (sKey == null) {
            log.error("密钥为空。");
        } else if (sKey.length() != KEY_LENGTH) {
            log.error("密钥长度不是16位");
        } else {
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            try {
                // Example: the 5 bytes of "hello" are padded to one 16-byte block. That encodes to
                // 24 Base64 characters, ending in "==", plus a newline.
                byte[] encrypted = cipher.doFinal(data.getBytes());
                result = Base64.encodeToString(encrypted, Base64.DEFAULT);
            } catch (Exception e) {
                log.error("加密异常：", e);
                throw new Exception("加密异常！", e);
            }
        }
        return result;

    }

    // 解密
    public static String decrypt(String data, String sKey, String sIv) throws Exception {
        String result = null;
        if ((data == null) || "".equals(data)) {
            log.info("没有需要解密的数据。");
        } else if (sKey == null) {
            log.error("密钥为空。");
        } else if (sKey.length() != KEY_LENGTH) {
            log.error("密钥长度不是16位");
        } else {
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            try {
                // The input must be the Base64 output of encrypt(String, ...) made with the same
                // key and IV strings.
                byte[] original = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
                result = new String(original);
            } catch (Exception e) {
                log.error("解密异常：", e);
                throw new Exception("解密异常！", e);
            }
        }
        return result;
    }
}
