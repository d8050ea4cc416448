/*
 * Holds one invoice query result, with identifiers, amounts, status strings, buyer and seller
 * details and a list of FtspFpMxBean detail rows, exposed through getters and setters. Only fpCnt
 * and taskId cross an Android Parcel: writeToParcel writes the superclass state, then fpCnt as an
 * int, then taskId as a string, and the protected Parcel constructor reads them back in that
 * order. Every other field comes back at its default, null or 0.0, after unparceling, so a value
 * needed on the far side of a Parcel has to be added to both methods at the same position.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

/**
 * 查询结果对象
 */
public class FtspQueryResult extends FtspObject {

	/**
	 * Written to and read from the Parcel as an int, first after the superclass state.
	 */
	private int fpCnt;
	/**任务id*/
	private String taskId;

	private String ztZtxxId;
	private String fpDm;
	private String fpHm;
	private String fplxCode;
	private String fpDate;
	/**
	 * jeHj and seHj are double totals; they default to 0.0 and are not written to the Parcel.
	 */
	private double jeHj;
	private double seHj;
	private String lrLx;
	private String ssQj;
	private String smStatus;
	private String isDk;
	private String gfMc;
	private String gfSbh;
	private String xfMc;
	private String xfSbh;
	private String zfZt;
	private String isTxf;
	private String gxStatus;
	//认证方式
	private String rzFs;
	private String dbtsStatus;
	private String dkType;
	/**
	 * getMxList returns this same list reference and setMxList stores the caller's list as given,
	 * so changes on either side show through; it stays null if never set.
	 */
	private List<FtspFpMxBean> mxList;

	public FtspQueryResult 				() {
	}

	/**
	 * Mirrors writeToParcel: super(in) first, then readInt for fpCnt, then readString for taskId;
	 * reading in any other order would hand values to the wrong fields.
	 */
	protected FtspQueryResult 	(Parcel in) {
		super(in);
		this.fpCnt = in.readInt();
		this.taskId = in.readString();
	}

	public int getFpCnt() {
		return fpCnt;
	}

	public void setFpCnt(int fpCnt) {
		this.fpCnt = fpCnt;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getZtZtxxId() {
		return ztZtxxId;
	}

	public void setZtZtxxId(String ztZtxxId) {
		this.ztZtxxId = ztZtxxId;
	}

	public String getFpDm() {
		return fpDm;
	}

	public void setFpDm(String fpDm) {
		this.fpDm = fpDm;
	}

	public String getFpHm() {
		return fpHm;
	}

	public void setFpHm(String fpHm) {
		this.fpHm = fpHm;
	}

	public String getFplxCode() {
		return fplxCode;
	}

	public void setFplxCode(String fplxCode) {
		this.fplxCode = fplxCode;
	}

	public String getFpDate() {
		return fpDate;
	}

	public void setFpDate(String fpDate) {
		this.fpDate = fpDate;
	}

	public double getJeHj() {
		return jeHj;
	}

	public void setJeHj(double jeHj) {
		this.jeHj = jeHj;
	}

	public double getSeHj() {
		return seHj;
	}

	public void setSeHj(double seHj) {
		this.seHj = seHj;
	}

	public String getLrLx() {
		return lrLx;
	}

	public void setLrLx(String lrLx) {
		this.lrLx = lrLx;
	}

	public String getSsQj() {
		return ssQj;
	}

	public void setSsQj(String ssQj) {
		this.ssQj = ssQj;
	}

	public String getSmStatus() {
		return smStatus;
	}

	public void setSmStatus(String smStatus) {
		this.smStatus = smStatus;
	}

	public String getIsDk() {
		return isDk;
	}

	public void setIsDk(String isDk) {
		this.isDk = isDk;
	}

	public String getGfMc() {
		return gfMc;
	}

	public void setGfMc(String gfMc) {
		this.gfMc = gfMc;
	}

	public String getGfSbh() {
		return gfSbh;
	}

	public void setGfSbh(String gfSbh) {
		this.gfSbh = gfSbh;
	}

	public String getXfMc() {
		return xfMc;
	}

	public void setXfMc(String xfMc) {
		this.xfMc = xfMc;
	}

	public String getXfSbh() {
		return xfSbh;
	}

	public void setXfSbh(String xfSbh) {
		this.xfSbh = xfSbh;
	}

	public String getZfZt() {
		return zfZt;
	}

	public void setZfZt(String zfZt) {
		this.zfZt = zfZt;
	}

	public String getIsTxf() {
		return isTxf;
	}

	public void setIsTxf(String isTxf) {
		this.isTxf = isTxf;
	}

	public String getGxStatus() {
		return gxStatus;
	}

	public void setGxStatus(String gxStatus) {
		this.gxStatus = gxStatus;
	}

	public String getRzFs() {
		return rzFs;
	}

	public void setRzFs(String rzFs) {
		this.rzFs = rzFs;
	}

	public String getDbtsStatus() {
		return dbtsStatus;
	}

	public void setDbtsStatus(String dbtsStatus) {
		this.dbtsStatus = dbtsStatus;
	}

	public String getDkType() {
		return dkType;
	}

	public void setDkType(String dkType) {
		this.dkType = dkType;
	}

	public List<FtspFpMxBean> getMxList() {
		return mxList;
	}

	public void setMxList(List<FtspFpMxBean> mxList) {
		this.mxList = mxList;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(this.fpCnt);
		dest.writeString(this.taskId);
	}
	@Override
	public int describeContents() {
		// Returns 0: no file descriptors are among the written values.
		return 0;
	}

	/**
	 * The framework finds this static CREATOR to rebuild results via the protected constructor and
	 * to size typed arrays.
	 */
	public static final Parcelable.Creator<FtspQueryResult> CREATOR = new Parcelable.Creator<FtspQueryResult>() {
		@Override
		public FtspQueryResult createFromParcel(Parcel source) {
			return new FtspQueryResult(source);
		}

		@Override
		public FtspQueryResult[] newArray(int size) {
			return new FtspQueryResult[size];
		}
	};
}
