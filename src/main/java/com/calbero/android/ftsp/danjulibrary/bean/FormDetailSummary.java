/*
 * Turns the detail rows of sale, purchase, expense, receipt, payment and other forms into one
 * common shape: a main label, a second label and an amount, plus a flag used only by the
 * expense-with-tax variant. Each static factory walks its input in order and resolves stored ids
 * to display names through the static lookup maps in FormCommonCache, FormSaleCache and
 * FormPurchaseCache. A null input gives an empty list, never null. Instances travel between
 * Android components as a Parcel, and the constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.calbero.android.ftsp.danjulibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.bean.danju.FtspDjCgMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjQtVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsMx;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FormDetailSummary implements Parcelable {

    /**
     * Main label: the settlement-method name for sale and purchase rows, the type name for
     * expense, receipt and payment rows, or the bank name for the single "other" row.
     */
    private String detailOne;
    /**
     * Second label: a counterparty or bank name, or the formatted detail amount in
     * fromExpenseDetailsWithZzs; stays null when no source id is present.
     */
    private String detailTwo;
    /**
     * Amount shown for the row: getJe() of the detail, except in fromExpenseDetailsWithZzs, where
     * it holds getZzsSe().
     */
    private double money;
    /**
     * Set to true only by fromExpenseDetailsWithZzs; every other factory leaves it false.
     */
    private boolean hasZzs = false;

    public FormDetailSummary() {

    }

    /**
     * Reads detailOne, detailTwo, money and then the flag byte, the same order writeToParcel uses;
     * any nonzero byte restores true.
     */
    public FormDetailSummary(Parcel in) {
        detailOne = in.readString();
        detailTwo = in.readString();
        money = in.readDouble();
        hasZzs = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so the framework can rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<FormDetailSummary> CREATOR = new Creator<FormDetailSummary>() {
        @Override
        public FormDetailSummary[] newArray(int size) {
            return new FormDetailSummary[size];
        }

        @Override
        public FormDetailSummary createFromParcel(Parcel in) {
            return new FormDetailSummary(in);
        }
    };

    /**
     * Builds one summary per sale detail, in input order; the settlement name is looked up by the
     * detail's jsfsBm code.
     */
    public static List<FormDetailSummary> fromSaleDetails(List<FtspDjXsMx> saleDetails) {
        List<FormDetailSummary> formDetails = new ArrayList<FormDetailSummary>();
        if (saleDetails != null) {
            for (FtspDjXsMx detail : saleDetails) {
                FormDetailSummary formDetail = new FormDetailSummary();
                formDetail.setDetailOne(FormSaleCache.XS_JSFS_MAP.get(detail.getJsfsBm()).getJsfsMc());
                if (!StringUtils.isEmpty(detail.getZtWldwId())) {
                    formDetail.setDetailTwo(FormCommonCache.ZT_WLDW_MAP.get(detail.getZtWldwId()).getDwMc());
                }
                // This check runs after the counterparty check, so a detail with both ids ends up
                // showing the bank name.
                if (!StringUtils.isEmpty(detail.getZtYhzhId())) {
                    formDetail.setDetailTwo(FormCommonCache.ZT_YHZH_MAP.get(detail.getZtYhzhId()).getYhMc());
                }
                formDetail.setMoney(detail.getJe());
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * Same mapping as fromSaleDetails, but the settlement-method name comes from the purchase map.
     */
    public static List<FormDetailSummary> fromPurchaseDetails(List<FtspDjCgMx> purchaseDetails) {
        List<FormDetailSummary> formDetails = new ArrayList<FormDetailSummary>();
        if (purchaseDetails != null) {
            for (FtspDjCgMx detail : purchaseDetails) {
                FormDetailSummary formDetail = new FormDetailSummary();
                formDetail.setDetailOne(FormPurchaseCache.CG_JSFS_MAP.get(detail.getJsfsBm()).getJsfsMc());
                if (!StringUtils.isEmpty(detail.getZtWldwId())) {
                    formDetail.setDetailTwo(FormCommonCache.ZT_WLDW_MAP.get(detail.getZtWldwId()).getDwMc());
                }
                if (!StringUtils.isEmpty(detail.getZtYhzhId())) {
                    formDetail.setDetailTwo(FormCommonCache.ZT_YHZH_MAP.get(detail.getZtYhzhId()).getYhMc());
                }
                formDetail.setMoney(detail.getJe());
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * Expense rows get only a type name and an amount; detailTwo stays null.
     */
    public static List<FormDetailSummary> fromExpenseDetails(List<FtspDjFyMx> expenseDetails) {
        List<FormDetailSummary> formDetails = new ArrayList<FormDetailSummary>();
        if (expenseDetails != null) {
            for (FtspDjFyMx detail : expenseDetails) {
                FormDetailSummary formDetail = new FormDetailSummary();
                formDetail.setDetailOne(FormCommonCache.ZT_FYLX_MAP.get(detail.getZtFylxId()).getFyMc());
                formDetail.setMoney(detail.getJe());
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * Moves the detail amount into detailTwo as formatted text and puts getZzsSe() in money; for
     * je 1200.5 and ZzsSe 156, detailTwo is moneyFormat(1200.5), money is 156 and hasZzs is true.
     */
    public static List<FormDetailSummary> fromExpenseDetailsWithZzs(List<FtspDjFyMx> expenseDetails) {
        List<FormDetailSummary> formDetails = new ArrayList<>();
        if (expenseDetails != null) {
            for (FtspDjFyMx detail : expenseDetails) {
                FormDetailSummary formDetail = new FormDetailSummary();
                formDetail.setDetailOne(FormCommonCache.ZT_FYLX_MAP.get(detail.getZtFylxId()).getFyMc());
                formDetail.setDetailTwo(MoneyNumberFormat.moneyFormat(detail.getJe()));
                formDetail.setMoney(detail.getZzsSe());
                formDetail.setHasZzs(true);
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * Receipt rows get the receipt type name and, only when a counterparty id is set, that
     * counterparty's name.
     */
    public static List<FormDetailSummary> fromReceiptDetails(List<FtspDjSkMx> receiptDetails) {
        List<FormDetailSummary> formDetails = new ArrayList<FormDetailSummary>();
        if (receiptDetails != null) {
            for (FtspDjSkMx detail : receiptDetails) {
                FormDetailSummary formDetail = new FormDetailSummary();
                formDetail.setDetailOne(FormCommonCache.ZT_SKLX_MAP.get(detail.getZtSklxId()).getSkMc());
                if (!StringUtils.isEmpty(detail.getZtWldwId())) {
                    formDetail.setDetailTwo(FormCommonCache.ZT_WLDW_MAP.get(detail.getZtWldwId()).getDwMc());
                }
                formDetail.setMoney(detail.getJe());
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * Payment rows mirror fromReceiptDetails, with the type name looked up in the payment-type
     * map.
     */
    public static List<FormDetailSummary> fromPaymentDetails(List<FtspDjFkMx> paymentDetails) {
        List<FormDetailSummary> formDetails = new ArrayList<FormDetailSummary>();
        if (paymentDetails != null) {
            for (FtspDjFkMx detail : paymentDetails) {
                FormDetailSummary formDetail = new FormDetailSummary();
                formDetail.setDetailOne(FormCommonCache.ZT_FKLX_MAP.get(detail.getZtFklxId()).getFkMc());
                if (!StringUtils.isEmpty(detail.getZtWldwId())) {
                    formDetail.setDetailTwo(FormCommonCache.ZT_WLDW_MAP.get(detail.getZtWldwId()).getDwMc());
                }
                formDetail.setMoney(detail.getJe());
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * Takes a single object rather than a list, so the result holds one element, or none for null
     * input.
     */
    public static List<FormDetailSummary> fromOtherDetails(FtspDjQtVO otherDetail) {
        List<FormDetailSummary> formDetails = new ArrayList<FormDetailSummary>();
        if (otherDetail != null) {
            FormDetailSummary formDetail = new FormDetailSummary();
            formDetail.setDetailOne(FormCommonCache.ZT_YHZH_MAP.get(otherDetail.getZtYhzhId()).getYhMc());
            formDetail.setMoney(otherDetail.getJe());
            formDetails.add(formDetail);
        }
        return formDetails;
    }

    public String getDetailTwo() {
        return detailTwo;
    }

    public void setDetailTwo(String detailTwo) {
        this.detailTwo = detailTwo;
    }

    public String getDetailOne() {
        return detailOne;
    }

    public void setDetailOne(String detailOne) {
        this.detailOne = detailOne;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isHasZzs() {
        return hasZzs;
    }

    public void setHasZzs(boolean hasZzs) {
        this.hasZzs = hasZzs;
    }

    @Override
    public int describeContents() {
        // Zero flags that the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(detailOne);
        out.writeString(detailTwo);
        out.writeDouble(money);
        out.writeByte((byte) (hasZzs ? 1 : 0));
    }
}
