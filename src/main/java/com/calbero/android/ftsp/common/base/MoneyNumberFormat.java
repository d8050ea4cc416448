/*
 * Formats money amounts as text with two decimals and thousands separators, and builds spannable
 * strings with a yuan sign, where the sign and the decimal part are drawn smaller. moneyFormat and
 * both getFormattedMoney overloads go through numberFormat. numberFormat rounds the input to a
 * two-decimal string, splits off the sign and the fraction, and groups the integer part by its
 * length. The spannable variants then strip the commas again, so they show the amount without
 * grouping.
 */
package com.calbero.android.ftsp.common.base;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.calbero.android.ftsp.utils.DimensionUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyNumberFormat {

    /**
     * 对金额进行格式化
     * @param money 传入的值是double类型
     * @return
     */
    public static String moneyFormat(double money) {
        // new BigDecimal(double) keeps the full binary value, for example 0.1 becomes a long
        // expansion near 0.1000000000000000055, which numberFormat then rounds to 0.10.
        return numberFormat(new BigDecimal(money).toString());
    }

    /**
     * 对数字进行格式化
     * @param money 传入的值是String类型
     * @return
     */
    public static String numberFormat(String money) {
        String returnMoney = "";
        String xiaoshu = "0";
        // Commas are removed first, so an already formatted value such as 1,234.50 can be parsed
        // again.
        money = money.replaceAll(",","");

        if(money.trim().isEmpty()){
            money = "0";
        }
        // Parsing goes through double, so input that is not a number throws NumberFormatException
        // and digits beyond double precision are lost.
        BigDecimal decimal = new BigDecimal(Double.valueOf(money));

        // Two decimals with banker's rounding: 0.125 is exact in binary and becomes 0.12, while
        // 0.375 becomes 0.38.
        money = decimal.setScale(2, RoundingMode.HALF_EVEN).toString();

        // The minus sign is cut off here and its position is kept in zhonghuaxian, so grouping
        // works on digits only and the sign is added back at the end.
        int zhonghuaxian = money.indexOf("-");
        if(zhonghuaxian != -1 ){
            money = money.substring(zhonghuaxian + 1);
        }

        // With scale 2 the text has a point and two digits, so 1234567.50 splits into 1234567 and
        // 50.
        int xiaoshudian = money.indexOf(".");
        if(xiaoshudian != -1 ){
            xiaoshu = money.substring(xiaoshudian + 1);
            money = money.substring(0,xiaoshudian);
        }
        if(xiaoshu.length() > 2){
            xiaoshu = xiaoshu.substring(0,2);
        } else if(xiaoshu.length() == 0){
            xiaoshu = "00";
        } else if(xiaoshu.length() < 2){
            xiaoshu = xiaoshu + "0";
        }

        money = money.replaceAll(",","");

        // 按整数部分的位数，每三位插入一个逗号
        String qian = "";           //千
        String wan_qian = "";       //万千
        String shiwan_wan_qian = "";    //十万万千
        String yi_qianwan_baiwan = "";  //亿千万百万
        String baiwan = "";             //百万
        String qianwan_baiwan = "";     //千万百万
        String yi_qianwan_baiwan_1 = "";    //亿千万百万，多了一位数
        String shiyi = "";              //十亿
        // The grouping is picked by the length of the integer part, from 4 to 12 digits, and each
        // branch cuts from the left: 1234567 has 7 digits and becomes 1,234,567. Integer parts
        // with fewer than 4 or more than 12 digits are left without commas.
        if(money.length() == 4){
            qian = money.substring(0,1);
            wan_qian = money.substring(1);

            money = qian + "," + wan_qian;
        } else if(money.length() == 5){
            wan_qian = money.substring(0,2);
            shiwan_wan_qian  = money.substring(2);

            money = wan_qian + "," + shiwan_wan_qian;
        } else if(money.length() == 6){
            shiwan_wan_qian  = money.substring(0,3);
            yi_qianwan_baiwan = money.substring(3);

            money =  shiwan_wan_qian + "," + yi_qianwan_baiwan;
        } else if(money.length() == 7){
            baiwan = money.substring(0,1);
            shiwan_wan_qian = money.substring(1,4);
            yi_qianwan_baiwan = money.substring(4);

            money = baiwan + "," + shiwan_wan_qian + "," + yi_qianwan_baiwan;
        } else if(money.length() == 8){
            qianwan_baiwan = money.substring(0,2);
            shiwan_wan_qian = money.substring(2,5);
            yi_qianwan_baiwan = money.substring(5);

            money = qianwan_baiwan + "," + shiwan_wan_qian + "," + yi_qianwan_baiwan;
        } else if(money.length() == 9){
            yi_qianwan_baiwan_1 = money.substring(0,3);
            shiwan_wan_qian = money.substring(3,6);
            yi_qianwan_baiwan = money.substring(6);

            money = yi_qianwan_baiwan_1 + "," + shiwan_wan_qian + "," + yi_qianwan_baiwan;
        } else if(money.length() == 10){
            shiyi = money.substring(0,1);
            yi_qianwan_baiwan_1 = money.substring(1,4);
            shiwan_wan_qian = money.substring(4,7);
            yi_qianwan_baiwan = money.substring(7);

            money = shiyi + "," + yi_qianwan_baiwan_1 + "," + shiwan_wan_qian + "," + yi_qianwan_baiwan;
        } else if(money.length() == 11){
            shiyi = money.substring(0,2);
            yi_qianwan_baiwan_1 = money.substring(2,5);
            shiwan_wan_qian = money.substring(5,8);
            yi_qianwan_baiwan = money.substring(8);

            money = shiyi + "," + yi_qianwan_baiwan_1 + "," + shiwan_wan_qian + "," + yi_qianwan_baiwan;
        } else if(money.length() == 12){
            shiyi = money.substring(0,3);
            yi_qianwan_baiwan_1 = money.substring(3,6);
            shiwan_wan_qian = money.substring(6,9);
            yi_qianwan_baiwan = money.substring(9);

            money = shiyi + "," + yi_qianwan_baiwan_1 + "," + shiwan_wan_qian + "," + yi_qianwan_baiwan;
        }

        // The sign is put back only when the rounded text carried one; -0.001 rounds to 0.00,
        // which BigDecimal prints without a minus.
        if(zhonghuaxian != -1 ){
            returnMoney = returnMoney + "-";
        }

        returnMoney = returnMoney + money + "." + xiaoshu;

        return returnMoney;
    }

    /**
     * 设置金额字体，人民币符号和小数部分使用12sp
     * @param money
     * @return
     */
    public static SpannableString getFormattedMoney(double money) {
        String formatter = "¥%1$s";
        // The commas from numberFormat are removed again, so 1234.5 becomes ¥1234.50; a negative
        // amount keeps its minus after the sign, as ¥-1234.50.
        String value = String.format(formatter, moneyFormat(money)).replace(",", "");
        // Index 0 is the yuan sign and the last three characters are the point and the two
        // decimals; for ¥1234.50 (length 8) the spans cover 0 to 1 and 5 to 8.
        SpannableString ss = new SpannableString(value);
        //RMB单位的字体设置
        ss.setSpan(new AbsoluteSizeSpan(DimensionUtil.sp2px(12)), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //小数点及后两位小数的字体设置
        ss.setSpan(new AbsoluteSizeSpan(DimensionUtil.sp2px(12)), value.length() - 3, value.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
    /**
     * 设置金额字体，人民币符号和小数部分使用12sp
     * @param money
     * @return
     */
    public static SpannableString getFormattedMoney(String money) {
        String formatter = "¥%1$s";
        // Same as the double overload but takes text, so blank input shows ¥0.00 and commas in the
        // input are accepted.
        String value = String.format(formatter, numberFormat(money)).replace(",", "");
        SpannableString ss = new SpannableString(value);
        //RMB单位的字体设置
        ss.setSpan(new AbsoluteSizeSpan(DimensionUtil.sp2px(12)), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //小数点及后两位小数的字体设置
        ss.setSpan(new AbsoluteSizeSpan(DimensionUtil.sp2px(12)), value.length() - 3, value.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
