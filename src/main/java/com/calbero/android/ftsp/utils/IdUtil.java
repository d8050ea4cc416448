/*
 * Builds IDs from an optional prefix, the current time in milliseconds and four random letters
 * drawn from a seed string.
 */
package com.calbero.android.ftsp.utils;

/**
 * ID工具类
 */
public class IdUtil {
    private static final String DEFAULT_SEED = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 根据指定参数生成ID
     *
     * @param prefix ID前缀
     * @param seed   种子
     * @return ID
     */
    public static String generateId(String prefix, String seed) {
        // A null prefix becomes empty. For example, prefix "U" at time 1000 starts the ID as
        // "U1000", and four letters follow.
        StringBuilder stringBuilder = new StringBuilder((null == prefix ? "" : prefix) + System.currentTimeMillis());
        for (int index = 0; index < 4; index++) {
            // Math.random() * 26 truncates to an index from 0 to 25, so the seed needs at least 26
            // characters.
            stringBuilder.append(seed.charAt((int) (Math.random() * 26)));
        }
        return stringBuilder.toString();
    }

    /**
     * 根据前缀生成ID
     *
     * @param prefix ID前缀
     * @return ID
     */
    public static String generateId(String prefix) {
        StringBuilder stringBuilder = new StringBuilder((null == prefix ? "" : prefix) + System.currentTimeMillis());
        for (int index = 0; index < 4; index++) {
            stringBuilder.append(DEFAULT_SEED.charAt((int) (Math.random() * 26)));
        }
        return stringBuilder.toString();
    }
}
