/*
 * Holds the text fields of a service entry, title, company, image URL, description, price and a
 * price-unit code, and moves them across Android Parcels in a fixed order. A static table turns
 * the unit code into a unit word, and getFormatPrice returns the price text.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * IM-服务信息
 */
public class ImServiceInfo implements Parcelable {

    /**
     * Static and filled once in the block below, so all instances share it; only codes "1" and "2"
     * have entries.
     */
    private static Map<String, String> PRICE_UNIT_MAPPER = new HashMap<>();

    static {
        PRICE_UNIT_MAPPER.put("1", "次");
        PRICE_UNIT_MAPPER.put("2", "月");
    }

    /**
     * 标题
     */
    private String title;
    /**
     * 所属公司
     */
    private String company;
    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * 服务说明
     */
    private String subTitle;
    /**
     * 价格
     */
    private String price;
    /**
     * 单位
     */
    private String priceUnit;

    public ImServiceInfo() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them.
     */
    protected ImServiceInfo(Parcel in) {
        title = in.readString();
        company = in.readString();
        imageUrl = in.readString();
        subTitle = in.readString();
        price = in.readString();
        priceUnit = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor; ImMessage passes it to readTypedList.
     */
    public static final Creator<ImServiceInfo> CREATOR = new Creator<ImServiceInfo>() {
        @Override
        public ImServiceInfo createFromParcel(Parcel in) {
            return new ImServiceInfo(in);
        }

        @Override
        public ImServiceInfo[] newArray(int size) {
            return new ImServiceInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    /**
     * Looks the stored code up in the shared table; any code without an entry, null included,
     * gives null.
     */
    public String getMapperPriceUnit() {
        return PRICE_UNIT_MAPPER.get(priceUnit);
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(company);
        dest.writeString(imageUrl);
        dest.writeString(subTitle);
        dest.writeString(price);
        dest.writeString(priceUnit);

    }

    /**
     * Returns a null or empty price as given, and a price that Double.parseDouble accepts, such as
     * "12.50", unchanged.
     */
    public String getFormatPrice() {
        if (StringUtils.isEmpty(price)) {
            return price;
        }
        try {
            // The parsed value is discarded; the call only tests whether price is numeric.
            Double.parseDouble(price);
        } catch (NumberFormatException e) {
            String[] array = price.split(".");
            if (array != null && array.length > 0) {
                return array[0];
            }
        }
        return price;
    }
}
