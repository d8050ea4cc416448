/*
 * Independent static helpers: null-tolerant string checks, id generation, null guards, a
 * phone-number test, header-value cleaning, joining and clipboard copy.
 */
package com.calbero.android.ftsp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * String helpers of the app.
 */
public final class StringUtils {

    /**
     * A 1 followed by ten digits and nothing else: "13800138000" matches, while "+8613800138000"
     * and "1380013800" do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Empty, or spaces only.
     */
    public static boolean isBlank(CharSequence str) {
        // trim strips every char up to U+0020, so tabs and line breaks also count as blank.
        return str == null || str.toString().trim().isEmpty();
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * A 32-character random id.
     */
    public static String generateUUID() {
        // The 36-character UUID form loses its four hyphens, leaving 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateUUID(String prefix) {
        // A null prefix becomes the text "null" through string concatenation.
        return prefix + generateUUID();
    }

    /**
     * Returns the reference so the check can sit inside an assignment or an argument.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhone(CharSequence phone) {
        // Trims before matching, so " 13800138000 " passes.
        return phone != null && PHONE.matcher(phone.toString().trim()).matches();
    }

    /**
     * Drops line breaks, which are not allowed in an HTTP header value.
     */
    public static String replaceNewLine(String str) {
        // Removes every CR and LF character, wherever it is; null passes through as null.
        return str == null ? null : str.replaceAll("[\\r\\n]", "");
    }

    public static String join(Collection<?> items, String separator) {
        // Each item is turned into text with its toString.
        return TextUtils.join(separator, items);
    }

    /**
     * Copies the text to the clipboard.
     */
    public static void clipString(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
