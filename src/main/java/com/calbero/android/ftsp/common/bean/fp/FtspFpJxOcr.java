/*
 * Adds to FtspFpBase the names and codes of several parties, four passArea strings, an int status
 * and a nullable Double jshj, and appends them to the parent's Parcel layout. Like its parent it
 * has no CREATOR; FtspFpJxOcrVO supplies one and chains its reads through this class's protected
 * constructor.
 */
package com.calbero.android.ftsp.common.bean.fp;

import android.os.Parcel;

public class FtspFpJxOcr extends FtspFpBase {
	private String gfName;
	private String gfSbh;
	/**
	 * Boxed rather than primitive, so it can be null; convert2FpSum in FtspFpJxOcrVO turns a null
	 * into 0.
	 */
	private Double jshj;// 价税合计
	private String cyfName;
	private String cyfSbh;
	private String xfName;
	private String xfSbh;
	private String passArea1;
	private String passArea2;
	private String passArea3;
	private String passArea4;
	private int status;

	public String getGfName() {
		return gfName;
	}

	public void setGfName(String gfName) {
		this.gfName = gfName;
	}

	public String getGfSbh() {
		return gfSbh;
	}

	public void setGfSbh(String gfSbh) {
		this.gfSbh = gfSbh;
	}

	public Double getJshj() {
		return jshj;
	}

	public void setJshj(Double jshj) {
		this.jshj = jshj;
	}

	public String getCyfName() {
		return cyfName;
	}

	public void setCyfName(String cyfName) {
		this.cyfName = cyfName;
	}

	public String getCyfSbh() {
		return cyfSbh;
	}

	public void setCyfSbh(String cyfSbh) {
		this.cyfSbh = cyfSbh;
	}

	public String getXfName() {
		return xfName;
	}

	public void setXfName(String xfName) {
		this.xfName = xfName;
	}

	public String getXfSbh() {
		return xfSbh;
	}

	public void setXfSbh(String xfSbh) {
		this.xfSbh = xfSbh;
	}

	public String getPassArea1() {
		return passArea1;
	}

	public void setPassArea1(String passArea1) {
		this.passArea1 = passArea1;
	}

	public String getPassArea2() {
		return passArea2;
	}

	public void setPassArea2(String passArea2) {
		this.passArea2 = passArea2;
	}

	public String getPassArea3() {
		return passArea3;
	}

	public void setPassArea3(String passArea3) {
		this.passArea3 = passArea3;
	}

	public String getPassArea4() {
		return passArea4;
	}

	public void setPassArea4(String passArea4) {
		this.passArea4 = passArea4;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.gfName);
		dest.writeString(this.gfSbh);
		dest.writeString(this.cyfName);
		dest.writeString(this.cyfSbh);
		dest.writeString(this.xfName);
		dest.writeString(this.xfSbh);
		dest.writeString(this.passArea1);
		dest.writeString(this.passArea2);
		dest.writeString(this.passArea3);
		dest.writeString(this.passArea4);
		dest.writeInt(this.status);
		// writeValue writes a null tag for a null Double, so readValue gives null back and the
		// missing value survives; a value such as 12.5 returns as 12.5.
		dest.writeValue(this.jshj);
	}


	public FtspFpJxOcr() {
	}

	/**
	 * Reads in the order writeToParcel wrote: the parent's fields, ten strings, the int status,
	 * then jshj.
	 */
	protected FtspFpJxOcr(final Parcel in) {
		super(in);
		this.gfName = in.readString();
		this.gfSbh = in.readString();
		this.cyfName = in.readString();
		this.cyfSbh = in.readString();
		this.xfName = in.readString();
		this.xfSbh = in.readString();
		this.passArea1 = in.readString();
		this.passArea2 = in.readString();
		this.passArea3 = in.readString();
		this.passArea4 = in.readString();
		this.status = in.readInt();
		// Casting to Double rather than double keeps a null result; unboxing a null to double
		// would throw a NullPointerException.
		this.jshj = (Double) in.readValue(Double.class.getClassLoader());
	}

}
