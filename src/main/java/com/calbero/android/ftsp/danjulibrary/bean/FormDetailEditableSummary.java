/*
 * Builds editable summary rows from the detail lines of several form kinds, with one factory per
 * kind. Each factory walks its input, turns codes and ids into display names by looking them up in
 * static cache maps, and fills the inherited detailOne, detailTwo and money values. A null input
 * yields an empty list. The SlideView reference rides along for the UI and is not parceled, and
 * Parcel support writes and reads no fields at all.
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
import com.calbero.android.ftsp.danjulibrary.view.SlideView;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FormDetailEditableSummary extends FormDetailSummary {
    /**
     * Public and also exposed through a getter and setter, so callers may assign it either way.
     */
    public SlideView slideView;

    public SlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }

    /**
     * 构造销售单详情摘要列表
     *
     * @param saleDetails
     * @return
     */
    public static List<FormDetailEditableSummary> fromSaleDetails4Edit(List<FtspDjXsMx> saleDetails) {
        List<FormDetailEditableSummary> formDetails = new ArrayList<>();
        if (saleDetails != null) {
            for (FtspDjXsMx detail : saleDetails) {
                FormDetailEditableSummary formDetail = new FormDetailEditableSummary();
                // The code must be a key in the cache map, because the lookup result is
                // dereferenced directly; a missing code throws NullPointerException.
                formDetail.setDetailOne(FormSaleCache.XS_JSFS_MAP.get(detail.getJsfsBm()).getJsfsMc());
                if (!StringUtils.isEmpty(detail.getZtWldwId())) {
                    // When both a unit id and a bank account id are present, the bank name set
                    // next overwrites this unit name in detailTwo. With neither present, detailTwo
                    // is left unset.
                    formDetail.setDetailTwo(FormCommonCache.ZT_WLDW_MAP.get(detail.getZtWldwId()).getDwMc());
                }
                if (!StringUtils.isEmpty(detail.getZtYhzhId())) {
                    formDetail.setDetailTwo(FormCommonCache.ZT_YHZH_MAP.get(detail.getZtYhzhId()).getYhMc());
                }

                // money takes the line amount as returned by getJe.
                formDetail.setMoney(detail.getJe());
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * 构造采购单详情摘要列表
     *
     * @param purchaseDetails
     * @return
     */
    public static List<FormDetailEditableSummary> fromPurchaseDetails4Edit(List<FtspDjCgMx> purchaseDetails) {
        List<FormDetailEditableSummary> formDetails = new ArrayList<>();
        if (purchaseDetails != null) {
            for (FtspDjCgMx detail : purchaseDetails) {
                FormDetailEditableSummary formDetail = new FormDetailEditableSummary();
                // Same shape as the sale factory, but the code is resolved in the purchase cache
                // map, which must contain it.
                formDetail.setDetailOne(FormPurchaseCache.CG_JSFS_MAP.get(detail.getJsfsBm()).getJsfsMc());
                if (!StringUtils.isEmpty(detail.getZtWldwId())) {
                    formDetail.setDetailTwo(FormCommonCache.ZT_WLDW_MAP.get(detail.getZtWldwId()).getDwMc());
                }
                // As in the sale factory, a non-empty bank account id replaces a unit name already
                // stored in detailTwo.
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
     * 构造费用单详情摘要列表
     *
     * @param expenseDetails
     * @return
     */
    public static List<FormDetailEditableSummary> fromExpenseDetails4Edit(List<FtspDjFyMx> expenseDetails) {
        List<FormDetailEditableSummary> formDetails = new ArrayList<>();
        if (expenseDetails != null) {
            for (FtspDjFyMx detail : expenseDetails) {
                FormDetailEditableSummary formDetail = new FormDetailEditableSummary();
                // Only the expense type name and amount are filled; detailTwo stays unset.
                formDetail.setDetailOne(FormCommonCache.ZT_FYLX_MAP.get(detail.getZtFylxId()).getFyMc());
                formDetail.setMoney(detail.getJe());
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * 构造费用单详情摘要列表--含增值税
     *
     * @param expenseDetails
     * @return
     */
    public static List<FormDetailEditableSummary> fromExpenseDetails4EditWithZzs(List<FtspDjFyMx> expenseDetails) {
        List<FormDetailEditableSummary> formDetails = new ArrayList<>();
        if (expenseDetails != null) {
            for (FtspDjFyMx detail : expenseDetails) {
                FormDetailEditableSummary formDetail = new FormDetailEditableSummary();
                formDetail.setDetailOne(FormCommonCache.ZT_FYLX_MAP.get(detail.getZtFylxId()).getFyMc());
                // Here detailTwo carries the formatted line amount and money carries getZzsSe
                // instead of getJe. hasZzs is set to true, unlike in every other factory here.
                formDetail.setDetailTwo(MoneyNumberFormat.moneyFormat(detail.getJe()));
                formDetail.setMoney(detail.getZzsSe());
                formDetail.setHasZzs(true);
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * 构造收款单详情摘要列表
     *
     * @param receiptDetails
     * @return
     */
    public static List<FormDetailEditableSummary> fromReceiptDetails4Edit(List<FtspDjSkMx> receiptDetails) {
        List<FormDetailEditableSummary> formDetails = new ArrayList<>();
        if (receiptDetails != null) {
            for (FtspDjSkMx detail : receiptDetails) {
                FormDetailEditableSummary formDetail = new FormDetailEditableSummary();
                // Each line's type id must be in the receipt type map; detailTwo gets the unit
                // name only when a unit id is non-empty.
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
     * 构造付款单详情摘要列表
     *
     * @param paymentDetails
     * @return
     */
    public static List<FormDetailEditableSummary> fromPaymentDetails4Edit(List<FtspDjFkMx> paymentDetails) {
        List<FormDetailEditableSummary> formDetails = new ArrayList<>();
        if (paymentDetails != null) {
            for (FtspDjFkMx detail : paymentDetails) {
                FormDetailEditableSummary formDetail = new FormDetailEditableSummary();
                // Same pattern as receipts, with the type resolved in the payment type map.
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
     * 构造其他单详情摘要列表
     *
     * @param otherDetail
     * @return
     */
    public static List<FormDetailEditableSummary> fromOtherDetails4Edit(FtspDjQtVO otherDetail) {
        // Takes a single value object, so the result holds at most one row.
        List<FormDetailEditableSummary> formDetails = new ArrayList<>();
        if (otherDetail != null) {
            FormDetailEditableSummary formDetail = new FormDetailEditableSummary();
            // Only a null id skips the lookup. The list factories use StringUtils.isEmpty instead,
            // so here an empty id is still looked up and must be a map key.
            if (otherDetail.getZtYhzhId() != null) {
                formDetail.setDetailOne(FormCommonCache.ZT_YHZH_MAP.get(otherDetail.getZtYhzhId()).getYhMc());
            }
            formDetail.setMoney(otherDetail.getJe());
            formDetails.add(formDetail);
        }
        return formDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, so an instance rebuilt from a
     * Parcel carries none of the summary values or the SlideView.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

    }

    public static final Parcelable.Creator<FormDetailEditableSummary> CREATOR = new Parcelable.Creator<FormDetailEditableSummary>() {
        @Override
        public FormDetailEditableSummary[] newArray(int size) {
            return new FormDetailEditableSummary[size];
        }

        @Override
        public FormDetailEditableSummary createFromParcel(Parcel in) {
            return new FormDetailEditableSummary(in);
        }
    };

    public FormDetailEditableSummary(Parcel in) {

    }

    /**
     * Used by every factory above; values are filled through the inherited setters afterwards.
     */
    public FormDetailEditableSummary() {
    }
}
