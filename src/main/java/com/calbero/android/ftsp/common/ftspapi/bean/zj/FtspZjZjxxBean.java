/*
 * Holds one record with number, name, address, legal person, area, status and approval fields, and
 * makes it Parcelable. hasOperateApproved turns operateStatus into a yes-or-no answer, and
 * toString builds a readable dump of most fields. writeToParcel and the Parcel constructor move
 * the FtspObject part first and then the ten string fields in one shared order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.zj;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.StringUtils;

public class FtspZjZjxxBean extends FtspObject {
    private String no;
    private String name;
    private String address;
    private String legalPerson;
    private String areaCode;
    private String areaName;
    private String status;
    private String lctx;
    /**
     * 操作状态。<br/>
     * 返回值：
     * <ul>
     * <li> "1"--已审核
     * <li> "0"--未审核
     * </ul> 
     */
    private String operateStatus;
    
    /**
     * 核准性质
     */
    private String hzxz;
    
    private static final String OPERATE_STATUS_APPROVED = "1";
    private static final String OPERATE_STATUS_NOT_APPROVED = "0";
    
    public FtspZjZjxxBean() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLctx() {
        return lctx;
    }

    public void setLctx(String lctx) {
        this.lctx = lctx;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(String operateStatus) {
        this.operateStatus = operateStatus;
    }
    
    public String getHzxz() {
		return hzxz;
	}

	public void setHzxz(String hzxz) {
		this.hzxz = hzxz;
	}

	/**
	 * Returns true when StringUtils.equals reports operateStatus equal to "1"; a "0" status, which
	 * the field's own comment marks as unapproved, gives false.
	 */
	public boolean hasOperateApproved() {
        return StringUtils.equals(this.operateStatus, OPERATE_STATUS_APPROVED);
    }
	
	@Override
    public String toString() {
        // Appends each field as name='value', and a null field prints as the text null; hzxz is
        // not part of the output.
        StringBuilder builder = new StringBuilder();
        builder.append("FtspZjZjxxBean{");
        builder.append("no='").append(no).append('\'');
        builder.append(", name='").append(name).append('\'');
        builder.append(", address='").append(address).append('\'');
        builder.append(", legalPerson='").append(legalPerson).append('\'');
        builder.append(", areaCode='").append(areaCode).append('\'');
        builder.append(", areaName='").append(areaName).append('\'');
        builder.append(", lctx='").append(lctx).append('\'');
        builder.append(", status='").append(status).append('\'');
        builder.append(", operateStatus='").append(operateStatus).append('\'');
        builder.append('}');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The FtspObject data is written before this class's own fields, which matches super(in)
        // being the first call in the Parcel constructor.
        super.writeToParcel(dest, flags);
        // All ten fields are strings, written in the order no, name, address, legalPerson,
        // areaCode, areaName, lctx, status, operateStatus, hzxz; lctx comes before status here
        // even though it is declared after it.
        dest.writeString(this.no);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.legalPerson);
        dest.writeString(this.areaCode);
        dest.writeString(this.areaName);
        dest.writeString(this.lctx);
        dest.writeString(this.status);
        dest.writeString(this.operateStatus);
        dest.writeString(this.hzxz);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the superclass part and then the ten strings in the write order; a field that was
     * null when written is null again after reading.
     */
    protected FtspZjZjxxBean(Parcel in) {
        super(in);
        this.no = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.legalPerson = in.readString();
        this.areaCode = in.readString();
        this.areaName = in.readString();
        this.lctx = in.readString();
        this.status = in.readString();
        this.operateStatus = in.readString();
        this.hzxz = in.readString();
    }

    /**
     * Used by Android, and by any typed-list read, to build instances from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<FtspZjZjxxBean> CREATOR = new Creator<FtspZjZjxxBean>() {
        @Override
        public FtspZjZjxxBean createFromParcel(Parcel source) {
            return new FtspZjZjxxBean(source);
        }

        @Override
        public FtspZjZjxxBean[] newArray(int size) {
            return new FtspZjZjxxBean[size];
        }
    };
}
