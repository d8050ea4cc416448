/*
 * Adds ten String fields, a list of FtspZjFwOrderSfVO records and a nested FtspZjFwxmVO to the
 * imported FtspZjFwOrder. Parceling appends these after whatever the parent writes: first the ten
 * strings, then the list via writeTypedList, then the nested object via writeParcelable. The
 * protected constructor reads the same sequence after super(in). Each FtspZjFwOrderSfVO in the
 * list carries its own month list, so one parcel can hold three levels of nested records.
 */
package com.calbero.android.ftsp.common.bean.zj;

import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjFwxmVO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjFwOrder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FtspZjFwOrderVO extends FtspZjFwOrder {

    private String completeDate;
    private String khName;
    private String khCode;  // 客户code
    private String lxName;
    private String fwxmMc;
    private String fwxmJyms;
    private String lxrName;
    private String phone;
    private String apiFileId;
    private String qyDate;
    /**
     * The element type is FtspZjFwOrderSfVO rather than its parent, matching the constructor,
     * which rebuilds the entries with FtspZjFwOrderSfVO.CREATOR.
     */
    private List<FtspZjFwOrderSfVO> orderSfVOList;
    private FtspZjFwxmVO ftspZjFwxmVO;

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public FtspZjFwxmVO getFtspZjFwxmVO() {
        return ftspZjFwxmVO;
    }

    public void setFtspZjFwxmVO(FtspZjFwxmVO ftspZjFwxmVO) {
        this.ftspZjFwxmVO = ftspZjFwxmVO;
    }

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public String getFwxmMc() {
        return fwxmMc;
    }

    public void setFwxmMc(String fwxmMc) {
        this.fwxmMc = fwxmMc;
    }

    public String getFwxmJyms() {
        return fwxmJyms;
    }

    public void setFwxmJyms(String fwxmJyms) {
        this.fwxmJyms = fwxmJyms;
    }

    public String getLxrName() {
        return lxrName;
    }

    public void setLxrName(String lxrName) {
        this.lxrName = lxrName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getApiFileId() {
        return apiFileId;
    }

    public void setApiFileId(String apiFileId) {
        this.apiFileId = apiFileId;
    }

    public String getKhCode() {
        return khCode;
    }

    public void setKhCode(String khCode) {
        this.khCode = khCode;
    }

    public String getLxName() {
        return lxName;
    }

    public void setLxName(String lxName) {
        this.lxName = lxName;
    }

    public List<FtspZjFwOrderSfVO> getOrderSfVOList() {
        return orderSfVOList;
    }

    public void setOrderSfVOList(List<FtspZjFwOrderSfVO> orderSfVOList) {
        this.orderSfVOList = orderSfVOList;
    }

    public String getQyDate() {
        return qyDate;
    }

    public void setQyDate(String qyDate) {
        this.qyDate = qyDate;
    }

    public FtspZjFwOrderVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must come first, because the constructor calls super(in) before its
        // own reads, so the ten strings below must follow the parent's data exactly.
        super.writeToParcel(dest, flags);
        dest.writeString(this.completeDate);
        dest.writeString(this.khName);
        dest.writeString(this.khCode);
        dest.writeString(this.lxName);
        dest.writeString(this.fwxmMc);
        dest.writeString(this.fwxmJyms);
        dest.writeString(this.lxrName);
        dest.writeString(this.phone);
        dest.writeString(this.apiFileId);
        dest.writeString(this.qyDate);
        // A null list and an empty list are written differently, and createTypedArrayList restores
        // a null list as null.
        dest.writeTypedList(this.orderSfVOList);
        // writeParcelable stores the object's class name ahead of its data so the reader can find
        // the right CREATOR; a null object is recorded as such and read back as null.
        dest.writeParcelable(this.ftspZjFwxmVO, flags);
    }

    protected FtspZjFwOrderVO(Parcel in) {
        super(in);
        this.completeDate = in.readString();
        this.khName = in.readString();
        this.khCode = in.readString();
        this.lxName = in.readString();
        this.fwxmMc = in.readString();
        this.fwxmJyms = in.readString();
        this.lxrName = in.readString();
        this.phone = in.readString();
        this.apiFileId = in.readString();
        this.qyDate = in.readString();
        this.orderSfVOList = in.createTypedArrayList(FtspZjFwOrderSfVO.CREATOR);
        // The class loader of FtspZjFwxmVO is passed so that readParcelable can resolve the class
        // name that writeParcelable stored.
        this.ftspZjFwxmVO = in.readParcelable(FtspZjFwxmVO.class.getClassLoader());
    }

    public static final Parcelable.Creator<FtspZjFwOrderVO> CREATOR = new Parcelable.Creator<FtspZjFwOrderVO>() {
        @Override
        public FtspZjFwOrderVO createFromParcel(Parcel source) {
            return new FtspZjFwOrderVO(source);
        }

        @Override
        public FtspZjFwOrderVO[] newArray(int size) {
            return new FtspZjFwOrderVO[size];
        }
    };
}
