/*
 * Carries one message record, with a nested list of KeyValues, through Android Parcels after the
 * part handled by FtspObject, and maps its string zt code onto the Status enum. The Parcel
 * constructor and writeToParcel handle the superclass first, then ten scalar fields, and dataList
 * last, all in one shared order. getStatus compares zt against each Status code and returns the
 * matching constant, so callers can work with an enum instead of raw strings. The MSG_LX_
 * constants are the values that the field comment lists for msgLx.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.sb;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SbxxCollectionVo extends FtspObject implements Parcelable {
    /**
     * createFromParcel rebuilds through the protected Parcel constructor, so FtspObject's data is
     * restored too; newArray returns a sized array of null slots.
     */
    public static final Creator<SbxxCollectionVo> CREATOR = new Creator<SbxxCollectionVo>() {
        @Override
        public SbxxCollectionVo createFromParcel(Parcel in) {
            return new SbxxCollectionVo(in);
        }

        @Override
        public SbxxCollectionVo[] newArray(int size) {
            return new SbxxCollectionVo[size];
        }
    };

    /**
     * The values 0 to 4 travel as a plain int through writeInt and readInt, and nothing in this
     * class checks that msgLx stays within that range.
     */
    public static final int MSG_LX_TAX_SETTLEMENT = 0;
    public static final int MSG_LX_TAX_SETTLEMENT_FOR_ENTERPRISE = 1;
    public static final int MSG_LX_TAX_SETTLEMENT_FOR_PERSONAL = 2;
    public static final int MSG_LX_TAX_CONFIRMATION = 3;
    public static final int MSG_LX_BALANCE_CONFIRMATION = 4;

    //客户id
    private String khKhxxId;
    //会计期间
    private String kjQj;
    //消息类型，取 MSG_LX_* 之一
    private int msgLx;
    //状态
    private String zt;
    //客户名称
    private String khMc;
    //信息
    private String msg;
    private String khly;
    //创建时间
    private String createDate;
    //回复日期
    private String hfrq;
    //发送日期
    private String fsrq;

    /**
     * Starts as an empty ArrayList so the Parcel constructor has a list to fill with readList, and
     * so a freshly built object returns an empty list rather than null unless setDataList is later
     * given null.
     */
    private List<KeyValues> dataList = new ArrayList<>();

    public SbxxCollectionVo() {
    }

    protected SbxxCollectionVo(Parcel in) {
        super(in);
        khKhxxId = in.readString();
        kjQj = in.readString();
        msgLx = in.readInt();
        zt = in.readString();
        khMc = in.readString();
        msg = in.readString();
        khly = in.readString();
        createDate = in.readString();
        hfrq = in.readString();
        fsrq = in.readString();
        // readList adds the parcelled elements into the existing dataList and loads KeyValues
        // through its class loader. It runs last because writeList is the last write in
        // writeToParcel.
        in.readList(dataList, KeyValues.class.getClassLoader());
    }

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public int getMsgLx() {
        return msgLx;
    }

    public void setMsgLx(int msgLx) {
        this.msgLx = msgLx;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getKhMc() {
        return khMc;
    }

    public void setKhMc(String khMc) {
        this.khMc = khMc;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getKhly() {
        return khly;
    }

    public void setKhly(String khly) {
        this.khly = khly;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHfrq() {
        return hfrq;
    }

    public void setHfrq(String hfrq) {
        this.hfrq = hfrq;
    }

    public String getFsrq() {
        return fsrq;
    }

    public void setFsrq(String fsrq) {
        this.fsrq = fsrq;
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes shows up in this object and
     * in what writeToParcel writes later.
     */
    public List<KeyValues> getDataList() {
        return dataList;
    }

    public void setDataList(List<KeyValues> dataList) {
        this.dataList = dataList;
    }

    /**
     * Tests the six Status codes one after another and keeps the constant whose code equals zt
     * under StringUtils.equals; for example, zt "3" matches only DISAGREE. The codes "0" to "5"
     * are all distinct, so at most one test succeeds, and the result stays null when no code
     * equals zt.
     */
    public Status getStatus() {
        Status status = null;
        if (StringUtils.equals(Status.UN_NOTIFIED.getZt(), this.zt)) {
            status = Status.UN_NOTIFIED;
        }
        if (StringUtils.equals(Status.UN_CONFIRMED.getZt(), this.zt)) {
            status = Status.UN_CONFIRMED;
        }
        if (StringUtils.equals(Status.AGREE.getZt(), this.zt)) {
            status = Status.AGREE;
        }

        if (StringUtils.equals(Status.DISAGREE.getZt(), this.zt)) {
            status = Status.DISAGREE;
        }

        if (StringUtils.equals(Status.DISAGREE_AND_SUFFICIENT_FUNDS.getZt(), this.zt)) {
            status = Status.DISAGREE_AND_SUFFICIENT_FUNDS;
        }

        if (StringUtils.equals(Status.DISAGREE_AND_NOT_SUFFICIENT_FUNDS.getZt(), this.zt)) {
            status = Status.DISAGREE_AND_NOT_SUFFICIENT_FUNDS;
        }
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(khKhxxId);
        dest.writeString(kjQj);
        dest.writeInt(msgLx);
        dest.writeString(zt);
        dest.writeString(khMc);
        dest.writeString(msg);
        dest.writeString(khly);
        dest.writeString(createDate);
        dest.writeString(hfrq);
        dest.writeString(fsrq);
        dest.writeList(dataList);
    }

    /**
     * Each constant pairs the string code stored in zt with a display label, and getStatus is the
     * path from a raw code to its constant.
     */
    public enum Status {
        UN_NOTIFIED("0", "未通知"),
        UN_CONFIRMED("1", "未确认"),
        AGREE("2", "同意。"),
        DISAGREE("3", "不同意。"),
        DISAGREE_AND_SUFFICIENT_FUNDS("4", "同意，余额充足。"),
        DISAGREE_AND_NOT_SUFFICIENT_FUNDS("5", "同意，余额不充足。");

        private String mZt;
        private String mLabel;

        Status(String zt, String label) {
            this.mZt = zt;
            this.mLabel = label;
        }

        public String getZt() {
            return mZt;
        }

        public String getLabel() {
            return mLabel;
        }
    }
}
