/*
 * Binds each FtspFpListBean to a row of item_bill_list. The company text comes from the bean's own
 * status text. The smStatus string picks the row background and decides whether the progress bar
 * and the red icon show. Date, amount and bill number are filled in last. Every status-text lookup
 * is passed the mFplx value set through setFplx, so that value should be set before the list is
 * bound; until then it is 0.
 */
package com.calbero.android.ftsp.proxy.bill.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class BillRecyclerViewAdapter extends CommonAdapter<FtspFpListBean> {

    /**
     * Placeholder shown when the date or the bill number is empty.
     */
    private static final String STRLINE = "--";

    private int mFplx;

    private static final String FOUR = "4";
    private static final String FIVE = "5";
    private static final String ONE = "1";
    private static final String TWO = "2";
    private static final String THREE = "3";
    private static final String ZERO = "0";
    private static final String ONE_HUNDRED = "100";


    public BillRecyclerViewAdapter(Context context, List<FtspFpListBean> datas) {
        super(context, datas, R.layout.item_bill_list);
    }

    /**
     * Only affects rows bound afterwards; rows already drawn keep their text until they are
     * rebound.
     */
    public void setFplx(int fplx) {
        this.mFplx = fplx;
    }

    @Override
    protected void convertItem(ViewHolder holder, FtspFpListBean bean, int position) {

        String smStatus = bean.getSmStatus();

        holder.setText(R.id.tv_company, getTextByStatus(bean, mFplx));
        // Status "100" shows the progress bar and hides the red icon on background C8. Statuses
        // "1" to "5" show the red icon on C7. "0" and any other string go to caseZero, which hides
        // both.
        switch (smStatus) {
            case ONE_HUNDRED:
                holder.getView(R.id.root).setBackgroundColor(ContextCompat.getColor(mContext, R.color.C8));
                holder.getView(R.id.pb_load).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_red).setVisibility(View.GONE);
                break;
            case ZERO:
                caseZero(holder);
                break;
            case TWO:
            case ONE:
            case THREE:
            case FOUR:
            case FIVE:
                holder.getView(R.id.root).setBackgroundColor(ContextCompat.getColor(mContext, R.color.C7));
                holder.getView(R.id.pb_load).setVisibility(View.GONE);
                holder.getView(R.id.iv_red).setVisibility(View.VISIBLE);
                break;
            default:
                caseZero(holder);
                break;
        }
        holderBindData(holder, bean);
    }

    /**
     * Shared by "0" and the default branch. Every branch sets all three views, because a recycled
     * holder keeps whatever a previous row set.
     */
    private void caseZero(ViewHolder holder) {
        holder.getView(R.id.root).setBackgroundColor(ContextCompat.getColor(mContext, R.color.C7));
        holder.getView(R.id.pb_load).setVisibility(View.GONE);
        holder.getView(R.id.iv_red).setVisibility(View.GONE);
    }

    private String getTextByStatus(FtspFpListBean ftspFpListBean, int fplx) {
        String statusText = ftspFpListBean.getTextByStatus(ftspFpListBean.getSmStatus(), fplx);

        // For status "2" only the text before the first comma is kept, so "A,B" shows as "A". A
        // text without a comma is shown whole.
        if ("2".equals(ftspFpListBean.getSmStatus())) {
            return statusText.split(",")[0];
        } else {
            return statusText;
        }
    }

    private void holderBindData(ViewHolder holder, FtspFpListBean ftspFpListBeen) {
        holder.setText(R.id.tv_time, StringUtils.isEmpty(ftspFpListBeen.getFpDate()) ? STRLINE : ftspFpListBeen.getFpDate());
        // The ￥ sign is prepended to whatever moneyFormat returns for the total.
        holder.setText(R.id.tv_mount, "￥" + MoneyNumberFormatUtil.moneyFormat(ftspFpListBeen.getJeHj()));
        holder.setText(R.id.tv_bill_number, StringUtils.isEmpty(ftspFpListBeen.getFpHm()) ? STRLINE : ftspFpListBeen.getFpHm());
    }
}
