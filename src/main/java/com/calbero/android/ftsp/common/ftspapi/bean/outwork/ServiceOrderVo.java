/*
 * Holds one service order row as Strings: a customer id, a service item id, display names, an
 * area, an assignee name, a level, two dates, a status, a flow template name, an unfinished mark
 * and a task id. The public parcel constructor, writeToParcel and CREATOR make it a Parcelable.
 * Both parcel methods handle only the thirteen strings declared here, so the parcel layout
 * consists of exactly those values in one fixed order. Getters and setters just read and replace
 * single fields with no checks.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.outwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class ServiceOrderVo extends FtspObject {

    /**
     * 客户信息id
     */
    private String khKhxxId;

    /**
     * 服务事项id
     */
    private String wqFwsxId;

    /**
     * 企业服务事务名称
     */
    private String fwsxName;

    /**
     * 客户名称
     */
    private String khMc;
    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 外勤人员姓名
     */
    private String csgwName;

    /**
     * 业务级别(1普通,2重点)
     */
    private String level;
    /**
     * 任务时间
     */
    private String updateDate;

    /**
     * 创建时间
     */
    private String createDate;

    /**
     * 任务状态(0已确认/全部完成,1指派中,2跟进中/部分完成,3异常/中止,4全部完成)
     */
    private String status;

    /**
     * WQ流程模板名称
     */
    private String bslcName;

    /**
     * 未完成标记(0已完成,1待处理,2处理中,3处理异常(不允许撤回),4全部完成,7中止)
     */
    private String markUnfinished;
    private String wqTaskId;

    /**
     * The class's only constructor reads the thirteen strings in the order writeToParcel writes
     * them. Any field written as null comes back as null.
     */
    public ServiceOrderVo(Parcel in) {
        khKhxxId = in.readString();
        wqFwsxId = in.readString();
        fwsxName = in.readString();
        khMc = in.readString();
        areaName = in.readString();
        csgwName = in.readString();
        level = in.readString();
        updateDate = in.readString();
        createDate = in.readString();
        status = in.readString();
        bslcName = in.readString();
        markUnfinished = in.readString();
        wqTaskId = in.readString();
    }


    /**
     * Writes the same thirteen strings that the parcel constructor reads, in the same order. A new
     * field must go in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(khKhxxId);
        dest.writeString(wqFwsxId);
        dest.writeString(fwsxName);
        dest.writeString(khMc);
        dest.writeString(areaName);
        dest.writeString(csgwName);
        dest.writeString(level);
        dest.writeString(updateDate);
        dest.writeString(createDate);
        dest.writeString(status);
        dest.writeString(bslcName);
        dest.writeString(markUnfinished);
        dest.writeString(wqTaskId);
    }

    /**
     * Android looks up this public static field to rebuild instances. createFromParcel hands the
     * parcel to the constructor above, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<ServiceOrderVo> CREATOR  =
            new Creator<ServiceOrderVo>() {
                @Override
                public ServiceOrderVo[] newArray(int size) {
                    return new ServiceOrderVo[size];
                }

                @Override
                public ServiceOrderVo createFromParcel(Parcel source) {
                    return new ServiceOrderVo(source);
                }
            };


    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getWqTaskId() {
        return wqTaskId;
    }

    public void setWqTaskId(String wqTaskId) {
        this.wqTaskId = wqTaskId;
    }

    public String getWqFwsxId() {
        return wqFwsxId;
    }

    public void setWqFwsxId(String wqFwsxId) {
        this.wqFwsxId = wqFwsxId;
    }

    public String getFwsxName() {
        return fwsxName;
    }

    public void setFwsxName(String fwsxName) {
        this.fwsxName = fwsxName;
    }

    public String getKhMc() {
        return khMc;
    }

    public void setKhMc(String khMc) {
        this.khMc = khMc;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCsgwName() {
        return csgwName;
    }

    public void setCsgwName(String csgwName) {
        this.csgwName = csgwName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * status is a String code, so a check against it needs equals and must allow for null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBslcName() {
        return bslcName;
    }

    public void setBslcName(String bslcName) {
        this.bslcName = bslcName;
    }

    /**
     * markUnfinished is a separate String code from status, and the two are stored and parcelled
     * independently.
     */
    public String getMarkUnfinished() {
        return markUnfinished;
    }

    public void setMarkUnfinished(String markUnfinished) {
        this.markUnfinished = markUnfinished;
    }

    /**
     * Returning 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
