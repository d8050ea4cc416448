/*
 * Static holder for expense forms (费用单): old and new form, settlement methods as a list plus a
 * keyed map, the ZT_DH value and the loaded expense list.
 */
package com.calbero.android.ftsp.common.cache.danju;

import com.calbero.android.ftsp.common.bean.danju.FtspDjDjlxJsfs;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormExpenseCache {

    /**
     * 旧费用单
     */
    public static FtspDjFyVO OLD_FORM_EXPENSE = null;
    /**
     * 新建 费用单
     */
    public static FtspDjFyVO NEW_FORM_EXPENSE = null;

    /**
     * 费用 结算方式 list
     */
    public static List<FtspDjDjlxJsfs> FY_JSFS_LIST = null;

    public static Map<String, FtspDjDjlxJsfs> FY_JSFS_MAP = new HashMap<>();

    /**
     * Reset only through FormCommonCache.clearCacheOfAllZtDh, not by clear() below.
     */
    public static String ZT_DH = null;

    public static List<FtspDjFyVO> LIST_EXPENSE = null;

    /**
     * Resets only the settlement methods and the list; OLD_FORM_EXPENSE and NEW_FORM_EXPENSE are
     * nulled by FormCommonCache instead.
     */
    public static void clear() {
        FormExpenseCache.FY_JSFS_LIST = null;
        FormExpenseCache.FY_JSFS_MAP.clear();
        FormExpenseCache.LIST_EXPENSE = null;
    }
}
