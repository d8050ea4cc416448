/*
 * Holds one step of a service flow as plain string fields and writes them to an Android Parcel
 * after the parent FtspObject state. writeToParcel and the Parcel constructor handle the same
 * eleven fields in the same order, so a subclass can call super on both sides and append its own
 * fields after them. Getters and setters only read and store values; no field is checked or
 * converted.
 */
package com.calbero.android.ftsp.common.bean.zj;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 商机服务流程表
 */
public class FtspZjFwlc extends FtspObject {
    /**
     * 服务项ID
     */
    private String zjFwxmId;
    /**
     * 流程编号
     */
    private String code;
    /**
     * 流程名称
     */
    private String name;
    /**
     * 是否允许添加下级：1.允许，0 不允许
     */
    private String addChild;
    /**
     * 上级ID
     */
    private String parentId;
    /**
     * 排序号
     */
    private String sortNo;
    /**
     * 服务周期：单位：月
     */
    private String fwzq;
    /**
     * 经办人
     */
    private String jbr;
    /**
     * 账摘说明
     */
    private String zysx;

    /**
     * 状态
     */
    private String status;
    /**
     * 是否可删除：1是 0否
     */
    private String canDelete;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The sort number is kept as a string, so ordering by plain string comparison puts "10" before
     * "9"; parse it to a number before sorting steps.
     */
    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getAddChild() {
        return addChild;
    }

    public void setAddChild(String addChild) {
        this.addChild = addChild;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getZjFwxmId() {
        return zjFwxmId;
    }

    public void setZjFwxmId(String zjFwxmId) {
        this.zjFwxmId = zjFwxmId;
    }

    public String getFwzq() {
        return fwzq;
    }

    public void setFwzq(String fwzq) {
        this.fwzq = fwzq;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    public String getZysx() {
        return zysx;
    }

    public void setZysx(String zysx) {
        this.zysx = zysx;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent state goes first, and the Parcel constructor reads it back with super(in) before
        // these strings; a Parcel stores values by position, not by name, so both sides must stay
        // in step.
        super.writeToParcel(dest, flags);
        // The eleven strings follow in declaration order; a null field is written as a null string
        // and comes back as null.
        dest.writeString(this.zjFwxmId);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.addChild);
        dest.writeString(this.parentId);
        dest.writeString(this.sortNo);
        dest.writeString(this.fwzq);
        dest.writeString(this.jbr);
        dest.writeString(this.zysx);
        dest.writeString(this.status);
        dest.writeString(this.canDelete);
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public FtspZjFwlc() {
    }

    /**
     * Rebuilds the object from a Parcel written by writeToParcel; it is protected, so subclasses
     * such as FtspZjFwlcVO call it first from their own Parcel constructors.
     */
    protected FtspZjFwlc(Parcel in) {
        super(in);
        // Reads must follow the write order exactly: since every value is a string, swapping two
        // lines would not fail but would silently put, for example, the code into the name field.
        this.zjFwxmId = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.addChild = in.readString();
        this.parentId = in.readString();
        this.sortNo = in.readString();
        this.fwzq = in.readString();
        this.jbr = in.readString();
        this.zysx = in.readString();
        this.status = in.readString();
        this.canDelete = in.readString();
    }
}
