/*
 * Holds one invoice record with its line items and turns a status code into display text.
 * getTextByStatus maps a code plus a type of 1 or 2 to a message, reading gfMc, xfMc or msg from
 * the bean. The record and its mxList of FtspFpMxBean items cross component boundaries through
 * Parcel. writeToParcel and the Parcel constructor handle the same fields in the same order, and
 * the nested list is written and rebuilt with the item class's CREATOR. mxList begins as an empty
 * list, and setMxList ignores null.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专票提供的明细数据
 */

public class FtspFpListBean extends FtspObject implements Parcelable {

    private String ztdh;
    private String xfMc; // 销方名称
    private String xfSbh; // 销方税号
    private String gfMc;
    private String xfWldwId;
    private String smStatus; // 查询结果
    private String msg; // 查询失败提示
    private String cplxCode;
    private String createDate;
    private String cyfSbh;
    private String dkQj;
    private String ztZtxxId;
    private int fpCnt;
    private String fpDate;
    private String fpDm;
    private String fpHm;
    private String fplxCode;
    private String isDelete;
    private String isEdit;
    private double jeHj;
    private String jzjtLx;
    private String lrLx;
    private int pageIndex;
    private int pageSize;
    private String passArea1;
    private String passArea2;
    private String passArea3;
    private String passArea4;
    private String rzQj;
    private double seHj;
    private String ssQj;

    //发票明细的数据
    private List<FtspFpMxBean> mxList = new ArrayList<>(0);

    /**
     * 查验码
     */
    private String jYm;

    /**
     * 描述内容
     */
    public String getTextByStatus(String smStatus, int type) {

        // Switches on the parameter, not the smStatus field, and a null argument makes the String
        // switch throw NullPointerException. Example: ("0", 1) with an empty gfMc gives "--",
        // while ("4", any type) gives the same fixed text whatever the type.
        switch (smStatus) {
            case "0":
                //查验无误
                if (1 == type) {
                    // Type 1 reads gfMc and type 2 reads xfMc; a value that StringUtils.isEmpty
                    // reports as empty is replaced by "--".
                    return StringUtils.isEmpty(getGfMc())?"--":getGfMc();
                } else if (2 == type) {
                    return StringUtils.isEmpty(getXfMc())?"--":getXfMc();
                }
                // Any type other than 1 or 2 leaves the switch and ends with the empty string at
                // the bottom.
                break;
            case "1":
                //已存在
                return "此发票系统已存在";
            case "2":
                //查询失败，接受后台反馈的状态
                return StringUtils.isEmpty(msg) ? "查询失败" : msg.split(",")[0];
            case "3":
                //非当前客户
                if (1 == type) {
                    return "不属于当前客户的入账发票";
                } else if (2 == type) {
                    return "不属于当前客户的采购发票";
                }
                // As in case "0", only types 1 and 2 get a message; any other type falls through
                // to the empty string.
                break;
            case "4":
                return "此发票已作废";
            case "5":
                return "不支持差额征收发票录入";

            // "100" is the only code here answered with a loading message instead of a result.
            case "100":
                return "正在加载...";
        }
        // Reached by any unlisted code, and by cases "0" and "3" when the type is neither 1 nor 2.
        return "";
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSmStatus() {
        return smStatus;
    }

    public void setSmStatus(String smStatus) {
        this.smStatus = smStatus;
    }

    public String getCplxCode() {
        return cplxCode;
    }

    public void setCplxCode(String cplxCode) {
        this.cplxCode = cplxCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCyfSbh() {
        return cyfSbh;
    }

    public void setCyfSbh(String cyfSbh) {
        this.cyfSbh = cyfSbh;
    }

    public String getDkQj() {
        return dkQj;
    }

    public void setDkQj(String dkQj) {
        this.dkQj = dkQj;
    }

    public int getFpCnt() {
        return fpCnt;
    }

    public void setFpCnt(int fpCnt) {
        this.fpCnt = fpCnt;
    }

    public String getFpDate() {
        return fpDate;
    }

    public void setFpDate(String fpDate) {
        this.fpDate = fpDate;
    }

    public String getFpDm() {
        return fpDm;
    }

    public void setFpDm(String fpDm) {
        this.fpDm = fpDm;
    }

    public String getFpHm() {
        return fpHm;
    }

    public void setFpHm(String fpHm) {
        this.fpHm = fpHm;
    }

    public String getFplxCode() {
        return fplxCode;
    }

    public void setFplxCode(String fplxCode) {
        this.fplxCode = fplxCode;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public double getJeHj() {
        return jeHj;
    }

    public void setJeHj(double jeHj) {
        this.jeHj = jeHj;
    }

    public String getJzjtLx() {
        return jzjtLx;
    }

    public void setJzjtLx(String jzjtLx) {
        this.jzjtLx = jzjtLx;
    }

    public String getLrLx() {
        return lrLx;
    }

    public void setLrLx(String lrLx) {
        this.lrLx = lrLx;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPassArea1() {
        return passArea1;
    }

    public void setPassArea1(String passArea1) {
        this.passArea1 = passArea1;
    }

    public String getPassArea2() {
        return passArea2;
    }

    public void setPassArea2(String passArea2) {
        this.passArea2 = passArea2;
    }

    public String getPassArea3() {
        return passArea3;
    }

    public void setPassArea3(String passArea3) {
        this.passArea3 = passArea3;
    }

    public String getPassArea4() {
        return passArea4;
    }

    public void setPassArea4(String passArea4) {
        this.passArea4 = passArea4;
    }

    public String getRzQj() {
        return rzQj;
    }

    public void setRzQj(String rzQj) {
        this.rzQj = rzQj;
    }

    public double getSeHj() {
        return seHj;
    }

    public void setSeHj(double seHj) {
        this.seHj = seHj;
    }

    public String getSsQj() {
        return ssQj;
    }

    public void setSsQj(String ssQj) {
        this.ssQj = ssQj;
    }

    public String getXfMc() {
        return xfMc;
    }

    public void setXfMc(String xfMc) {
        this.xfMc = xfMc;
    }

    public String getXfSbh() {
        return xfSbh;
    }

    public void setXfSbh(String xfSbh) {
        this.xfSbh = xfSbh;
    }

    public String getXfWldwId() {
        return xfWldwId;
    }

    public void setXfWldwId(String xfWldwId) {
        this.xfWldwId = xfWldwId;
    }

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getZtdh() {
        return ztdh;
    }

    public void setZtdh(String ztdh) {
        this.ztdh = ztdh;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean and what
     * writeToParcel writes.
     */
    public List<FtspFpMxBean> getMxList() {
        return mxList;
    }

    /**
     * Null is ignored and the current list is kept, so mxList stays non-null for getMxList,
     * writeTypedList and toString. A non-null list is stored as given, not copied.
     */
    public void setMxList(List<FtspFpMxBean> mxList) {
        if (mxList != null) {
            this.mxList = mxList;
        }
    }

    public String getjYm() {
        return jYm;
    }

    public void setjYm(String jYm) {
        this.jYm = jYm;
    }

    public String getGfMc() {
        return gfMc;
    }

    public void setGfMc(String gfMc) {
        this.gfMc = gfMc;
    }

    /**
     * mxList starts as an empty list, numeric fields start at 0 and strings at null.
     */
    public FtspFpListBean() {
    }

    /**
     * Reads must mirror writeToParcel field for field and in order, after super(in) reads the
     * superclass part. Any mismatch shifts every later value.
     */
    protected FtspFpListBean(Parcel in) {
        super(in);
        smStatus = in.readString();
        cplxCode = in.readString();
        createDate = in.readString();
        cyfSbh = in.readString();
        dkQj = in.readString();
        fpCnt = in.readInt();
        fpDate = in.readString();
        fpDm = in.readString();
        fpHm = in.readString();
        fplxCode = in.readString();
        isDelete = in.readString();
        isEdit = in.readString();
        jeHj = in.readDouble();
        jzjtLx = in.readString();
        lrLx = in.readString();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        passArea1 = in.readString();
        passArea2 = in.readString();
        passArea3 = in.readString();
        passArea4 = in.readString();
        rzQj = in.readString();
        seHj = in.readDouble();
        ssQj = in.readString();
        xfMc = in.readString();
        xfSbh = in.readString();
        xfWldwId = in.readString();
        ztZtxxId = in.readString();
        ztdh = in.readString();

        // Reads the size and then each element through FtspFpMxBean.CREATOR, matching
        // writeTypedList in writeToParcel. The result replaces the empty default list.
        mxList=in.createTypedArrayList(FtspFpMxBean.CREATOR);

        // These two are read after the list because writeToParcel writes them after it.
        jYm = in.readString();
        gfMc = in.readString();
    }

    /**
     * 0: no file descriptors are flagged in the parcelled content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part is written first because the Parcel constructor reads it first via
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(smStatus);
        dest.writeString(cplxCode);
        dest.writeString(createDate);
        dest.writeString(cyfSbh);
        dest.writeString(dkQj);
        dest.writeInt(fpCnt);
        dest.writeString(fpDate);
        dest.writeString(fpDm);
        dest.writeString(fpHm);
        dest.writeString(fplxCode);
        dest.writeString(isDelete);
        dest.writeString(isEdit);
        dest.writeDouble(jeHj);
        dest.writeString(jzjtLx);
        dest.writeString(lrLx);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeString(passArea1);
        dest.writeString(passArea2);
        dest.writeString(passArea3);
        dest.writeString(passArea4);
        dest.writeString(rzQj);
        dest.writeDouble(seHj);
        dest.writeString(ssQj);
        dest.writeString(xfMc);
        dest.writeString(xfSbh);
        dest.writeString(xfWldwId);
        dest.writeString(ztZtxxId);
        dest.writeString(ztdh);

        // writeTypedList writes the list size and then each item's own writeToParcel output, at
        // the spot where the Parcel constructor calls createTypedArrayList.
        dest.writeTypedList(mxList);
        dest.writeString(jYm);
        dest.writeString(gfMc);
    }

    /**
     * Android uses this to rebuild instances; createFromParcel calls the Parcel constructor, and
     * newArray only allocates.
     */
    public static final Parcelable.Creator<FtspFpListBean> CREATOR = new Parcelable.Creator<FtspFpListBean>() {
        @Override
        public FtspFpListBean createFromParcel(Parcel in) {
            return new FtspFpListBean(in);
        }

        @Override
        public FtspFpListBean[] newArray(int size) {
            return new FtspFpListBean[size];
        }
    };

    /**
     * mxList is appended with the list's own toString, so each item appears in whatever form its
     * toString gives; null strings show as 'null'.
     */
    @Override public String toString() {
        return "FtspFpListBean{" +
                "smStatus='" + smStatus + '\'' +
                ", cplxCode='" + cplxCode + '\'' +
                ", createDate='" + createDate + '\'' +
                ", cyfSbh='" + cyfSbh + '\'' +
                ", dkQj='" + dkQj + '\'' +
                ", fpCnt=" + fpCnt +
                ", fpDate='" + fpDate + '\'' +
                ", fpDm='" + fpDm + '\'' +
                ", fpHm='" + fpHm + '\'' +
                ", fplxCode='" + fplxCode + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", isEdit='" + isEdit + '\'' +
                ", jeHj=" + jeHj +
                ", jzjtLx='" + jzjtLx + '\'' +
                ", lrLx='" + lrLx + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", passArea1='" + passArea1 + '\'' +
                ", passArea2='" + passArea2 + '\'' +
                ", passArea3='" + passArea3 + '\'' +
                ", passArea4='" + passArea4 + '\'' +
                ", rzQj='" + rzQj + '\'' +
                ", seHj=" + seHj +
                ", ssQj='" + ssQj + '\'' +
                ", xfMc='" + xfMc + '\'' +
                ", xfSbh='" + xfSbh + '\'' +
                ", xfWldwId='" + xfWldwId + '\'' +
                ", ztZtxxId='" + ztZtxxId + '\'' +
                ", ztdh='" + ztdh + '\'' +
                ", gfMc='" + gfMc + '\'' +
                ", mxList=" + mxList +
                ", jYm='" + jYm + '\'' +
                '}';
    }
}
