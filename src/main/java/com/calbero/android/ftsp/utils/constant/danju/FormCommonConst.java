/*
 * Defines six form types as paired int and string codes, plus request codes for each type's list,
 * save and ZTDH calls, and codes for deletion, JJD and QD queries. The per-type codes follow the
 * type number: list codes are 30 plus the type, ZTDH codes are 40 plus it, and save codes are 15
 * plus it. So FY (3) maps to 33, 43 and 18.
 */
package com.calbero.android.ftsp.utils.constant.danju;

public class FormCommonConst {
    /**
     * Each type has an int code from 1 to 6 and a two-letter string form that matches its constant
     * name.
     */
    public static final int XS = 1;
    public static final String XS_STR="XS";
    public static final int CG = 2;
    public static final String CG_STR="CG";
    public static final int FY = 3;
    public static final String FY_STR="FY";
    public static final int SK = 4;
    public static final String SK_STR="SK";
    public static final int FK = 5;
    public static final String FK_STR="FK";
    public static final int QT = 6;
    public static final String QT_STR="QT";

    /**
     * Each list request code is 30 plus the form type; for example, SK (4) gives 34.
     */
    public static final int REQ_CODE_LIST_XS = 31;
    public static final int REQ_CODE_LIST_CG = 32;
    public static final int REQ_CODE_LIST_FY = 33;
    public static final int REQ_CODE_LIST_SK = 34;
    public static final int REQ_CODE_LIST_FK = 35;
    public static final int REQ_CODE_LIST_QT = 36;
    public static final int REQ_CODE_DELETE_FORM = 822;

    /**
     * Each ZTDH code is 40 plus the form type; for example, QT (6) gives 46.
     */
    public static final int REQ_CODE_ZTDH_XS = 41;
    public static final int REQ_CODE_ZTDH_CG = 42;
    public static final int REQ_CODE_ZTDH_FY = 43;
    public static final int REQ_CODE_ZTDH_SK = 44;
    public static final int REQ_CODE_ZTDH_FK = 45;
    public static final int REQ_CODE_ZTDH_QT = 46;

    public static final int REQ_CODE_JJD_SAVE = 36;
    public static final int REQ_CODE_JJD_SUBMIT = 37;
    public static final int REQ_CODE_JJD = 38;

    public static final int REQ_CODE_KJQJ = 15;
    public static final String LAST_EDIT_CUSTOMER = "LAST_EDIT_CUSTOMER";
    /**
     * Each save code is 15 plus the form type, so XS (1) starts at 16 and QT (6) ends at 21.
     */
    public static final int REQ_CODE_SAVE_XS = 16;
    public static final int REQ_CODE_SAVE_CG = 17;
    public static final int REQ_CODE_SAVE_FY = 18;
    public static final int REQ_CODE_SAVE_SK = 19;
    public static final int REQ_CODE_SAVE_FK = 20;
    public static final int REQ_CODE_SAVE_QT = 21;

    /**
     * The values 11, 12, 13 and 15 used here also appear elsewhere in this class, for example in
     * REQ_CODE_PJLIST and REQ_CODE_KJQJ.
     */
    public static final int REQ_CODE_QD_COUNT = 11;
    public static final int REQ_CODE_ZT_SETTING = 15;
    public static final int REQ_CODE_QD_BY_STATUS = 12;
    public static final int REQ_CODE_QD_UPDATE_STATUS = 13;

    public static final int REQ_CODE_SJQR_LIST = 115;
    public static final int REQ_CODE_QDTZ_LIST = 114;
    public static final int REQ_CODE_QDTZ_BY_ID = 116;
    public static final int REQ_CODE_PJLIST = 11;



}
