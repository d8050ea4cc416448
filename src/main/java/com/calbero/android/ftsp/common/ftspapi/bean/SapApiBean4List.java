/*
 * Holds a server reply whose data is a list, and carries it through a Parcel. The parcel
 * constructor and writeToParcel must match field for field: success as a byte, then errCode,
 * message and operateCode, then the list inside a Bundle under "temp". CREATOR is raw, so the
 * element type is lost when the bean is parcelled and the list comes back unchecked.
 */
package com.calbero.android.ftsp.common.ftspapi.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回数据的实体对象，data 为列表
 *
 * @param <T> 列表元素的类型
 * @see SapApiBean
 */
public class SapApiBean4List<T extends Parcelable> extends FtspObject {

    public static final Creator<SapApiBean4List> CREATOR = new Creator<SapApiBean4List>() {
        @Override
        public SapApiBean4List[] newArray(int size) {
            return new SapApiBean4List[size];
        }

        @Override
        public SapApiBean4List createFromParcel(Parcel source) {
            return new SapApiBean4List(source);
        }
    };
    private String message;
    private String errCode;
    private boolean success;
    private String operateCode;
    private ArrayList<T> data;

    public SapApiBean4List() {
    }

    public SapApiBean4List(Parcel in) {
        this.success = in.readByte() != 0;
        this.errCode = in.readString();
        this.message = in.readString();
        this.operateCode = in.readString();
        // The class loader of this class is given so the Bundle can rebuild the Parcelable
        // elements. writeToParcel always writes a bundle, so the one read back here is not null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        data = bundle.getParcelableArrayList("temp");
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Copies the list into a new ArrayList, as putParcelableArrayList needs. Later changes to
        // the caller's list don't reach it, and null stays null.
        this.data = data == null ? null : new ArrayList<>(data);
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // success goes out as byte 1 or 0 and is read back with != 0.
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeString(this.errCode);
        dest.writeString(this.message);
        dest.writeString(this.operateCode);
        Bundle bundle = new Bundle();
        // The key must match the "temp" read in the parcel constructor; a null list is stored as
        // null and comes back as null.
        bundle.putParcelableArrayList("temp", data);
        dest.writeBundle(bundle);
    }

    @Override
    public String toString() {
        // Includes data, so the toString of every element ends up in this text.
        return "SapApiBean4List{" +
                "errCode='" + errCode + '\'' +
                ", success=" + success +
                ", operateCode='" + operateCode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
