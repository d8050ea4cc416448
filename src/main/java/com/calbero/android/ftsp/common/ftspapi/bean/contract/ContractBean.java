/*
 * Parcelable contract record with public String fields, parceled after the base id and createUser
 * in declaration order from htNo through qylx. getTypeText maps the qylx code to a display label,
 * and for code "3" it also looks at ywLx. The only constructor reads from a Parcel, so instances
 * are built through CREATOR.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.contract;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.StringUtils;

public class ContractBean extends FtspObject implements Parcelable {

    /**
     * 合同状态
     */
    public static final String STATUS_CONTRACT = "4";

    public static final Creator<ContractBean> CREATOR = new Creator<ContractBean>() {
        @Override
        public ContractBean createFromParcel(Parcel parcel) {
            return new ContractBean(parcel);
        }

        @Override
        public ContractBean[] newArray(int size) {
            return new ContractBean[size];
        }
    };
    //合同编号
    public String htNo;
    //服务期限Q
    public String fwqxQ;
    //服务期限Z
    public String fwqxZ;
    //签订时长
    public String qdSc;
    //存续时长
    public String cxsc;
    //赠送时长
    public String zssc;
    //签订日期
    public String qdRq;
    //履约期限Q
    public String lzqxQ;
    //履约期限Z
    public String lzqxZ;
    //业务类型 2029-赠送 2026-理账
    public String ywLx;
    //合同类型
    public String htlx;
    //签约类型
    //0 新签合同 1 续约合同 3 补充协议
    public String qylx;


    /**
     * Reads the twelve fields in the same order writeToParcel writes them; a change to one side
     * must be made to the other.
     */
    protected ContractBean(Parcel in) {
        super(in);
        this.htNo = in.readString();
        this.fwqxQ = in.readString();
        this.fwqxZ = in.readString();
        this.qdSc = in.readString();
        this.cxsc = in.readString();
        this.zssc = in.readString();
        this.qdRq = in.readString();
        this.lzqxQ = in.readString();
        this.lzqxZ = in.readString();
        this.ywLx = in.readString();
        this.htlx = in.readString();
        this.qylx = in.readString();
    }

    /**
     * 获取合同类型展示文字
     */
    public String getTypeText() {
        // qylx must not be null, because a switch on a null String throws NullPointerException;
        // for example qylx "1" gives 续约合同.
        switch (qylx) {
            case "0":
                return "新签合同";
            case "1":
                return "续约合同";
            // For "3", ywLx "2026" or "2029" picks a labelled supplement; any other ywLx falls
            // through without a break into default and gives "--".
            case "3":
                if (StringUtils.equals(ywLx, "2026")) {
                    return "补充协议（理账）";
                } else if (StringUtils.equals(ywLx, "2029")) {
                    return "补充协议（赠送）";
                }
            // Also reached for any unlisted qylx value, such as "2".
            default:
                return "--";
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Base fields go first to match super(in) in the constructor.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.htNo);
        parcel.writeString(this.fwqxQ);
        parcel.writeString(this.fwqxZ);
        parcel.writeString(this.qdSc);
        parcel.writeString(this.cxsc);
        parcel.writeString(this.zssc);
        parcel.writeString(this.qdRq);
        parcel.writeString(this.lzqxQ);
        parcel.writeString(this.lzqxZ);
        parcel.writeString(this.ywLx);
        parcel.writeString(this.htlx);
        parcel.writeString(this.qylx);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
