package com.calbero.smscaptcha.utils;

import android.os.Build;
import android.util.Log;

/**
 * 描述： 厂商判断工具
 */
public final class ManufacturerUtils {

    /**
     * Static helpers only; the class is not meant to be instantiated.
     */
    private ManufacturerUtils() {
    }


    /**
     * 是否为华为（含荣耀）
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isHuawei() {
        // Matches either brand name.
        return isBrand("huawei", "honor");
    }

    /**
     * 是否为 Xiaomi
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isXiaomi() {
        return isBrand("xiaomi");
    }

    /**
     * 否为OPPO
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isOPPO() {
        return isBrand("oppo");
    }

    /**
     * 否为VIVO
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isVIVO() {
        return isBrand("vivo");
    }

    /**
     * 否为 Meizu
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isMeizu() {
        return isBrand("meizu");
    }

    /**
     * 否为 samsung
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isSamsung() {
        return isBrand("samsung");
    }

    /**
     * 否为 LeTV
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isLeTV() {
        return isBrand("letv");
    }

    /**
     * 否为 锤子
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isSmartisan() {
        return isBrand("smartisan");
    }

    /**
     * 判断设备品牌是否为指定名单其中之一
     *
     * @param brands 厂商名单.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    private static boolean isBrand(String... brands) {
        if (Build.BRAND == null) {
            return false;
        }
        // An empty list never matches; it only logs the brand.
        if (brands.length > 0) {
            // Compares the whole lowercased brand for equality: "HONOR" matches "honor", but a
            // longer brand containing it does not.
            final String brand = Build.BRAND.toLowerCase();
            for (String manufacturer : brands) {
                if (brand.equals(manufacturer)) {
                    return true;
                }
            }
            return false;
        } else {
            Log.d("ManufacturerUtils", Build.BRAND);
        }
        return false;
    }
}
