/*
 * Holds one detail line of string fields plus two nullable Double amounts, and carries it across
 * Android Parcel boundaries. writeToParcel lets the parent write its part first and then writes
 * this class's fields in a fixed order. The Parcel constructor reads them back in exactly that
 * order, and CREATOR builds instances through that constructor. Any field added here has to go
 * into both methods at the same position.
 */
package com.calbero.android.ftsp.common.bean.fp;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspFpMxBase extends FtspObject {

    private String ztChxxId;
    private String chMc;         //明细名称
    private String ggXh;        //规格型号
    private String jldw;

    private String dj;

    private String num;

    /**
     * Boxed Double rather than double so the amount can be absent; it is parcelled with
     * writeValue, which tags the value's type and lets a null survive the round trip.
     */
    private Double je;

    private String sl;

    /**
     * Same nullable treatment as je: written with writeValue and read back with readValue.
     */
    private Double se;

    private String hwlxCode;

    private String sortNo;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGgXh() {
        return ggXh;
    }

    public void setGgXh(String ggXh) {
        this.ggXh = ggXh;
    }

    public String getZtChxxId() {
        return ztChxxId;
    }

    public void setZtChxxId(String ztChxxId) {
        this.ztChxxId = ztChxxId;
    }

    public String getChMc() {
        return chMc;
    }

    /**
     * The parameter name differs from the field, but the value is stored in chMc.
     */
    public void setChMc(String spMc) {
        this.chMc = spMc;
    }



    public String getJldw() {
        return jldw;
    }

    public void setJldw(String jldw) {
        this.jldw = jldw;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Double getJe() {
        return je;
    }

    public void setJe(Double je) {
        this.je = je;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public Double getSe() {
        return se;
    }

    public void setSe(Double se) {
        this.se = se;
    }

    public String getHwlxCode() {
        return hwlxCode;
    }

    public void setHwlxCode(String hwlxCode) {
        this.hwlxCode = hwlxCode;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent state goes first because the Parcel constructor calls super(in) before reading
        // anything of its own.
        super.writeToParcel(dest, flags);
        dest.writeString(this.ztChxxId);
        // name is written second, not in declaration order; the constructor reads it second as
        // well.
        dest.writeString(this.name);
        dest.writeString(this.chMc);


        dest.writeString(this.jldw);
        dest.writeString(this.dj);
        dest.writeString(this.num);
        dest.writeValue(this.je);
        dest.writeString(this.sl);
        dest.writeValue(this.se);
        dest.writeString(this.hwlxCode);
        dest.writeString(this.sortNo);
        // ggXh is written last even though it is declared near the top, so the constructor must
        // also read it last.
        dest.writeString(this.ggXh);
    }

    public FtspFpMxBase() {
    }

    /**
     * Reads fields in the exact sequence writeToParcel wrote them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected FtspFpMxBase(Parcel in) {
        super(in);
        this.ztChxxId = in.readString();
        this.name = in.readString();
        this.chMc = in.readString();
        this.jldw = in.readString();
        this.dj = in.readString();
        this.num = in.readString();
        // readValue returns null when a null was written, so the cast yields a null Double instead
        // of failing.
        this.je = (Double) in.readValue(Double.class.getClassLoader());
        this.sl = in.readString();
        this.se = (Double) in.readValue(Double.class.getClassLoader());
        this.hwlxCode = in.readString();
        this.sortNo = in.readString();
        this.ggXh = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<FtspFpMxBase> CREATOR = new Parcelable.Creator<FtspFpMxBase>() {
        @Override
        public FtspFpMxBase createFromParcel(Parcel source) {
            return new FtspFpMxBase(source);
        }

        @Override
        public FtspFpMxBase[] newArray(int size) {
            return new FtspFpMxBase[size];
        }
    };
}
