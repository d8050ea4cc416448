/*
 * Generic server-response wrapper holding a success flag, an error code, a message, an operate
 * code and a Parcelable payload. writeToParcel writes success as one byte, then errCode, message
 * and operateCode, and then wraps data in a Bundle under the key "temp". The Parcel constructor
 * reads the same sequence and takes data back out of that Bundle. Going through a Bundle lets one
 * raw Creator handle any payload type T, because the payload's class name is written along with
 * it.
 */
package com.calbero.android.ftsp.common.ftspapi.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务器返回数据的实体对象
 * success: 请求是否成功
 * data: 返回的数据
 * errCode: 错误码
 * message: 错误信息
 * operateCode: 操作编码
 *
 * @param <T> data的类型
 */

public class SapApiBean<T extends Parcelable> extends FtspObject {

    /**
     * Raw-typed Creator: data comes back as whatever Parcelable was written, and the T a caller
     * sees is not checked at runtime.
     */
    public static final Creator<SapApiBean> CREATOR = new Creator<SapApiBean>() {
        @Override
        public SapApiBean[] newArray(int size) {
            return new SapApiBean[size];
        }

        @Override
        public SapApiBean createFromParcel(Parcel source) {
            return new SapApiBean(source);
        }
    };
    private String message;
    private String errCode;
    private boolean success;
    private String operateCode;
    private T data;

    public SapApiBean() {

    }

    public SapApiBean(Parcel in) {
        // Any nonzero byte counts as true; writeToParcel writes 1 or 0.
        this.success = in.readByte() != 0;
        this.errCode = in.readString();
        this.message = in.readString();
        this.operateCode = in.readString();
        // The payload is rebuilt with SapApiBean's class loader, so its class must be loadable by
        // that loader.
        Bundle bundle = in.readBundle(SapApiBean.class.getClassLoader());
        // "temp" must match the key used in writeToParcel; a null data written into the Bundle
        // comes back as null.
        data = bundle.getParcelable("temp");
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
        Bundle bundle = new Bundle();
        // Same key that the Parcel constructor reads.
        bundle.putParcelable("temp", data);
        dest.writeBundle(bundle);
    }

    @Override
    public String toString() {
        return "SapApiBean{" +
                "errCode='" + errCode + '\'' +
                ", success=" + success +
                ", operateCode='" + operateCode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
