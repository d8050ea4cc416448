/*
 * Arithmetic and formatting helpers for doubles. mul and div go through BigDecimal values built
 * from each double's shortest decimal string, getSL formats a percentage, and formatFloatNumber
 * gives two decimal places.
 */
package com.calbero.android.ftsp.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 保留两位小数 (除法，乘法)工具类
 */
public final class DoubleUtils {

    private DoubleUtils() {
    }

    /**
     * 提供（相对）精确的乘法运算
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        // Double.toString keeps the short decimal form, so 0.1 times 3 gives 0.3 rather than the
        // binary-rounded product.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        try {
            return b1.multiply(b2).doubleValue();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
        return 0.0d;

    }

    /**
     * 提供（相对）精确的除法运算
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示需要精确到小数点以后几位
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor throws ArithmeticException, which is logged and turned into 0.0. For
        // example, div(2, 3, 2) gives 0.66, because the extra digits are cut rather than rounded.
        try {
            // 后面这个参数 BigDecimal.ROUND_DOWN是指直接舍去多余的小数位
            return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).doubleValue();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
        return 0.0d;
    }

    /**
     * 自动根据数字生成百分比
     *
     * @param num 需要处理的数字
     */
    public static String getSL(double num) {
        int len = 0;
        int point = String.valueOf(num).indexOf('.');
        // len also counts the dot, so 0.125 gives len 4 and prints as 12.5% with up to four
        // fraction digits allowed.
        if (0 < point) {
            len = String.valueOf(num).substring(point).length();
        }
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(len);
        return nf.format(num);
    }

    /**
     * 保留两位小数
     */
    public static String formatFloatNumber(double num) {
        // Zero skips formatting and returns the literal. Other values round to two places,
        // half-even by default, with grouping; for example, 1234.5 becomes 1,234.50 in a locale
        // that groups with commas.
        if (num != 0.00f) {
            DecimalFormat decimalFormat = new DecimalFormat("##,###,##0.00");
            return decimalFormat.format(num);
        } else {
            return "0.00";
        }
    }

}
