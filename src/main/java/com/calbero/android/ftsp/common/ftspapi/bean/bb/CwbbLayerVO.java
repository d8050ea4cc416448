/*
 * A node of a layered report row, carrying a name, three amount strings, a level, its own and its
 * parent's positions in a list, and a list of child nodes of the same type. The Parcel constructor
 * and writeToParcel handle the base fields first, then name, the three amounts, dataLevel,
 * selfPosition and parentPosition, and finally the children, which are rebuilt recursively through
 * CREATOR. The three UIFormat getters turn an amount string into display text and return an empty
 * string for empty, unparseable or zero amounts. getSubObjects never returns null.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.bb;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分层查询信息VO
 *
 */

public class CwbbLayerVO extends FtspObject {

    public static final Creator<CwbbLayerVO> CREATOR = new Creator<CwbbLayerVO>() {
        @Override
        public CwbbLayerVO createFromParcel(Parcel source) {
            return new CwbbLayerVO(source);
        }

        @Override
        public CwbbLayerVO[] newArray(int size) {
            return new CwbbLayerVO[size];
        }
    };
    //层级名称
    private String name = "";
    //月金额
    private String monthAmount = "";
    //年初金额
    private String startAmount = "";
    //年末金额
    private String endAmount = "";
    //视图类型
    private String viewType = "";
    //层次  默认1
    private int dataLevel = 1;
    //自身对象列表得位置
    private int selfPosition = 0;
    //父对象列表得位置
    private int parentPosition = -1;
    //子对象(默认创建)
    private List<CwbbLayerVO> subObjects = new ArrayList<>();

    public CwbbLayerVO() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; any field added to one side must be added
     * to the other at the same position.
     */
    protected CwbbLayerVO(Parcel in) {
        super(in);
        this.name = in.readString();
        this.monthAmount = in.readString();
        this.startAmount = in.readString();
        this.endAmount = in.readString();
        this.dataLevel = in.readInt();
        this.selfPosition = in.readInt();
        this.parentPosition = in.readInt();
        // Children are rebuilt one by one through this same CREATOR, so nesting of any depth
        // round-trips.
        this.subObjects = in.createTypedArrayList(CwbbLayerVO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.monthAmount);
        dest.writeString(this.startAmount);
        dest.writeString(this.endAmount);
        dest.writeInt(this.dataLevel);
        dest.writeInt(this.selfPosition);
        dest.writeInt(this.parentPosition);
        // A null child list is written as an empty array, so the reader gets an empty list rather
        // than null.
        CwbbLayerVO[] objects = new CwbbLayerVO[subObjects != null ? subObjects.size() : 0];
        if (subObjects != null)
            subObjects.toArray(objects);
        // writeTypedArray writes the length and then each child's fields, which is the layout
        // createTypedArrayList reads back.
        dest.writeTypedArray(objects, flags);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(String monthAmount) {
        this.monthAmount = monthAmount;
    }

    /**
     * Example: "0.00" parses to 0 and gives ""; "abc" is logged and gives ""; "1234.5" is handed
     * to MoneyNumberFormatUtil.numberFormat as the original string, not the parsed double.
     */
    public String getMonthAmountUIFormat() {
        if (StringUtils.isEmpty(monthAmount)) {
            return "";
        }
        double amount = 0;
        try {
            // Parsing only decides whether the value is a number and nonzero; the parsed double is
            // not used for output.
            amount = Double.parseDouble(this.monthAmount);
        } catch (NumberFormatException e) {
            FtspLog.error(e.toString());
            return "";
        }
        // Zero, including "-0" and "0.000", is shown as blank text.
        if (amount == 0) return "";
        return MoneyNumberFormatUtil.numberFormat(monthAmount);
    }

    public String getStartAmount() {
        return startAmount;
    }

    public void setStartAmount(String startAmount) {
        this.startAmount = startAmount;
    }

    /**
     * Same rules as getMonthAmountUIFormat, applied to startAmount.
     */
    public String getStartAmountUIFormat() {
        if (StringUtils.isEmpty(startAmount)) {
            return "";
        }
        double amount = 0;
        try {
            amount = Double.parseDouble(this.startAmount);
        } catch (NumberFormatException e) {
            FtspLog.error(e.toString());
            return "";
        }
        if (amount == 0) return "";
        return MoneyNumberFormatUtil.numberFormat(startAmount);
    }

    public String getEndAmount() {
        return endAmount;
    }

    public void setEndAmount(String endAmount) {
        this.endAmount = endAmount;
    }

    /**
     * Same rules as getMonthAmountUIFormat, applied to endAmount.
     */
    public String getEndAmountUIFormat() {
        if (StringUtils.isEmpty(endAmount)) {
            return "";
        }
        double amount = 0;
        try {
            amount = Double.parseDouble(this.endAmount);
        } catch (NumberFormatException e) {
            FtspLog.error(e.toString());
            return "";
        }
        if (amount == 0) return "";
        return MoneyNumberFormatUtil.numberFormat(endAmount);
    }

    public int getDataLevel() {
        return dataLevel;
    }

    public void setDataLevel(int dataLevel) {
        this.dataLevel = dataLevel;
    }

    public int getSelfPosition() {
        return selfPosition;
    }

    public void setSelfPosition(int selfPosition) {
        this.selfPosition = selfPosition;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Lazily replaces a null list so callers can add children directly; the returned list is the
     * live field, so changes to it alter this node.
     */
    public List<CwbbLayerVO> getSubObjects() {
        if (subObjects == null) subObjects = new ArrayList<>();
        return subObjects;
    }

    public void setSubObjects(List<CwbbLayerVO> subObjects) {
        // null becomes a new empty list; any other list is stored as is, so later changes made
        // through that reference show up here.
        this.subObjects = subObjects == null ? new ArrayList<CwbbLayerVO>() : subObjects;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
