/*
 * Builds a digest of text salted with juedingStr. The text is trimmed and lower-cased, a marker
 * and the digest of the marker plus juedingStr are appended, and AesEncryptUtil.md5Encrypt digests
 * the whole.
 */
package com.calbero.android.ftsp.common.ftspapi;

import com.calbero.android.ftsp.utils.AesEncryptUtil;

public final class FtspApiUtil {

    private FtspApiUtil() {
    }

    public static String encryptText(String text, String juedingStr) {
        String md5JueDingStr = AesEncryptUtil.md5Encrypt("[samplesoft]" + juedingStr);
        text = text.trim();
        text = text.toLowerCase();
        text = text + "[samplesoft]" + md5JueDingStr;
        return AesEncryptUtil.md5Encrypt(text);
    }
}
