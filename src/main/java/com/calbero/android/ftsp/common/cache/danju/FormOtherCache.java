/*
 * Static holder for other-type forms (其他单): old and new form, the ZT_DH value and the loaded list,
 * with no settlement methods unlike the other form caches.
 */
package com.calbero.android.ftsp.common.cache.danju;

import com.calbero.android.ftsp.common.bean.danju.FtspDjQtVO;

import java.util.List;

public class FormOtherCache {

    /**
     * 旧其他单
     */
    public static FtspDjQtVO OLD_FORM_OTHER = null;
    /**
     * 新建 其他单
     */
    public static FtspDjQtVO NEW_FORM_OTHER = null;

    public static String ZT_DH = null;

    /**
     * 其他单列表
     */
    public static List<FtspDjQtVO> LIST_OTHER = null;

    /**
     * Drops only the list; the form fields and ZT_DH are reset through FormCommonCache.
     */
    public static void clear() {
        LIST_OTHER = null;
    }
}
