/*
 * Holds the state behind a date sticker: the CalendarData entries built from the configured start
 * and end dates, those entries grouped per year for the month, quarter and year pages, the active
 * report type, the selected entry, and that entry's index within its group. init builds the source
 * list and the three groupings, then refreshField turns the default selection into an index. Popup
 * clicks, previous/next navigation and type switches each rewrite mSelectedData and the matching
 * index, then push the selection to the listeners. Clicks notify the popup listener and, only when
 * one is registered, the sticker listener as well. Navigation and type switches notify only the
 * sticker listener.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities;

import androidx.collection.ArrayMap;

import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters.QuarterPageAdapter;
import com.calbero.android.ftsp.utils.DateUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * date sticker的数据模块，用于管理数据
 */
public class DateStickerModel {
    /**
     * 源数据
     */
    private List<CalendarData> mSourceCalendarData;

    /**
     * 默认选中类型
     */
    private OrderType mDefaultOrderType;
    /**
     * 默认选中数据
     */
    private Map<OrderType, CalendarData> mOrderTypeDefaultCalendarDataMap;

    /**
     * 监听器
     */
    private OnSelectedOnPopupWindowListener mOnSelectedOnPopupWindowListener;

    /**
     * Receives every selection change, including previous/next navigation and type switches, as
     * the selected entry plus the active type.
     */
    private OnSelectedOnStickerListener mOnSelectedOnStickerListener;

    /**
     * 当前类型数据适配器
     */
    private YearAdapterBean mYearAdapterBean;
    /**
     * One bean per year, each holding that year's entries. buildMonthAdapterData replaces the
     * whole list.
     */
    private List<MonthAdapterBean> mMonthAdapterBeanList = new ArrayList<>();
    /**
     * One bean per year label, holding that year's quarters. buildQuarterAdapterData appends to
     * this list rather than replacing it.
     */
    private List<QuarterAdapterBean> mQuarterAdapterBeanList = new ArrayList<>();

    /**
     * 当前被选中数据
     */
    private CalendarData mSelectedData = null;

    /**
     * 当前选中的订单类型
     */
    private OrderType mCurrentOrderType;

    /**
     * 显示类型列表
     */
    private List<OrderType> mIncludedTypes;

    /**
     * 当前被选中的季报适配器
     */
    private QuarterAdapterBean mCurrentSelectedQuarterAdapterBean;

    /**
     * Null until refreshField resolves a month selection or onMonthAdapterClick passes in a bean.
     * Month navigation reads it without a null check.
     */
    public MonthAdapterBean getCurrentSelectedMonthAdapterBean() {
        return mCurrentSelectedMonthAdapterBean;
    }

    public QuarterAdapterBean getCurrentSelectedQuarterAdapterBean() {
        return mCurrentSelectedQuarterAdapterBean;
    }

    /**
     * 当前被选中的月报适配器
     */
    private MonthAdapterBean mCurrentSelectedMonthAdapterBean;
    /**
     * 当前月报被选中的下标
     */
    private int mCurrentSelectedMonthPosition;
    /**
     * 当前季报被选中的下标
     */
    private int mCurrentSelectedQuarterPosition;
    /**
     * 当前年报被选中的下标
     */
    private int mCurrentSelectedYearPosition;

    /**
     * 注册监听
     *
     * @param onSelectedOnStickerListener 监听器
     */
    public void registerOnSelectedOnStickerListener(OnSelectedOnStickerListener onSelectedOnStickerListener) {
        // Only the first non-null listener is kept. Later calls are ignored while one is set, and
        // this class has no method that clears it.
        if (this.mOnSelectedOnStickerListener == null) {
            this.mOnSelectedOnStickerListener = onSelectedOnStickerListener;
        }
    }

    /**
     * Same first-one-wins rule as the sticker listener registration.
     */
    public void registerOnSelectedOnPopupWindowListener(OnSelectedOnPopupWindowListener onSelectedOnPopupWindowListener) {
        if (this.mOnSelectedOnPopupWindowListener == null) {
            this.mOnSelectedOnPopupWindowListener = onSelectedOnPopupWindowListener;
        }
    }

    /**
     * Both dates are formatted with DateUtils.yearMonthPatternEn and handed as strings to
     * CalendarData.Builder. Its list is the single source for all three groupings.
     */
    public void init(DateStickerConfig dateStickerConfig) {
        DateFormat sdf = DateUtils.yearMonthPatternEn();
        String start = sdf.format(dateStickerConfig.getStartDate());
        String end = sdf.format(dateStickerConfig.getEndDate());
        mSourceCalendarData = new CalendarData.Builder()
                .init(start, end)
                .build();
        // The initial selection is the config map's entry for the default type, and the current
        // type starts equal to that default.
        mOrderTypeDefaultCalendarDataMap = dateStickerConfig.getOrderTypeDefaultCalendarDataMapper();
        mDefaultOrderType = dateStickerConfig.getDefaultType();
        mCurrentOrderType = mDefaultOrderType;
        mSelectedData = mOrderTypeDefaultCalendarDataMap.get(mCurrentOrderType);
        mIncludedTypes = dateStickerConfig.getIncludeTypes();
        // The groupings must be built after mSourceCalendarData and before refreshField, which
        // searches them to turn mSelectedData into an index.
        buildMonthAdapterData();
        buildQuarterAdapterData();
        buildYearAdapterData();
        // Only the index for the current type is resolved here. The other types keep position 0
        // and a null bean until a click or a type switch sets them.
        refreshField(mSelectedData);
    }

    /**
     * 刷新标题等布局文案
     *
     * @param calendarData 选中的数据
     */
    private void refreshField(CalendarData calendarData) {
        //1、更新月数据上级标题
        if (mCurrentOrderType == OrderType.MONTH) {
            // Finds the bean whose year equals the selection's year, then the index of the entry
            // with the same month. The loops never exit early, so the last match wins, and with no
            // match the previous bean and index stay as they were. Example: if the 2024 bean holds
            // months 1 to 6, a selection of month 3 in 2024 gives position 2.
            for (int i = 0; i < mMonthAdapterBeanList.size(); i++) {
                MonthAdapterBean monthAdapterBean = mMonthAdapterBeanList.get(i);
                if (monthAdapterBean.year == calendarData.getYear()) {
                    for (int y = 0; y < monthAdapterBean.months.size(); y++) {
                        CalendarData monthData = monthAdapterBean.months.get(y);
                        if (monthData.getMonth() == calendarData.getMonth()) {
                            mCurrentSelectedMonthAdapterBean = monthAdapterBean;
                            mCurrentSelectedMonthPosition = y;
                        }
                    }
                }
            }
        }

        //2、更新季度数据上级标题
        if (mCurrentOrderType == OrderType.QUARTER) {
            // Same search for quarters: match the year first, then the QuarterData whose quarter
            // number equals the selection's getQuarter.
            for (int i = 0; i < mQuarterAdapterBeanList.size(); i++) {
                QuarterAdapterBean quarterAdapterBean = mQuarterAdapterBeanList.get(i);
                if (quarterAdapterBean.year == calendarData.getYear()) {
                    for (int e = 0; e < quarterAdapterBean.list.size(); e++) {
                        QuarterAdapterBean.QuarterData quarterData = quarterAdapterBean.list.get(e);
                        if (quarterData.quarter == calendarData.getQuarter()) {
                            mCurrentSelectedQuarterAdapterBean = quarterAdapterBean;
                            mCurrentSelectedQuarterPosition = e;
                        }
                    }
                }
            }
        }

        //3、更新年数据的上级标题
        if (mCurrentOrderType == OrderType.YEAR) {
            // The single year bean spans all years, so only the position is resolved here; the
            // bean itself is not replaced.
            for (int j = 0; j < mYearAdapterBean.list.size(); j++) {
                YearAdapterBean.YearData yearData = mYearAdapterBean.list.get(j);
                if (yearData.year == calendarData.getYear()) {
                    mCurrentSelectedYearPosition = j;
                }
            }
        }

    }

    /**
     * 获取数据源
     *
     * @return Source data.
     */
    public List<CalendarData> getSourceCalendarData() {
        return mSourceCalendarData;
    }

    /**
     * 获取默认类型
     *
     * @return Default type.
     */
    public OrderType getDefaultOrderType() {
        return mDefaultOrderType;
    }

    /**
     * 设置月报数据
     */
    private void buildMonthAdapterData() {
        // MonthAdapterBean.build does the grouping; an empty source gives an empty list.
        mMonthAdapterBeanList = MonthAdapterBean.build(mSourceCalendarData);
    }

    /**
     * 构建季报适配器数据
     */
    private void buildQuarterAdapterData() {
        // Maps each year label to the index of its group in quarterBeanArrayList, so groups get
        // indices 0, 1, 2… in order of first appearance.
        Map<String, Integer> yearAdjacent = new HashMap<>(0);
        ArrayMap<Integer, QuarterPageAdapter.QuarterBean> quarterBeanArrayList = new ArrayMap<>();
        for (CalendarData data : mSourceCalendarData) {
            String year = data.getYearLabel();
            // For a label not seen yet, index is null and the lookup finds no bean, so a new group
            // is created with index equal to the current size. Example: entries with labels A, A,
            // B give group 0 with two entries and group 1 with one.
            Integer index = yearAdjacent.get(year);
            QuarterPageAdapter.QuarterBean quarterBean = quarterBeanArrayList.get(index);
            if (quarterBean == null) {
                quarterBean = new QuarterPageAdapter.QuarterBean();
                quarterBean.year = data.getYear();
                quarterBean.yearLabel = year;
                quarterBean.datas = new ArrayList<>();
                index = quarterBeanArrayList.size();
            }
            quarterBean.datas.add(data);
            quarterBeanArrayList.put(index, quarterBean);
            yearAdjacent.put(year, index);
        }

        //季报
        Set<Map.Entry<Integer, QuarterPageAdapter.QuarterBean>> entrySet = quarterBeanArrayList.entrySet();
        // ArrayMap orders Integer keys by hash, and an Integer's hash is its value, so the groups
        // are visited by ascending index, which is first-appearance order.
        for (Map.Entry<Integer, QuarterPageAdapter.QuarterBean> entry : entrySet) {
            // A group that is empty or has more than 12 entries becomes an empty bean with year -1
            // (see QuarterAdapterBean.build).
            QuarterAdapterBean quarterAdapterBean = QuarterAdapterBean.build(entry.getValue().datas);
            mQuarterAdapterBeanList.add(quarterAdapterBean);
        }
    }

    /**
     * 构建年报适配器数据
     */
    private void buildYearAdapterData() {
        // One bean covers every year in the range, unlike the month and quarter lists.
        mYearAdapterBean = YearAdapterBean.build(mSourceCalendarData);
    }

    /**
     * 通知布局tab被选中
     */
    private void notifySelectedOnTabLayoutOfPopUpWindowListener(boolean animate) {
        //更新选中数据
        notifySelectedOnStickerListener();
    }

    /**
     * 通知StickerView布局
     */
    private void notifySelectedOnPopupWindowListener() {
        // The sticker listener is reached only through this branch, so without a popup listener a
        // click notifies no one.
        if (mOnSelectedOnPopupWindowListener != null) {
            mOnSelectedOnPopupWindowListener.onSelectedOnPopupWindow(mSelectedData, mCurrentOrderType);
            notifySelectedOnStickerListener();
        }
    }

    /**
     * 通知监听器
     */
    private void notifySelectedOnStickerListener() {
        // Passes the current selection, so navigation and clicks change what this listener
        // receives.
        if (mOnSelectedOnStickerListener != null) {
            //更新当前选中的数据
            CalendarData calendarData = mSelectedData;
            // mCurrentOrderType is sent with the entry so the listener can tell which page
            // produced it.
            mOnSelectedOnStickerListener.onSelectedOnSticker(calendarData, mCurrentOrderType);
        }
    }

    /**
     * 导航至先前日期
     */
    public void navToPreviewData() {
        // Steps back only within the current group. At index 0 nothing changes and no listener is
        // told, so month and quarter navigation never cross into the previous year.
        if (OrderType.MONTH == mCurrentOrderType) {
            // Must already be set by refreshField or onMonthAdapterClick.
            MonthAdapterBean monthBean = this.mCurrentSelectedMonthAdapterBean;
            int nextPosition = mCurrentSelectedMonthPosition - 1;
            if (nextPosition >= 0) {
                mSelectedData = monthBean.months.get(nextPosition);
                //更新当前月报的下标
                mCurrentSelectedMonthPosition = nextPosition;
                notifySelectedOnStickerListener();
            }
        } else if (OrderType.QUARTER == this.mCurrentOrderType) {
            QuarterAdapterBean quarterBean = this.mCurrentSelectedQuarterAdapterBean;
            int nextPosition = mCurrentSelectedQuarterPosition - 1;
            if (nextPosition >= 0) {
                // A quarter is represented by its first source entry.
                mSelectedData = quarterBean.list.get(nextPosition).sourceData.get(0);
                //更新当前季报的下标
                mCurrentSelectedQuarterPosition = nextPosition;
                notifySelectedOnStickerListener();
            }
        } else if (OrderType.YEAR == this.mCurrentOrderType) {
            YearAdapterBean yearBean = this.mYearAdapterBean;
            int nextPosition = mCurrentSelectedYearPosition - 1;
            if (nextPosition >= 0) {
                // Example: with years [2023, 2024] at position 1, the new position is 0 and the
                // selection becomes the first 2023 entry.
                mSelectedData = yearBean.list.get(nextPosition).sourceData.get(0);
                //更新当前年报的下标
                mCurrentSelectedYearPosition = nextPosition;
                notifySelectedOnStickerListener();
            }
        }
    }

    /**
     * 导航至后一日期
     */
    public void navToNextData() {
        // Mirror of navToPreviewData. The move happens only while the new index is below the group
        // size.
        if (OrderType.MONTH == this.mCurrentOrderType) {
            MonthAdapterBean monthBean = this.mCurrentSelectedMonthAdapterBean;
            int nextPosition = mCurrentSelectedMonthPosition + 1;
            // Example: a bean holding 12 months at position 11 gives 12, which is not below 12, so
            // the selection stays.
            if (nextPosition < monthBean.months.size()) {
                mSelectedData = monthBean.months.get(nextPosition);
                //更新当前月报的下标
                mCurrentSelectedMonthPosition = nextPosition;
                notifySelectedOnStickerListener();
            }
        } else if (OrderType.QUARTER == this.mCurrentOrderType) {
            QuarterAdapterBean quarterBean = this.mCurrentSelectedQuarterAdapterBean;
            int nextPosition = mCurrentSelectedQuarterPosition + 1;
            if (nextPosition < quarterBean.list.size()) {
                mSelectedData = quarterBean.list.get(nextPosition).sourceData.get(0);
                //更新当前季报的下标
                mCurrentSelectedQuarterPosition = nextPosition;
                notifySelectedOnStickerListener();
            }
        } else if (OrderType.YEAR == this.mCurrentOrderType) {
            YearAdapterBean yearBean = this.mYearAdapterBean;
            int nextPosition = mCurrentSelectedYearPosition + 1;
            if (nextPosition < yearBean.list.size()) {
                mSelectedData = yearBean.list.get(nextPosition).sourceData.get(0);
                //更新当前年报的下标
                mCurrentSelectedYearPosition = nextPosition;
                notifySelectedOnStickerListener();
            }
        }
    }

    /**
     * 对于月份按钮被点击
     *
     * @param month 月份在列表中的下标
     * @param adapterBean 月份的数据列表
     */
    public void onMonthAdapterClick(int month, MonthAdapterBean adapterBean) {
        // month is an index into adapterBean.months, not a calendar month number. The type becomes
        // MONTH whatever it was before.
        this.mCurrentSelectedMonthAdapterBean = adapterBean;
        //更新选中
        mSelectedData = adapterBean.months.get(month);
        mCurrentOrderType = OrderType.MONTH;
        //更新当前月报的下标
        mCurrentSelectedMonthPosition = month;
        // Notifies the popup listener, which in turn notifies the sticker listener.
        notifySelectedOnPopupWindowListener();
    }

    /**
     * 对于季度按钮被点击
     *
     * @param quarter           季度号
     * @param quarterAdapterBean 季度数据列表
     */
    public void onQuarterAdapterClick(int quarter, QuarterAdapterBean quarterAdapterBean) {
        // The bean and the type change before the search. If no QuarterData has this quarter
        // number, the selection and the index keep their old values.
        this.mCurrentSelectedQuarterAdapterBean = quarterAdapterBean;
        mCurrentOrderType = OrderType.QUARTER;
        for (int i = 0; i < quarterAdapterBean.list.size(); i++) {
            QuarterAdapterBean.QuarterData quarterData = quarterAdapterBean.list.get(i);
            // quarter is matched against QuarterData.quarter, not used as a list index.
            if (quarterData.quarter == quarter) {
                mSelectedData = quarterData.sourceData.get(0);
                //更新当前季报的下标
                mCurrentSelectedQuarterPosition = i;
            }
        }
        notifySelectedOnPopupWindowListener();
    }

    /**
     * 年按钮被点击
     *
     * @param year            年份
     * @param yearAdapterBean 年份数据列表
     */
    public void onYearAdapterClick(int year, YearAdapterBean yearAdapterBean) {
        // The year bean held by the model is replaced by the one passed in, and later navigation
        // walks that bean's list.
        this.mYearAdapterBean = yearAdapterBean;
        mCurrentOrderType = OrderType.YEAR;
        for (int i = 0; i < yearAdapterBean.list.size(); i++) {
            YearAdapterBean.YearData yearData = yearAdapterBean.list.get(i);
            if (yearData.year == year) {
                mSelectedData = yearData.sourceData.get(0);
                //更新当前年报的下标
                mCurrentSelectedYearPosition = i;
            }
        }
        notifySelectedOnPopupWindowListener();
    }

    /**
     * 获取当前被选中日期
     *
     * @return 日期
     */
    public CalendarData getSelectedData() {
        return mSelectedData;
    }

    /**
     * Re-resolves the index for the current type but notifies no listener.
     */
    public void setSelectedData(CalendarData selectedData) {
        this.mSelectedData = selectedData;
        refreshField(mSelectedData);
    }

    public OrderType getCurrentOrderType() {
        return mCurrentOrderType;
    }

    /**
     * Setting the same type does nothing. Switching discards the current selection for the config
     * default of the new type, re-resolves its index and notifies only the sticker listener.
     */
    public void setCurrentOrderType(OrderType orderType) {
        if (this.mCurrentOrderType != orderType) {
            this.mCurrentOrderType = orderType;
            this.mSelectedData = mOrderTypeDefaultCalendarDataMap.get(this.mCurrentOrderType);
            refreshField(mSelectedData);
            notifySelectedOnTabLayoutOfPopUpWindowListener(false);
        }
    }

    public List<OrderType> getIncludedTypes() {
        return mIncludedTypes;
    }

    public YearAdapterBean getYearAdapterBean() {
        return mYearAdapterBean;
    }

    public int getCurrentSelectedMonthPosition() {
        return mCurrentSelectedMonthPosition;
    }

    public int getCurrentSelectedQuarterPosition() {
        return mCurrentSelectedQuarterPosition;
    }

    public int getCurrentSelectedYearPosition() {
        return mCurrentSelectedYearPosition;
    }

    /**
     * model数据监听器
     */
    public interface Listener {
        /**
         * 当日历选中日期
         *
         * @param data      日期数据
         * @param orderType 选中信息
         * @param animate   是否动画
         */
        void onCalendarSelected(CalendarData data, OrderType orderType, boolean animate);
    }

    /**
     * sticker布局监听
     */
    public interface OnSelectedOnStickerListener {
        void onSelectedOnSticker(CalendarData calendarData, OrderType orderType);
    }

    /**
     * 日期选择弹出框监听事件
     */
    public interface OnSelectedOnPopupWindowListener {
        void onSelectedOnPopupWindow(CalendarData calendarData, OrderType orderType);
    }
}
