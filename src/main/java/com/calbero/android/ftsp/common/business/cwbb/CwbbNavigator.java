/*
 * Starts the balance-sheet and profit report screens for an account, and each entry point pairs a
 * declaration-period code with a report template code. All three pass through prepareBundle, which
 * checks the account's accounting-system code and both codes, then packs them with the customer id
 * into a Bundle for ActivityUtil.startIntentBundle. A CwbbException from these checks reaches the
 * caller before any screen starts.
 */
package com.calbero.android.ftsp.common.business.cwbb;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.business.cwbb.activities.BalanceReportActivity;
import com.calbero.android.ftsp.common.business.cwbb.activities.ProfitReportActivity;
import com.calbero.android.ftsp.common.business.cwbb.exceptions.CwbbException;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import static com.calbero.android.ftsp.common.business.cwbb.CwbbConfig.CODE_BBMB_LRB;
import static com.calbero.android.ftsp.common.business.cwbb.CwbbConfig.CODE_BBMB_LRB_JIBAO;
import static com.calbero.android.ftsp.common.business.cwbb.CwbbConfig.CODE_BBMB_ZCFZB;
import static com.calbero.android.ftsp.common.business.cwbb.CwbbConfig.CODE_SBZQ_MONTH;
import static com.calbero.android.ftsp.common.business.cwbb.CwbbConfig.CODE_SBZQ_QUARTER;

/**
 * 财务报表模块跳转
 */

public class CwbbNavigator {

    /**
     * 跳转到资产负债表
     *
     * @param context Context上下文
     * @param ztxx    帐套信息
     */
    public static void navigateToBalanceSheetReport(@NonNull Context context, @NonNull FtspZtZtxx ztxx) throws CwbbException {
        // Monthly balance sheet, built from the month period code and the zcfzb template.
        ActivityUtil.startIntentBundle(
                context, BalanceReportActivity.class,
                prepareBundle(ztxx, ztxx.getKhxxId(), CODE_SBZQ_MONTH, CODE_BBMB_ZCFZB));
    }

    /**
     * 跳转到利润表
     *
     * @param context Context上下文
     * @param ztxx    帐套信息
     */
    public static void navigateToProfitSheetReport(@NonNull Context context, @NonNull FtspZtZtxx ztxx) throws CwbbException {
        ActivityUtil.startIntentBundle(
                context, ProfitReportActivity.class,
                prepareBundle(ztxx, ztxx.getKhxxId(), CODE_SBZQ_MONTH, CODE_BBMB_LRB));
    }

    /**
     * 跳转到利润表(季别)
     *
     * @param context Context上下文
     * @param ztxx    帐套信息
     */
    public static void navigateToProfitInQuarterSheetReport(@NonNull Context context, @NonNull FtspZtZtxx ztxx) throws CwbbException {
        // Uses the same activity as the monthly profit report; only the quarter period code and
        // the quarterly profit template differ.
        ActivityUtil.startIntentBundle(
                context, ProfitReportActivity.class,
                prepareBundle(ztxx, ztxx.getKhxxId(), CODE_SBZQ_QUARTER, CODE_BBMB_LRB_JIBAO));
    }

    /**
     * Checks the accounting system, then the period code, then the template, and throws on the
     * first one that is empty; khId is passed on unchecked. The result keys are khId, kjzd,
     * sbzqCode and bbType, so any reader has to use these exact names.
     */
    private static Bundle prepareBundle(
            @NonNull FtspZtZtxx ztxx,
            @NonNull String khId,
            @NonNull String sbzqCode,
            @NonNull String bbType) throws CwbbException {
        //会计制度, 申报周期代码, 会计区间
        String kjzd = ztxx.getKjzdCode();/*会计制度*/
        if (StringUtils.isEmpty(kjzd)) {
            throw new CwbbException("kjzd is empty");
        }
        if (StringUtils.isEmpty(sbzqCode)) {
            throw new CwbbException("mSbzqCode is empty");
        }
        if (StringUtils.isEmpty(bbType)) {
            throw new CwbbException("mBbType is empty");
        }
        // The debug logs also print the account's start and current periods, which are not put
        // into the bundle.
        FtspLog.debug("会计制度 = " + kjzd);
        FtspLog.debug("申报周期代码 = " + sbzqCode);
        FtspLog.debug("报表模板 = " + bbType);
        FtspLog.debug("start mKjqj = " + ztxx.getStartYear() + ztxx.getStartMonth());
        FtspLog.debug("curr mKjqj = " + ztxx.getCurrYear() + ztxx.getCurrMonth());
        Bundle result = new Bundle();
        result.putString("khId", khId);
        result.putString("kjzd", kjzd);
        result.putString("sbzqCode", sbzqCode);
        result.putString("bbType", bbType);
        return result;
    }

}
