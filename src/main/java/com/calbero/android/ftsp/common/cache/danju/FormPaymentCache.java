/*
 * Static holder for payment forms (付款单): old and new form, settlement methods as a list and keyed
 * map, the ZT_DH value and the loaded payment list.
 */
package com.calbero.android.ftsp.common.cache.danju;

import com.calbero.android.ftsp.common.bean.danju.FtspDjDjlxJsfs;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormPaymentCache {

    /**
     * 旧付款单
     */
    public static FtspDjFkVO OLD_FORM_PAYMENT = null;
    /**
     * 新建 付款单
     */
    public static FtspDjFkVO NEW_FORM_PAYMENT = null;

    /**
     * 付款 结算方式 list
     */
    public static List<FtspDjDjlxJsfs> FK_JSFS_LIST = null;

    public static Map<String, FtspDjDjlxJsfs> FK_JSFS_MAP = new HashMap<>();

    /**
     * Nulled only by FormCommonCache.clearCacheOfAllZtDh; clear() below leaves it.
     */
    public static String ZT_DH = null;

    public static List<FtspDjFkVO> LIST_PAYMENT = null;

    /**
     * Clears settlement methods and the list; the map is emptied in place, while the two form
     * fields are reset from FormCommonCache.
     */
    public static void clear() {
        FormPaymentCache.FK_JSFS_LIST = null;
        FormPaymentCache.FK_JSFS_MAP.clear();
        FormPaymentCache.LIST_PAYMENT = null;
    }
}
