/*
 * Holds one record of string fields plus one int flag and moves it between Android components as a
 * Parcel. The Parcel constructor and writeToParcel work as a pair: writeToParcel emits the
 * fourteen fields in one fixed sequence, and the constructor reads them back in that same
 * sequence, so a record comes back intact only while both lists agree. CREATOR is what Android
 * calls to rebuild instances, and the getters and setters give plain access to the fields
 * afterwards.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.sb;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaFunc implements Parcelable {
    private String descc;
    private String zjZjxxIds;
    private String updateUserName;
    private String updateUser;
    private String createUserName;
    private String funcId;
    private String userId;
    private String areaCode;
    /**
     * zt is the only primitive field, so it defaults to 0 and goes through readInt and writeInt
     * rather than the string calls.
     */
    private int zt;
    private String zjBmxxIds;
    private String createUser;
    private String detail;
    private String zjZjxxId;
    private String funcDm;

    /**
     * The only declared constructor expects a Parcel produced by writeToParcel and reads the
     * fields in exactly that method's order. A Parcel carries no field names, so a shifted read
     * would put each later value into the wrong field.
     */
    protected AreaFunc(Parcel in) {
        descc = in.readString();
        zjZjxxIds = in.readString();
        updateUserName = in.readString();
        updateUser = in.readString();
        createUserName = in.readString();
        funcId = in.readString();
        userId = in.readString();
        areaCode = in.readString();
        // Reading zt with readInt here matches writeInt at the same position in writeToParcel;
        // changing either one to a string call would misalign every field after it.
        zt = in.readInt();
        zjBmxxIds = in.readString();
        createUser = in.readString();
        detail = in.readString();
        zjZjxxId = in.readString();
        funcDm = in.readString();
    }


    /**
     * Android calls createFromParcel to unmarshal a single AreaFunc and newArray when it needs a
     * typed array for several of them; the array that newArray returns holds only null slots.
     */
    public static final Creator<AreaFunc> CREATOR = new Creator<AreaFunc>() {
        @Override
        public AreaFunc createFromParcel(Parcel in) {
            return new AreaFunc(in);
        }

        @Override
        public AreaFunc[] newArray(int size) {
            return new AreaFunc[size];
        }
    };

    public String getDescc() {
        return descc;
    }

    public void setDescc(String descc) {
        this.descc = descc;
    }

    public String getZjZjxxIds() {
        return zjZjxxIds;
    }

    public void setZjZjxxIds(String zjZjxxIds) {
        this.zjZjxxIds = zjZjxxIds;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getZt() {
        return zt;
    }

    public void setZt(int zt) {
        this.zt = zt;
    }

    public String getZjBmxxIds() {
        return zjBmxxIds;
    }

    public void setZjBmxxIds(String zjBmxxIds) {
        this.zjBmxxIds = zjBmxxIds;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getZjZjxxId() {
        return zjZjxxId;
    }

    public void setZjZjxxId(String zjZjxxId) {
        this.zjZjxxId = zjZjxxId;
    }

    public String getFuncDm() {
        return funcDm;
    }

    public void setFuncDm(String funcDm) {
        this.funcDm = funcDm;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(descc);
        dest.writeString(zjZjxxIds);
        dest.writeString(updateUserName);
        dest.writeString(updateUser);
        dest.writeString(createUserName);
        dest.writeString(funcId);
        dest.writeString(userId);
        dest.writeString(areaCode);
        dest.writeInt(zt);
        dest.writeString(zjBmxxIds);
        dest.writeString(createUser);
        dest.writeString(detail);
        dest.writeString(zjZjxxId);
        dest.writeString(funcDm);
    }

}
