package com.calbero.android.ftsp.common.bean.fp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Detail row pointing to an OCR record through fpOcrId. Its writeToParcel writes the parent's
 * fields and then fpOcrId, and the Parcel constructor reads them back in that order.
 */
public class FtspFpJxOcrMx extends FtspFpMxBase {
	/**
	 * createTypedArrayList in FtspFpJxOcrVO uses this CREATOR to rebuild mxList.
	 */
	public static final Parcelable.Creator<FtspFpJxOcrMx> CREATOR = new Parcelable.Creator<FtspFpJxOcrMx>() {
		@Override
		public FtspFpJxOcrMx createFromParcel(final Parcel source) {return new FtspFpJxOcrMx(source);}


		@Override
		public FtspFpJxOcrMx[] newArray(final int size) {return new FtspFpJxOcrMx[size];}
	};
	private								String								fpOcrId;

	public String getFpOcrId() {
		return fpOcrId;
	}

	public void setFpOcrId(final String fpOcrId) {
		this.fpOcrId = fpOcrId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.fpOcrId);
	}

	public FtspFpJxOcrMx() {
	}

	protected FtspFpJxOcrMx(final Parcel in) {
		super(in);
		this.fpOcrId = in.readString();
	}
}
