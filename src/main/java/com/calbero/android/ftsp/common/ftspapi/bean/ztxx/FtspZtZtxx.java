/*
 * Holds twenty String fields, each with a getter and setter, plus four public code constants.
 * Instances are parcelled in two layers: writeToParcel lets FtspObject write its own state first
 * and then appends the twenty strings, while the Parcel constructor, reached via CREATOR, calls
 * super(in) before reading them back in the same order. getCurrKjqj derives one period string from
 * the current year and month fields. compareTo orders records by khBh so collections of them can
 * be sorted, and toString prints every field of this class.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 账套信息
 */
public class FtspZtZtxx extends FtspObject implements Parcelable,Comparable{

    public static final String KJZD_VALUE_QY_KJ_ZD = "qykjzd";
    public static final String KJZD_VALUE_QY_KJ_ZZ = "qykjzz";
    public static final String KJZD_VALUE_XQY_KJ_ZZ = "xqykjzz";
    public static final String KJZD_VALUE_MF_KJ_ZD = "mfkjzd";

    private String khMc; //客户名称
    private String khBh; //客户代码
    private String khxxId;
    private String currYear; // 当前账期
    private String currMonth; //当前账期
    private String startYear;//启账年份
    private String startMonth;//启账月份
    private String kjzdCode;//会计制度
    private String ztMc; //账套名称
    private String qyQj;
    private String status;
    private String createYear;
    private String createMonth;
    private String infraAreaCode;
    private String tbZt;
    private String wbhs;
    private String isSetDy;
    private String nsrdLx;
    private String xmhs;
    private String zjZjxxId;


    /**
     * Leaves all twenty fields null, so compareTo called on such an instance throws
     * NullPointerException because it dereferences khBh.
     */
    public FtspZtZtxx() {
    }

    /**
     * super(in) must run first because writeToParcel writes the FtspObject part before the fields
     * of this class. The twenty strings are then read in exactly the written order, and a null
     * written by writeString comes back as null.
     */
    protected FtspZtZtxx(Parcel in) {
        super(in);
        khMc = in.readString();
        khBh = in.readString();
        khxxId = in.readString();
        currYear = in.readString();
        currMonth = in.readString();
        startYear = in.readString();
        startMonth = in.readString();
        kjzdCode = in.readString();
        ztMc = in.readString();
        qyQj = in.readString();
        status = in.readString();
        createYear = in.readString();
        createMonth = in.readString();
        infraAreaCode = in.readString();
        tbZt = in.readString();
        wbhs = in.readString();
        isSetDy = in.readString();
        nsrdLx = in.readString();
        xmhs = in.readString();
        zjZjxxId = in.readString();
    }

    public String getKjzdCode() {
        return kjzdCode;
    }

    public void setKjzdCode(String kjzdCode) {
        this.kjzdCode = kjzdCode;
    }

    public String getCurrYear() {
        return currYear;
    }

    public void setCurrYear(String currYear) {
        this.currYear = currYear;
    }

    public String getCurrMonth() {
        return currMonth;
    }

    public void setCurrMonth(String currMonth) {
        this.currMonth = currMonth;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getKhxxId() {
        return khxxId;
    }

    public void setKhxxId(String khxxId) {
        this.khxxId = khxxId;
    }

    public String getKhMc() {
        return khMc;
    }

    public void setKhMc(String khMc) {
        this.khMc = khMc;
    }

    public String getKhBh() {
        return khBh;
    }

    public void setKhBh(String khBh) {
        this.khBh = khBh;
    }

    public String getZtMc() {
        return ztMc;
    }

    public void setZtMc(String ztMc) {
        this.ztMc = ztMc;
    }

    public String getQyQj() {
        return qyQj;
    }

    public void setQyQj(String qyQj) {
        this.qyQj = qyQj;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateYear() {
        return createYear;
    }

    public void setCreateYear(String createYear) {
        this.createYear = createYear;
    }

    public String getCreateMonth() {
        return createMonth;
    }

    public void setCreateMonth(String createMonth) {
        this.createMonth = createMonth;
    }

    public String getInfraAreaCode() {
        return infraAreaCode;
    }

    public void setInfraAreaCode(String infraAreaCode) {
        this.infraAreaCode = infraAreaCode;
    }

    public String getTbZt() {
        return tbZt;
    }

    public void setTbZt(String tbZt) {
        this.tbZt = tbZt;
    }

    public String getWbhs() {
        return wbhs;
    }

    public void setWbhs(String wbhs) {
        this.wbhs = wbhs;
    }

    public String getIsSetDy() {
        return isSetDy;
    }

    public void setIsSetDy(String isSetDy) {
        this.isSetDy = isSetDy;
    }

    public String getNsrdLx() {
        return nsrdLx;
    }

    public void setNsrdLx(String nsrdLx) {
        this.nsrdLx = nsrdLx;
    }

    public String getXmhs() {
        return xmhs;
    }

    public void setXmhs(String xmhs) {
        this.xmhs = xmhs;
    }

    public String getZjZjxxId() {
        return zjZjxxId;
    }

    public void setZjZjxxId(String zjZjxxId) {
        this.zjZjxxId = zjZjxxId;
    }

    /**
     * Joins year and month by plain concatenation, year first, only when StringUtils.isNotEmpty
     * accepts both; otherwise it returns an empty string rather than null. No padding or separator
     * is added, so a month stored as "3" yields a result one character shorter than one stored as
     * "03", and the two results never compare equal.
     */
    public String getCurrKjqj() {
        if(StringUtils.isNotEmpty(currMonth)
                && StringUtils.isNotEmpty(currYear)) {
            return currYear + currMonth;
        }
        return "";
    }

    /**
     * Orders records by khBh using String.compareTo, which compares UTF-16 code units. For
     * example, "10" sorts before "9", and uppercase letters sort before lowercase. Because the
     * Comparable is raw, any Object can be passed: an argument that is not FtspZtZtxx throws
     * ClassCastException, and a null khBh on either side throws NullPointerException. Two records
     * with equal khBh compare as 0 even when their other fields differ.
     */
    @Override
    public int compareTo(Object o) {
        String otherKhBh = ((FtspZtZtxx) o).getKhBh();
        return khBh.compareTo(otherKhBh);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data goes first; the Parcel constructor depends on this by calling
        // super(in) before its own reads.
        super.writeToParcel(dest, flags);
        // These twenty writes form the layout the Parcel constructor reads back, so adding,
        // removing or reordering one here requires the same change there.
        dest.writeString(khMc);
        dest.writeString(khBh);
        dest.writeString(khxxId);
        dest.writeString(currYear);
        dest.writeString(currMonth);
        dest.writeString(startYear);
        dest.writeString(startMonth);
        dest.writeString(kjzdCode);
        dest.writeString(ztMc);
        dest.writeString(qyQj);
        dest.writeString(status);
        dest.writeString(createYear);
        dest.writeString(createMonth);
        dest.writeString(infraAreaCode);
        dest.writeString(tbZt);
        dest.writeString(wbhs);
        dest.writeString(isSetDy);
        dest.writeString(nsrdLx);
        dest.writeString(xmhs);
        dest.writeString(zjZjxxId);
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public
     * static final under this name. newArray returns an array whose slots are all null.
     */
    public static final Creator<FtspZtZtxx> CREATOR = new Creator<FtspZtZtxx>() {
        @Override
        public FtspZtZtxx createFromParcel(Parcel in) {
            return new FtspZtZtxx(in);
        }

        @Override
        public FtspZtZtxx[] newArray(int size) {
            return new FtspZtZtxx[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written, which holds because only strings and the
        // superclass state go into the parcel.
        return 0;
    }

    @Override
    public String toString() {
        // Lists the twenty fields of this class in declaration order, with each value in single
        // quotes, so a null field prints as 'null'. The FtspObject state is not included.
        return "FtspZtZtxx{" +
                "khMc='" + khMc + '\'' +
                ", khBh='" + khBh + '\'' +
                ", khxxId='" + khxxId + '\'' +
                ", currYear='" + currYear + '\'' +
                ", currMonth='" + currMonth + '\'' +
                ", startYear='" + startYear + '\'' +
                ", startMonth='" + startMonth + '\'' +
                ", kjzdCode='" + kjzdCode + '\'' +
                ", ztMc='" + ztMc + '\'' +
                ", qyQj='" + qyQj + '\'' +
                ", status='" + status + '\'' +
                ", createYear='" + createYear + '\'' +
                ", createMonth='" + createMonth + '\'' +
                ", infraAreaCode='" + infraAreaCode + '\'' +
                ", tbZt='" + tbZt + '\'' +
                ", wbhs='" + wbhs + '\'' +
                ", isSetDy='" + isSetDy + '\'' +
                ", nsrdLx='" + nsrdLx + '\'' +
                ", xmhs='" + xmhs + '\'' +
                ", zjZjxxId='" + zjZjxxId + '\'' +
                '}';
    }
}
