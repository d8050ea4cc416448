/*
 * Holds id, success and message strings plus a list of selected member strings, and moves them
 * across Android Parcels. The Parcel constructor and writeToParcel must keep the same field order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

/**
 * IM-客户群-选中人员
 */

public class ImChatUserSelectedBean extends FtspObject {
    private String id;
    private String success;
    private String message;

    private List<String> selectedChatMembers;

    public ImChatUserSelectedBean() {
    }

    protected ImChatUserSelectedBean(Parcel in) {
        id = in.readString();
        success = in.readString();
        message = in.readString();
        // readArrayList gives back null when writeList was given null, so selectedChatMembers may
        // be null after a round trip.
        selectedChatMembers = in.readArrayList(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImChatUserSelectedBean> CREATOR = new Parcelable.Creator<ImChatUserSelectedBean>() {
        @Override
        public ImChatUserSelectedBean createFromParcel(Parcel in) {
            return new ImChatUserSelectedBean(in);
        }

        @Override
        public ImChatUserSelectedBean[] newArray(int size) {
            return new ImChatUserSelectedBean[size];
        }
    };

    public static Parcelable.Creator<ImChatUserSelectedBean> getCREATOR() {
        return CREATOR;
    }

    public List<String> getSelectedChatMembers() {
        return selectedChatMembers;
    }

    public void setSelectedChatMembers(List<String> selectedChatMembers) {
        this.selectedChatMembers = selectedChatMembers;
    }


    /**
     * Overrides FtspObject's id accessors so they use this class's own id field, which is the one
     * parcelled below.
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(success);
        dest.writeString(message);
        // Last of four writes, in the order the Parcel constructor reads them; changing one side
        // alone shifts every later read.
        dest.writeList(selectedChatMembers);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
