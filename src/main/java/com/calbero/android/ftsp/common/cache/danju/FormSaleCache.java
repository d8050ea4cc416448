/*
 * Static holder for sales forms (销售单): old and new form, settlement methods as a list and keyed
 * map, the ZT_DH value and the loaded sales list.
 */
package com.calbero.android.ftsp.common.cache.danju;

import com.calbero.android.ftsp.common.bean.danju.FtspDjDjlxJsfs;
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormSaleCache {

    /**
     * 旧销售单
     */
    public static FtspDjXsVO OLD_FORM_SALE = null;
    /**
     * 新建 销售单
     */
    public static FtspDjXsVO NEW_FORM_SALE = null;

    /**
     * 销售 结算方式 list
     */
    public static List<FtspDjDjlxJsfs> XS_JSFS_LIST = null;

    public static Map<String, FtspDjDjlxJsfs> XS_JSFS_MAP = new HashMap<>();

    /**
     * Reset only by FormCommonCache.clearCacheOfAllZtDh, not by clear() below.
     */
    public static String ZT_DH = null;

    public static List<FtspDjXsVO> LIST_SALE = null;

    /**
     * Clears settlement methods and the list, emptying the map in place; OLD_FORM_SALE and
     * NEW_FORM_SALE are nulled from FormCommonCache.
     */
    public static void clear() {
        FormSaleCache.XS_JSFS_LIST = null;
        FormSaleCache.XS_JSFS_MAP.clear();
        FormSaleCache.LIST_SALE = null;
    }
}
