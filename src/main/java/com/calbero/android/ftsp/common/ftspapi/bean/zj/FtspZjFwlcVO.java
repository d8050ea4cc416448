/*
 * Models one node of a tree of entries: each node carries string fields plus a list of child nodes
 * of the same type, and a parentId string as well. The whole subtree is made Parcelable by writing
 * the child list as a typed list, which parcels each child through this same writeToParcel, and
 * reading it back with this class's own CREATOR. The parcel order differs from the field
 * declaration order; only the order shared by writeToParcel and the Parcel constructor matters.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.zj;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

public class FtspZjFwlcVO extends FtspObject {
    private String jbrName;
    private String code;
    private String name;
    /**
     * Children of this node; the list may be null or empty, and each child may hold its own list,
     * so the depth is bounded only by the data.
     */
    private List<FtspZjFwlcVO> zlcVOList;
    private String addChild;
    private String parentId;
    private String zjFwxmId;
    private String fwzq;
    private String jbr;
    private String zysx;
    private String status;
    private String sortNo;
    private String canDelete;

    public FtspZjFwlcVO() {
    }

    protected FtspZjFwlcVO(Parcel in) {
        super(in);
        jbrName = in.readString();
        // createTypedArrayList with this class's CREATOR calls this constructor again for each
        // child, so a nested list is rebuilt depth-first; a list that was null when written comes
        // back null rather than empty.
        zlcVOList = in.createTypedArrayList(FtspZjFwlcVO.CREATOR);
        // After the list the strings follow in the order zjFwxmId, code, name, addChild, parentId,
        // sortNo, which is not their declaration order.
        zjFwxmId = in.readString();
        code = in.readString();
        name = in.readString();
        addChild = in.readString();
        parentId = in.readString();
        sortNo = in.readString();
        fwzq = in.readString();
        jbr = in.readString();
        zysx = in.readString();
        status = in.readString();
        canDelete = in.readString();
    }

    /**
     * The constructor above refers to CREATOR while reading children; as a static final field it
     * is set when the class is initialized, before any instance is unparceled.
     */
    public static final Creator<FtspZjFwlcVO> CREATOR = new Creator<FtspZjFwlcVO>() {
        @Override
        public FtspZjFwlcVO createFromParcel(Parcel source) {
            return new FtspZjFwlcVO(source);
        }

        @Override
        public FtspZjFwlcVO[] newArray(int size) {
            return new FtspZjFwlcVO[size];
        }
    };

    public String getJbrName() {
        return jbrName;
    }

    public void setJbrName(String jbrName) {
        this.jbrName = jbrName;
    }

    public List<FtspZjFwlcVO> getZlcVOList() {
        return zlcVOList;
    }

    public void setZlcVOList(List<FtspZjFwlcVO> zlcVOList) {
        this.zlcVOList = zlcVOList;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.jbrName);
        // writeTypedList writes the list size and then each child's own writeToParcel output, so a
        // deep or wide tree produces a correspondingly large parcel.
        dest.writeTypedList(this.zlcVOList);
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
}
