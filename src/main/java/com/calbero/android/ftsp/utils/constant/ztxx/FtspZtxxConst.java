/*
 * Holds request codes 111 to 113 for lists, 100 for saving, 101 to 103 for selection lists and 154
 * for one more request, with no behaviour of its own.
 */
package com.calbero.android.ftsp.utils.constant.ztxx;

public class FtspZtxxConst {
    public static final int REQ_CODE_LIST_QYQB = 111;
    public static final int REQ_CODE_LIST_ZJKH = 112;
    public static final int REQ_CODE_LIST_ZJTS = 113;
    public static final int REQ_CODE_SAVE_WLDW = 100;
    public static final int SEL_SRLX_LIST = 101;
    public static final int SEL_CPLX_LIST = 102;
    public static final int SEL_FYLX_LIST = 103;
    public static final int REQ_CODE_ZTXX = 154;

}
