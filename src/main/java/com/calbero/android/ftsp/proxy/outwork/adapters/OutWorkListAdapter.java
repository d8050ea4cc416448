/*
 * Shows outwork task rows in a RecyclerView for either a filter screen or a search screen, fixed
 * at construction. Each bind fills date, area, arranger and company, and highlights the part of
 * the company name that PinyinMatcher matches against the current keyword. It also picks a status
 * label, label color and title from the row's status string, under rules that differ per mode.
 * Tapping a row opens OutWorkTaskInfoDetailActivity for that bean with REQUEST_CODE_TASK_DETAIL.
 */
package com.calbero.android.ftsp.proxy.outwork.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.baseuilib.customview.StokeLabelView;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;
import com.calbero.android.ftsp.common.library.pinyin.PinyinMatcher;
import com.calbero.android.ftsp.common.util.TimeUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkTaskInfoDetailActivity;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * 外勤任务列表适配器
 */
public class OutWorkListAdapter extends CommonAdapter<OutWorkListBean> implements MultiItemTypeAdapter.OnItemClickListener {
    //页面模式
    private int mMode;
    /**
     * The constructor rejects any mode other than these two, so convertItem always takes one of
     * its two branches.
     */
    public static final int FILTER_MODE = 1;
    public static final int SEARCH_MODE = 2;

    /**
     * 请求码
     */
    public static final int REQUEST_CODE_TASK_DETAIL = 0x1002;

    //关键词
    private String mKeyword;

    /**
     * Takes an Activity, matching the Activity cast on mContext in onItemClick, and throws a
     * RuntimeException for any mode other than the two constants before any field is set.
     */
    public OutWorkListAdapter(Activity context, List<OutWorkListBean> datas, String key, int mode) {
        super(context, datas, R.layout.list_item_outwork_task);
        if (mode != FILTER_MODE && mode != SEARCH_MODE) {
            throw new RuntimeException("mode not in [FILTER_MODE] or [SEARCH_MODE]");
        }
        this.mMode = mode;
        this.mKeyword = key;
        //添加条目点击事件
        setOnItemClickListener(this);
    }

    /**
     * Only stores the keyword. Rows already bound keep their old highlight until they are bound
     * again.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    @Override
    protected void convertItem(ViewHolder holder, OutWorkListBean listBean, int position) {
        holder.setText(R.id.tv_date, TimeUtil.parseConversationTime(listBean.date));
        holder.setText(R.id.tv_area, listBean.area);
        // The label prefix is added only when a counselor is present. Otherwise the text is set to
        // an empty string rather than skipped, which clears text left on a reused row.
        holder.setText(R.id.tv_counselor,
                StringUtils.isNotEmpty(listBean.counselor) ? "安排人：" + listBean.counselor : "");

        setCompanyName(holder, listBean);

        // The default title joins title and bslcName with a full-width hyphen, so "A" and "B" give
        // "A－B". Status "4" in both modes and "8" in filter mode replace it with the bare title.
        String title = listBean.title + "\uff0d" + listBean.bslcName;
        StokeLabelView stokeLabelView = holder.getView(R.id.stoke_lb_view);
        // Made visible up front because some branches below set it GONE; without this, a reused
        // row hidden by an earlier bind would stay hidden.
        stokeLabelView.setVisibility(View.VISIBLE);
        String status = listBean.status;

        if (mMode == FILTER_MODE) {
            //筛选页面
            switch (status) {
                case "0":
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.B4));
                    stokeLabelView.setText(R.string.fwsx_status_todo);
                    break;
                case "4"://待确认
                    title = listBean.title;
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.A1));
                    stokeLabelView.setText(R.string.fwsx_status_tobe_confirmed);
                    break;
                case "3":
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.B1));
                    stokeLabelView.setText(R.string.fwsx_status_error);
                    break;
                case "confirmUnFinish":
                    //确认不成功
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.B1));
                    stokeLabelView.setText(R.string.fwsx_status_confirm_uncompleted);
                    break;
                case "8":
                    title = listBean.title;
                    stokeLabelView.setVisibility(View.GONE);
                    break;
                // In filter mode, status "8" and any status without a case hide the label
                // entirely.
                default:
                    stokeLabelView.setVisibility(View.GONE);
                    break;
            }
        } else if (mMode == SEARCH_MODE) {
            //搜索页面
            switch (status) {
                case "2":
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.A1));
                    stokeLabelView.setText(R.string.fwsx_status_in_progress);
                    break;
                case "8":
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.C3));
                    stokeLabelView.setText(R.string.fwsx_status_completed);
                    break;
                case "confirmUnFinish":
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.B1));
                    stokeLabelView.setText(R.string.fwsx_status_confirm_uncompleted);
                    break;
                case "3":
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.B1));
                    stokeLabelView.setText(R.string.fwsx_status_error);
                    break;
                case "4":
                    title = listBean.title;
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.A1));
                    stokeLabelView.setText(R.string.fwsx_status_tobe_confirmed);
                    break;
                // In search mode a status without a case shows the to-do label in B4, whereas
                // filter mode hides the label for such statuses.
                default:
                    stokeLabelView.setTextColor(ContextCompat.getColor(mContext, R.color.B4));
                    stokeLabelView.setText(R.string.fwsx_status_todo);
                    break;
            }
        }

        holder.setText(R.id.tv_task_title, title);
        TextView verticalLine = holder.getView(R.id.view_line_vertical);
        // The vertical separator next to the area is shown only when area is non-empty.
        if (StringUtils.isEmpty(listBean.area)) {
            verticalLine.setVisibility(View.GONE);
        } else {
            verticalLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always sets the plain company text first, so a row with no keyword or no match drops any
     * highlight span left from a previous bind.
     */
    private void setCompanyName(ViewHolder holder, OutWorkListBean listBean) {
        String company = listBean.company;
        holder.setText(R.id.tv_company, company);
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        // On a match, the characters from the matcher's startIndex to endIndex are colored A1. The
        // span is inclusive at both ends, so text inserted at its edges would also take the color.
        PinyinMatcher.MatcherResult matcherResult = PinyinMatcher.match(mKeyword, company);
        if (matcherResult.isMatch) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(company);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.A1)),
                    matcherResult.startIndex, matcherResult.endIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ((TextView) holder.getView(R.id.tv_company)).setText(ssb);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Looks up the bean by adapter position in mDatas and opens its detail screen with the
        // request code.
        OutWorkTaskInfoDetailActivity.start((Activity) mContext, mDatas.get(position), REQUEST_CODE_TASK_DETAIL);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns false so long presses are not consumed.
        return false;
    }
}
