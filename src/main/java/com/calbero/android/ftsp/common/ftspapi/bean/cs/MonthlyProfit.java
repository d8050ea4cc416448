/*
 * Holds income, outgo and profit for one kjQj as doubles, the accumunation totals as strings, and
 * two lists of FtspCsYdMx items, and can be both parcelled and sorted. Unlike the VO classes
 * beside it, it does not extend FtspObject, so its Parcel layout starts directly with kjQj.
 * compareTo parses kjQj as an integer and orders entries from the largest kjQj down, so a sorted
 * list puts the highest value first.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 每月利润
 */
public class MonthlyProfit implements Parcelable, Comparable<MonthlyProfit> {
    private String kjQj;
    private double income;
    private double outgo;
    private double profit;
    private String accumunationProfit;
    private String accumunationIncome;
    private String accumunationOutgo;
    /**
     * Both lists start empty, so an instance built by either public constructor can be added to
     * without a null check; the Parcel constructor and the setters can still replace them,
     * including with null.
     */
    private List<FtspCsYdMx> ydMxInList = new ArrayList<>();
    private List<FtspCsYdMx> ydMxOutList = new ArrayList<>();

    public MonthlyProfit() {
    }

    protected MonthlyProfit(Parcel in) {
        this.kjQj = in.readString();
        this.income = in.readDouble();
        this.outgo = in.readDouble();
        this.profit = in.readDouble();
        this.accumunationProfit = in.readString();
        this.accumunationIncome = in.readString();
        this.accumunationOutgo = in.readString();
        // The lists are rebuilt through FtspCsYdMx.CREATOR; a list written as null comes back as
        // null rather than empty.
        this.ydMxInList = in.createTypedArrayList(FtspCsYdMx.CREATOR);
        this.ydMxOutList = in.createTypedArrayList(FtspCsYdMx.CREATOR);
    }

    /**
     * Leaves the three accumunation strings null and both lists empty; profit is taken as given,
     * not computed from income and outgo.
     */
    public MonthlyProfit(String kjQj, double income, double outgo, double profit) {
        this.kjQj = kjQj;
        this.income = income;
        this.outgo = outgo;
        this.profit = profit;
    }

    @Override
    public String toString() {
        return "MonthlyProfit{" +
                "kjQj='" + kjQj + '\'' +
                ", accumunationProfit=" + accumunationProfit +
                ", income=" + income +
                ", outgo=" + outgo +
                ", profit=" + profit +
                ", ydMxInList=" + ydMxInList +
                ", ydMxOutList=" + ydMxOutList +
                '}';
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getAccumunationProfit() {
        return accumunationProfit;
    }

    public void setAccumunationProfit(String accumunationProfit) {
        this.accumunationProfit = accumunationProfit;
    }

    public String getAccumunationIncome() {
        return accumunationIncome;
    }

    public void setAccumunationIncome(String accumunationIncome) {
        this.accumunationIncome = accumunationIncome;
    }

    public String getAccumunationOutgo() {
        return accumunationOutgo;
    }

    public void setAccumunationOutgo(String accumunationOutgo) {
        this.accumunationOutgo = accumunationOutgo;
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

    public List<FtspCsYdMx> getYdMxInList() {
        return ydMxInList;
    }

    public void setYdMxInList(List<FtspCsYdMx> ydMxInList) {
        this.ydMxInList = ydMxInList;
    }

    public List<FtspCsYdMx> getYdMxOutList() {
        return ydMxOutList;
    }

    public void setYdMxOutList(List<FtspCsYdMx> ydMxOutList) {
        this.ydMxOutList = ydMxOutList;
    }

    @Override
    public int compareTo(MonthlyProfit o) {
        // Integer.parseInt throws NumberFormatException when either kjQj is null or not a plain
        // integer, so every element needs a numeric kjQj before sorting.
        int me = Integer.parseInt(getKjQj());
        int another = Integer.parseInt(o.getKjQj());
        // The reversed comparison gives descending order: for kjQj "3" against "1" this returns
        // -1, so "3" sorts first. Equal kjQj values return 0, so a sorted set keeps only one of
        // them.
        if (me > another) {
            return -1;
        } else if (me < another) {
            return 1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types here must mirror the Parcel constructor: one string, three doubles,
        // three strings, then the two typed lists.
        dest.writeString(this.kjQj);
        dest.writeDouble(this.income);
        dest.writeDouble(this.outgo);
        dest.writeDouble(this.profit);
        dest.writeString(this.accumunationProfit);
        dest.writeString(this.accumunationIncome);
        dest.writeString(this.accumunationOutgo);
        dest.writeTypedList(this.ydMxInList);
        dest.writeTypedList(this.ydMxOutList);
    }

    public static final Creator<MonthlyProfit> CREATOR = new Creator<MonthlyProfit>() {
        @Override
        public MonthlyProfit createFromParcel(Parcel source) {
            return new MonthlyProfit(source);
        }

        @Override
        public MonthlyProfit[] newArray(int size) {
            return new MonthlyProfit[size];
        }
    };
}
