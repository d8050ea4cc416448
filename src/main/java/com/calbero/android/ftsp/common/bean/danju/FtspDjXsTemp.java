/*
 * Wraps one FtspDjXsVO so it can be passed through a Parcel, storing it inside a Bundle under the
 * key "xsxx".
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspDjXsTemp extends FtspObject {
	@SuppressWarnings("WeakerAccess")
	public static final Parcelable.Creator<FtspDjXsTemp>	CREATOR						= new Parcelable.Creator<FtspDjXsTemp>() {
		@Override
		public FtspDjXsTemp[] newArray(final int size) {return new FtspDjXsTemp[size];}

		@Override
		public FtspDjXsTemp createFromParcel(final Parcel in) {return new FtspDjXsTemp(in);}
	};
	private							FtspDjXsVO							xsxx;

	public FtspDjXsVO getXsxx() {return xsxx;}

	public void setXsxx(final FtspDjXsVO xsxx) {this.xsxx = xsxx;}

	@Override
	public int describeContents() {return 0;}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		final Bundle xsxxBundle = new Bundle();
		xsxxBundle.putParcelable("xsxx", xsxx);
		out.writeBundle(xsxxBundle);
	}

	@SuppressWarnings("WeakerAccess")
	public FtspDjXsTemp() {
	}

	@SuppressWarnings("WeakerAccess")
	public FtspDjXsTemp(final Parcel in) {
		// The Bundle is read with FtspDjXsVO's class loader so the nested object can be
		// unparcelled. The key must match the one used in writeToParcel, and a null xsxx written
		// there comes back as null.
		this.xsxx = in.readBundle(FtspDjXsVO.class.getClassLoader()).getParcelable("xsxx");
	}
}
