/*
 * Carries four strings for one customer and moves them through a Parcel after FtspObject's own
 * data. CREATOR calls the protected constructor, which reads the values back in the order
 * writeToParcel wrote them.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspKhSzhdCwbb extends FtspObject {
    /**
     * 客户id
     */
    private String khKhxxId;

    /**
     * 申报周期 代码
     */
    private String sbzqCode;

    /**
     * 税务机关类型
     */
    private String swjgLx;

    /**
     * 财务报表类型 代码
     */
    private String cwbblxCode;


    /**
     * Leaves all four fields null until setters assign them.
     */
    public FtspKhSzhdCwbb() {
    }

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getSbzqCode() {
        return sbzqCode;
    }

    public void setSbzqCode(String sbzqCode) {
        this.sbzqCode = sbzqCode;
    }

    public String getCwbblxCode() {
        return cwbblxCode;
    }

    public void setCwbblxCode(String cwbblxCode) {
        this.cwbblxCode = cwbblxCode;
    }

    public String getSwjgLx() {
        return swjgLx;
    }

    public void setSwjgLx(String swjgLx) {
        this.swjgLx = swjgLx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes khKhxxId, swjgLx, sbzqCode, cwbblxCode. This is not declaration order, since sbzqCode
     * is declared before swjgLx. The two Parcel methods agree only with each other, so keep them
     * matched rather than sorting either one by declaration.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.swjgLx);
        dest.writeString(this.sbzqCode);
        dest.writeString(this.cwbblxCode);
    }

    /**
     * Reads swjgLx second, matching writeToParcel rather than declaration order. super(in) must
     * come first to consume the parent's data.
     */
    protected FtspKhSzhdCwbb(Parcel in) {
        super(in);
        this.khKhxxId = in.readString();
        this.swjgLx = in.readString();
        this.sbzqCode = in.readString();
        this.cwbblxCode = in.readString();
    }

    public static final Parcelable.Creator<FtspKhSzhdCwbb> CREATOR = new Parcelable.Creator<FtspKhSzhdCwbb>() {
        @Override
        public FtspKhSzhdCwbb createFromParcel(Parcel source) {
            return new FtspKhSzhdCwbb(source);
        }

        @Override
        public FtspKhSzhdCwbb[] newArray(int size) {
            return new FtspKhSzhdCwbb[size];
        }
    };
}
