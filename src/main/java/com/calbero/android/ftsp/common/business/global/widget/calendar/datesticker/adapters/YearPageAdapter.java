/*
 * Shows one square text cell per year of the model's source calendar data and highlights the
 * selected year. The constructor builds the year list and sizes the cells from the given width,
 * and convert binds and styles each cell against the shared selection field. A click on a cell or
 * a call to showCalendarData changes the selection, and clearSelected removes it.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.DateStickerModel;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.YearAdapterBean;
import com.calbero.android.ftsp.utils.DimensionUtil;

import java.util.ArrayList;

/**
 * 显示年的适配器
 */
public class YearPageAdapter extends CommonAdapter<YearAdapterBean.YearData> {
    /**
     * Null means no cell is highlighted; only its year is compared when styling.
     */
    private CalendarData mCurrentCalendarData = null;
    private final int monthCellSlideSize;
    private YearAdapterBean yearAdapterBean;
    private DateStickerModel dateStickerModel;
    private ShowCalendarDataAdapterListener showCalendarDataAdapterListener;

    public YearPageAdapter(Context context, int mWidth, DateStickerModel dateStickerModel, ShowCalendarDataAdapterListener showCalendarDataAdapterListener) {
        super(context, new ArrayList<YearAdapterBean.YearData>(), R.layout.year_calendar_gridview_adapter);
        this.showCalendarDataAdapterListener = showCalendarDataAdapterListener;
        monthCellSlideSize = calculateMonthCellSlideSize(mWidth);
        this.dateStickerModel = dateStickerModel;
        yearAdapterBean = YearAdapterBean.build(dateStickerModel.getSourceCalendarData());
        // Replaces the empty list given to the superclass with the bean's year list, so the bound
        // rows and the positions searched in showCalendarData come from one list.
        this.mData = yearAdapterBean.list;
    }

    private int calculateMonthCellSlideSize(int width) {
        // Fits four square cells between two 16dp margins and three 8dp gaps; if dp2px gave 8 and
        // 16, width 376 yields (376 - 56) / 4 = 80 px, and integer division drops any remainder.
        return (width - (DimensionUtil.dp2px(8.0F) * 3 + DimensionUtil.dp2px(16.0F) * 2)) / 4;
    }


    @Override
    public void convert(ViewHolder holder, YearAdapterBean.YearData data, int position) {
        TextView view = (TextView) holder.getConvertView();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = layoutParams.height = monthCellSlideSize;
        view.setLayoutParams(layoutParams);
        view.setText(data.label);

        // The year's source list must not be empty, or get(0) throws.
        final CalendarData calendarData = data.sourceData.get(0);
        final int year = data.year;
        setSelectedStyle(view, calendarData);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new selection is only painted when setSelectedStyle runs on a later bind.
                mCurrentCalendarData = calendarData;
                dateStickerModel.onYearAdapterClick(year, yearAdapterBean);
            }
        });
    }

    public void showCalendarData(CalendarData calendarData) {
        for (int i = 0; i < yearAdapterBean.list.size(); i++) {
            YearAdapterBean.YearData yearData = yearAdapterBean.list.get(i);
            // The loop does not stop at a match, so each entry with that year triggers the
            // listener; with no match nothing changes.
            if (yearData.year == calendarData.getYear()) {
                mCurrentCalendarData = calendarData;
                showCalendarDataAdapterListener.switchToChildrenItem(OrderType.YEAR, i);
            }
        }
    }

    private void setSelectedStyle(TextView view, CalendarData calendarData) {
        if (mCurrentCalendarData != null && mCurrentCalendarData.equalsYear(calendarData)) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.A1));
            view.setTextColor(ContextCompat.getColor(mContext, R.color.C7));
        } else {
            view.setBackgroundResource(R.drawable.selector_drawables_nor_c8_pressed_a1);
            view.setTextColor(ContextCompat.getColor(mContext, R.color.C1));
        }
    }

    public void clearSelected() {
        mCurrentCalendarData = null;
    }
}
