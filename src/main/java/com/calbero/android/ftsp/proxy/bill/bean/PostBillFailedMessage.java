/*
 * Carries one failed bill post: the bill, one of three int type codes and a message that stays
 * empty unless the public three-argument constructor sets it. The two factories cover ERROR_NORMAL
 * and ERROR_SOCIAL_CODE_LACKED, while an ERROR_TOAST message has to be built with that
 * constructor.
 */
package com.calbero.android.ftsp.proxy.bill.bean;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;

public class PostBillFailedMessage {

    public static final int ERROR_NORMAL = 0;
    public static final int ERROR_SOCIAL_CODE_LACKED = 1;
    // 展示错误消息
    public static final int ERROR_TOAST = 2;

    public FtspFpListBean mFtspFpListBean;
    public int mType;
    public String errorMessage = "";

    /**
     * Package-private, so code outside this package goes through the factories or the
     * three-argument constructor.
     */
    PostBillFailedMessage(FtspFpListBean ftspFpListBean, int type) {
        mFtspFpListBean = ftspFpListBean;
        mType = type;
    }

    public PostBillFailedMessage(FtspFpListBean ftspFpListBean, int type, String errorMessage) {
        mFtspFpListBean = ftspFpListBean;
        mType = type;
        this.errorMessage = errorMessage;
    }

    public static PostBillFailedMessage normalError(FtspFpListBean ftspFpListBean) {
        return new PostBillFailedMessage(ftspFpListBean, ERROR_NORMAL);
    }

    public static PostBillFailedMessage lackSocialCodeError(FtspFpListBean ftspFpListBean) {
        return new PostBillFailedMessage(ftspFpListBean, ERROR_SOCIAL_CODE_LACKED);
    }


}
