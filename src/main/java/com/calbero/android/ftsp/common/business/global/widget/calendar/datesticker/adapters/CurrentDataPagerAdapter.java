/*
 * Feeds a ViewPager whose pages are single text labels for the months, quarters or years held by a
 * DateStickerModel, with one page per entry of whichever list matches the current order type. The
 * adapter is also the pager's page-change listener and a selection listener on the model. A swipe
 * writes the chosen date into the model, reports it to the DateStickerListener, then calls
 * refreshData. refreshData reloads the list for the model's current order type, rebuilds every
 * page and tells the PagerListener which position to show. Only the bean for the active order type
 * is loaded; the other two bean fields keep whatever they last held.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateSticker;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.DateStickerModel;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.MonthAdapterBean;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.QuarterAdapterBean;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.YearAdapterBean;
import com.calbero.android.ftsp.utils.FtspLog;

/**
 * 当前时间选择适配器
 */
public class CurrentDataPagerAdapter extends PagerAdapter implements
        DateStickerModel.OnSelectedOnStickerListener,
        ViewPager.OnPageChangeListener {
    private final LayoutInflater inflater;
    /**
     * Holds the selected date and order type that this adapter reads back on every refresh and
     * writes to when a page is selected.
     */
    private DateStickerModel dateStickerModel;
    /**
     * Decides which of the three beans getCount, instantiateItem and onPageSelected read from; the
     * bean for this type must be non-null before any of them runs.
     */
    private OrderType currentSelectedOrderType;
    private PagerListener pagerListener;
    private View.OnClickListener onClickListener;
    private MonthAdapterBean monthAdapterBean;
    private YearAdapterBean yearAdapterBean;
    private QuarterAdapterBean quarterAdapterBean;
    private DateSticker.DateStickerListener dateStickerListener;

    /**
     * 构造
     *
     * @param context           上下文
     * @param dateStickerModel  日期标签模型
     * @param pagerListener     页面监听器
     * @param onClickListener   点击监听器
     */
    public CurrentDataPagerAdapter(Context context, DateStickerModel dateStickerModel, PagerListener pagerListener,
                                   View.OnClickListener onClickListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dateStickerModel = dateStickerModel;
        // Starts from the model's default type, while refreshData later follows
        // getCurrentOrderType; loading the bean for this starting type lets getCount work before
        // the first refresh.
        currentSelectedOrderType = dateStickerModel.getDefaultOrderType();
        this.pagerListener = pagerListener;
        this.onClickListener = onClickListener;
        if (this.currentSelectedOrderType == OrderType.MONTH) {
            this.monthAdapterBean = dateStickerModel.getCurrentSelectedMonthAdapterBean();
        } else if (this.currentSelectedOrderType == OrderType.QUARTER) {
            this.quarterAdapterBean = dateStickerModel.getCurrentSelectedQuarterAdapterBean();
        } else if (this.currentSelectedOrderType == OrderType.YEAR) {
            this.yearAdapterBean = dateStickerModel.getYearAdapterBean();
        }
        // Registering here means every selection made elsewhere on the sticker comes back through
        // onSelectedOnSticker and rebuilds the pages.
        this.dateStickerModel.registerOnSelectedOnStickerListener(this);
    }

    /**
     * 取位置
     *
     * @param value 月、季度或年的值
     * @return 在当前列表中的位置，找不到时为 0
     */
    private int getPosition(int value) {
        // Returns the index of the first entry in the current type's list whose month, quarter or
        // year equals value. Example: months 10, 11 and 12 with value 11 give 1. A value not in
        // the list, or an unloaded list, gives 0, so the pager falls back to the first page.
        int position = 0;
        if (currentSelectedOrderType == OrderType.MONTH && monthAdapterBean != null) {
            for (int index = 0; index < monthAdapterBean.months.size(); index++) {
                if (monthAdapterBean.months.get(index).getMonth() == value) {
                    position = index;
                    break;
                }
            }
        }
        if (currentSelectedOrderType == OrderType.QUARTER && quarterAdapterBean != null) {
            for (int index = 0; index < quarterAdapterBean.list.size(); index++) {
                if (quarterAdapterBean.list.get(index).quarter == value) {
                    position = index;
                    break;
                }
            }
        }
        if (currentSelectedOrderType == OrderType.YEAR && yearAdapterBean != null) {
            for (int index = 0; index < yearAdapterBean.list.size(); index++) {
                if (yearAdapterBean.list.get(index).year == value) {
                    position = index;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 设置日期标签侦听器
     *
     * @param dateStickerListener 日期标签侦听器
     */
    public void setDateStickerListener(DateSticker.DateStickerListener dateStickerListener) {
        this.dateStickerListener = dateStickerListener;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        if (dateStickerModel == null) {
            FtspLog.warning("dateStickerModel is null when refreshData()");
        }
        // 重刷界面
        currentSelectedOrderType = dateStickerModel.getCurrentOrderType();
        CalendarData data = dateStickerModel.getSelectedData();
        // The value stays -1 only when the type is none of the three, and then no position is
        // reported; otherwise getPosition returns at least 0.
        int position = -1;
        if (currentSelectedOrderType == OrderType.MONTH) {
            monthAdapterBean = dateStickerModel.getCurrentSelectedMonthAdapterBean();
            position = getPosition(data.getMonth());
        } else if (currentSelectedOrderType == OrderType.QUARTER) {
            quarterAdapterBean = dateStickerModel.getCurrentSelectedQuarterAdapterBean();
            position = getPosition(data.getQuarter());
        } else if (currentSelectedOrderType == OrderType.YEAR) {
            yearAdapterBean = dateStickerModel.getYearAdapterBean();
            position = getPosition(data.getYear());
        }
        // Combined with POSITION_NONE from getItemPosition, this makes the ViewPager drop and
        // re-create every page, so labels and highlight colours follow the new data.
        notifyDataSetChanged();
        if (position > -1) {
            // The listener receives the index of the selected value within the freshly reloaded
            // list for the current type.
            pagerListener.onDataRefresh(position);
        }
    }

    @Override
    public int getCount() {
        if (currentSelectedOrderType == OrderType.MONTH) {
            return monthAdapterBean.months.size();
        }
        if (currentSelectedOrderType == OrderType.QUARTER) {
            return quarterAdapterBean.list.size();
        }

        if (currentSelectedOrderType == OrderType.YEAR) {
            return yearAdapterBean.list.size();
        }
        // A type outside the three known ones yields an empty pager.
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page is a freshly inflated label; the shared click listener lets the host react to
        // a tap on any page.
        TextView view = (TextView) inflater.inflate(R.layout.month_calendar_viewpager_textview, container, false);
        view.setOnClickListener(onClickListener);

        // C3 is the default text colour; only the entry at the model's selected position for the
        // current type switches to C1.
        @ColorInt int textColor = ContextCompat.getColor(container.getContext(), R.color.C3);
        if (currentSelectedOrderType == OrderType.MONTH) {
            CalendarData data = monthAdapterBean.months.get(position);
            if (position == dateStickerModel.getCurrentSelectedMonthPosition()) {
                textColor = ContextCompat.getColor(container.getContext(), R.color.C1);
            }
            // Month pages show the year label followed by the month label, while quarter and year
            // pages show the entry's own label.
            view.setText(data.getYearLabel() + data.getMonthLabel());
        }

        if (currentSelectedOrderType == OrderType.YEAR) {
            YearAdapterBean.YearData data = yearAdapterBean.list.get(position);
            if (position == dateStickerModel.getCurrentSelectedYearPosition()) {
                textColor = ContextCompat.getColor(container.getContext(), R.color.C1);
            }
            view.setText(data.label);
        }

        if (currentSelectedOrderType == OrderType.QUARTER) {
            QuarterAdapterBean.QuarterData data = quarterAdapterBean.list.get(position);
            if (position == dateStickerModel.getCurrentSelectedQuarterPosition()) {
                textColor = ContextCompat.getColor(container.getContext(), R.color.C1);
            }
            view.setText(data.label);
        }
        view.setTextColor(textColor);
        // The tag carries the page index, so the click listener can read back which entry the
        // tapped view shows.
        view.setTag(position);

        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem removes that same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone forces a full rebuild on notifyDataSetChanged instead of
        // keeping pages with stale labels or colours.
        return POSITION_NONE;
    }

    @Override
    public void onPageSelected(int position) {
        // Quarter and year entries group several CalendarData, and the first of each group stands
        // for the whole entry. Any type other than quarter or year is read as a month list.
        CalendarData data;
        if (OrderType.QUARTER == currentSelectedOrderType) {
            data = quarterAdapterBean.list.get(position).sourceData.get(0);
        } else if (OrderType.YEAR == currentSelectedOrderType) {
            data = yearAdapterBean.list.get(position).sourceData.get(0);
        } else {
            data = monthAdapterBean.months.get(position);
        }
        if (dateStickerModel != null) {
            // The model is updated before the listener hears of it, so a listener that reads the
            // model already sees the new selection.
            dateStickerModel.setSelectedData(data);
        }
        if (dateStickerListener != null) {
            dateStickerListener.onDateStickerTabSelected(currentSelectedOrderType, data);
        }

        // Refreshing after the model change re-colours the pages and reports the new position back
        // through the PagerListener.
        refreshData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }


    @Override
    public void onSelectedOnSticker(CalendarData selectedData, OrderType currentOrderType) {
        // Both arguments are ignored; refreshData reads the type and selection directly from the
        // model instead.
        refreshData();
    }

    /**
     * PagerListener
     *
     */
    public interface PagerListener {

        /**
         * 数据刷新
         *
         * @param position 位置
         */
        void onDataRefresh(int position);
    }

}
