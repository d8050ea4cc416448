/*
 * Holds one row of the zlqdList in ServiceOrderDetailVo: ten private fields behind plain getters
 * and setters, carried across Parcels. writeToParcel and the Parcel constructor move the fields in
 * one fixed order: name, operate, checked, qdlx, yj, fyj, dzdFileId, zzdm, sort, wqFwsxId. That
 * order differs from declaration order. toString prints the fields in declaration order instead.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.outwork;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class DocumentListVo extends FtspObject {
    /**
     * Leaves every String field null and yj, fyj and sort at 0.
     */
    public DocumentListVo() {
    }

    private String name;
    private String checked;
    private String qdlx;
    private int yj;
    private int fyj;
    private String dzdFileId;
    private String zzdm;
    private String operate;
    private int sort;
    private String wqFwsxId;

    /**
     * Public, unlike the Parcel constructors of the other beans here, and it does not pass the
     * parcel to FtspObject, so the base part keeps its no-arg state; writeToParcel likewise writes
     * no base data, which keeps both sides aligned. Reads must follow the write order exactly:
     * operate is read second although it is declared eighth.
     */
    public DocumentListVo(Parcel src) {
        name = src.readString();
        operate = src.readString();
        checked = src.readString();
        qdlx = src.readString();
        yj = src.readInt();
        fyj = src.readInt();
        dzdFileId = src.readString();
        zzdm = src.readString();
        sort = src.readInt();
        wqFwsxId = src.readString();
    }

    /**
     * Ints cannot be null, so an unset yj, fyj or sort is written and read back as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(operate);
        dest.writeString(checked);
        dest.writeString(qdlx);
        dest.writeInt(yj);
        dest.writeInt(fyj);
        dest.writeString(dzdFileId);
        dest.writeString(zzdm);
        dest.writeInt(sort);
        dest.writeString(wqFwsxId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getQdlx() {
        return qdlx;
    }

    public void setQdlx(String qdlx) {
        this.qdlx = qdlx;
    }

    public int getYj() {
        return yj;
    }

    public void setYj(int yj) {
        this.yj = yj;
    }

    public int getFyj() {
        return fyj;
    }

    public void setFyj(int fyj) {
        this.fyj = fyj;
    }

    public String getDzdFileId() {
        return dzdFileId;
    }

    public void setDzdFileId(String dzdFileId) {
        this.dzdFileId = dzdFileId;
    }

    public String getZzdm() {
        return zzdm;
    }

    public void setZzdm(String zzdm) {
        this.zzdm = zzdm;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getWqFwsxId() {
        return wqFwsxId;
    }

    public void setWqFwsxId(String wqFwsxId) {
        this.wqFwsxId = wqFwsxId;
    }

    /**
     * Uses declaration order, which is not the parcel order, so the printed sequence cannot be
     * used to check what writeToParcel produced.
     */
    @Override
    public String toString() {
        return "DocumentListVo{" +
                "name='" + name + '\'' +
                ", checked='" + checked + '\'' +
                ", qdlx='" + qdlx + '\'' +
                ", yj=" + yj +
                ", fyj=" + fyj +
                ", dzdFileId='" + dzdFileId + '\'' +
                ", zzdm='" + zzdm + '\'' +
                ", operate='" + operate + '\'' +
                ", sort=" + sort +
                ", wqFwsxId='" + wqFwsxId + '\'' +
                '}';
    }

    /**
     * Used by createTypedArrayList in ServiceOrderDetailVo to rebuild zlqdList.
     */
    public static final Creator<DocumentListVo> CREATOR = new Creator<DocumentListVo>() {
        @Override
        public DocumentListVo[] newArray(int size) {
            return new DocumentListVo[size];
        }

        @Override
        public DocumentListVo createFromParcel(Parcel source) {
            return new DocumentListVo(source);
        }
    };
}
