/*
 * Serves as the element type of bslcExtList in ServiceOrderDetailVo, holding a remark and a
 * creation date and carried across Parcels.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.outwork;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class ServiceOrderExtVo extends FtspObject {
    public static final Creator<ServiceOrderExtVo> CREATOR = new Creator<ServiceOrderExtVo>() {
        @Override
        public ServiceOrderExtVo createFromParcel(Parcel in) {
            return new ServiceOrderExtVo(in);
        }

        @Override
        public ServiceOrderExtVo[] newArray(int size) {
            return new ServiceOrderExtVo[size];
        }
    };
    private String remark; //"remark": "备注",
    private String createDate; //"createDate": "创建时间"

    public ServiceOrderExtVo() {
    }

    protected ServiceOrderExtVo(Parcel in) {
        super(in);
        // createUser is not declared here, so it comes from FtspObject. The parcel holds the base
        // part, then createUser, createDate and remark, which differs from declaration order, and
        // this constructor and writeToParcel must both keep that sequence.
        createUser = in.readString();
        createDate = in.readString();
        remark = in.readString();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(createUser);
        dest.writeString(createDate);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
