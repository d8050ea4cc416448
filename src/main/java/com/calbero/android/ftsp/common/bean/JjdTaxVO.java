/*
 * Parcelable bean for one tax bar. The superclass writes its fields first, then name and money
 * follow, and the Parcel constructor reads them back in the same order.
 */
package com.calbero.android.ftsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 交接单数据汇总中一个税种的柱形数据
 */
public class JjdTaxVO extends FtspObject {

    private String name; // 税种名称
    private double money; // 税额

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first and must also be read first. Name then money must be read
        // in exactly this order, or the values shift.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeDouble(this.money);
    }

    public JjdTaxVO() {
    }

    protected JjdTaxVO(Parcel in) {
        super(in);
        this.name = in.readString();
        this.money = in.readDouble();
    }

    /**
     * Android rebuilds instances from a Parcel through this creator, which must be a public static
     * field named CREATOR.
     */
    public static final Parcelable.Creator<JjdTaxVO> CREATOR = new Parcelable.Creator<JjdTaxVO>() {
        @Override
        public JjdTaxVO createFromParcel(Parcel source) {
            return new JjdTaxVO(source);
        }

        @Override
        public JjdTaxVO[] newArray(int size) {
            return new JjdTaxVO[size];
        }
    };
}
