/*
 * Lists one row per year, each row showing up to four quarter cells. The rows come from grouping
 * the DateStickerModel's source calendar data by year label and turning each group into a
 * QuarterAdapterBean. Binding hides every quarter cell first, then reveals and styles only the
 * cells for quarters the bean holds. The field mCurrentCalendarData drives the highlight. A tap
 * sets it to the quarter's first CalendarData and forwards the quarter number and row bean to the
 * model, while showCalendarData sets it from outside and asks the listener to move to the matching
 * year row.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.DateStickerModel;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.QuarterAdapterBean;
import com.calbero.android.ftsp.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 季度页面适配器
 *
 */
public class QuarterPageAdapter extends CommonAdapter<QuarterAdapterBean> {
    /**
     * Cell ids in quarter order, so quarter n uses index n - 1.
     */
    private static final int[] TEXT_VIEW_RES_IDS = new int[]{R.id.quarter_one_tv, R.id.quarter_two_tv, R.id.quarter_three_tv, R.id.quarter_four_tv};

    private final int monthCellSlideSize;
    private CalendarData mCurrentCalendarData = null;
        private ShowCalendarDataAdapterListener showCalendarDataAdapterListener;
    private DateStickerModel dateStickerModel;

    /**
     * 季度页面适配器
     *
     * @param context                      上下文
     * @param dateStickerWidth             日期标签宽
     * @param dateStickerModel             日期标签模型
     * @param showCalendarDataAdapterListener 显示日历数据适配器侦听器
     */
    public QuarterPageAdapter(Context context, int dateStickerWidth, DateStickerModel dateStickerModel, ShowCalendarDataAdapterListener showCalendarDataAdapterListener) {
        super(context, new ArrayList<QuarterAdapterBean>(), R.layout.quarter_calendar_listview_adapter);
                this.showCalendarDataAdapterListener = showCalendarDataAdapterListener;
        this.monthCellSlideSize = calculateMonthCellSlideSize(dateStickerWidth);
        this.dateStickerModel = dateStickerModel;

        //获取每一个季节的日期数据,获取每一年数据选择器，按年整理出每季度数据
        Map<String, Integer> keyIndexFlagMap = new HashMap<>(0);
        Map<Integer, QuarterBean> quarterBeanMap = new ArrayMap<>(0);

        for (CalendarData data : dateStickerModel.getSourceCalendarData()) {
            String yearLabel = data.getYearLabel();
            Integer keyIndex = keyIndexFlagMap.get(yearLabel);
            QuarterBean quarterBean = quarterBeanMap.get(keyIndex);
            if (quarterBean == null) {
                quarterBean = new QuarterBean();
                quarterBean.year = data.getYear();
                quarterBean.yearLabel = yearLabel;
                quarterBean.datas = new ArrayList<>();
                keyIndex = quarterBeanMap.size();
            }
            quarterBean.datas.add(data);
            quarterBeanMap.put(keyIndex, quarterBean);
            keyIndexFlagMap.put(yearLabel, keyIndex);
        }

        List<QuarterAdapterBean> lists = new ArrayList<>(quarterBeanMap.size());
        for (Map.Entry<Integer, QuarterBean> entry : quarterBeanMap.entrySet()) {
            // Only the collected CalendarData list feeds the build; the year and yearLabel
            // gathered in QuarterBean are not passed on.
            lists.add(QuarterAdapterBean.build(entry.getValue().datas));
        }
        mData = lists;
    }

    /**
     * 计算季节内格网单元格大小
     *
     * @param dateStickerWidth 日期标签宽
     * @return int
     */
    private int calculateMonthCellSlideSize(int dateStickerWidth) {
        // Same formula as the month grid: the width minus two 16dp margins and three 8dp gaps,
        // divided among four cells with integer division.
        return (dateStickerWidth - (DimensionUtil.dp2px(16f) * 2 + DimensionUtil.dp2px(8f) * 3)) / 4;
    }

    /**
     * 转换
     *
     * @param holder   视图持有者
     * @param item     项目
     * @param position 位置
     */
    @Override
    public void convert(final ViewHolder holder, final QuarterAdapterBean item, final int position) {
        TextView yearLabelTextView = (TextView) holder.getView(R.id.year_lbl_tv);
        yearLabelTextView.setText(item.yearLabel);

        //先隐藏所有季度视图
        for (int quarterTextViewResId : TEXT_VIEW_RES_IDS) {
            holder.getView(quarterTextViewResId).setVisibility(View.GONE);
        }

        for (final QuarterAdapterBean.QuarterData data : item.list) {
            // Quarters 1 to 4 map to cells. The first quarter above 4, or a missing cell view,
            // ends the loop and leaves the later entries hidden.
            if (data.quarter <= TEXT_VIEW_RES_IDS.length) {
                final TextView textView = (TextView) holder.getView(TEXT_VIEW_RES_IDS[data.quarter - 1]);
                if (textView == null) {
                    break;
                }
                setTextViewSize(textView);
                textView.setVisibility(View.VISIBLE);
                textView.setTag(data);
                // A quarter's highlight is checked against its first CalendarData, which is the
                // same object a tap stores.
                setSelectedStyle(textView, data.sourceData.get(0));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored selection is this quarter's first CalendarData, so the next
                        // bind highlights this cell through equalsQuarter.
                        mCurrentCalendarData = data.sourceData.get(0);
                        dateStickerModel.onQuarterAdapterClick(data.quarter, item);
                    }
                });
            } else {
                break;
            }
        }
    }

    /**
     * 设置文本视图大小
     *
     * @param textView 文本视图
     */
    private void setTextViewSize(TextView textView) {
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = layoutParams.height = monthCellSlideSize;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * 设置选择的样式
     *
     * @param textView 文本视图
     * @param data     日期类
     */
    private void setSelectedStyle(TextView textView, CalendarData data) {
        // equalsQuarter decides the match, so the highlight follows the selected quarter rather
        // than a cell position.
        if (mCurrentCalendarData != null && mCurrentCalendarData.equalsQuarter(data)) {
            textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.A1));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.C7));
        } else {
            textView.setBackgroundResource(R.drawable.selector_drawables_nor_c8_pressed_a1);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.C1));
        }
    }

    /**
     * 展示日历数据
     *
     * @param calendarData 日历日期类
     */
    public void showCalendarData(CalendarData calendarData) {
        // Unlike the month adapter, the loop does not stop at the first match: every row with the
        // same year updates the selection and is reported to the listener, in row order.
        for (int i = 0; i < getCount(); i++) {
            if (((QuarterAdapterBean) getItem(i)).year == calendarData.getYear()) {
                mCurrentCalendarData = calendarData;
                showCalendarDataAdapterListener.switchToChildrenItem(OrderType.QUARTER, i);
            }
        }
    }

    /**
     * 清除选中
     */
    public void clearSelected() {
        this.mCurrentCalendarData = null;
    }

    /**
     * Grouping holder used only while the constructor builds the rows.
     */
    public static class QuarterBean {
        public int year;
        public String yearLabel;
        public List<CalendarData> datas;
    }
}
