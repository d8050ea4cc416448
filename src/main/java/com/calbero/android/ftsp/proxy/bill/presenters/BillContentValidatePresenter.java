/*
 * Validates invoice key fields from a scanned QR string or from manual entry and, on success,
 * caches them as an FtspFpListBean and passes it to the view. Scans are split into an
 * FpCoreElement and classified by decideTypeByFpDm, while manual entry builds the element
 * directly. Both paths meet in validateFpCoreElement, which applies the date rule chosen by mFplx
 * and then rejects duplicates known to BillDataService. Each rejection shows one toast and stops
 * the flow.
 */
package com.calbero.android.ftsp.proxy.bill.presenters;

import android.text.TextUtils;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.util.TimeUtil;
import com.calbero.android.ftsp.proxy.bill.NewlyCreatedBillActivity;
import com.calbero.android.ftsp.proxy.bill.contracts.BillContentValidateContract;
import com.calbero.android.ftsp.proxy.bill.domain.BillDataService;
import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 对输入照片和输入票面时，对票据内容进行校验的实现类
 */
public class BillContentValidatePresenter implements BillContentValidateContract.Presenter {

    /**
     * Toast texts; each one ends validation of the current input.
     */
    private static final String QR_CODE_NOT_SUPPORT = "此二维码不支持查询";
    private static final String CAN_NOT_QUERY_TODAY = "无法查询当日开具的发票";
    private static final String BILL_HAS_EXISTED = "此发票系统已存在";
    private static final String NOT_CURRENT_DATE_NOT_SUPPORT = "不属于当期的入账发票";
    private static final String EXCEED_DATE_NOT_SUPPORT = "不支持超期发票录入";
    private static final String MANUAL_INPUT_FOUR_CORE_ELEMENT = "请手动输入发票四要素";
    private static final String DOT = ",";
    private static final String LINE = "-";

    /**
     * Type codes returned by decideTypeByFpDm; -1 and -2 are separate statuses for unsupported and
     * unreadable input.
     */
    private static final int FP_LX_ZZS_PT = 1;
    private static final int FP_LX_ZZS_PT_JP = 2;
    private static final int FP_LX_ZZS_PT_DZ = 3;
    private static final int FP_LX_ZZS_PT_DZ_TXF = 4;
    private static final int FP_LX_ZZS_ZY = 5;
    private static final int FP_LX_JDC_XS_TY = 6;
    private static final int FP_LX_ESC_XS_TY = 7;

    /**
     * Listed codes are classified as FP_LX_ZZS_PT_DZ before any length or position rule is
     * applied.
     */
    private static final List<String> HARD_CODE_FOR_DZ_FP = new ArrayList<>(4);

    static {
        HARD_CODE_FOR_DZ_FP.add("144031539110");
        HARD_CODE_FOR_DZ_FP.add("131001570151");
        HARD_CODE_FOR_DZ_FP.add("133011501118");
        HARD_CODE_FOR_DZ_FP.add("111001571071");
    }

    /**
     * Stamped on every bean built here, including manually entered ones.
     */
    private static final String SCAN_STATUS = "100";

    private BillContentValidateContract.View mView;
    private BillDataService mBillDataService;

    /**
     * mCurrKjqj is written into each bean and is the baseline for the date checks; mFplx selects
     * the date rule and is passed to the data service calls.
     */
    private String mZtxxId;
    private String mCurrKjqj;
    private int mFplx;

    public BillContentValidatePresenter(BillContentValidateContract.View view, BillDataService dataService, String ztxxId, String currKjqj, int fplx) {
        mView = view;
        mBillDataService = dataService;
        mZtxxId = ztxxId;
        mCurrKjqj = currKjqj;
        mFplx = fplx;
    }

    @Override
    public void start() {

    }

    /**
     * Needs at least seven comma-separated fields because FpCoreElement reads indexes 2 to 6. A
     * date field too short for its substrings gives -2 and asks for manual input, an
     * unclassifiable code gives -1, and any real type goes on to validateFpCoreElement.
     */
    @Override
    public void validateScannedQrCode(String qrCode) {
        int status;
        FpCoreElement fpCoreElement = null;
        if (StringUtils.isNotEmpty(qrCode) && qrCode.contains(DOT) && qrCode.split(DOT).length >= 7) {
            try {
                fpCoreElement = new FpCoreElement(qrCode);
                status = decideTypeByFpDm(fpCoreElement.fpCode);
            } catch (StringIndexOutOfBoundsException e) {
                FtspLog.error(e.getMessage());
                status = -2;
            }
        } else {
            status = -1;
        }
        if (-1 == status) {
            mView.toastMessage(QR_CODE_NOT_SUPPORT);
        } else if (-2 == status) {
            mView.toastMessage(MANUAL_INPUT_FOUR_CORE_ELEMENT);
        } else {
            validateFpCoreElement(fpCoreElement);
        }
    }

    /**
     * 根据发票代码判断是否支持扫码录入,同时也返回了校验二维码是否满足此发票类型的条件
     * todo 应将所有判断类似发票的条件补齐，不支持的同时也应提示
     *
     * @param fpdm 发票代码
     * @return 1、增值税普通发票
     * 2、增值税普通发票（卷票）
     * 3、增值税电子发票
     * 4、增值税电子发票（通行费）
     * 5、增值税专用发票
     * 6、机动车销售发票
     * 7、二手车销售统一发票
     * <p>
     * 不支持扫票返回-1
     */

    int decideTypeByFpDm(String fpdm) {
        // Empty or non-numeric codes are rejected before any charAt call.
        if (StringUtils.isEmpty(fpdm) || !TextUtils.isDigitsOnly(fpdm)) return -1;

        if (HARD_CODE_FOR_DZ_FP.contains(fpdm)) return FP_LX_ZZS_PT_DZ;

        // For example, a code starting with '0' and ending in "04" gives FP_LX_ZZS_PT, while a
        // non-'0' start with '2' as eighth character gives FP_LX_JDC_XS_TY whatever the ending.
        if (fpdm.length() == 12) {
            char c1 = fpdm.charAt(0);
            char c8 = fpdm.charAt(7);
            String lastTwoBit = fpdm.substring(10);
            if (c1 != '0' && c8 == '2') {//机动车销售发票
                return FP_LX_JDC_XS_TY;

            } else if (c1 == '0' && StringUtils.equals(lastTwoBit, "11")) {//增值税电子发票(普通发票)
                return FP_LX_ZZS_PT_DZ;

            } else if (c1 == '0' && (StringUtils.equals(lastTwoBit, "06") || StringUtils.equals(lastTwoBit, "07"))) {//增值税普通发票(卷票)
                return FP_LX_ZZS_PT_JP;

            } else if (c1 == '0' && (StringUtils.equals(lastTwoBit, "04") || StringUtils.equals(lastTwoBit, "05"))) {//增值税普通发票
                return FP_LX_ZZS_PT;

            } else if (c1 == '0' && StringUtils.equals(lastTwoBit, "12")) {//增值税电子发票(通行费)
                return FP_LX_ZZS_PT_DZ_TXF;

            } else if (c1 == '0' && StringUtils.equals(lastTwoBit, "17")) {//二手车销售统一发票
                return FP_LX_ESC_XS_TY;
            }
        } else if (fpdm.length() == 10) {
            char c8 = fpdm.charAt(7);
            if (c8 == '3' || c8 == '6') {//增值税普通发票
                return FP_LX_ZZS_PT;

            } else if (c8 == '5') {//增值税专用发票
                return FP_LX_ZZS_ZY;

            } else if (c8 == '1') {//增值税专用发票
                return FP_LX_ZZS_ZY;

            }
        }
        return -1;
    }

    /**
     * Only the first failing rule is reported, since each check returns early; the bean is cached
     * before the view hears of success. Empty check codes and null amounts are not copied.
     */
    void validateFpCoreElement(FpCoreElement fpCoreElement) {
        if (!validateBillDate(fpCoreElement.fpDate)) return;
        if (existWithCodeAndNumber(fpCoreElement.fpCode, fpCoreElement.fpNumber)) return;
        FtspFpListBean fpListBean = new FtspFpListBean();
        fpListBean.setSsQj(mCurrKjqj);
        fpListBean.setZtZtxxId(mZtxxId);
        fpListBean.setFpDm(fpCoreElement.fpCode);
        fpListBean.setFpHm(fpCoreElement.fpNumber);
        fpListBean.setFpDate(fpCoreElement.fpDate);
        fpListBean.setSmStatus(SCAN_STATUS);
        if (!TextUtils.isEmpty(fpCoreElement.fpCheckCodeLast6Bit)) fpListBean.setjYm(fpCoreElement.fpCheckCodeLast6Bit);
        if (fpCoreElement.fpJeNotTax != null) fpListBean.setJeHj(fpCoreElement.fpJeNotTax);
        mBillDataService.addCache(fpListBean, mFplx);
        mView.onValidateSuccess(fpListBean);
    }


    /**
     * Manual path with a check-code tail and no amount; it skips code classification.
     */
    @Override
    public void validateForInputPp(String fpDate, String fpCode, String fpNumber, String last6BitCode) {
        FpCoreElement coreElement = new FpCoreElement(fpCode, fpNumber, fpDate, last6BitCode, null);
        validateFpCoreElement(coreElement);
    }


    /**
     * Manual path with an amount; its empty check code is left unset on the bean.
     */
    @Override
    public void validateForInputZp(String fpDate, String fpCode, String fpNumber, double fpJeNotTax) {
        FpCoreElement coreElement = new FpCoreElement(fpCode, fpNumber, fpDate, "", fpJeNotTax);
        validateFpCoreElement(coreElement);
    }

    /**
     * Acts only when the view is a NewlyCreatedBillActivity; unclassifiable codes get
     * changeViewForJeNoTax, like FP_LX_ZZS_ZY.
     */
    @Override
    public void onFpCodeChanged(String fpCode) {
        if (mView instanceof NewlyCreatedBillActivity) {
            NewlyCreatedBillActivity activity = (NewlyCreatedBillActivity) mView;
            switch (decideTypeByFpDm(fpCode)) {
                case FP_LX_JDC_XS_TY://机动车销售发票
                case FP_LX_ESC_XS_TY://二手车销售统一发票
                case FP_LX_ZZS_ZY:
                    activity.changeViewForJeNoTax();
                    break;

                case FP_LX_ZZS_PT_DZ:
                case FP_LX_ZZS_PT_DZ_TXF:
                case FP_LX_ZZS_PT:
                case FP_LX_ZZS_PT_JP:
                    activity.changeViewForCheckCode();
                    break;

                default:
                    activity.changeViewForJeNoTax();
                    break;
            }
        }
    }

    /**
     * 判断开票日期是否合理，并提示错误信息
     *
     * @param fpDate 开票日期
     * @return 是否是合理的开票日期
     */
    private boolean validateBillDate(String fpDate) {
        // Rejected first, before any period rule, whenever TimeUtil.isDuringIn(fpDate, 0) holds.
        if (TimeUtil.isDuringIn(fpDate, 0)) {
            mView.toastMessage(CAN_NOT_QUERY_TODAY);
            return false;
        }
        // YYYY-MM-DD becomes YYYYMM; fewer than six characters left after removing dashes makes
        // substring throw.
        String yearMonth = fpDate.replace(LINE, "");
        yearMonth = yearMonth.substring(0, 6);
        // mFplx 2 rejects periods after mCurrKjqj, 1 requires exact string equality with it, and
        // other values skip the period check.
        switch (mFplx) {
            case 2:
                if (hasExceed(yearMonth)) {
                    mView.toastMessage(EXCEED_DATE_NOT_SUPPORT);
                    return false;
                }
                break;

            case 1:
                if (!StringUtils.equals(yearMonth, mCurrKjqj)) {
                    mView.toastMessage(NOT_CURRENT_DATE_NOT_SUPPORT);
                    return false;
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 判断输入的时间是否晚于当前会计区间，如果晚于则返回true，否则返回false
     */
    private boolean hasExceed(String yearMonth) {
        // If either string fails to parse, the date counts as not exceeding and is accepted.
        final DateFormat df = DateUtils.yearMonthPatternEn();
        try {
            final Date currCalendar = df.parse(mCurrKjqj);
            final Date yearMonthCalendar = df.parse(yearMonth);
            return yearMonthCalendar.after(currCalendar);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks the data service for this mFplx and the view cache; both calls take the number before
     * the code.
     */
    private boolean existWithCodeAndNumber(String fpDm, String fpNum) {
        if (mBillDataService.contain(fpNum, fpDm, mFplx)
                || mBillDataService.existInViewCache(fpNum, fpDm)) {
            mView.toastMessage(BILL_HAS_EXISTED);
            return true;
        } else {
            return false;
        }
    }


    /**
     * fpJeNotTax is a nullable Double so a missing amount can be told apart from zero.
     */
    static final class FpCoreElement {
        final String fpDate;
        final String fpCode;
        final String fpNumber;
        final String fpCheckCodeLast6Bit;
        Double fpJeNotTax;

        /**
         * Reads QR fields by position: 2 code, 3 number, 4 amount, 5 date as YYYYMMDD rewritten to
         * YYYY-MM-DD, 6 check code.
         */
        FpCoreElement(String qrString) throws StringIndexOutOfBoundsException {
            String[] sourceArr = qrString.split(",");
            fpDate = sourceArr[5].substring(0, 4) + LINE + sourceArr[5].substring(4, 6) + LINE + sourceArr[5].substring(6);
            fpCode = sourceArr[2];
            fpNumber = sourceArr[3];
            String czm = sourceArr[6];
            // Keeps the last six characters, e.g. characters 15 to 20 of a 20-character field;
            // shorter fields give an empty string.
            if (StringUtils.isNotEmpty(czm) && czm.length() >= 6) {
                fpCheckCodeLast6Bit = czm.substring(czm.length() - 6);
            } else {
                fpCheckCodeLast6Bit = "";
            }
            // An empty or non-numeric amount becomes null instead of failing the scan.
            try {
                fpJeNotTax = Double.valueOf(sourceArr[4]);
            } catch (NumberFormatException ignord) {
                fpJeNotTax = null;
            }
        }

        /**
         * Stores manual values as given, without parsing or format checks.
         */
        FpCoreElement(String fpCode, String fpNumber, String fpDate, String last6BitCode, Double fpJeNoTax) {
            this.fpCode = fpCode;
            this.fpNumber = fpNumber;
            this.fpDate = fpDate;
            this.fpCheckCodeLast6Bit = last6BitCode;
            this.fpJeNotTax = fpJeNoTax;
        }
    }

}
