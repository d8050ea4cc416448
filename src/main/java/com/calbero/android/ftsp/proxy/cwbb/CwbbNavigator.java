/*
 * Opens the balance sheet or profit report screen for an account. Each navigate method passes the
 * account's getKhxxId(), a period code and a template code from CwbbConfig to prepareBundle.
 * prepareBundle validates them and packs four strings into a Bundle, and
 * ActivityUtil.startIntentBundle then starts the chosen activity with it. When validation fails,
 * CwbbException is thrown before any activity starts.
 */
package com.calbero.android.ftsp.proxy.cwbb;

import android.content.Context;
import android.os.Bundle;

import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.proxy.cwbb.activities.BalanceReportActivity;
import com.calbero.android.ftsp.proxy.cwbb.activities.ProfitReportActivity;
import com.calbero.android.ftsp.proxy.cwbb.exceptions.CwbbException;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

public class CwbbNavigator {

    /**
     * 进入资产负债表报表页面
     */
    public static void navigateToBalanceSheetReport(Context context,FtspZtZtxx ftspZtZtxx) throws CwbbException {
        // ftspZtZtxx must not be null, since getKhxxId() is called on it before any check.
        Bundle bundle=prepareBundle(ftspZtZtxx,ftspZtZtxx.getKhxxId(),CwbbConfig.CODE_SBZQ_MONTH,CwbbConfig.CODE_BBMB_ZCFZB);

        ActivityUtil.startIntentBundle(context, BalanceReportActivity.class,bundle);
    }

    /**
     * 进入利润表报表页面
     */
    public static void navigateToProfitSheetReport(Context context,FtspZtZtxx ftspZtZtxx) throws CwbbException {
        Bundle bundle=prepareBundle(ftspZtZtxx,ftspZtZtxx.getKhxxId(),CwbbConfig.CODE_SBZQ_MONTH,CwbbConfig.CODE_BBMB_LRB);
        ActivityUtil.startIntentBundle(context, ProfitReportActivity.class,bundle);
    }

    /**
     * 进入利润表（季报）报表页面
     */
    public static void navigateToProfitInQuarterSheetReport(Context context,FtspZtZtxx ftspZtZtxx) throws CwbbException {
        // This and the monthly profit report open the same activity and differ only in sbzqCode
        // and bbType.
        Bundle bundle=prepareBundle(ftspZtZtxx,ftspZtZtxx.getKhxxId(),CwbbConfig.CODE_SBZQ_QUARTER,CwbbConfig.CODE_BBMB_LRB_JIBAO);
        ActivityUtil.startIntentBundle(context, ProfitReportActivity.class,bundle);
    }

    /**
     * Checks kjzd, sbzq and bbType in that order and throws CwbbException naming the first empty
     * one; khId is passed through unchecked.
     */
    private static Bundle prepareBundle(FtspZtZtxx ftspZtZtxx,String khId,String sbzq,String bbType) throws CwbbException {
        String kjzd = ftspZtZtxx.getKjzdCode();
        if(StringUtils.isEmpty(kjzd)){
            throw new CwbbException("kjzd is empty");
        }
        if(StringUtils.isEmpty(sbzq)){
            throw new CwbbException("mSbzqCode is empty");
        }
        if(StringUtils.isEmpty(bbType)){
            throw new CwbbException("mBbType is empty");
        }
        FtspLog.debug("会计制度 = " + kjzd);
        FtspLog.debug("申报周期代码 = " + sbzq);
        FtspLog.debug("报表模板 = " + bbType);
        FtspLog.debug("start mKjqj = " + ftspZtZtxx.getStartYear()+ftspZtZtxx.getStartMonth());
        FtspLog.debug("curr mKjqj = " + ftspZtZtxx.getCurrYear()+ftspZtZtxx.getCurrMonth());
        //组织bundle
        Bundle bundle = new Bundle();
        // The values go under the fixed keys khId, kjzd, sbzqCode and bbType, so any reader of
        // this bundle has to use the same key strings.
        bundle.putString("khId",khId);
        bundle.putString("kjzd",kjzd);
        bundle.putString("sbzqCode",sbzq);
        bundle.putString("bbType",bbType);
        return bundle;
    }


}
