/*
 * A tax-burden-rate risk setting row with no fields of its own. It is parceled wholly through
 * FtspObject: CREATOR passes the parcel to a constructor that only calls super(in).
 */
package com.calbero.android.ftsp.common.ftspapi.bean.riskscan;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 税负率风险点设置（/sap/fxgl/fxsm/selectfxdsz 的列表项）
 */
public class TaxBearingRateVo extends FtspObject {

    public static final Creator<TaxBearingRateVo> CREATOR = new Creator<TaxBearingRateVo>() {
        @Override
        public TaxBearingRateVo createFromParcel(Parcel source) {
            return new TaxBearingRateVo(source);
        }

        @Override
        public TaxBearingRateVo[] newArray(int size) {
            return new TaxBearingRateVo[size];
        }
    };

    public TaxBearingRateVo() {
    }

    /**
     * Any field added later has to be read here after super(in) and written in the same order.
     */
    protected TaxBearingRateVo(Parcel in) {
        super(in);
    }
}
