/*
 * Holds a record of four strings and a double, linked to a parent record by djXsId, and carries it
 * across Android Parcels. writeToParcel writes the five fields in a fixed order and the Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspDjXsSmse extends FtspObject {
	@SuppressWarnings("WeakerAccess")
	public static final Parcelable.Creator<FtspDjXsSmse>	CREATOR						= new Parcelable.Creator<FtspDjXsSmse>() {
		@Override
		public FtspDjXsSmse[] newArray(final int size) {return new FtspDjXsSmse[size];}

		@Override
		public FtspDjXsSmse createFromParcel(final Parcel in) {return new FtspDjXsSmse(in);}
	};
	private							String								djXsId;
	private							String								szlxCode;
	private							String								smbh;
	private							String								hwlxCode;
	private							double								se;

	public String getDjXsId() {return djXsId;}

	public void setDjXsId(final String djXsId) {this.djXsId = djXsId;}

	public String getSzlxCode() {return szlxCode;}

	public void setSzlxCode(final String szlxCode) {this.szlxCode = szlxCode;}

	public String getSmbh() {return smbh;}

	public void setSmbh(final String smbh) {this.smbh = smbh;}

	public double getSe() {return se;}

	public void setSe(final double se) {this.se = se;}

	public String getHwlxCode() {return hwlxCode;}

	public void setHwlxCode(final String hwlxCode) {this.hwlxCode = hwlxCode;}

	@Override
	public int describeContents() {return 0;}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		out.writeString(djXsId);
		out.writeString(szlxCode);
		out.writeString(smbh);
		out.writeString(hwlxCode);
		out.writeDouble(se);
	}

	@SuppressWarnings("WeakerAccess")
	public FtspDjXsSmse(final Parcel in) {
		this.djXsId = in.readString();
		this.szlxCode = in.readString();
		this.smbh = in.readString();
		this.hwlxCode = in.readString();
		this.se = in.readDouble();
	}

	public FtspDjXsSmse() {
	}
}
