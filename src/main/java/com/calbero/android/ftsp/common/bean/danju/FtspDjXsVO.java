/*
 * Extends FtspDjXs with seven strings and two lists, one of FtspDjXsMx rows and one of
 * FtspDjXsSmse rows, and parcels them. writeToParcel writes only the fields declared here: the
 * strings first, then each list inside its own Bundle. The Parcel constructor reads them back in
 * the same order. FtspDjXsTemp carries instances of this class nested in a Bundle.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FtspDjXsVO extends FtspDjXs {

	@SuppressWarnings("WeakerAccess")
	public static final Parcelable.Creator<FtspDjXsVO>	CREATOR						= new Parcelable.Creator<FtspDjXsVO>() {
		@Override
		public FtspDjXsVO[] newArray(final int size) {return new FtspDjXsVO[size];}

		@Override
		public FtspDjXsVO createFromParcel(final Parcel in) {return new FtspDjXsVO(in);}
	};
	private							String								ztKjkmId;
	private							String								srlxMc;
	private							String								pzNo;
	private							String								pzPzxxId;
	private							String								fpHm;
	private							String								fpId;
	private							String								pzShZt;
	private							ArrayList<FtspDjXsMx>				mxList;
	private							ArrayList<FtspDjXsSmse>				smseList;

	public String getPzShZt() {return pzShZt;}

	public void setPzShZt(final String pzShZt) {this.pzShZt = pzShZt;}

	public String getFpId() {
		return fpId;
	}

	public void setFpId(final String fpId) {
		this.fpId = fpId;
	}

	public String getFpHm() {
		return fpHm;
	}

	public void setFpHm(final String fpHm) {
		this.fpHm = fpHm;
	}

	public String getSrlxMc() {
		return srlxMc;
	}

	public void setSrlxMc(final String srlxMc) {
		this.srlxMc = srlxMc;
	}

	public String getPzNo() {
		return pzNo;
	}

	public void setPzNo(final String pzNo) {
		this.pzNo = pzNo;
	}

	public String getPzPzxxId() {
		return pzPzxxId;
	}

	public void setPzPzxxId(final String pzPzxxId) {
		this.pzPzxxId = pzPzxxId;
	}

	public String getZtKjkmId() {
		return ztKjkmId;
	}

	public void setZtKjkmId(final String ztKjkmId) {
		this.ztKjkmId = ztKjkmId;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it change this object.
	 */
	public ArrayList<FtspDjXsSmse> getSmseList() {
		return smseList;
	}

	public void setSmseList(final ArrayList<FtspDjXsSmse> smseList) {
		this.smseList = smseList;
	}

	public ArrayList<FtspDjXsMx> getMxList() {
		return mxList;
	}

	public void setMxList(final ArrayList<FtspDjXsMx> mxList) {
		this.mxList = mxList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		out.writeString(this.ztKjkmId);
		out.writeString(this.srlxMc);
		out.writeString(this.pzNo);
		out.writeString(this.pzPzxxId);
		out.writeString(this.fpHm);
		out.writeString(this.fpId);
		out.writeString(this.pzShZt);
		// Each list goes into a Bundle of its own under its own key, so the reader can pass the
		// matching element class loader; a null list is stored as null and read back as null.
		final Bundle mxListBundle = new Bundle();
		mxListBundle.putParcelableArrayList("mxList", mxList);
		out.writeBundle(mxListBundle);
		final Bundle smseListBundle = new Bundle();
		smseListBundle.putParcelableArrayList("smseList", smseList);
		out.writeBundle(smseListBundle);
	}

	@SuppressWarnings("WeakerAccess")
	public FtspDjXsVO() {
	}

	@SuppressWarnings("WeakerAccess")
	public FtspDjXsVO(final Parcel in) {
		// The seven strings are read in the exact order writeToParcel wrote them; swapping two
		// lines would silently swap their values.
		this.ztKjkmId = in.readString();
		this.srlxMc = in.readString();
		this.pzNo = in.readString();
		this.pzPzxxId = in.readString();
		this.fpHm = in.readString();
		this.fpId = in.readString();
		this.pzShZt = in.readString();
		// Reads the first Bundle with FtspDjXsMx's loader; this read must come before the
		// FtspDjXsSmse Bundle because writeToParcel wrote mxList first.
		this.mxList = in.readBundle(FtspDjXsMx.class.getClassLoader())
		                .getParcelableArrayList("mxList");
		this.smseList = in.readBundle(FtspDjXsSmse.class.getClassLoader())
		                  .getParcelableArrayList("smseList");

	}
}
