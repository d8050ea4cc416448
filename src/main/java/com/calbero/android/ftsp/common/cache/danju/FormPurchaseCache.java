/*
 * Static holder for purchase forms (采购单): old and new form, settlement methods as a list and keyed
 * map, the ZT_DH value and the loaded purchase list.
 */
package com.calbero.android.ftsp.common.cache.danju;

import com.calbero.android.ftsp.common.bean.danju.FtspDjCgVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjDjlxJsfs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormPurchaseCache {

    /**
     * 旧采购单
     */
    public static FtspDjCgVO OLD_FORM_PURCHASE = null;
    /**
     * 新建 采购单
     */
    public static FtspDjCgVO NEW_FORM_PURCHASE = null;

    /**
     * 采购 结算方式 list
     */
    public static List<FtspDjDjlxJsfs> CG_JSFS_LIST = null;

    public static Map<String, FtspDjDjlxJsfs> CG_JSFS_MAP = new HashMap<>();

    /**
     * Left untouched by clear(); FormCommonCache.clearCacheOfAllZtDh is what nulls it.
     */
    public static String ZT_DH = null;

    public static List<FtspDjCgVO> LIST_PURCHASE = null;

    /**
     * Resets settlement methods and the list only, emptying the map in place; OLD_FORM_PURCHASE
     * and NEW_FORM_PURCHASE are nulled by FormCommonCache.
     */
    public static void clear() {
        FormPurchaseCache.CG_JSFS_LIST = null;
        FormPurchaseCache.CG_JSFS_MAP.clear();
        FormPurchaseCache.LIST_PURCHASE = null;
    }
}
