/*
 * Holds one period's tax figures as strings (kjQj, several named amounts, other and sum) and
 * orders records by period, largest numeric kjQj first. It is not Parcelable and has no logic
 * besides compareTo.
 */
package com.calbero.android.ftsp.common.bean.cs;

import android.support.annotation.NonNull;

//税额校验result
public class MonthlyTaxation implements Comparable<MonthlyTaxation> {
    private String kjQj;
    private String zzs;
    private String qysds;
    private String grsds;
    private String yys;
    private String cjjyfj;
    private String other;
    /**
     * Kept as given; nothing here adds up the other fields to produce it.
     */
    private String sum;

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getZzs() {
        return zzs;
    }

    public void setZzs(String zzs) {
        this.zzs = zzs;
    }

    public String getQysds() {
        return qysds;
    }

    public void setQysds(String qysds) {
        this.qysds = qysds;
    }

    public String getGrsds() {
        return grsds;
    }

    public void setGrsds(String grsds) {
        this.grsds = grsds;
    }

    public String getYys() {
        return yys;
    }

    public void setYys(String yys) {
        this.yys = yys;
    }

    public String getCjjyfj() {
        return cjjyfj;
    }

    public void setCjjyfj(String cjjyfj) {
        this.cjjyfj = cjjyfj;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    @Override
    public int compareTo(@NonNull MonthlyTaxation another) {
        // Follows the same descending rule as MonthlyProfit: kjQj "5" sorts before "3" because -1
        // is returned. A null or non-numeric kjQj throws NumberFormatException, and equal periods
        // return 0.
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
}
