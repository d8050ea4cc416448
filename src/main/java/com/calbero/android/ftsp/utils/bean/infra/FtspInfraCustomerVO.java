package com.calbero.android.ftsp.utils.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.ArrayList;

/**
 * One page of client companies as the server returns it: the rows and the total count.
 */
public class FtspInfraCustomerVO extends FtspObject {

    private ArrayList<FtspInfraCustomer> list;
    private int total;

    public ArrayList<FtspInfraCustomer> getList() {
        return list;
    }

    public void setList(ArrayList<FtspInfraCustomer> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(list);
        dest.writeInt(total);
    }

    public FtspInfraCustomerVO() {
    }

    protected FtspInfraCustomerVO(Parcel in) {
        super(in);
        list = in.createTypedArrayList(FtspInfraCustomer.CREATOR);
        total = in.readInt();
    }

    public static final Parcelable.Creator<FtspInfraCustomerVO> CREATOR = new Parcelable.Creator<FtspInfraCustomerVO>() {
        @Override
        public FtspInfraCustomerVO createFromParcel(Parcel source) {
            return new FtspInfraCustomerVO(source);
        }

        @Override
        public FtspInfraCustomerVO[] newArray(int size) {
            return new FtspInfraCustomerVO[size];
        }
    };
}
