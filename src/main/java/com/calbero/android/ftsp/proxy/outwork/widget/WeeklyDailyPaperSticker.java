/*
 * Inflates the strip, sends the previous and next clicks to the model and opens a day or week
 * picker from the expander or a page click. setConfig builds a new model and pager adapter each
 * time and then, by style, a day picker or a three-level picker of years, months and weeks. A
 * choice in either picker writes the model's current date and calls the adapter's refreshData. The
 * expander arrow points up while a picker is open and down after it is dismissed.
 */
package com.calbero.android.ftsp.proxy.outwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date strip with previous and next buttons, a pager and a drop-down picker. The expander click
 * needs setConfig to have run, because showPopupWindow uses mConfig, mModel and the day picker
 * without null checks.
 */
public class WeeklyDailyPaperSticker extends LinearLayout
        implements View.OnClickListener, OnDismissListener {

    private ViewPager mCurrentDataVp;
    private ImageView mExpanderIv;
    private TimePickerView mTimePickerView;
    private OptionsPickerView mWeeklyPickerView;

    private WeeklyDailyPaperModel mModel;

    // 周选择器的数据：年 > 月 > 周
    private final List<List<List<WeeklyDailyPaperSourceData>>> mWeekItems = new ArrayList<>();
    /**
     * Parallel to mWeekItems: index i is a year, mMonthItems.get(i) holds that year's months and
     * mWeekItems.get(i).get(j) holds the weeks of month j.
     */
    private List<Integer> mYearItems = new ArrayList<>();
    private List<List<Integer>> mMonthItems = new ArrayList<>();

    private WeeklyDailyPaperStickerPagerAdapter mPagerAdapter;
    private OnDateStickerListener mOnDateStickerListener;

    private WeeklyDailyPaperConfig mConfig;

    public WeeklyDailyPaperSticker(Context context) {
        super(context);
        init();
    }

    public WeeklyDailyPaperSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeeklyDailyPaperSticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WeeklyDailyPaperSticker(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this; inflating with this view as the parent attaches the layout's
     * children directly to the LinearLayout.
     */
    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_sticker,
                this);
        mCurrentDataVp = rootView.findViewById(R.id.current_data_vp);
        mExpanderIv = rootView.findViewById(R.id.expander_iv);
        TextView prevDayTv = rootView.findViewById(R.id.left_tv);
        TextView nextDayTv = rootView.findViewById(R.id.right_tv);

        prevDayTv.setOnClickListener(this);
        nextDayTv.setOnClickListener(this);
        mExpanderIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The arrow buttons do nothing until setConfig has made a model; any other registered
        // view, which is only the expander here, opens the picker.
        if (v.getId() == R.id.left_tv) {
            if (mModel != null) {
                mModel.navToPreviewData();
            }
        } else if (v.getId() == R.id.right_tv) {
            if (mModel != null) {
                mModel.navToNextData();
            }
        } else {
            showPopupWindow();
        }
    }

    @Override
    public void onDismiss(Object o) {
        if (mExpanderIv != null) {
            mExpanderIv.setImageResource(R.drawable.arrow_down);
        }
    }

    public void showPopupWindow() {
        // A non-daily style without a week picker, either because the week list was empty or
        // because the style is neither DAILY nor WEEKLY, returns before the arrow changes.
        if (mConfig.getStyle() != WeeklyDailyPaperConfig.Style.DAILY && mWeeklyPickerView == null) {
            return;
        }
        mExpanderIv.setImageResource(R.drawable.arrow_up);

        if (mConfig.getStyle() == WeeklyDailyPaperConfig.Style.DAILY) {
            // 当前选中日期
            Calendar calendar = Calendar.getInstance();
            // Model months are 1-based and Calendar months are 0-based, so one is subtracted.
            calendar.set(mModel.mCurrentDate.year, mModel.mCurrentDate.month - 1, mModel.mCurrentDate.day);
            mTimePickerView.setDate(calendar);
            mTimePickerView.show();
        } else {

            // The break leaves only the innermost loop, so the outer loops go on scanning; if
            // nothing matches, the picker keeps its earlier selection.
            for (int i = 0; i < mWeekItems.size(); i++) {
                List<List<WeeklyDailyPaperSourceData>> lists = mWeekItems.get(i);
                for (int j = 0; j < lists.size(); j++) {
                    List<WeeklyDailyPaperSourceData> weekList = lists.get(j);
                    for (int k = 0; k < weekList.size(); k++) {
                        WeeklyDailyPaperSourceData data = weekList.get(k);
                        if (mModel.mCurrentDate.theSameWith(data)) {
                            mWeeklyPickerView.setSelectOptions(i, j, k);
                            break;
                        }
                    }
                }
            }

            mWeeklyPickerView.show();
        }
    }

    /**
     * 可以动态改变配置
     *
     * @param config 配置
     */
    public void setConfig(WeeklyDailyPaperConfig config) throws ParseException {
        // 每页宽度为屏幕宽度的三分之一
        int pageWidth = DimensionUtil.getScreenWidth() / 3;

        // Keeps two pages on each side of the current one alive.
        mCurrentDataVp.setOffscreenPageLimit(2);
        mCurrentDataVp.setPageMargin(pageWidth / 10);

        mConfig = config;

        // Each call replaces the model, so the earlier model's state is not carried over.
        mModel = new WeeklyDailyPaperModel();
        mModel.init(config);

        // A new adapter is made on every call for the new model, and only here does it receive the
        // sticker listener. setOnDateStickerListener must therefore come before setConfig.
        if (mPagerAdapter != null) {
            // Without this removal the old adapter would go on receiving page changes alongside
            // the new one.
            mCurrentDataVp.removeOnPageChangeListener(mPagerAdapter);
        }
        // The adapter gets both the model's page list and the model itself; a click on a page
        // opens the same picker as the expander.
        mPagerAdapter = new WeeklyDailyPaperStickerPagerAdapter(getContext(), mCurrentDataVp, mModel.mViewPagerData, mModel, new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });
        mPagerAdapter.setOnDateStickerListener(mOnDateStickerListener);
        mCurrentDataVp.setAdapter(mPagerAdapter);
        mCurrentDataVp.addOnPageChangeListener(mPagerAdapter);

        FtspLog.warning("------------");
        mPagerAdapter.refreshData();


        if (mConfig.getStyle() == WeeklyDailyPaperConfig.Style.DAILY) {
            ViewGroup.LayoutParams layoutParams = mCurrentDataVp.getLayoutParams();
            // Only the daily strip is narrowed to one page width; the weekly strip keeps its
            // layout width.
            layoutParams.width = pageWidth;
            mCurrentDataVp.setLayoutParams(layoutParams);

            Calendar startDateCalendar = Calendar.getInstance();
            startDateCalendar.setTime(DateUtils.datePatternZh().parse(config.getStateDate()));
            // Left at the current time, so the picker's upper bound is the moment setConfig runs,
            // not the config's end date.
            Calendar endDateCalendar = Calendar.getInstance();
            mTimePickerView = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The new date is built from the picked Date, so its week fields are 0; only
                    // mCurrentDate is replaced here.
                    mModel.mCurrentDate = WeeklyDailyPaperSourceData.newInstance(date);
                    mPagerAdapter.refreshData();
                }
            })
                    .setTitleBgColor(ContextCompat.getColor(getContext(), R.color.C8))
                    .setCancelText(" ")
                    .setSubmitText(getContext().getString(R.string.confirm))
                    .setSubCalSize(15)
                    .setSubmitColor(ContextCompat.getColor(getContext(), R.color.A1))
                    .setContentSize(17)
                    // 中间项字体颜色
                    .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.C1))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .gravity(Gravity.CENTER)
                    .isCenterLabel(false)
                    // 日期时的区间
                    .setRangDate(startDateCalendar, endDateCalendar)
                    .build();
            mTimePickerView.setOnDismissListener(this);
        } else if (mConfig.getStyle() == WeeklyDailyPaperConfig.Style.WEEKLY) {
            // Clearing first keeps repeated setConfig calls from appending to old groups.
            mYearItems.clear();
            mMonthItems.clear();
            mWeekItems.clear();
            if (mModel.mViewPagerData.isEmpty()) {
                // A null picker makes showPopupWindow return early for this style.
                mWeeklyPickerView = null;
                return;
            }

            List<Integer> monthItems = new ArrayList<>();
            List<List<WeeklyDailyPaperSourceData>> lists = new ArrayList<>();

            // Groups the ascending weeks by year and then by month. For example, Mondays on
            // 2022-12-26, 2023-01-02 and 2023-01-09 give years [2022, 2023], months [[12], [1]]
            // and weeks [[[w1]], [[w2, w3]]].
            int lastYear = 0;
            int lastMonth = 0;
            for (int i = 0; i < mModel.mViewPagerData.size(); i++) {
                WeeklyDailyPaperSourceData data = mModel.mViewPagerData.get(i);
                if (data.year > lastYear) {
                    lastYear = data.year;
                    // 新的一年，月份重新计算
                    lastMonth = 0;
                    mYearItems.add(lastYear);

                    monthItems = new ArrayList<>();
                    lists = new ArrayList<>();
                    mMonthItems.add(monthItems);
                    mWeekItems.add(lists);
                }
                // Relies on the builder's ascending order; a month number lower than the last one
                // would be added to the previous month's group.
                if (data.month > lastMonth) {
                    lastMonth = data.month;
                    monthItems.add(lastMonth);
                    List<WeeklyDailyPaperSourceData> sourceDataList = new ArrayList<>();
                    lists.add(sourceDataList);
                }

                // 取当前月的数据集
                List<WeeklyDailyPaperSourceData> sourceDataList = lists.get(lists.size() - 1);
                sourceDataList.add(data);
            }

            FtspLog.warning("year: " + mYearItems
                    + "\nmonth: " + mMonthItems
                    + "\nweek: " + mWeekItems);

            mWeeklyPickerView = new OptionsPickerView.Builder(
                    getContext(),
                    new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3,
                                                    View v) {
                            // The three indexes select directly into mWeekItems, in the same order
                            // as the lists passed to setPicker.
                            mModel.mCurrentDate = mWeekItems.get(options1).get(options2).get(options3);
                            mPagerAdapter.refreshData();
                        }
                    })

                    .setTitleBgColor(ContextCompat.getColor(getContext(), R.color.C8))
                    .setTitleSize(12)
                    .setTitleColor(ContextCompat.getColor(getContext(), R.color.C2))
                    .setCancelText(" ")
                    .setSubmitText(getContext().getString(R.string.confirm))
                    .setSubCalSize(14)
                    .setSubmitColor(ContextCompat.getColor(getContext(), R.color.A1))
                    .setContentTextSize(17)
                    // 中间项字体颜色
                    .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.C1))
                    .setLabels("年", "月", "周")
                    .isCenterLabel(false)
                    .build();
            mWeeklyPickerView.setOnDismissListener(this);
            // The three lists must stay index-aligned, because the picker links a year to its
            // months and a month to its weeks by position.
            mWeeklyPickerView.setPicker(mYearItems, mMonthItems, mWeekItems);
        }

    }

    /**
     * Takes effect at the next setConfig. Later calls do not reach an adapter
     * that already exists.
     */
    public void setOnDateStickerListener(OnDateStickerListener onDateStickerListener) {
        mOnDateStickerListener = onDateStickerListener;
    }

    public interface OnDateStickerListener {
        /**
         * 日历当前选中按钮监听
         *
         * @param weeklyDailyPaperSourceData 日历数据
         */
        void onCalendarDatePicker(WeeklyDailyPaperSourceData weeklyDailyPaperSourceData);
    }

}
