/*
 * Loads a layered finance report for one account and period and hands it to the use-case callback.
 * When the request has no period, it finds the customer's account (or falls back to the
 * repository's selected one), builds a date-picker config for the report type, and takes that
 * config's default date as the period. It then derives a quarter number from the period's month,
 * cuts the period to its year for "lrb_jibao", and forces the quarter to 0 when sbzq is "3". It
 * fetches the layer tree and numbers each node with its depth, its own index and its parent's
 * index. The config, the tree, the period used and the quarter go back together, and a
 * FtspApiException goes to onError.
 */
package com.calbero.android.ftsp.common.business.cwbb.domain.usecase;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.business.cwbb.CwbbDateStickerConfigFactory;
import com.calbero.android.ftsp.common.business.cwbb.domain.AccountInfoTools;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerRepository;
import com.calbero.android.ftsp.common.ftspapi.apis.SapBbxxApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpZtxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GetNewFinanceReportData extends UseCase<GetNewFinanceReportData.RequestValues
        , GetNewFinanceReportData.ResponseValue, UseCase.DefaultError> {

    /**
     * Report type codes compared with RequestValues.bbType. "lrb" selects the profit-sheet picker
     * config. "lrb_jibao" selects the quarterly one and also cuts the period to its year. Any
     * other code gets the balance-sheet config.
     */
    private static final String CODE_BBMB_MFKJZD = "mfkjzd";
    private static final String CODE_BBMB_ZCFZB = "zcfzb";
    private static final String CODE_BBMB_LRB = "lrb";
    private static final String CODE_BBMB_LRB_JIBAO = "lrb_jibao";

    private SapBbxxApi sapBbxxApi;
    private SdpZtxxApi sdpZtxxApi;
    //数据所需
    private CustomerRepository customerRepository;

    /**
     * The repository supplies the fallback account when the customer has none on the server, and
     * it stores the account that is found.
     */
    public GetNewFinanceReportData(@NonNull CustomerRepository customerRepository) {
        sapBbxxApi = new SapBbxxApi();
        sdpZtxxApi = new SdpZtxxApi();

        this.customerRepository = customerRepository;
    }

    @Override
    protected void executeUseCase(GetNewFinanceReportData.RequestValues requestValues) {
        // Only FtspApiException is caught here, so any other runtime exception propagates to the
        // caller of executeUseCase.
        try {
            String requestKjqj = requestValues.kjqj;
            String requestBbType = requestValues.bbType;
            String requestAccountId = requestValues.ztxxId;
            String requestSbzq = requestValues.sbzqCode;
            List<CwbbLayerVO> result = null;
            // Stays null when the caller already supplied a period, so ResponseValue.getConfig()
            // is null in that case.
            DateStickerConfig config = null;
            // An empty period means "use the default". The picker range is built from the
            // account's start month and current month.
            if (StringUtils.isEmpty(requestKjqj)) {
                String requestCustomerId = requestValues.khId;
                FtspZtZtxx ztxx = sdpZtxxApi.findByKhid(requestCustomerId);
                String currYear = null;
                String currMonth = null;
                String startYearAndMonth = null;
                // With no server account, the selected account's start year and month serve as
                // both ends of the range, so the picker covers only the start month.
                if (ztxx == null) {
                    FtspZtZtxx account = customerRepository.getSelectedAccount();
                    currYear = account.getStartYear();
                    currMonth = account.getStartMonth();
                    startYearAndMonth = account.getStartYear()+account.getStartMonth();
                }else {
                    // The account found is persisted as the selected account before its current
                    // year and month are used.
                    customerRepository.saveSelectedAccount(ztxx);
                    currYear = ztxx.getCurrYear();
                    currMonth = ztxx.getCurrMonth();
                    startYearAndMonth = ztxx.getStartYear()+ztxx.getStartMonth();
                }
                // The year and month strings are concatenated and later parsed by formatYyyyMM, so
                // together they must form a yyyyMM value.
                String endYearAndMonth = currYear+currMonth;

                config = this.generateDateStickerConfig(startYearAndMonth,endYearAndMonth,requestBbType);

                requestKjqj = CwbbDateStickerConfigFactory.outputYyyyMM(config.getDefaultDate());
            }
            // Stays 0 if the period cannot be parsed as yyyyMM.
            int akkjjd = 0;
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(CwbbDateStickerConfigFactory.formatYyyyMM(requestKjqj));
                // Calendar.MONTH is zero-based
                int currentMonth = calendar.get(Calendar.MONTH);
                // The zero-based month index maps to quarters 1 to 4. For example, index 4 gives
                // 4/3+1 = 2, and index 11 gives 3+1 = 4.
                akkjjd = currentMonth / 3 + 1;
            }catch (ParseException e) {
            }
            // This must run after the quarter is computed, because the year-only value could not
            // be parsed as yyyyMM. The shortened value is also what the response reports.
            if(requestBbType.equals(CODE_BBMB_LRB_JIBAO)){
                requestKjqj = requestKjqj.substring(0,4);
            }
            // sbzq "3" sends quarter 0 regardless of the month.
            if (StringUtils.equals(requestSbzq, "3")) {
                akkjjd = 0;
            }
            result = sapBbxxApi.findCwbbLayer(requestAccountId, requestBbType, requestSbzq, requestKjqj, akkjjd);
            // Top-level nodes get parent position -1 and level 1.
            loopToSetupPosition(result, -1, 1);

            ResponseValue responseValue = new ResponseValue(config,result,requestKjqj,akkjjd);
            getUseCaseCallback().onSuccess(responseValue);
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }

    }

    /**
     * Picks the quarterly builder for "lrb_jibao" and the monthly builder for every other type.
     */
    private DateStickerConfig generateDateStickerConfig(String startYearAndMonth, String endYearAndMonth, String requestBbType) {
        if (requestBbType.equals(CODE_BBMB_LRB_JIBAO)) {
            return getConfigForProfitInQuarterSheetReport(startYearAndMonth, endYearAndMonth);
        }
        return getConfigForProfitSheetReport(startYearAndMonth, endYearAndMonth, requestBbType);
    }

    @NonNull
    private DateStickerConfig getConfigForProfitSheetReport(String startYearAndMonth, String endYearAndMonth, String requestBbType) {
        Date startDate;
        Date lastAccountDate;
        Date lastDate;
        try {

            startDate = CwbbDateStickerConfigFactory.formatYyyyMM(startYearAndMonth);
            Date endDate = CwbbDateStickerConfigFactory.formatYyyyMM(endYearAndMonth);
            lastAccountDate = AccountInfoTools.calculateLastAccountDate(startDate,
                    Integer.parseInt(startYearAndMonth) >= Integer.parseInt(endYearAndMonth) ? startDate : endDate);
            lastDate = lastAccountDate;
        } catch (ParseException e) {
            startDate = new Date();
            lastAccountDate = new Date();
            lastDate = new Date();
        }

        DateStickerConfig config;
        // Only "lrb" gets the profit-sheet config; every other type, including "mfkjzd" and
        // "zcfzb", gets the balance-sheet config.
        if (requestBbType.equals(CODE_BBMB_LRB)) {
            config = CwbbDateStickerConfigFactory.getConfigForProfitSheetReport(startDate, lastDate, lastAccountDate);
        } else {
            config = CwbbDateStickerConfigFactory.getConfigForBalanceSheetReport(startDate, lastDate, lastAccountDate);
        }
        return config;
    }

    @NonNull
    private DateStickerConfig getConfigForProfitInQuarterSheetReport(String startYearAndMonth, String endYearAndMonth) {
        Date startDate;
        Date lastAccountDate;
        Date lastDate;
        try {
            startDate = CwbbDateStickerConfigFactory.formatYyyyMM(startYearAndMonth);
            Date endDate = CwbbDateStickerConfigFactory.formatYyyyMM(endYearAndMonth);
            lastAccountDate = AccountInfoTools.calculateLastAccountDate(startDate,endDate);
            if (Integer.parseInt(startYearAndMonth) >= Integer.parseInt(endYearAndMonth)) {
                lastAccountDate = startDate;
            }
            lastDate = AccountInfoTools.calculateLastAccountDateInQuarter(startDate,endDate);
        } catch (Exception e) {
            startDate = new Date();
            lastAccountDate = new Date();
            lastDate = new Date();
        }
        DateStickerConfig config = CwbbDateStickerConfigFactory.getConfigForProfitInQuarterSheetReport(startDate, lastDate, lastAccountDate);
        return config;
    }

    /**
     * Walks the tree depth first. selfPosition is the index within the sibling list,
     * parentPosition is the parent's index within its own list (not a global index), and dataLevel
     * starts at 1. For example, the second child of the third root gets level 2, self 1 and parent
     * 2. Each node's getSubObjects() must return a list, because size() is called on it.
     */
    private void loopToSetupPosition(List<CwbbLayerVO> result, int selfPos, int dataLevel) {
        for (int i = 0; i < result.size(); i++) {
            CwbbLayerVO currentLayerVO = result.get(i);
            currentLayerVO.setDataLevel(dataLevel);
            currentLayerVO.setSelfPosition(i);
            currentLayerVO.setParentPosition(selfPos);
            if (currentLayerVO.getSubObjects().size() > 0) {
                loopToSetupPosition(currentLayerVO.getSubObjects(), i, dataLevel + 1);
            }
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private String khId;

        private int quarter; //季度

        private String kjqj; //yyyyMM

        private String ztxxId;

        private String sbzqCode;

        private String bbType;

        /**
         * The argument order differs from the field order: accountId is stored as ztxxId and kjqj
         * comes last. kjqj may be empty to request the default period.
         */
        public RequestValues(String khId,String accountId,String sbzq,String bbType
                ,String kjqj) {
            this.khId = khId;
            this.ztxxId = accountId;
            this.sbzqCode = sbzq;
            this.bbType = bbType;
            this.kjqj = kjqj;
        }
    }

    /**
     * requestKjqj holds the period actually queried, year-only for "lrb_jibao". requestQuarter is
     * 0 when sbzq is "3" or when the period failed to parse.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        private DateStickerConfig config;
        private List<CwbbLayerVO> result;

        private String requestKjqj;
        private int requestQuarter;

        public ResponseValue(DateStickerConfig config, List<CwbbLayerVO> result,
                             String requestKjqj,int requestQuarter) {
            this.config = config;
            this.result = result;
            this.requestKjqj = requestKjqj;
            this.requestQuarter = requestQuarter;
        }

        public DateStickerConfig getConfig() {
            return config;
        }

        public List<CwbbLayerVO> getResult() {
            return result;
        }

        public String getRequestKjqj() {
            return requestKjqj;
        }

        public int getRequestQuarter() {
            return requestQuarter;
        }
    }
}
