/*
 * Holds nine string fields plus a list of RwjdxxGxjl records, each record being eight strings with
 * its own Parcel support. writeToParcel lets FtspObject write first, appends the nine strings,
 * then passes the list to writeTypedList, which calls each record's writeToParcel. The Parcel
 * constructor reverses this: super(in), nine readString calls, then createTypedArrayList with
 * RwjdxxGxjl.CREATOR. Each class keeps its read order identical to its write order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

public class FtspKhGzjdBf extends FtspObject {
    /**
     * 客户id
     */
    private String khKhxxId;

    /**
     * 跟踪进度
     */
    private String FtspKhGzjd;

    private String kjQj;

    private String djJj;

    private String sjCj;

    private String qmJz;

    private String zwcl;

    /**
     * 纳税申报
     */
    private String nsSb;

    private String csFk;

    /**
     * 任务进度更新记录
     */
    private List<RwjdxxGxjl> rwjdxxGxjlList;

    /**
     * A static nested type, so records can be created and parceled without an outer instance. It
     * implements Parcelable itself instead of extending FtspObject, so its Parcel form holds only
     * its own eight strings.
     */
    public static class RwjdxxGxjl implements Parcelable {
        private String id;
        private String createUser;
        private String createDate;
        /**
         * 任务清单进度id
         */
        private String rwqdJdxxId;

        private String rwhj;

        /**
         * 操作用户
         */
        private String czyh;

        /**
         * 更新时间
         */
        private String gxsj;

        /**
         * 更新状态
         */
        private String gxzt;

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

        public String getCzyh() {
            return czyh;
        }

        public void setCzyh(String czyh) {
            this.czyh = czyh;
        }

        public String getGxsj() {
            return gxsj;
        }

        public void setGxsj(String gxsj) {
            this.gxsj = gxsj;
        }

        public String getGxzt() {
            return gxzt;
        }

        public void setGxzt(String gxzt) {
            this.gxzt = gxzt;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRwhj() {
            return rwhj;
        }

        public void setRwhj(String rwhj) {
            this.rwhj = rwhj;
        }

        public String getRwqdJdxxId() {
            return rwqdJdxxId;
        }

        public void setRwqdJdxxId(String rwqdJdxxId) {
            this.rwqdJdxxId = rwqdJdxxId;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight strings in declaration order, id first and gxzt last. The Parcel
         * constructor below must read them in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.createUser);
            dest.writeString(this.createDate);
            dest.writeString(this.rwqdJdxxId);
            dest.writeString(this.rwhj);
            dest.writeString(this.czyh);
            dest.writeString(this.gxsj);
            dest.writeString(this.gxzt);
        }

        /**
         * Leaves all eight fields null. This public constructor lets callers build a record and
         * fill it through setters, while the Parcel constructor stays protected.
         */
        public RwjdxxGxjl() {

        }


        /**
         * Each readString pairs with one writeString above. Because every slot is a string,
         * reordering one side throws nothing but moves values into the wrong fields.
         */
        protected RwjdxxGxjl(Parcel in) {
            this.id = in.readString();
            this.createUser = in.readString();
            this.createDate = in.readString();
            this.rwqdJdxxId = in.readString();
            this.rwhj = in.readString();
            this.czyh = in.readString();
            this.gxsj = in.readString();
            this.gxzt = in.readString();
        }

        /**
         * The outer Parcel constructor passes this to createTypedArrayList to rebuild each record
         * in rwjdxxGxjlList.
         */
        public static final Parcelable.Creator<RwjdxxGxjl> CREATOR = new Parcelable.Creator<RwjdxxGxjl>() {
            @Override
            public RwjdxxGxjl createFromParcel(Parcel source) {
                return new RwjdxxGxjl(source);
            }

            @Override
            public RwjdxxGxjl[] newArray(int size) {
                return new RwjdxxGxjl[size];
            }
        };
    }

    public String getZwcl() {
        return zwcl;
    }

    public void setZwcl(String zwcl) {
        this.zwcl = zwcl;
    }

    public FtspKhGzjdBf() {
    }

    public String getCsFk() {
        return csFk;
    }

    public void setCsFk(String csFk) {
        this.csFk = csFk;
    }

    public String getDjJj() {
        return djJj;
    }

    public void setDjJj(String djJj) {
        this.djJj = djJj;
    }

    public String getFtspKhGzjd() {
        return FtspKhGzjd;
    }

    /**
     * The parameter starts with a lowercase f and the field with a capital F, so the assignment
     * works without this. If the parameter were renamed to exactly match the field, the line would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setFtspKhGzjd(String ftspKhGzjd) {
        FtspKhGzjd = ftspKhGzjd;
    }

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getNsSb() {
        return nsSb;
    }

    public void setNsSb(String nsSb) {
        this.nsSb = nsSb;
    }

    public String getQmJz() {
        return qmJz;
    }

    public void setQmJz(String qmJz) {
        this.qmJz = qmJz;
    }

    /**
     * After unparceling, this is an ArrayList, or null, whatever List implementation was set
     * before writing.
     */
    public List<RwjdxxGxjl> getRwjdxxGxjlList() {
        return rwjdxxGxjlList;
    }

    public void setRwjdxxGxjlList(List<RwjdxxGxjl> rwjdxxGxjlList) {
        this.rwjdxxGxjlList = rwjdxxGxjlList;
    }

    public String getSjCj() {
        return sjCj;
    }

    public void setSjCj(String sjCj) {
        this.sjCj = sjCj;
    }


    /**
     * The order is the parent's data, then the nine strings from khKhxxId to csFk, then the list.
     * writeTypedList stores a count and each record without class names, so the reader must use
     * RwjdxxGxjl.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.FtspKhGzjd);
        dest.writeString(this.kjQj);
        dest.writeString(this.djJj);
        dest.writeString(this.sjCj);
        dest.writeString(this.qmJz);
        dest.writeString(this.zwcl);
        dest.writeString(this.nsSb);
        dest.writeString(this.csFk);

        dest.writeTypedList(this.rwjdxxGxjlList);
    }

    /**
     * Returns 0 because nothing written, including the nested records, is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super(in) must run first to consume what FtspObject wrote. A null list, written as count -1,
     * comes back as null; an empty list comes back as an empty ArrayList.
     */
    protected FtspKhGzjdBf(Parcel in) {
        super(in);
        this.khKhxxId = in.readString();
        this.FtspKhGzjd = in.readString();
        this.kjQj = in.readString();
        this.djJj = in.readString();
        this.sjCj = in.readString();
        this.qmJz = in.readString();
        this.zwcl = in.readString();
        this.nsSb = in.readString();
        this.csFk = in.readString();
        this.rwjdxxGxjlList = in.createTypedArrayList(RwjdxxGxjl.CREATOR);
    }

    public static final Parcelable.Creator<FtspKhGzjdBf> CREATOR = new Parcelable.Creator<FtspKhGzjdBf>() {
        @Override
        public FtspKhGzjdBf createFromParcel(Parcel source) {
            return new FtspKhGzjdBf(source);
        }

        @Override
        public FtspKhGzjdBf[] newArray(int size) {
            return new FtspKhGzjdBf[size];
        }
    };
}
