/*
 * Holds a summary for one entity and accounting period: counts and total amounts for sales,
 * purchase, expense, receipt, payment and other documents, VAT totals, sign-in and handover state,
 * a set of yjsj amounts and status strings. It can be built by copying from an FtspDjJjqdVO, and
 * it is sent between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor share one fixed layout that starts with FtspObject's fields, and FtspDjJjqdVO
 * appends its own values after this class's. Any field added here must be written and read at the
 * same position in both methods.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspDjJjqd extends FtspObject {

    private String ztZtxxId;//主体账套主体ID
    private String kjQj;//会计期间(YYYYMM)
    private double srze;//本期累计收入金额
    /**
     * The six Tj counts are ints while the matching Je totals are doubles; the parcel keeps them
     * as separate blocks, with all counts before any amount.
     */
    private int xsTj;//销售单据统计
    private int cgTj;//采购单据统计
    private int fyTj;//费用报销单收款
    private int skTj;//日记账收款
    private int fkTj;//日记账付款
    private int qtTj;//其他单据统计
    private double xsJe;//销售单总金额
    private double cgJe;//采购单总金额
    private double fkJe;//付款单总金额
    private double skJe;//收款单总金额
    private double fyJe;//费用报销总金额
    private double qtJe;//其他单据总金额

    /**
     * Only three VAT totals exist, for sales, purchases and expenses; receipts, payments and other
     * documents have none here.
     */
    private double xsZzs;//销售单总增值税
    private double cgZzs;//采购单总增值税
    private double fyZzs;//费用报销总增值税

    private String qdxx;//签到信息
    private String bz;//备注
    /**
     * qdZt and jjZt hold their states as strings, so callers compare them with string values such
     * as "0" and "1"; FtspDjJjqdVO's two-argument constructor starts qdZt at "0".
     */
    private String qdZt;//签到状态0:未签到;1-已签到
    private String jdr;//经手人,取信息撮合选择
    private String jjZt;//交接状态:0-未交接 1-已交接
    private String updateStatus;
    /**
     * yjsjZzs through yjsjWhsyjs are only stored, copied from the VO and parcelled; nothing in
     * this class computes them.
     */
    private double yjsjZzs;
    private double yjsjYys;
    private double yjsjCj;
    private double yjsjJyfj;
    private double yjsjDfjyfj;
    private double yjsjWhsyjs;
    /**
     * submitStatus is the last value in this class's parcel layout, so a subclass's values follow
     * it directly.
     */
    private String submitStatus;

    public String getUpdateStatus() {
        return updateStatus;
    }

    /**
     * Leaves every count and amount at 0 and every string null.
     */
    public FtspDjJjqd() {
        super();
    }

    /**
     * Copies the id and all 31 fields from the VO one by one. A null argument gives an object with
     * only default values, the same as the no-argument constructor. The VO's own extra fields,
     * such as khName or piaoJulist, are not carried over.
     */
    public FtspDjJjqd(FtspDjJjqdVO jjqdVO) {
        if (jjqdVO != null) {
            setId(jjqdVO.getId());
            this.ztZtxxId = jjqdVO.getZtZtxxId();
            this.kjQj = jjqdVO.getKjQj();
            this.srze = jjqdVO.getSrze();
            this.xsTj = jjqdVO.getXsTj();
            this.cgTj = jjqdVO.getCgTj();
            this.fyTj = jjqdVO.getFyTj();
            this.skTj = jjqdVO.getSkTj();
            this.fkTj = jjqdVO.getFkTj();
            this.qtTj = jjqdVO.getQtTj();
            this.xsJe = jjqdVO.getXsJe();
            this.cgJe = jjqdVO.getCgJe();
            this.fkJe = jjqdVO.getFkJe();
            this.skJe = jjqdVO.getSkJe();
            this.fyJe = jjqdVO.getFyJe();
            this.qtJe = jjqdVO.getQtJe();
            this.xsZzs = jjqdVO.getXsZzs();
            this.cgZzs = jjqdVO.getCgZzs();
            this.fyZzs = jjqdVO.getFyZzs();
            this.qdxx = jjqdVO.getQdxx();
            this.bz = jjqdVO.getBz();
            this.qdZt = jjqdVO.getQdZt();
            this.jdr = jjqdVO.getJdr();
            this.jjZt = jjqdVO.getJjZt();
            this.updateStatus = jjqdVO.getUpdateStatus();
            this.yjsjZzs = jjqdVO.getYjsjZzs();
            this.yjsjYys = jjqdVO.getYjsjYys();
            this.yjsjCj = jjqdVO.getYjsjCj();
            this.yjsjJyfj = jjqdVO.getYjsjJyfj();
            this.yjsjDfjyfj = jjqdVO.getYjsjDfjyfj();
            this.yjsjWhsyjs = jjqdVO.getYjsjWhsyjs();
            this.submitStatus = jjqdVO.getSubmitStatus();
        }
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public double getYjsjWhsyjs() {
        return yjsjWhsyjs;
    }

    public void setYjsjWhsyjs(double yjsjWhsyjs) {
        this.yjsjWhsyjs = yjsjWhsyjs;
    }

    public double getYjsjYys() {
        return yjsjYys;
    }

    public void setYjsjYys(double yjsjYys) {
        this.yjsjYys = yjsjYys;
    }

    public double getYjsjDfjyfj() {
        return yjsjDfjyfj;
    }

    public void setYjsjDfjyfj(double yjsjDfjyfj) {
        this.yjsjDfjyfj = yjsjDfjyfj;
    }

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public double getSrze() {
        return srze;
    }

    public void setSrze(double srze) {
        this.srze = srze;
    }

    public double getYjsjZzs() {
        return yjsjZzs;
    }

    public void setYjsjZzs(double yjsjZzs) {
        this.yjsjZzs = yjsjZzs;
    }

    public int getXsTj() {
        return xsTj;
    }

    public void setXsTj(int xsTj) {
        this.xsTj = xsTj;
    }

    public int getCgTj() {
        return cgTj;
    }

    public void setCgTj(int cgTj) {
        this.cgTj = cgTj;
    }

    public int getFyTj() {
        return fyTj;
    }

    public void setFyTj(int fyTj) {
        this.fyTj = fyTj;
    }

    public int getSkTj() {
        return skTj;
    }

    public void setSkTj(int skTj) {
        this.skTj = skTj;
    }

    public int getFkTj() {
        return fkTj;
    }

    public void setFkTj(int fkTj) {
        this.fkTj = fkTj;
    }

    public int getQtTj() {
        return qtTj;
    }

    public void setQtTj(int qtTj) {
        this.qtTj = qtTj;
    }

    public double getXsJe() {
        return xsJe;
    }

    public void setXsJe(double xsJe) {
        this.xsJe = xsJe;
    }

    public double getCgJe() {
        return cgJe;
    }

    public void setCgJe(double cgJe) {
        this.cgJe = cgJe;
    }

    public double getFkJe() {
        return fkJe;
    }

    public void setFkJe(double fkJe) {
        this.fkJe = fkJe;
    }

    public double getSkJe() {
        return skJe;
    }

    public void setSkJe(double skJe) {
        this.skJe = skJe;
    }

    public double getFyJe() {
        return fyJe;
    }

    public void setFyJe(double fyJe) {
        this.fyJe = fyJe;
    }

    public double getQtJe() {
        return qtJe;
    }

    public void setQtJe(double qtJe) {
        this.qtJe = qtJe;
    }

    public String getQdxx() {
        return qdxx;
    }

    public void setQdxx(String qdxx) {
        this.qdxx = qdxx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getQdZt() {
        return qdZt;
    }

    public void setQdZt(String qdZt) {
        this.qdZt = qdZt;
    }

    public String getJjZt() {
        return jjZt;
    }

    public void setJjZt(String jjZt) {
        this.jjZt = jjZt;
    }

    public String getJdr() {
        return jdr;
    }

    public void setJdr(String jdr) {
        this.jdr = jdr;
    }

    public double getYjsjCj() {
        return yjsjCj;
    }

    public void setYjsjCj(double yjsjCj) {
        this.yjsjCj = yjsjCj;
    }

    public double getYjsjJyfj() {
        return yjsjJyfj;
    }

    public void setYjsjJyfj(double yjsjJyfj) {
        this.yjsjJyfj = yjsjJyfj;
    }

    public double getXsZzs() {
        return xsZzs;
    }

    public void setXsZzs(double xsZzs) {
        this.xsZzs = xsZzs;
    }

    public double getCgZzs() {
        return cgZzs;
    }

    public void setCgZzs(double cgZzs) {
        this.cgZzs = cgZzs;
    }

    public double getFyZzs() {
        return fyZzs;
    }

    public void setFyZzs(double fyZzs) {
        this.fyZzs = fyZzs;
    }

    public String getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(String submitStatus) {
        this.submitStatus = submitStatus;
    }

    /**
     * Returns 0, so the parcel is reported as holding no special contents such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the inherited id and createUser, then 31 values in a fixed order. Two strings come first, then srze, then six int counts,
     * then six Je doubles, then three Zzs doubles, then six strings ending with updateStatus, then
     * six yjsj doubles, and finally submitStatus. The Parcel constructor must read the same types
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, so the Parcel constructor's super(in) call consumes them before
        // this class reads its own values. A subclass writes after this method returns.
        super.writeToParcel(dest, flags);
        dest.writeString(this.ztZtxxId);
        dest.writeString(this.kjQj);
        dest.writeDouble(this.srze);
        dest.writeInt(this.xsTj);
        dest.writeInt(this.cgTj);
        dest.writeInt(this.fyTj);
        dest.writeInt(this.skTj);
        dest.writeInt(this.fkTj);
        dest.writeInt(this.qtTj);
        dest.writeDouble(this.xsJe);
        dest.writeDouble(this.cgJe);
        dest.writeDouble(this.fkJe);
        dest.writeDouble(this.skJe);
        dest.writeDouble(this.fyJe);
        dest.writeDouble(this.qtJe);
        dest.writeDouble(this.xsZzs);
        dest.writeDouble(this.cgZzs);
        dest.writeDouble(this.fyZzs);
        dest.writeString(this.qdxx);
        dest.writeString(this.bz);
        dest.writeString(this.qdZt);
        dest.writeString(this.jdr);
        dest.writeString(this.jjZt);
        dest.writeString(this.updateStatus);
        dest.writeDouble(this.yjsjZzs);
        dest.writeDouble(this.yjsjYys);
        dest.writeDouble(this.yjsjCj);
        dest.writeDouble(this.yjsjJyfj);
        dest.writeDouble(this.yjsjDfjyfj);
        dest.writeDouble(this.yjsjWhsyjs);
        dest.writeString(this.submitStatus);
    }

    /**
     * Protected so that FtspDjJjqdVO can chain to it from its own Parcel constructor. The reads
     * mirror writeToParcel type by type. A read of the wrong type or at the wrong position would
     * give that field, and every later one including the subclass's values, wrong data.
     */
    protected FtspDjJjqd(Parcel in) {
        // Consumes FtspObject's part of the parcel, matching the super.writeToParcel call at the
        // start of writeToParcel.
        super(in);
        this.ztZtxxId = in.readString();
        this.kjQj = in.readString();
        this.srze = in.readDouble();
        this.xsTj = in.readInt();
        this.cgTj = in.readInt();
        this.fyTj = in.readInt();
        this.skTj = in.readInt();
        this.fkTj = in.readInt();
        this.qtTj = in.readInt();
        this.xsJe = in.readDouble();
        this.cgJe = in.readDouble();
        this.fkJe = in.readDouble();
        this.skJe = in.readDouble();
        this.fyJe = in.readDouble();
        this.qtJe = in.readDouble();
        this.xsZzs = in.readDouble();
        this.cgZzs = in.readDouble();
        this.fyZzs = in.readDouble();
        this.qdxx = in.readString();
        this.bz = in.readString();
        this.qdZt = in.readString();
        this.jdr = in.readString();
        this.jjZt = in.readString();
        this.updateStatus = in.readString();
        this.yjsjZzs = in.readDouble();
        this.yjsjYys = in.readDouble();
        this.yjsjCj = in.readDouble();
        this.yjsjJyfj = in.readDouble();
        this.yjsjDfjyfj = in.readDouble();
        this.yjsjWhsyjs = in.readDouble();
        this.submitStatus = in.readString();
    }

    /**
     * Rebuilds a plain FtspDjJjqd, never a subclass; FtspDjJjqdVO declares its own CREATOR so that
     * its extra values are read too.
     */
    public static final Parcelable.Creator<FtspDjJjqd> CREATOR = new Parcelable.Creator<FtspDjJjqd>() {
        @Override
        public FtspDjJjqd createFromParcel(Parcel source) {
            return new FtspDjJjqd(source);
        }

        @Override
        public FtspDjJjqd[] newArray(int size) {
            return new FtspDjJjqd[size];
        }
    };
}
