/*
 * Parcelable result of picking chat members, made of an id, success and message strings and the
 * chosen FtspInfraUserVO list. writeToParcel writes only these four values, in the order id,
 * success, message, list. The Parcel constructor reads them back in that order. Neither method
 * writes or reads FtspObject's parcel part, so the two sides stay symmetric.
 */
package com.calbero.android.ftsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;

import java.util.List;

/**
 * 选择聊天人员需要的对象
 */

public class ImChatUserSelectedBean extends FtspObject {

    /**
     * Key names for the success, message and id values. ID is uppercase, unlike the other two.
     */
    public static final String SUCCESS = "success";
    public static final String MESSAGE = "message";
    public static final String ID = "ID";

    private String id;
    private String success;
    private String message;
    private List<FtspInfraUserVO> selectedChatMembers;

    /**
     * Returns the same static CREATOR instance, exposing it through a getter.
     */
    public static Parcelable.Creator<ImChatUserSelectedBean> getCREATOR() {
        return CREATOR;
    }

    public List<FtspInfraUserVO> getSelectedChatMembers() {
        return selectedChatMembers;
    }

    public void setSelectedChatMembers(List<FtspInfraUserVO> selectedChatMembers) {
        this.selectedChatMembers = selectedChatMembers;
    }

    /**
     * Returns this class's own id field, which setId writes and the Parcel methods carry.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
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
        dest.writeString(this.id);
        dest.writeString(this.success);
        dest.writeString(this.message);
        // writeTypedList writes each element through its own writeToParcel. A null list is written
        // as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.selectedChatMembers);
    }

    public ImChatUserSelectedBean() {
    }

    protected ImChatUserSelectedBean(Parcel in) {
        this.id = in.readString();
        this.success = in.readString();
        this.message = in.readString();
        // Each member is rebuilt through FtspInfraUserVO.CREATOR into a new ArrayList, so the list
        // read back is a different list object from the one that was written.
        this.selectedChatMembers = in.createTypedArrayList(FtspInfraUserVO.CREATOR);
    }

    public static final Parcelable.Creator<ImChatUserSelectedBean> CREATOR = new Parcelable.Creator<ImChatUserSelectedBean>() {
        @Override
        public ImChatUserSelectedBean createFromParcel(Parcel source) {
            return new ImChatUserSelectedBean(source);
        }

        @Override
        public ImChatUserSelectedBean[] newArray(int size) {
            return new ImChatUserSelectedBean[size];
        }
    };
}
