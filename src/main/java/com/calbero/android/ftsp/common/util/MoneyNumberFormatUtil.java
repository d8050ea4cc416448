/*
 * Formats amounts as money text with two decimals and a comma-grouped integer part, and builds a
 * styled yuan string from that. numberFormat does the work: it strips commas, rounds to two
 * places, and splits off sign, integer and fraction. It then inserts commas at fixed positions.
 * moneyFormat(double) and getFormattedMoney both go through it, while moneyFormat(String, double)
 * only wraps DecimalFormat.
 */
package com.calbero.android.ftsp.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.calbero.android.ftsp.utils.DimensionUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 货币数字格式化工具。
 */
public final class MoneyNumberFormatUtil {

    private MoneyNumberFormatUtil() {
    }

    /**
     * 针对{@link DecimalFormat}的封装，格式化后的字符串未必合法，请手动检查。
     *
     * @param pattern 格式化模板。
     * @param number  任意类型的数字。
     * @return 根据{@code pattern}进行格式化后的新数字。
     */
    public static String moneyFormat(String pattern, double number) {
        // The pattern uses DecimalFormat syntax; an invalid pattern throws
        // IllegalArgumentException here.
        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(number);
    }

    /**
     * 格式化数字为货币数字。
     *
     * @return 货币数字。
     */
    public static String moneyFormat(double money) {
        // new BigDecimal(double) keeps the exact binary value, e.g. 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625, which numberFormat then
        // rounds to "0.10".
        BigDecimal decimal = new BigDecimal(money);
        return numberFormat(decimal.toString());
    }

    /**
     * 格式化数字为货币数字。
     *
     * @return 货币数字。
     */
    public static String numberFormat(String number) {
        String negativeSign = ""; // 负数符号。
        String quotient = ""; // 商。
        String remainder = "00"; // 余数。

        // 预处理
        number = number.replaceAll(",", "");
        // 字符串为空或为空白字符串，则给默认字符串。
        if (number.trim().isEmpty()) {
            number = "0";
        }
        // Text that is not a number throws NumberFormatException, which is not caught here.
        // 获取固定两位小数字符串。
        number = new BigDecimal(Double.parseDouble(number)).setScale(2, RoundingMode.HALF_EVEN).toString();
        // 判断包含符号，截取掉符号，简化逻辑处理。
        int negativeSignIndex = number.indexOf('-');
        // After the sign is removed the rest is unsigned, e.g. "-1234.50" leaves "1234.50" with
        // negativeSign "-".
        if (negativeSignIndex != -1) {
            negativeSign = "-";
            number = number.substring(negativeSignIndex + 1);
        }
        // 截取字符串形式上的商和余数。
        int pointIndex = number.indexOf('.');
        if (pointIndex != -1) {
            quotient = number.substring(0, pointIndex);
            remainder = number.substring(pointIndex + 1);
        } else {
            // 不包含小数点，理论上不会出现这种情况。
            quotient = number;
        }

        // 处理余数，余数最多保留两位小数。
        if (remainder.length() > 2) {
            remainder = remainder.substring(0, 2);
        } else if (remainder.length() == 0) {
            // 处理 实际传递的为 12578 这种形式的数据。处理后形式为：12578.00
            remainder = "00";
        } else if (remainder.length() < 2) {
            // 处理 实际传递的为 12578.1 这种形式的数据。处理后形式为：12578.10
            remainder = remainder + "0";
        }

        // 处理商，样式为 1,234.00 或 1,234,567.00
        quotient = quotient.replaceAll(",", "");
        // 每3/6位之间是否有逗号。
        if (quotient.length() == 4) {
            quotient = quotient.substring(0, 1) + "," + quotient.substring(1);
        } else if (quotient.length() == 5) {
            quotient = quotient.substring(0, 2) + "," + quotient.substring(2);
        } else if (quotient.length() == 6) {
            quotient = quotient.substring(0, 3) + "," + quotient.substring(3);
        } else if (quotient.length() == 7) {
            quotient = quotient.substring(0, 1) + "," + quotient.substring(1, 4) + ","
                    + quotient.substring(4);
        } else if (quotient.length() == 8) {
            quotient = quotient.substring(0, 2) + "," + quotient.substring(2, 5) + ","
                    + quotient.substring(5);
        } else if (quotient.length() == 9) {
            quotient = quotient.substring(0, 3) + "," + quotient.substring(3, 6) + ","
                    + quotient.substring(6);
        } else if (quotient.length() == 10) {
            quotient = quotient.substring(0, 1) + "," + quotient.substring(1, 4) + ","
                    + quotient.substring(4, 7) + "," + quotient.substring(7);
        } else if (quotient.length() == 11) {
            quotient = quotient.substring(0, 2) + "," + quotient.substring(2, 5) + ","
                    + quotient.substring(5, 8) + "," + quotient.substring(8);
        } else if (quotient.length() == 12) {
            quotient = quotient.substring(0, 3) + "," + quotient.substring(3, 6) + ","
                    + quotient.substring(6, 9) + "," + quotient.substring(9);
        }

        // 返回
        return negativeSign + quotient + "." + remainder;
    }

    /**
     * 将字符串转换为带单位的字符串，其中，字体大小为12sp。
     */
    public static SpannableString getFormattedMoney(String money) {
        // The commas added by numberFormat are removed again below, e.g. "1234.5" gives "1,234.50"
        // and then text "¥1234.50".
        String moneyFormat = numberFormat(money);
        // 转换成SpannableString的字符串
        String text = String.format("¥%1$s", moneyFormat).replace(",", "");
        SpannableString sp = new SpannableString(text);
        // 设置¥、.的字号
        sp.setSpan(new AbsoluteSizeSpan(DimensionUtil.sp2px(12f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(DimensionUtil.sp2px(12f)), text.length() - 3, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }
}
