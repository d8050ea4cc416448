/*
 * Fetches the layered finance report rows for an account set and the date picker config that goes
 * with them. When no period is given, it looks up the customer's account set and builds a config
 * spanning the account's start to current period; the config's default date becomes the period.
 * Next it derives the quarter, trims the period to the year for the quarterly profit report, and
 * zeroes the quarter for a yearly cycle. Finally it fetches the rows and stamps each one with
 * level, position and parent position. The result goes to onSuccess, and API failures go to
 * onError.
 */
package com.calbero.android.ftsp.proxy.cwbb.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.ftspapi.apis.SapBbxxApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpZtxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.proxy.cwbb.CwbbConfig;
import com.calbero.android.ftsp.proxy.cwbb.CwbbDateStickerConfigFactory;
import com.calbero.android.ftsp.proxy.cwbb.domain.AccountInfoTools;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GetNewFinanceReportData extends UseCase<GetNewFinanceReportData.RequestValues, GetNewFinanceReportData.ResponseValue, UseCase.DefaultError> {
    /**
     * Read for the fallback account when the lookup finds nothing, and written whenever a lookup
     * succeeds.
     */
    private CustomerDataRepos mCustomerRepository;
    /**
     * Template codes: "lrb" selects the profit date config and "lrb_jibao" the quarterly profit
     * one. Any other code gets the balance sheet config.
     */
    private static final String CODE_BBMB_LRB = "lrb";
    private static final String CODE_BBMB_LRB_JIBAO = "lrb_jibao";
    private SapBbxxApi mSapBbxxApi = new SapBbxxApi();
    private SdpZtxxApi mSdpZtxxApi = new SdpZtxxApi();

    public GetNewFinanceReportData(CustomerDataRepos customerRepository) {
        mCustomerRepository = customerRepository;
    }


    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            String yyyyMM = requestValues.kjqj;
            String bbmb = requestValues.bbType;
            String ztxxID = requestValues.ztxxId;
            String finalBbzq = requestValues.sbzqCode;

            DateStickerConfig config = null;
            String startYyyyMM = null;
            String endYyyyMM = null;

            // Only an empty period triggers the account lookup and the config build. When a period
            // is supplied, config stays null in the response.
            if (StringUtils.isEmpty(yyyyMM)) {
                // 账套账期为空
                FtspZtZtxx ztxx = mSdpZtxxApi.findByKhid(requestValues.khId);

                // With no account found, the cached selected account supplies the start period,
                // which then serves as both ends of the range.
                if (ztxx == null) {
                    FtspZtZtxx previousZtxx = mCustomerRepository.getSelectedAccount();
                    startYyyyMM = previousZtxx.getStartYear() + previousZtxx.getStartMonth();
                    endYyyyMM = startYyyyMM;
                } else {
                    // Caching the found account lets a later lookup that returns nothing fall back
                    // to it.
                    mCustomerRepository.saveSelectedAccount(ztxx);

                    String currYyyyMM = ztxx.getCurrYear() + ztxx.getCurrMonth();

                    String beginDate = ztxx.getStartYear() + ztxx.getStartMonth();
                    startYyyyMM = beginDate;
                    endYyyyMM = currYyyyMM;
                }

                config = generateDateStickerConfig(startYyyyMM, endYyyyMM, bbmb);

                // 月份或者季度
                yyyyMM = CwbbDateStickerConfigFactory.outputYyyyMM(config.getDefaultDate());
            }

            // Calendar.MONTH is zero-based, so May (4) gives 4 / 3 + 1 = 2. An unparseable period
            // leaves the quarter at 0.
            int quarter = 0;
            try {
                Calendar cal = Calendar.getInstance();
                Date yearMonth = CwbbDateStickerConfigFactory.formatYyyyMM(yyyyMM);
                cal.setTime(yearMonth);
                int month = cal.get(Calendar.MONTH);
                quarter = month / 3 + 1;    // 季度
            } catch (ParseException ignore) {

            }

            // bbmb must not be null here. The quarterly profit report sends only the year, with
            // the quarter carried separately: 202405 goes out as 2024 with quarter 2.
            if (bbmb.equals(CODE_BBMB_LRB_JIBAO)) {
                // 季度报表
                yyyyMM = yyyyMM.substring(0, 4);
            }
            // A yearly filing cycle always sends quarter 0, whatever the period.
            if (StringUtils.equals(finalBbzq, CwbbConfig.CODE_SBZQ_YEAR)) {
                quarter = 0;
            }

            List<CwbbLayerVO> list = mSapBbxxApi.findCwbbLayer(ztxxID, bbmb, finalBbzq, yyyyMM, quarter);
            // Top-level rows get level 1 and parent -1. Their children get level 2 and the top
            // row's index as parent. The adapters read these values to choose layouts and
            // dividers.
            loopToSetupPosition(list, -1, 1);
            // The response carries the period as sent, so for the quarterly report it holds only
            // the year.
            getUseCaseCallback().onSuccess(new ResponseValue(config, list, yyyyMM, quarter));

        } catch (FtspApiException e) {
            // Only FtspApiException reaches onError; other exceptions propagate out of this
            // method.
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Numbers rows depth-first. A position is the index within its own list, so positions restart
     * at 0 under each parent. Recursion ends at rows whose sub-list is empty.
     */
    private void loopToSetupPosition(List<CwbbLayerVO> list, int parentPosition, int dataLevel) {
        for (int i = 0; i < list.size(); i ++) {
            CwbbLayerVO item = list.get(i);
            item.setDataLevel(dataLevel);
            item.setSelfPosition(i);
            item.setParentPosition(parentPosition);
            loopToSetupPosition(item.getSubObjects(), i, dataLevel + 1);
        }
    }

    /**
     * The quarterly profit code gets the quarter-based config, and every other template goes
     * through the monthly path.
     */
    private DateStickerConfig generateDateStickerConfig(String startYyyyMM, String endYyyyMM, String bbmb) {
        if (bbmb.equals(CODE_BBMB_LRB_JIBAO)) {
            return getConfigForProfitInQuarterSheetReport(startYyyyMM, endYyyyMM);
        }

        return getConfigForProfitSheetReport(startYyyyMM, endYyyyMM, bbmb);

    }

    /**
     * The later of start and end serves as the query date. Start 202301 with end 202406 gives a
     * last period of 202405, while start 202406 with end 202406 gives 202406. If parsing fails,
     * all three dates become the current date.
     */
    private DateStickerConfig getConfigForProfitSheetReport(String startYyyyMM, String endYyyyMM, String bbmb) {
        Date startDate;
        Date lastAccountDate;
        Date endDate1;

        try {
            Date startYyyyMMDate = CwbbDateStickerConfigFactory.formatYyyyMM(startYyyyMM);
            Date endYyyyMMDate = CwbbDateStickerConfigFactory.formatYyyyMM(endYyyyMM);

            startDate = startYyyyMMDate;

            Date fromDate = startYyyyMMDate;
            if (Integer.parseInt(startYyyyMM) < Integer.parseInt(endYyyyMM)) {
                // 如果建账日期小于选择的日期，获取日期最新日期
                fromDate = endYyyyMMDate;
            }
            lastAccountDate = AccountInfoTools.calculateLastAccountDate(startDate, fromDate);

            endDate1 = lastAccountDate;
        } catch (ParseException ignore) {
            startDate = new Date();
            endDate1 = new Date();
            lastAccountDate = new Date();
        }

        DateStickerConfig config;
        // Only "lrb" gets the profit config; every other template code gets the balance sheet
        // config.
        if (bbmb.equals(CODE_BBMB_LRB)) {
            // 利润表
            config = CwbbDateStickerConfigFactory.getConfigForProfitSheetReport(startDate, endDate1, lastAccountDate);
        } else {
            // 资产负债表
            config = CwbbDateStickerConfigFactory.getConfigForBalanceSheetReport(startDate, endDate1, lastAccountDate);
        }

        return config;
    }

    /**
     * Start 202301 with end 202406 gives last period 202405 and quarter end 202403. A start at or
     * after the end pins the last period to the start month. Any exception here, not only a parse
     * failure, sets all dates to now.
     */
    private DateStickerConfig getConfigForProfitInQuarterSheetReport(String startYyyyMM, String endYyyyMM) {
        Date startDate;
        Date lastAccountDate;
        Date endDate0;
        // 季度利润表

        try {
            Date startYyyyMMDate = CwbbDateStickerConfigFactory.formatYyyyMM(startYyyyMM);
            Date endYyyyMMDate = CwbbDateStickerConfigFactory.formatYyyyMM(endYyyyMM);

            startDate = startYyyyMMDate;

            Date queryToDate = endYyyyMMDate;
            lastAccountDate = AccountInfoTools.calculateLastAccountDate(startDate, queryToDate);
            if (Integer.parseInt(startYyyyMM) >= Integer.parseInt(endYyyyMM)) {
                // 建账日期不早于结束日期时，以建账日期为准
                lastAccountDate = startYyyyMMDate;
            }
            // 获取季度最后月份
            endDate0 = AccountInfoTools.calculateLastAccountDateInQuarter(startDate, queryToDate);

        } catch (Exception e) {
            startDate = new Date();
            lastAccountDate = new Date();
            endDate0 = new Date();
        }
        return CwbbDateStickerConfigFactory.getConfigForProfitInQuarterSheetReport(startDate, endDate0, lastAccountDate);
    }


    /**
     * Carries the customer id, account set id, filing cycle code, template code and period. An
     * empty period triggers the account lookup.
     */
    public final static class RequestValues implements UseCase.RequestValues {
        private String khId;
        private String ztxxId;
        private String sbzqCode;
        private String bbType;
        private String kjqj;

        public RequestValues(String khId, String ztxxId, String sbzqCode, String bbType, String kjqj) {
            this.khId = khId;
            this.ztxxId = ztxxId;
            this.sbzqCode = sbzqCode;
            this.bbType = bbType;
            this.kjqj = kjqj;
        }
    }


    /**
     * config is null when a period was supplied. requestKjqj holds only the year for the quarterly
     * report. requestQuarter is 0 for a yearly cycle or an unparseable period.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private DateStickerConfig config;
        private List<CwbbLayerVO> result;
        private String requestKjqj;
        private int requestQuarter;

        public ResponseValue(DateStickerConfig config, List<CwbbLayerVO> result, String requestKjqj, int requestQuarter) {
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
