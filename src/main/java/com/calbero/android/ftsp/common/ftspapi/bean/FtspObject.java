/*
 * Base Parcelable bean that holds an id and a creating user and carries them across a Parcel.
 * writeToParcel writes id and then createUser, and the Parcel constructor reads them back in that
 * same order. Subclasses call super first on both sides and append their own fields after these
 * two.
 */
package com.calbero.android.ftsp.common.ftspapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * bean的基类
 *
 */

public class FtspObject implements Parcelable {

    /**
     * Used when the declared type is FtspObject, this Creator always builds the base class.
     */
    public static final Parcelable.Creator<FtspObject> CREATOR = new Creator<FtspObject>() {
        @Override
        public FtspObject createFromParcel(Parcel source) {
            return new FtspObject(source);
        }

        @Override
        public FtspObject[] newArray(int size) {
            return new FtspObject[size];
        }
    };
    protected String id;//唯一标识
    protected String createUser;//创建人

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor; a null String is written and read back as
        // null.
        dest.writeString(this.id);
        dest.writeString(this.createUser);
    }

    /**
     * Subclasses call this first so their own reads start right after the two base strings.
     */
    public FtspObject(Parcel in) {
        this.id = in.readString();
        this.createUser = in.readString();
    }

    public FtspObject() {
    }

    @Override
    public String toString() {
        return "FtspObject{" +
                "id='" + id + '\'' +
                ", createUser='" + createUser + '\'' +
                '}';
    }
}
