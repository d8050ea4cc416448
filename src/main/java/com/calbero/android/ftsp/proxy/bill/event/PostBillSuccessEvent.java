/*
 * Carries one FtspFpListBean in a public field, stored by the constructor without checks.
 */
package com.calbero.android.ftsp.proxy.bill.event;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;

/**
 * 上送发票成功
 *
 */
public class PostBillSuccessEvent {

    public FtspFpListBean mData;

    public PostBillSuccessEvent(FtspFpListBean data) {
        this.mData = data;
    }

}
