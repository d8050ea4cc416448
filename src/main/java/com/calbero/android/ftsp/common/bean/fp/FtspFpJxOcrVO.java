/*
 * Extends FtspFpJxOcr with fpJxId, apiFileId, lastModified and two child lists. It supplies the
 * CREATOR for the whole FtspFpBase to FtspFpJxOcr chain, whose constructors each read their own
 * slice of the Parcel in turn. convert2FpSum copies a subset of the fields into an FtspFpSumBean.
 */
package com.calbero.android.ftsp.common.bean.fp;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpSumBean;

import java.util.List;

public class FtspFpJxOcrVO extends FtspFpJxOcr {
	public static final Parcelable.Creator<FtspFpJxOcrVO> CREATOR = new Parcelable.Creator<FtspFpJxOcrVO>() {
		@Override
		public FtspFpJxOcrVO createFromParcel(final Parcel source) {return new FtspFpJxOcrVO(source);}


		@Override
		public FtspFpJxOcrVO[] newArray(final int size) {return new FtspFpJxOcrVO[size];}
	};
	private								String								fpJxId;
	private								List<FtspFpJxOcrZb>					zbList;
	private								List<FtspFpJxOcrMx>					mxList;
	private								String								apiFileId;
	private								String								lastModified;

	public String getFpJxId() {
		return fpJxId;
	}

	public void setFpJxId(final String fpJxId) {
		this.fpJxId = fpJxId;
	}

	public List<FtspFpJxOcrZb> getZbList() {
		return zbList;
	}

	public void setZbList(final List<FtspFpJxOcrZb> zbList) {
		this.zbList = zbList;
	}

	public List<FtspFpJxOcrMx> getMxList() {
		return mxList;
	}

	public void setMxList(final List<FtspFpJxOcrMx> mxList) {
		this.mxList = mxList;
	}

	public String getApiFileId() {
		return apiFileId;
	}

	public void setApiFileId(final String apiFileId) {
		this.apiFileId = apiFileId;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(final String lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// After the parent data come the three strings and then the two lists. writeTypedList
		// writes a length of -1 for a null list, which createTypedArrayList reads back as null.
		super.writeToParcel(dest, flags);
		dest.writeString(this.fpJxId);
		dest.writeString(this.apiFileId);
		dest.writeString(this.lastModified);
		dest.writeTypedList(this.zbList);
		dest.writeTypedList(this.mxList);
	}

	public FtspFpJxOcrVO() {
	}

	protected FtspFpJxOcrVO(final Parcel in) {
		super(in);
		this.fpJxId = in.readString();
		this.apiFileId = in.readString();
		this.lastModified = in.readString();
		// The lists are read after the parent's fields and the three strings, zbList before mxList,
		// matching writeToParcel.
		this.zbList = in.createTypedArrayList(FtspFpJxOcrZb.CREATOR);
		// createTypedArrayList builds an ArrayList, whatever List type was set before writing.
		this.mxList = in.createTypedArrayList(FtspFpJxOcrMx.CREATOR);
	}

	/**
	 * 转换为统一格式返回
	 */
	public FtspFpSumBean convert2FpSum(final FtspFpJxOcrVO ocrVO) {
		FtspFpSumBean result = null;
		// Reads only from its argument, never from this, so converting an object means passing it
		// in, as x.convert2FpSum(x); a null argument yields null.
		if (ocrVO == null) {
			return null;
		} else {
			result = new FtspFpSumBean();
			result.setId(ocrVO.getId());
			result.setZtZtxxId(ocrVO.getZtZtxxId());
			// ssQj is copied into kjQj. Only the id, ztZtxxId, kjQj, xfMc, xfSbh, jshj, kpRq and
			// status are set on the result.
			result.setKjQj(ocrVO.getSsQj());
			result.setXfMc(ocrVO.getXfName());
			result.setXfSbh(ocrVO.getXfSbh());
			// A null jshj becomes 0, so the result never carries a null total.
			if (null != ocrVO.getJshj()) {result.setJshj(ocrVO.getJshj());} else {
				result.setJshj(0D);
			}
			// Concatenation with "" turns values into text: a null fpDate becomes "null", and on
			// the next line a status of 2 becomes "2".
			result.setKpRq("" + ocrVO.getFpDate());
			result.setStatus("" + ocrVO.getStatus());
		}
		return result;
	}
}
