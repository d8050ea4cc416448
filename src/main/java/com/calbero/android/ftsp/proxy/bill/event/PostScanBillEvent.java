/*
 * Pairs an FtspFpListBean with an int mFplx, both public fields assigned by the constructor
 * without checks.
 */
package com.calbero.android.ftsp.proxy.bill.event;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;

/**
 * 通知上送扫码到的发票
 *
 */

public class PostScanBillEvent {

    public FtspFpListBean mData;
    public int mFplx;

    public PostScanBillEvent(FtspFpListBean data, int fplx) {
        this.mData = data;
        this.mFplx = fplx;
    }
}
