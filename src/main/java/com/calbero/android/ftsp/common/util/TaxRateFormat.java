/*
 * Formats a tax rate as a plain number or a percentage through a fluent builder. Each setter
 * stores one option and returns this, and format builds a default-locale NumberFormat from them on
 * every call.
 */
package com.calbero.android.ftsp.common.util;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 格式化税率。
 */
public final class TaxRateFormat {
    /**
     * 是否为百分比。
     */
    private boolean mIsPercentage;
    /**
     * 最大允许小数位数。
     */
    private int mMaxFractionDigits;
    /**
     * 最小小数位数。
     */
    private int mMinFractionDigits;
    /**
     * 舍入模式。
     */
    private RoundingMode mRoundingMode;


    public TaxRateFormat percentageMode(boolean isPercentage) {
        this.mIsPercentage = isPercentage;
        return this;
    }

    public TaxRateFormat maxFractionDigits(int maxFractionDigit) {
        this.mMaxFractionDigits = maxFractionDigit;
        return this;
    }

    public TaxRateFormat minFractionDigits(int minFractionDigit) {
        this.mMinFractionDigits = minFractionDigit;
        return this;
    }

    /**
     * 设置舍入模式。
     */
    public TaxRateFormat roundingMode(RoundingMode roundingMode) {
        mRoundingMode = roundingMode;
        return this;
    }

    /**
     * 设置舍入模式。
     */
    public TaxRateFormat roundHalfDown() {
        mRoundingMode = RoundingMode.HALF_DOWN;
        return this;
    }

    /**
     * 设置舍入模式。
     */
    public TaxRateFormat roundDown() {
        mRoundingMode = RoundingMode.DOWN;
        return this;
    }

    public String format(double taxRate) {
        NumberFormat instance;
        if (mIsPercentage) {
            instance = NumberFormat.getPercentInstance();
        } else {
            instance = NumberFormat.getInstance();
        }
        // With both bounds set, e.g. min 2 and max 2, 0.135 in percent mode gives "13.50%".
        // Setting only min leaves max at 0, and NumberFormat then lowers min to 0 too, so no
        // decimals appear.
        if (mMinFractionDigits != 0 || mMaxFractionDigits != 0) {
            instance.setMinimumFractionDigits(mMinFractionDigits);
            instance.setMaximumFractionDigits(mMaxFractionDigits);
        } else {
            // Without bounds, the limit is the length of the text from the point onward, point
            // included: 0.13 gives ".13", so max 3 digits; in percent mode that prints "13%".
            String taxRateStr = String.valueOf(taxRate);
            int pointIndex = taxRateStr.indexOf('.');
            instance.setMaximumFractionDigits(pointIndex > 0 ? taxRateStr.substring(pointIndex).length() : 0);
        }
        // Without a set mode, NumberFormat's default HALF_EVEN rounding applies.
        if (mRoundingMode != null) {
            instance.setRoundingMode(mRoundingMode);
        }
        return instance.format(taxRate);
    }
}
