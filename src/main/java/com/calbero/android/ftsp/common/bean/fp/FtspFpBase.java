/*
 * Holds fields shared by the classes built on it, such as ids, codes, a date string, two double
 * totals and several status strings, and writes them to a Parcel after FtspObject's own data. It
 * declares no CREATOR; FtspFpJxOcr extends the layout and FtspFpJxOcrVO supplies the creator. Each
 * level calls super first when writing and reading, so parent data comes before child data.
 */
package com.calbero.android.ftsp.common.bean.fp;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspFpBase extends FtspObject {
	private								String								ztZtxxId;
	private								String								fpDm;
	private								String								fpHm;
	private								String								fplxCode;
	private								String								fpDate;
	/**
	 * Primitive doubles, so both totals default to 0.0 and can never be null.
	 */
	private								double								jeHj;
	private								double								seHj;
	private								String								jzjtLx;
	private								String								canDelete;
	private								String								lrLx;
	private								String								ssQj;


	public String getSsQj() {
		return ssQj;
	}

	public void setSsQj(final String ssQj) {
		this.ssQj = ssQj;
	}

	public String getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(final String canDelete) {
		this.canDelete = canDelete;
	}

	public String getLrLx() {
		return lrLx;
	}

	public void setLrLx(final String lrLx) {
		this.lrLx = lrLx;
	}

	public String getZtZtxxId() {
		return ztZtxxId;
	}

	public void setZtZtxxId(final String ztZtxxId) {
		this.ztZtxxId = ztZtxxId;
	}

	public String getFpDm() {
		return fpDm;
	}

	public void setFpDm(final String fpDm) {
		this.fpDm = fpDm;
	}

	public String getFpHm() {
		return fpHm;
	}

	public void setFpHm(final String fpHm) {
		this.fpHm = fpHm;
	}

	public String getFplxCode() {
		return fplxCode;
	}

	public void setFplxCode(final String fplxCode) {
		this.fplxCode = fplxCode;
	}

	public String getFpDate() {
		return fpDate;
	}

	public void setFpDate(final String fpDate) {
		this.fpDate = fpDate;
	}

	public double getJeHj() {
		return jeHj;
	}

	public void setJeHj(final double jeHj) {
		this.jeHj = jeHj;
	}

	public double getSeHj() {
		return seHj;
	}

	public void setSeHj(final double seHj) {
		this.seHj = seHj;
	}

	public String getJzjtLx() {
		return jzjtLx;
	}

	public void setJzjtLx(final String jzjtLx) {
		this.jzjtLx = jzjtLx;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Parent state is written first. The Parcel constructor calls super(in) first for the same
		// reason, and moving either call would misalign every field after it.
		super.writeToParcel(dest, flags);
		dest.writeString(this.ztZtxxId);
		dest.writeString(this.fpDm);
		dest.writeString(this.fpHm);
		dest.writeString(this.fplxCode);
		dest.writeString(this.fpDate);
		// writeValue boxes the double and writes a type tag before it, so the constructor has to
		// read it with readValue, not readDouble.
		dest.writeValue(this.jeHj);
		dest.writeValue(this.seHj);
		dest.writeString(this.jzjtLx);
		dest.writeString(this.canDelete);
		dest.writeString(this.lrLx);
		dest.writeString(this.ssQj);
	}

	public FtspFpBase() {
	}

	/**
	 * Reads in the order writeToParcel wrote: the FtspObject fields, five strings, two tagged
	 * doubles, then four strings.
	 */
	protected FtspFpBase(final Parcel in) {
		super(in);
		this.ztZtxxId = in.readString();
		this.fpDm = in.readString();
		this.fpHm = in.readString();
		this.fplxCode = in.readString();
		this.fpDate = in.readString();
		// readValue returns the boxed Double, which the cast unboxes. double.class has no class
		// loader, so null is passed, which a Double value does not need.
		this.jeHj = (double) in.readValue(double.class.getClassLoader());
		this.seHj = (double) in.readValue(double.class.getClassLoader());
		this.jzjtLx = in.readString();
		this.canDelete = in.readString();
		this.lrLx = in.readString();
		this.ssQj = in.readString();
	}
}
