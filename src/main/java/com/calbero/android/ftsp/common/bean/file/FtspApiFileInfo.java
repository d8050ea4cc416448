/*
 * Describes one file for transfer: its name, mkPath and suffix, several ids, two int flags and the
 * java.io.File itself. All ten fields go through a Parcel in one fixed order: six strings, stlx,
 * isSlt, foreignId, then the File. writeToParcel writes them and the protected Parcel constructor
 * reads them back.
 */
package com.calbero.android.ftsp.common.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.io.File;

public class FtspApiFileInfo extends FtspObject {
	/**
	 * Android finds this field by name to unparcel instances; createFromParcel calls the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<FtspApiFileInfo> CREATOR = new Parcelable.Creator<FtspApiFileInfo>() {
		@Override
		public FtspApiFileInfo createFromParcel(final Parcel source) {return new FtspApiFileInfo(source);}

		@Override
		public FtspApiFileInfo[] newArray(final int size) {return new FtspApiFileInfo[size];}
	};
	private								String									name;
	private								String									mkPath;
	private								String									ztZtxxId;
	private								String									khKhxxId;
	private								String									zjZjxxId;
	private								String									suffix;
	/**
	 * An instance built with the no-argument constructor starts with stlx at 1 and isSlt at 0; an
	 * unparcelled one takes whatever values were written.
	 */
	private								int										stlx = 1;
	private								int										isSlt;
	private								String									foreignId;
	/**
	 * java.io.File is Serializable, so it travels as its serialized path; the file's bytes are not
	 * part of the Parcel.
	 */
	private								File									file;

	public FtspApiFileInfo() {
	}

	@SuppressWarnings("WeakerAccess")
	protected FtspApiFileInfo(final Parcel in) {
		this.name = in.readString();
		this.mkPath = in.readString();
		this.ztZtxxId = in.readString();
		this.khKhxxId = in.readString();
		this.zjZjxxId = in.readString();
		this.suffix = in.readString();
		this.stlx = in.readInt();
		this.isSlt = in.readInt();
		this.foreignId = in.readString();
		// readSerializable returns null when null was written, and casting null to File succeeds,
		// so a missing file survives the round trip.
		this.file = (File) in.readSerializable();
	}

	public File getFile() {
		return file;
	}

	public void setFile(final File file) {
		this.file = file;
	}

	public String getForeignId() {
		return foreignId;
	}

	public void setForeignId(final String foreignId) {
		this.foreignId = foreignId;
	}

	public int getIsSlt() {
		return isSlt;
	}

	public void setIsSlt(final int isSlt) {
		this.isSlt = isSlt;
	}

	public int getStlx() {
		return stlx;
	}

	public void setStlx(final int stlx) {
		this.stlx = stlx;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getMkPath() {
		return mkPath;
	}

	public void setMkPath(final String mkPath) {
		this.mkPath = mkPath;
	}

	public String getZtZtxxId() {
		return ztZtxxId;
	}

	public void setZtZtxxId(final String ztZtxxId) {
		this.ztZtxxId = ztZtxxId;
	}

	public String getKhKhxxId() {
		return khKhxxId;
	}

	public void setKhKhxxId(final String khKhxxId) {
		this.khKhxxId = khKhxxId;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(final String suffix) {
		this.suffix = suffix;
	}

	public String getZjZjxxId() {
		return zjZjxxId;
	}

	public void setZjZjxxId(final String zjZjxxId) {
		this.zjZjxxId = zjZjxxId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.name);
		dest.writeString(this.mkPath);
		dest.writeString(this.ztZtxxId);
		dest.writeString(this.khKhxxId);
		dest.writeString(this.zjZjxxId);
		dest.writeString(this.suffix);
		// The two ints sit between the six strings and foreignId; the constructor's reads must
		// keep this exact position.
		dest.writeInt(this.stlx);
		dest.writeInt(this.isSlt);
		dest.writeString(this.foreignId);
		dest.writeSerializable(this.file);
	}
}
