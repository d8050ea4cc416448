/*
 * Central static store for the form (单据) screens: the customer and accounting-period selection in
 * use, the open form type and JJD form, five reminder switches, per-customer lookup lists with
 * keyed maps, and status counts. Its clear methods also reach into the six per-form caches in this
 * package, nulling their new-form, old-form and ZT_DH fields. One call to clear() therefore resets
 * the shared part of all of them, while each form cache's own clear() handles its settlement
 * methods and list.
 */
package com.calbero.android.ftsp.common.cache.danju;

import com.calbero.android.ftsp.common.bean.danju.FtspDjJjqdVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtCplxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtFklxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtFylxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtQtlxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSklxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSrlxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtWldw;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtYhzh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each lookup type is kept twice: a List field that starts null, meaning not yet loaded, and a Map
 * field that starts as an empty HashMap. The methods here only empty those maps in place and never
 * reassign them, so references to a map held elsewhere stay the same object.
 */
public class FormCommonCache {

    /**
     * 当前正在使用的委托方id
     */
    public static String CURR_CUSTOMER_ID = null;

    /**
     * 上次编辑的委托方id
     */
    public static String LAST_EDIT_CUSTOMER_ID = null;

    /**
     * 当前委托方名称
     */
    public static String CURR_CUSTOMER_NAME = null;

    /**
     * 当前正在使用的委托方的 主体信息ID
     */
    public static String CURR_ZT_ZTXX_ID = null;

    /**
     * 当前委托方的 主体信息ID 的纳税类型
     */
    public static String CURR_ZZSNSLX = null;

    /**
     * 当前会计期间
     */
    public static String CURR_KJQJ = null;

    /**
     * 当前初始客户会计期间
     */
    public static String CURR_INIT_KJQJ = null;

    /**
     * 当前工作会计期间
     */
    public static String CURR_WORK_KJQJ = null;

    /**
     * 清单调账 会计期间
     */
    public static String QDTZ_KJQJ = null;

    /**
     * 当前打开的单据类型
     */
    public static Integer CURR_DJ_TYPE = null;

    /**
     * 当前打开的 JJD 单据
     */
    public static FtspDjJjqdVO CURR_JJD = null;

    /**
     * 清单调账提醒开关 默认开启
     */
    public static boolean QDTZ_REMIND_SWITCH = true;
    /**
     * SJQR 提醒开关 默认开启
     */
    public static boolean SJQR_REMIND_SWITCH = true;
    /**
     * FPRZ 提醒开关 默认开启
     */
    public static boolean FPRZ_REMIND_SWITCH = true;

    /**
     * HSQJ 提醒开关 默认开启
     */
    public static boolean HSQJ_REMIND_SWITCH = true;
    /**
     * FW 提醒开关 默认开启
     */
    public static boolean FW_REMIND_SWITCH = true;


    /**
     * 客户收入类型
     */
    public static List<FtspZtSrlxVO> ZT_SRLX_LIST = null;
    /**
     * 客户收入类型 Map
     */
    public static Map<String, FtspZtSrlxVO> ZT_SRLX_MAP = new HashMap<>();

    /**
     * 客户产品类型
     */
    public static List<FtspZtCplxVO> ZT_CPLX_LIST = null;
    /**
     * 客户产品类型 Map
     */
    public static Map<String, FtspZtCplxVO> ZT_CPLX_MAP = new HashMap<>();


    /**
     * 客户费用类型
     */
    public static List<FtspZtFylxVO> ZT_FYLX_LIST = null;
    /**
     * 客户费用类型 Map
     */
    public static Map<String, FtspZtFylxVO> ZT_FYLX_MAP = new HashMap<>();


    /**
     * 客户付款类型
     */
    public static List<FtspZtFklxVO> ZT_FKLX_LIST = null;
    /**
     * 客户付款类型 Map
     */
    public static Map<String, FtspZtFklxVO> ZT_FKLX_MAP = new HashMap<>();


    /**
     * 客户收款类型
     */
    public static List<FtspZtSklxVO> ZT_SKLX_LIST = null;
    /**
     * 客户收款类型 Map
     */
    public static Map<String, FtspZtSklxVO> ZT_SKLX_MAP = new HashMap<>();


    /**
     * 客户其他类型
     */
    public static List<FtspZtQtlxVO> ZT_QTLX_LIST = null;
    /**
     * 客户其他类型 Map
     */
    public static Map<String, FtspZtQtlxVO> ZT_QTLX_MAP = new HashMap<>();


    /**
     * 客户往来单位
     */
    public static List<FtspZtWldw> ZT_WLDW_LIST = null;
    /**
     * 客户往来单位 Map
     */
    public static Map<String, FtspZtWldw> ZT_WLDW_MAP = new HashMap<>();


    /**
     * 客户银行账户
     */
    public static List<FtspZtYhzh> ZT_YHZH_LIST = null;
    /**
     * 客户银行账户 Map
     */
    public static Map<String, FtspZtYhzh> ZT_YHZH_MAP = new HashMap<>();

    /**
     * 单据状态的数量
     */
    public static Map<String, Integer> COUNT_QT_STATUS = new HashMap<>();

    /**
     * 清 新建单据缓存
     */
    public static void clearCacheOfNewForm() {
        //新建销售单缓存
        FormSaleCache.NEW_FORM_SALE = null;
        //新建采购单缓存
        FormPurchaseCache.NEW_FORM_PURCHASE = null;
        //新建费用单缓存
        FormExpenseCache.NEW_FORM_EXPENSE = null;
        //新建收款单缓存
        FormReceiptCache.NEW_FORM_RECEIPT = null;
        //新建付款缓存
        FormPaymentCache.NEW_FORM_PAYMENT = null;
        //新建其他单缓存
        FormOtherCache.NEW_FORM_OTHER = null;
    }

    /**
     * 清 Ztse 缓存
     */
    public static void clearCacheOfZtseMap() {
        //收入类型 Map
        ZT_SRLX_MAP.clear();
        //产品类型 Map
        ZT_CPLX_MAP.clear();
        //费用类型 Map
        ZT_FYLX_MAP.clear();
        //收款类型 Map
        ZT_SKLX_MAP.clear();
        //付款类型 Map
        ZT_FKLX_MAP.clear();
        //其他类型 Map
        ZT_QTLX_MAP.clear();
        //往来单位 Map
        ZT_WLDW_MAP.clear();
        //银行账户 Map
        ZT_YHZH_MAP.clear();
    }

    /**
     * 清 旧单据缓存
     */
    public static void clearCacheOfOldForm() {
        //旧销售单缓存
        FormSaleCache.OLD_FORM_SALE = null;
        //旧采购单缓存
        FormPurchaseCache.OLD_FORM_PURCHASE = null;
        //旧费用单缓存
        FormExpenseCache.OLD_FORM_EXPENSE = null;
        //旧收款单缓存
        FormReceiptCache.OLD_FORM_RECEIPT = null;
        //旧付款缓存
        FormPaymentCache.OLD_FORM_PAYMENT = null;
        //旧其他单缓存
        FormOtherCache.OLD_FORM_OTHER = null;
    }

    /**
     * 清 所有单据的 ZT_DH 缓存
     */
    public static void clearCacheOfAllZtDh() {
        // ZT_DH is a separate String on each of the six form caches; clearCacheOfNewForm and
        // clearCacheOfOldForm leave it untouched, so a caller that resets only new or old forms
        // keeps the previous ZT_DH values until this runs.
        FormSaleCache.ZT_DH = null;
        FormPurchaseCache.ZT_DH = null;
        FormExpenseCache.ZT_DH = null;
        FormReceiptCache.ZT_DH = null;
        FormPaymentCache.ZT_DH = null;
        FormOtherCache.ZT_DH = null;
    }

    /**
     * 清 全部缓存
     */
    public static void clear() {
        // Runs the four partial resets first, then nulls the lists and the selection fields; each
        // step writes independent fields, so their order does not change the result. The per-form
        // clear() methods are not called, so settlement-method lists, their maps and the LIST_*
        // fields in the form caches survive, and CURR_WORK_KJQJ is not reset here either.
        clearCacheOfNewForm();
        // Maps are emptied here while the matching ZT_*_LIST fields are nulled below, so after
        // clear() each lookup type has a null list and an empty map.
        clearCacheOfZtseMap();
        clearCacheOfOldForm();
        clearCacheOfAllZtDh();
        //收入类型
        ZT_SRLX_LIST = null;
        //产品类型
        ZT_CPLX_LIST = null;
        //费用类型
        ZT_FYLX_LIST = null;
        //付款类型
        ZT_FKLX_LIST = null;
        //收款类型
        ZT_SKLX_LIST = null;
        //其他类型
        ZT_QTLX_LIST = null;
        //往来单位
        ZT_WLDW_LIST = null;
        //银行账户
        ZT_YHZH_LIST = null;
        //当前正在使用的 委托方ID
        CURR_CUSTOMER_ID = null;
        //上次编辑的 委托方ID
        LAST_EDIT_CUSTOMER_ID = null;
        //当前委托方名称
        CURR_CUSTOMER_NAME = null;
        //当前正在使用的 委托方主体ID
        CURR_ZT_ZTXX_ID = null;
        //当前委托方主体的纳税类型
        CURR_ZZSNSLX = null;
        //当前会计期间
        CURR_KJQJ = null;
        //当前初始客户会计期间
        CURR_INIT_KJQJ = null;
        //清单调账 会计期间
        QDTZ_KJQJ = null;
        //当前打开的单据类型
        CURR_DJ_TYPE = null;
        //当前打开的 JJD 单据
        CURR_JJD = null;

        // Each switch returns to true, the value it is declared with, so a full clear restores the
        // start-up state of all five.
        QDTZ_REMIND_SWITCH = true;

        SJQR_REMIND_SWITCH = true;
        FPRZ_REMIND_SWITCH = true;
        HSQJ_REMIND_SWITCH = true;
        FW_REMIND_SWITCH = true;

        // The count map is emptied in place like the Ztse maps, so code that kept a reference to
        // it sees it empty rather than holding old counts.
        COUNT_QT_STATUS.clear();
    }
}
