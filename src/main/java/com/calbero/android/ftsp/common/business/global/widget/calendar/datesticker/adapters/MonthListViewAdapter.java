/*
 * Lists one row per year, each row holding a year label and a grid of that year's months, built
 * from the DateStickerModel's source calendar data. Each row's grid gets its own inner
 * MonthAdapter, but every one of them reads the single mCurrentCalendarData field of the outer
 * adapter, so one selection drives the highlight in all rows. A tap in a grid records that month
 * and hands the row bean and month index to the model. showCalendarData sets the highlight from
 * outside and asks the listener to switch to the matching year row.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.business.global.widget.MyGridView;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.DateStickerModel;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.MonthAdapterBean;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 月列表查看适配器
 */
public class MonthListViewAdapter extends CommonAdapter<MonthAdapterBean> implements View.OnTouchListener {
    /**
     * Side length in pixels of each square month cell, computed once from the sticker width.
     */
    private final int monthCellSlideSize;
    /**
     * Month to highlight, or null for none; set by a grid tap or showCalendarData and reset by
     * clearSelected.
     */
    private CalendarData mCurrentCalendarData = null;
    private ShowCalendarDataAdapterListener showCalendarDataAdapterListener;
    private DateStickerModel dateStickerModel;

    /**
     * 月列表查看适配器
     *
     * @param context                      上下文
     * @param dateStickerWidth             日期标签宽
     * @param dateStickerModel             日期标签模型
     * @param showCalendarDataAdapterListener 显示日历数据适配器侦听器
     */
    public MonthListViewAdapter(Context context,
                                int dateStickerWidth,
                                DateStickerModel dateStickerModel,
                                ShowCalendarDataAdapterListener showCalendarDataAdapterListener
    ) {
        super(context, new ArrayList<MonthAdapterBean>(), R.layout.month_calendar_viewpager_adapter);
        this.showCalendarDataAdapterListener = showCalendarDataAdapterListener;
        this.monthCellSlideSize = calculateMonthCellSlideSize(dateStickerWidth);
        this.dateStickerModel = dateStickerModel;
        try {
            // Keyed by year so that months of the same year gather in one bean, and the first
            // entry seen for a year supplies that bean's label. ArrayMap keeps keys ordered by
            // hash code, which for an Integer is its value, so rows come out in ascending year
            // order whatever the source order.
            ArrayMap<Integer, MonthAdapterBean> arrayMap =
                    new ArrayMap<>();
            for (CalendarData data : dateStickerModel.getSourceCalendarData()) {
                String yearLabel = data.getYearLabel();
                int year = data.getYear();
                MonthAdapterBean monthAdapterBean = arrayMap.get(year);
                if (null == monthAdapterBean) {
                    monthAdapterBean = new MonthAdapterBean();
                    monthAdapterBean.year = year;
                    monthAdapterBean.yearLabel = yearLabel;
                    monthAdapterBean.months = new ArrayList<>();
                }
                monthAdapterBean.months.add(data);
                // Putting the bean back changes nothing for a year already present and is what
                // stores the bean for a new year.
                arrayMap.put(year, monthAdapterBean);
            }
            List<MonthAdapterBean> lists = new ArrayList<>(arrayMap.size());
            for (Map.Entry<Integer, MonthAdapterBean> entry : arrayMap.entrySet()) {
                lists.add(entry.getValue());
            }
            mData = lists;
        } catch (Exception e) {
            // A failure while grouping is only logged, and mData is then not replaced by the
            // grouped list.
            FtspLog.error(e.getMessage());
        }
    }

    /**
     * 默认显示每月格网单元格大小
     *
     * @param dateStickerWidth 日期标签宽
     * @return int
     */
    private int calculateMonthCellSlideSize(int dateStickerWidth) {
        // Subtracts two 16dp outer margins and three 8dp gaps between four cells, then splits the
        // rest by four. If dp2px(16f) returns 48 and dp2px(8f) returns 24, a 1080-pixel width
        // gives (1080 - 168) / 4 = 228. Integer division drops any leftover pixels.
        int monthCellSlideSize = (dateStickerWidth - (DimensionUtil.dp2px(16f) * 2 + DimensionUtil.dp2px(8f) * 3)) / 4;
        FtspLog.warning("monthCellSlideSize = " + monthCellSlideSize);
        return monthCellSlideSize;
    }

    @Override
    public void convert(ViewHolder holder, final MonthAdapterBean item, final int position) {
        TextView yearLblTextView = (TextView) holder.getView(R.id.tv_label);
        MyGridView calendarGridView = (MyGridView) holder.getView(R.id.calendar_month_gv);
        // onTouch returns false, so it never consumes a touch and the grid still handles scrolling
        // and clicks itself.
        calendarGridView.setOnTouchListener(this);

        // A new inner adapter is made on every bind, so a recycled row always shows the months of
        // the year now bound to it.
        calendarGridView.setAdapter(new MonthAdapter(mContext, item, monthCellSlideSize));
        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes this row's months list, because the inner adapter was
                // built on item.months.
                mCurrentCalendarData = item.months.get(position);
                dateStickerModel.onMonthAdapterClick(position, item);
            }
        });

        yearLblTextView.setText(item.yearLabel);
    }

    /**
     * 展示日历数据
     *
     * @param calendarData 日历日期类
     */
    public void showCalendarData(CalendarData calendarData) {
        // Only the first row whose year matches is used; if none matches, neither the stored
        // selection nor the listener is touched.
        for (int i = 0; i < getCount(); i++) {
            if (((MonthAdapterBean) getItem(i)).year == calendarData.getYear()) {
                mCurrentCalendarData = calendarData;
                showCalendarDataAdapterListener.switchToChildrenItem(OrderType.MONTH, i);
                break;
            }
        }
    }

    /**
     * 清除选中
     */
    public void clearSelected() {
        this.mCurrentCalendarData = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 月份适配器
     *
     */
    private class MonthAdapter extends CommonAdapter<CalendarData> {
        private int mMonthCellSlideSize;

        /**
         * 月份适配器构造函数
         *
         * @param context          上下文
         * @param bean             日历适配器数据类，每年记录
         * @param monthCellSlideSize 月份单元格边长
         */
        MonthAdapter(Context context, MonthAdapterBean bean, int monthCellSlideSize) {
            super(context, bean.months, R.layout.month_calendar_viewpager_gridview_adapter);
            this.mMonthCellSlideSize = monthCellSlideSize;
        }

        @Override
        public void convert(ViewHolder holder, CalendarData data, int position) {
            TextView monthTextView = (TextView) holder.getConvertView();
            ViewGroup.LayoutParams layoutParams = monthTextView.getLayoutParams();
            // Width and height both take the shared side length, making each cell square.
            layoutParams.width = layoutParams.height = mMonthCellSlideSize;
            holder.getConvertView().setLayoutParams(layoutParams);
            // Each displayed month is stamped with the MONTH order type on the CalendarData object
            // itself, which the model's source list shares.
            data.setOrderType(OrderType.MONTH);
            monthTextView.setText(data.getMonthLabel());
            // equalsMonth decides the match, so the highlight follows the selected month rather
            // than a grid position.
            if (mCurrentCalendarData != null && mCurrentCalendarData.equalsMonth(data)) {
                setSelectedStyle(monthTextView, true);
            } else {
                setSelectedStyle(monthTextView, false);
            }
        }

        /**
         * 设置已选择样式
         *
         * @param textView 文本视图
         * @param selected 是否选中
         */
        private void setSelectedStyle(TextView textView, boolean selected) {
            if (selected) {
                textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.A1));
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.C7));
            } else {
                textView.setBackgroundResource(R.drawable.selector_drawables_nor_c8_pressed_a1);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.C1));
            }
        }
    }

}
