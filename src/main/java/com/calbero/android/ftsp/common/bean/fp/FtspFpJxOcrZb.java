package com.calbero.android.ftsp.common.bean.fp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Main row of an OCR result: the recognised invoice itself, beside its detail rows (FtspFpJxOcrMx).
 */
public class FtspFpJxOcrZb extends FtspFpJxOcr {

	/**
	 * createTypedArrayList in FtspFpJxOcrVO uses this CREATOR to rebuild zbList.
	 */
	public static final Parcelable.Creator<FtspFpJxOcrZb> CREATOR = new Parcelable.Creator<FtspFpJxOcrZb>() {
		@Override
		public FtspFpJxOcrZb createFromParcel(final Parcel source) {return new FtspFpJxOcrZb(source);}
		@Override
		public FtspFpJxOcrZb[] newArray(final int size) {return new FtspFpJxOcrZb[size];}
	};

	public FtspFpJxOcrZb() {
	}

	protected FtspFpJxOcrZb(final Parcel in) {
		super(in);
	}
}
