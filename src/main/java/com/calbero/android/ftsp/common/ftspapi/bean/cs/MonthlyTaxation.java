/*
 * Holds the tax amounts for one kjQj as seven strings (zzs, qysds, grsds, yys, cjjyfj, other and
 * sum) and sorts by kjQj. It is not Parcelable and does no arithmetic, so sum is whatever a caller
 * sets, not a total of the other fields.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

/**
 * 每月的税费
 */
public class MonthlyTaxation implements Comparable<MonthlyTaxation> {
    private String kjQj;
    private String zzs;
    private String qysds;
    private String grsds;
    private String yys;
    private String cjjyfj;
    private String other;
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
    public int compareTo(MonthlyTaxation o) {
        // This orders entries the same way as MonthlyProfit: kjQj is parsed as an integer and
        // larger values sort first, so "5" comes before "3". A null or non-numeric kjQj throws
        // NumberFormatException.
        int me = Integer.parseInt(getKjQj());
        int another = Integer.parseInt(o.getKjQj());
        if (me > another) {
            return -1;
        } else if (me < another) {
            return 1;
        }
        return 0;
    }
}
