/*
 * Holds one service notice record in public string fields and passes it between Android components
 * through a Parcel. Objects come either from the four-field constructor or from CREATOR, which
 * rebuilds a copy from a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, after the parent's own data.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 说明：
 * 　　企服信息
 */

public class ServiceNoticeVO extends FtspObject {

    public String ywId;

    public String updateDate;

    public String msgId;

    public String updateUser;

    public String kjQj;

    public String title;

    public String userId;

    public String content;

    public String scene;

    public String khxxId;

    public String zjZjxxId;

    public String createDate;

    public String status;

    /**
     * Does not use the Parcel path, so only these four fields are set. Every other field declared
     * here stays null, and the inherited fields keep whatever the parent's no-argument constructor
     * gives.
     */
    public ServiceNoticeVO(String title, String content, String scene, String createDate) {
        this.title = title;
        this.content = content;
        this.scene = scene;
        this.createDate = createDate;
    }

    /**
     * Reads back in the exact order writeToParcel wrote: the parent's part first, then fourteen
     * strings, with the inherited id read between khxxId and zjZjxxId. Moving or adding a read
     * without the matching write shifts every later field into the wrong place.
     */
    public ServiceNoticeVO(Parcel in) {
        super(in);
        ywId = in.readString();
        updateDate = in.readString();
        msgId = in.readString();
        updateUser = in.readString();
        kjQj = in.readString();
        title = in.readString();
        userId = in.readString();
        content = in.readString();
        scene = in.readString();
        khxxId = in.readString();
        id = in.readString();
        zjZjxxId = in.readString();
        createDate = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ywId);
        dest.writeString(updateDate);
        dest.writeString(msgId);
        dest.writeString(updateUser);
        dest.writeString(kjQj);
        dest.writeString(title);
        dest.writeString(userId);
        dest.writeString(content);
        dest.writeString(scene);
        dest.writeString(khxxId);
        dest.writeString(id);
        dest.writeString(zjZjxxId);
        dest.writeString(createDate);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ServiceNoticeVO> CREATOR = new Parcelable.Creator<ServiceNoticeVO>() {
        @Override
        public ServiceNoticeVO createFromParcel(Parcel in) {
            return new ServiceNoticeVO(in);
        }

        @Override
        public ServiceNoticeVO[] newArray(int size) {
            return new ServiceNoticeVO[size];
        }
    };
}
