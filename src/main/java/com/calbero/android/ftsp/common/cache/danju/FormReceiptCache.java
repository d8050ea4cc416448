/*
 * Static holder for receipt forms (收款单): old and new form, settlement methods as a list and keyed
 * map, the ZT_DH value and the loaded receipt list.
 */
package com.calbero.android.ftsp.common.cache.danju;

import com.calbero.android.ftsp.common.bean.danju.FtspDjDjlxJsfs;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormReceiptCache {

    /**
     * 旧收款单
     */
    public static FtspDjSkVO OLD_FORM_RECEIPT = null;
    /**
     * 新建 收款单
     */
    public static FtspDjSkVO NEW_FORM_RECEIPT = null;

    /**
     * 收款 结算方式 list
     */
    public static List<FtspDjDjlxJsfs> SK_JSFS_LIST = null;

    public static Map<String, FtspDjDjlxJsfs> SK_JSFS_MAP = new HashMap<>();

    /**
     * Nulled through FormCommonCache.clearCacheOfAllZtDh, never by clear() here.
     */
    public static String ZT_DH = null;

    public static List<FtspDjSkVO> LIST_RECEIPT = null;

    /**
     * Resets settlement methods and the list, keeping the same map instance; the old and new
     * receipt forms are reset from FormCommonCache instead.
     */
    public static void clear() {
        FormReceiptCache.SK_JSFS_LIST = null;
        FormReceiptCache.SK_JSFS_MAP.clear();
        FormReceiptCache.LIST_RECEIPT = null;
    }
}
