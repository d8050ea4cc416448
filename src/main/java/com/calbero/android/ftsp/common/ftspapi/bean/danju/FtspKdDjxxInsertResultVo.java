/*
 * Carries the result of adding and merging courier records: the tracking numbers that succeeded,
 * failures as a keyed map and as a list, a success count and a registration id. It has no
 * superclass state to parcel. The parcel constructor and writeToParcel both use the order
 * successList, failMap, success, failList, djxxId, which differs from declaration order because
 * success is written before failList.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递信息添加合并返回结果
 */
public class FtspKdDjxxInsertResultVo implements Parcelable {


    /**
     * The lists start empty rather than null, which the parcel constructor relies on:
     * readStringList fills the list that is already there.
     */
    private List<String> successList = new ArrayList<>();   //成功快递单号列表
    /**
     * Values are plain Objects, so writeMap needs each one to be a type Parcel.writeValue
     * supports; otherwise writing throws.
     */
    private Map<String, Object> failMap = new HashMap<>();   //错误快递单号列表
    private List<String> failList = new ArrayList<>();
    private int success;                                  //成功数
    private String djxxId;
    public FtspKdDjxxInsertResultVo() {
    }

    protected FtspKdDjxxInsertResultVo(Parcel in) {
        in.readStringList(successList);
        // Replaces the initial empty map with the HashMap read from the parcel, so getFailMap
        // afterwards returns that new map.
        failMap = in.readHashMap(Object.class.getClassLoader());
        success = in.readInt();
        in.readStringList(failList);
        djxxId = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(successList);
        dest.writeMap(failMap);
        dest.writeInt(success);
        dest.writeStringList(failList);
        dest.writeString(djxxId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<String> successList) {
        this.successList = successList;
    }

    public Map<String, Object> getFailMap() {
        return failMap;
    }

    public void setFailMap(Map<String, Object> failMap) {
        this.failMap = failMap;
    }

    public String getDjxxId() {
        return djxxId;
    }

    public void setDjxxId(String djxxId) {
        this.djxxId = djxxId;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<String> getFailList() {
        return failList;
    }

    public void setFailList(List<String> failList) {
        this.failList = failList;
    }

    public static final Parcelable.Creator<FtspKdDjxxInsertResultVo> CREATOR = new Parcelable.Creator<FtspKdDjxxInsertResultVo>() {
        @Override
        public FtspKdDjxxInsertResultVo createFromParcel(Parcel in) {
            return new FtspKdDjxxInsertResultVo(in);
        }

        @Override
        public FtspKdDjxxInsertResultVo[] newArray(int size) {
            return new FtspKdDjxxInsertResultVo[size];
        }
    };

}
