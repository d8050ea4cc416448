/*
 * Server-response wrapper whose data is a plain String or Integer rather than a Parcelable object.
 * It parcels the same success, errCode, message and operateCode sequence as SapApiBean, followed
 * by a type tag and then the value. Tag 1 means a String follows, tag 2 an int, and tag 0 means no
 * value. The Parcel constructor reads the tag and casts the value to T without any runtime check.
 */
package com.calbero.android.ftsp.common.ftspapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返回的data可能不是json 而是一个int或者String类型的格式会导致用{@link SapApiBean}不能正确解析
 */

public class SapApiRawDataBean<T> extends FtspObject {

    public static final Creator<SapApiRawDataBean> CREATOR = new Creator<SapApiRawDataBean>() {
        @Override
        public SapApiRawDataBean[] newArray(int size) {
            return new SapApiRawDataBean[size];
        }

        @Override
        public SapApiRawDataBean createFromParcel(Parcel source) {
            return new SapApiRawDataBean(source);
        }
    };
    private String message;
    private String errCode;
    private boolean success;
    private String operateCode;
    private T data;

    public SapApiRawDataBean(Parcel in) {
        this.success = in.readByte() != 0;
        this.errCode = in.readString();
        this.message = in.readString();
        this.operateCode = in.readString();
        // Tag 0 or any other unknown tag leaves data null.
        int dataType = in.readInt();
        if (dataType == 1) {
            data = (T) in.readString();
        } else if (dataType == 2) {
            // The int is boxed so it can be cast to T; for example tag 2 followed by 42 yields an
            // Integer 42.
            data = (T) ((Integer) in.readInt());
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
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
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeString(this.errCode);
        dest.writeString(this.message);
        dest.writeString(this.operateCode);
        // data must be set before parceling, since getClass() is called on it.
        Class<?> aClass = data.getClass();
        // The class comparison is exact, so only String and Integer are tagged; any other type,
        // such as Long, is written as tag 0 and reads back as null data.
        if (String.class == aClass) {
            dest.writeInt(1);
            dest.writeString((String) data);
        } else if (Integer.class == data.getClass()) {
            dest.writeInt(2);
            dest.writeInt((Integer) data);
        } else {
            dest.writeInt(0);
        }
    }
}
