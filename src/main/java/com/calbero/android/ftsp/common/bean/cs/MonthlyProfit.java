/*
 * Holds one period's income, outgo and profit, which can be sent through a Parcel or sorted with
 * the larger period first. It does not extend FtspObject, so the Parcel carries only these four
 * fields: kjQj as a string, then three doubles.
 */
package com.calbero.android.ftsp.common.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

//收入、支出、利润
public class MonthlyProfit implements Parcelable, Comparable<MonthlyProfit> {
    private String kjQj;
    private double income;//收入
    private double outgo;//支出
    /**
     * Stored on its own; nothing here computes it from income and outgo.
     */
    private double profit;//利润

    /**
     * Doubles start at 0.0 and kjQj at null, so compareTo fails on such an object until kjQj is
     * set.
     */
    public MonthlyProfit() {
    }

    protected MonthlyProfit(Parcel in) {
        kjQj = in.readString();
        income = in.readDouble();
        outgo = in.readDouble();
        profit = in.readDouble();
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getOutgo() {
        return outgo;
    }

    public void setOutgo(double outgo) {
        this.outgo = outgo;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    @Override
    public int compareTo(@NonNull MonthlyProfit another) {
        // Both kjQj values must parse as an int, and a null or non-numeric value throws
        // NumberFormatException. For kjQj "5" against "3", 5 > 3 returns -1, so sorting puts the
        // larger period first; equal values return 0.
        int date = Integer.parseInt(this.getKjQj());
        int anotherDate = Integer.parseInt(another.getKjQj());
        if (date > anotherDate) {
            return -1;
        } else if (date < anotherDate) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kjQj);
        dest.writeDouble(income);
        dest.writeDouble(outgo);
        dest.writeDouble(profit);
    }

    public static final Creator<MonthlyProfit> CREATOR = new Creator<MonthlyProfit>() {
        @Override
        public MonthlyProfit createFromParcel(Parcel in) {
            return new MonthlyProfit(in);
        }

        @Override
        public MonthlyProfit[] newArray(int size) {
            return new MonthlyProfit[size];
        }
    };
}
