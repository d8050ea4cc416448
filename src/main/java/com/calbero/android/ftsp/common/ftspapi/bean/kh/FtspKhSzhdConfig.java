/*
 * Carries four string settings for one customer together with a set of string code constants.
 * writeToParcel lets FtspObject write first and then appends the four strings. The Parcel
 * constructor calls super(in) and reads them back in that same order, and CREATOR connects that
 * constructor to Android's unparceling. The constants are static, so they are never written to a
 * Parcel and are the same in every instance.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 纳税人税种税目核定基础配置bean
 */
public class FtspKhSzhdConfig extends FtspObject{

    /**
     * 增值税检查代码
     */
    public static final String INCREMENT_TAX_CHECK_CODE = "1";
    /**
     * 企业所得税检查代码
     */
    public static final String ENTERPRISE_INCOME_TAX_CHECK_CODE = "2";
    /**
     * 通用综合申报检查代码
     */
    public static final String UNIVERSAL_COMPREHENCE_REPORT_CHECK_CODE = "4";
    /**
     * 文化事业建设费检查代码
     */
    public static final String CULTURAL_UNDER_TAKING_COST_CHECK_CODE = "5";
    /**
     * 消费税检查代码
     */
    public static final String CONSUMPTION_TAX_CHECK_CODE = "6";
    /**
     * 建筑税检查代码
     */
    public static final String BUILDING_TAX_CHECK_CODE = "7";
    /**
     * 土地使用费检查代码
     */
    public static final String LAND_USE_TAX_CHECK_CODE = "8";
    /**
     * 个人生产经营所得税检查代码
     */
    public static final String PERSONAL_PRODUCTION_TAX_CHECK_CODE = "9";
    /**
     * 个人工资薪金所得税检查代码
     */
    public static final String PERSONAL_SALARY_TAX_CHECK_CODE = "10";
    /**
     * 社保检查代码
     */
    public static final String SOCIAL_SECURITY_CHECK_CODE = "11";
    /**
     * 住房公积金检查代码
     */
    public static final String PUBLIC_RESERVE_FUND_CHECK_CODE = "12";
    /**
     * 客户id
     */
    private String khKhxxId;

    /**
     * 税务机关类型
     */
    private String swjgLx;


    /**
     * 核定方式 代码
     */
    private String hdlxCode;

    /**
     * 核定状态 代码
     */
    private String hdZt;

    /**
     * Leaves all four fields null; setters fill them in when the object is not built from a
     * Parcel.
     */
    public FtspKhSzhdConfig() {
    }

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getSwjgLx() {
        return swjgLx;
    }

    public void setSwjgLx(String swjgLx) {
        this.swjgLx = swjgLx;
    }

    public String getHdlxCode() {
        return hdlxCode;
    }

    public void setHdlxCode(String hdlxCode) {
        this.hdlxCode = hdlxCode;
    }

    public String getHdZt() {
        return hdZt;
    }

    public void setHdZt(String hdZt) {
        this.hdZt = hdZt;
    }

    /**
     * Returns 0 because every value written here is a string, not a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes khKhxxId, swjgLx, hdlxCode and hdZt in that order after the parent's data. The Parcel
     * constructor depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.swjgLx);
        dest.writeString(this.hdlxCode);
        dest.writeString(this.hdZt);
    }

    /**
     * super(in) consumes FtspObject's part of the Parcel first. Each following readString matches
     * one writeString, so reordering either side shifts values between fields without any error.
     */
    protected FtspKhSzhdConfig(Parcel in) {
        super(in);
        this.khKhxxId = in.readString();
        this.swjgLx = in.readString();
        this.hdlxCode = in.readString();
        this.hdZt = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild instances, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Parcelable.Creator<FtspKhSzhdConfig> CREATOR = new Parcelable.Creator<FtspKhSzhdConfig>() {
        @Override
        public FtspKhSzhdConfig createFromParcel(Parcel source) {
            return new FtspKhSzhdConfig(source);
        }

        @Override
        public FtspKhSzhdConfig[] newArray(int size) {
            return new FtspKhSzhdConfig[size];
        }
    };
}
