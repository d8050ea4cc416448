/*
 * Pager adapter that shows one date entry per page and keeps the pager and a shared model's
 * current date in step. Pages are plain text views: the daily style shows a month-and-day label,
 * and the weekly style shows a start-to-end range. The constructor registers the adapter with the
 * model, so each model date change calls refreshData, which re-selects the page whose entry
 * matches the model's current date. When the pager reports a selected page, the flow runs the
 * other way: that entry is written to the model and the sticker listener is told.
 */
package com.calbero.android.ftsp.proxy.outwork.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.FtspLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeeklyDailyPaperStickerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, WeeklyDailyPaperModel.DateChangedListener {

    private WeeklyDailyPaperModel mModel;
    private ViewPager mHostView;
    private LayoutInflater mInflater;
    private List<WeeklyDailyPaperSourceData> mDataList;
    private DateFormat mDateFormat;
    private WeeklyDailyPaperSticker.OnDateStickerListener mOnDateStickerListener;
    private View.OnClickListener mClickListener;

    /**
     * The list is stored by reference, so later changes to it show up after refreshData. The one
     * click listener is shared by every page.
     */
    WeeklyDailyPaperStickerPagerAdapter(Context context, ViewPager host, List<WeeklyDailyPaperSourceData> dataList, WeeklyDailyPaperModel model, View.OnClickListener onClickListener) {
        this.mDataList = dataList;
        this.mHostView = host;
        this.mInflater = LayoutInflater.from(context);
        this.mModel = model;
        this.mDateFormat = new SimpleDateFormat("M月d日", Locale.CHINA);
        this.mClickListener = onClickListener;
        // Registering here routes every model date change into onDateChanged and so into
        // refreshData.
        model.register(this);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The pager is notified first, so it knows the new count before setCurrentItem below uses
        // an index into the refreshed list.
        notifyDataSetChanged();
        int matchedIndex = -1;
        // A linear scan finds the first entry that matches the current date by theSameWith. With
        // duplicates the earliest wins, and with no match the pager and the listener are left
        // untouched.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mModel.mCurrentDate.theSameWith(mDataList.get(i))) {
                matchedIndex = i;
                break;
            }
        }
        if (matchedIndex != -1) {
            // The position is stored in the model as well as set on the pager, so both agree on
            // the selected page.
            mModel.mViewPagerPosition = matchedIndex;
            mHostView.setCurrentItem(matchedIndex);
            if (mOnDateStickerListener != null) {
                mOnDateStickerListener.onCalendarDatePicker(mModel.mCurrentDate);
            }
        }
    }

    public void setOnDateStickerListener(WeeklyDailyPaperSticker.OnDateStickerListener listener) {
        this.mOnDateStickerListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = (TextView) mInflater.inflate(R.layout.month_calendar_viewpager_textview, container, false);
        if (mClickListener != null) {
            textView.setOnClickListener(mClickListener);
        }
        WeeklyDailyPaperSourceData data = mDataList.get(position);
        // Any other style leaves the inflated view's text as it is.
        if (mModel.mStyle == WeeklyDailyPaperConfig.Style.DAILY) {
            textView.setText(mDateFormat.format(data.date));
        } else if (mModel.mStyle == WeeklyDailyPaperConfig.Style.WEEKLY) {
            // This format includes the year and is made on each call, unlike the shared daily
            // format.
            DateFormat df = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
            String startDateText = df.format(data.date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(data.date);
            // Adding 6 days gives an inclusive seven-day span. Calendar.add carries over month and
            // year ends, so a week starting on the 28th of a 30-day month ends on the 4th of the
            // next.
            calendar.add(Calendar.DAY_OF_YEAR, 6);
            Date endDate = calendar.getTime();
            String endDateText = df.format(endDate);
            textView.setText(startDateText + "-" + endDateText);
        }
        // The view is both added to the container and returned as the page key, which is why
        // isViewFromObject compares by identity.
        container.addView(textView);
        return textView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        FtspLog.warning("------------");
        // The selected entry becomes the model's current date before the listener hears of it.
        mModel.mCurrentDate = mDataList.get(position);
        mOnDateStickerListener.onCalendarDatePicker(mModel.mCurrentDate);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onDateChanged(WeeklyDailyPaperSourceData date, boolean headerView) {
        // Both arguments are ignored; any change triggers a full refresh.
        refreshData();
    }
}
