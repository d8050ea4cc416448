/*
 * Result of a general business operation call: error code, operation code, message, success flag
 * and a map of data, passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the fields in the same order: errCode, message, operateCode, the flag, then
 * the data. CREATOR rebuilds instances through that constructor.
 */
package com.calbero.android.ftsp.common.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.Map;

/**
 * 通用业务操作接口返回数据实体类
 */

public class TyywczResponseBean extends FtspObject {

    /**
     * 错误CODE(错误时)
     */
    private String errCode;

    /**
     * 业务操作Code
     */
    private String operateCode;

    /**
     * 错误消息(错误时)
     */
    private String message;

    /**
     * 是否成功
     */
    private boolean success;

    /**
     * A raw Map, so its keys and values are untyped; when parceled, each entry goes through
     * Parcel.writeValue and must be a type it supports.
     */
    private Map data;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errCode);
        dest.writeString(this.message);
        dest.writeString(this.operateCode);

        // The boolean travels as a one-element array and is read back into boolArr[0].
        boolean[] boolArr = new boolean[]{success};
        dest.writeBooleanArray(boolArr);

        dest.writeArray(new Object[]{data});
    }

    public TyywczResponseBean() {
    }

    public TyywczResponseBean(Parcel dest) {
        this.errCode = dest.readString();
        this.message = dest.readString();
        this.operateCode = dest.readString();

        boolean[] boolArr = new boolean[1];
        dest.readBooleanArray(boolArr);
        this.success = boolArr[0];

        // Values in the map are resolved with the system class loader.
        Object[] arr = dest.readArray(ClassLoader.getSystemClassLoader());
        this.data = (Map) arr[0];
    }

    public static final Parcelable.Creator<TyywczResponseBean> CREATOR = new Parcelable.Creator<TyywczResponseBean>() {
        @Override
        public TyywczResponseBean[] newArray(int size) {
            return new TyywczResponseBean[size];
        }

        @Override
        public TyywczResponseBean createFromParcel(Parcel source) {
            return new TyywczResponseBean(source);
        }
    };
}
