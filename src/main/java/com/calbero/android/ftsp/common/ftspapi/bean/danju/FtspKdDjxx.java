/*
 * Holds the details of one courier registration from a courier query: identity, tracking, people,
 * date and department data as strings, plus a nested FtspKdDjmx detail and its id. It does not
 * extend FtspObject, so its parcel form holds only these fields. The nested detail crosses a
 * parcel as a JSON string through JsonUtil, while every other field is a plain string written and
 * read in declaration order. toString prints all fields in one line.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx;
import com.calbero.android.ftsp.utils.JsonUtil;

/**
 * 快递查询-详情bean
 */

public class FtspKdDjxx implements Parcelable {
    /**
     * Every identifier and date here is a String, and this class enforces no format on any of
     * them.
     */
    private String id;
    private String mailNo;                                         //快递单号
    private String qjrName;                                         //寄件人
    private String kjqj;                                            //      会计期间
    private String createDate;                                 //     创建日期
    private String createUser;                                     // 创建人
    private String khmc;                                            //客户名称
    private String qjRq;                                            //签收日期
    private String userId;                                          //经手人id
    private String djbmMc;                                         //递交部门名称
    /**
     * The count is a String, not a number, so callers must parse it themselves and handle null or
     * non-numeric text.
     */
    private String kds;                                         //快递个数
    private String zjZjxxId;                                          //助理登记信息id

    /**
     * The only nested object. It is parceled as JSON text rather than as a Parcelable, so after a
     * round trip it is a new object rebuilt from that text, not the sender's instance.
     */
    private FtspKdDjmx djmx;                                       //登记明细

    private String djmxId;                                 //登记信息明细ID

    /**
     * Leaves every field null, including djmx.
     */
    public FtspKdDjxx() {
    }

    /**
     * Reads the values writeToParcel writes, in the same order. djmx comes back from its JSON
     * string, as OrderAssociationActivity reads it.
     */
    protected FtspKdDjxx(Parcel in) {
        // The plain string fields come first, in declaration order. Reading one fewer or one more
        // shifts the JSON text for djmx onto the wrong field.
        id = in.readString();
        mailNo = in.readString();
        qjrName = in.readString();
        kjqj = in.readString();
        createDate = in.readString();
        createUser = in.readString();
        khmc = in.readString();
        qjRq = in.readString();
        userId = in.readString();
        djbmMc = in.readString();
        kds = in.readString();
        zjZjxxId = in.readString();
        // Because djmx is rebuilt from JSON text, edits made to the sender's object after it was
        // parceled do not reach this copy.
        djmx = JsonUtil.toObject(in.readString(), FtspKdDjmx.class);
        djmxId = in.readString();
    }

    /**
     * Lets Android rebuild single details and arrays of them; createFromParcel delegates to the
     * protected parcel constructor.
     */
    public static final Creator<FtspKdDjxx> CREATOR = new Creator<FtspKdDjxx>() {
        @Override
        public FtspKdDjxx createFromParcel(Parcel in) {
            return new FtspKdDjxx(in);
        }

        @Override
        public FtspKdDjxx[] newArray(int size) {
            return new FtspKdDjxx[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay that of the declarations, djmx as a JSON string (FtspKdDjmx has no
     * CREATOR of its own), to match the parcel constructor. A field added here must be read at the
     * same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mailNo);
        dest.writeString(qjrName);
        dest.writeString(kjqj);
        dest.writeString(createDate);
        dest.writeString(createUser);
        dest.writeString(khmc);
        dest.writeString(qjRq);
        dest.writeString(userId);
        dest.writeString(djbmMc);
        dest.writeString(kds);
        dest.writeString(zjZjxxId);
        // Serialized at this position and turned back into FtspKdDjmx by JsonUtil.toObject on the
        // reading side, so both sides must use the same JSON mapping.
        dest.writeString(JsonUtil.toJson(djmx));
        dest.writeString(djmxId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getQjrName() {
        return qjrName;
    }

    public void setQjrName(String qjrName) {
        this.qjrName = qjrName;
    }

    public String getKjqj() {
        return kjqj;
    }

    public void setKjqj(String kjqj) {
        this.kjqj = kjqj;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getKhmc() {
        return khmc;
    }

    public void setKhmc(String khmc) {
        this.khmc = khmc;
    }

    public String getQjRq() {
        return qjRq;
    }

    public void setQjRq(String qjRq) {
        this.qjRq = qjRq;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDjbmMc() {
        return djbmMc;
    }

    public void setDjbmMc(String djbmMc) {
        this.djbmMc = djbmMc;
    }

    public String getKds() {
        return kds;
    }

    public void setKds(String kds) {
        this.kds = kds;
    }

    public String getZjZjxxId() {
        return zjZjxxId;
    }

    public void setZjZjxxId(String zjZjxxId) {
        this.zjZjxxId = zjZjxxId;
    }

    /**
     * Returns the stored object itself, not a copy; changes a caller makes to it show up in the
     * next parcel and in toString.
     */
    public FtspKdDjmx getDjmx() {
        return djmx;
    }

    public String getDjmxId() {
        return djmxId;
    }

    public void setDjmxId(String djmxId) {
        this.djmxId = djmxId;
    }

    /**
     * Stores the reference as given; null is allowed and is passed as is to JsonUtil.toJson when
     * parceled.
     */
    public void setDjmx(FtspKdDjmx djmx) {
        this.djmx = djmx;
    }

    /**
     * Prints every field. String fields are wrapped in single quotes, so a null one prints as
     * 'null'. djmx is unquoted and prints as null when absent.
     */
    @Override
    public String toString() {
        return "FtspKdDjxx{" +
                "id='" + id + '\'' +
                ", mailNo='" + mailNo + '\'' +
                ", qjrName='" + qjrName + '\'' +
                ", kjqj='" + kjqj + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createUser='" + createUser + '\'' +
                ", khmc='" + khmc + '\'' +
                ", qjRq='" + qjRq + '\'' +
                ", userId='" + userId + '\'' +
                ", djbmMc='" + djbmMc + '\'' +
                ", kds='" + kds + '\'' +
                ", zjZjxxId='" + zjZjxxId + '\'' +
                ", djmx=" + djmx +
                ", djmxId='" + djmxId + '\'' +
                '}';
    }
}
