/*
 * Builds and shows a drop-down PopupWindow under the anchor view in which the user picks a month,
 * quarter or year, sharing one DateStickerModel with its caller. The constructor creates one
 * adapter per order type, inflates the layout, adds a tab per included type and binds the current
 * type's list. Tab changes and show(CalendarData) both go through switchOrderType, which keeps the
 * model, the visible list and the selected tab in step. When an item is picked the model calls
 * onSelectedOnPopupWindow, which clears the other adapters' selection, reports to the
 * DateStickerListener and closes the window; closing fades the activity window's alpha and
 * forwards to the supplied dismiss listener.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters.MonthListViewAdapter;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters.QuarterPageAdapter;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters.ShowCalendarDataAdapterListener;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters.YearPageAdapter;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.DateStickerModel;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;

/**
 * DateStickerModel对象通过构造函数传入
 * <p>
 * 这里根据OrderType的类型（Month/Quarter/Year）来设计UI展示
 */
public class CalendarPickerWindow implements ShowCalendarDataAdapterListener,
        DateStickerModel.OnSelectedOnPopupWindowListener, TabLayout.OnTabSelectedListener {

    /**
     * Must be an Activity, not a plain Context: its WindowManager is read in the constructor and
     * its Window in setBackgroundAlpha.
     */
    private Activity mContext;
    /**
     * Filled once in the constructor; only widthPixels is used, passed to every adapter, including
     * those rebuilt by refreshData.
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * Created lazily on the first show() and reused afterwards, so the window height is measured
     * only once.
     */
    private PopupWindow mPopupWindow;
    private View mContent;
    private View mParent;
    private TabLayout mTabLayout;
    private ListView mMonthLv;
    private ListView mQuarterLv;
    private GridView mYearGv;
    private final PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Stays null until setDateStickerListener is called; onSelectedOnPopupWindow skips the
     * callback while it is null.
     */
    private DateSticker.DateStickerListener mDateStickerListener;

    private MonthListViewAdapter mMonthListViewAdapter;
    private QuarterPageAdapter mQuarterPageAdapter;
    private YearPageAdapter mYearPageAdapter;

    /**
     * Shared with DateSticker and the adapters; it holds the current order type and the selected
     * data that switchOrderType reads and writes.
     */
    private DateStickerModel mDateStickerModel;

    CalendarPickerWindow(Activity context, View parent, DateStickerModel dateStickerModel,
                         PopupWindow.OnDismissListener onDismissListener) {
        this.mContext = context;
        mDisplayMetrics = new DisplayMetrics();
        // The metrics are read before the adapters are built because each adapter receives the
        // screen width.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        this.mParent = parent;
        this.mOnDismissListener = onDismissListener;
        mDateStickerModel = dateStickerModel;

        mMonthListViewAdapter = new MonthListViewAdapter(mContext, mDisplayMetrics.widthPixels, dateStickerModel, this);
        mQuarterPageAdapter = new QuarterPageAdapter(mContext, mDisplayMetrics.widthPixels, dateStickerModel, this);
        mYearPageAdapter = new YearPageAdapter(mContext, mDisplayMetrics.widthPixels, dateStickerModel, this);
        // Runs last so the adapters already exist when initUI binds the current type's list.
        initUI();
    }

    private void initUI() {
        mContent = LayoutInflater.from(mContext).inflate(R.layout.popup_window_datepicker, null);
        mTabLayout = mContent.findViewById(R.id.tab_layout);
        mMonthLv = mContent.findViewById(R.id.calendar_month_lv);
        mQuarterLv = mContent.findViewById(R.id.calendar_quarter_lv);
        mYearGv = mContent.findViewById(R.id.calendar_year_gv);
        // Tabs must exist before switchOrderType, because its findTab looks them up; with no
        // matching tab the list is still bound but no data is handed to it.
        initTabLayout();
        switchOrderType(mDateStickerModel.getCurrentOrderType());
        // From here on, picks made in the adapters come back through onSelectedOnPopupWindow.
        mDateStickerModel.registerOnSelectedOnPopupWindowListener(this);
    }

    /**
     * Replaces the three adapters with fresh ones over the same model, but the lists keep their
     * old adapters until switchOrderType next calls setAdapter, for example on a tab change or
     * show(CalendarData).
     */
    public void refreshData() {
        mMonthListViewAdapter = new MonthListViewAdapter(mContext, mDisplayMetrics.widthPixels, mDateStickerModel, this);
        mQuarterPageAdapter = new QuarterPageAdapter(mContext, mDisplayMetrics.widthPixels, mDateStickerModel, this);
        mYearPageAdapter = new YearPageAdapter(mContext, mDisplayMetrics.widthPixels, mDateStickerModel, this);
    }

    private void initTabLayout() {
        // One tab per included type, in the model's order; each tab is tagged with its OrderType
        // so onTabSelected and findTab can map a tab back to its type. Other values get no tab.
        for (OrderType orderType : mDateStickerModel.getIncludedTypes()) {
            if (orderType == OrderType.MONTH) {
                mTabLayout.addTab(mTabLayout
                        .newTab()
                        .setText("按月")
                        .setTag(OrderType.MONTH));
            } else if (orderType == OrderType.QUARTER) {
                mTabLayout.addTab(mTabLayout
                        .newTab()
                        .setText("按季")
                        .setTag(OrderType.QUARTER));
            } else if (orderType == OrderType.YEAR) {
                mTabLayout.addTab(mTabLayout
                        .newTab()
                        .setText("按年")
                        .setTag(OrderType.YEAR));
            }
        }
        // With a single type there is nothing to switch between, so the strip is hidden; the tab
        // still exists, so findTab and tab.select() keep working.
        if (1 == mDateStickerModel.getIncludedTypes().size()) {
            mTabLayout.setVisibility(View.GONE);
        }
        // Added after the tabs, so the automatic selection of the first added tab does not run
        // switchOrderType; initUI then selects the current type's tab itself.
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * 显示PopupWindow, 并以指定data为已选中
     */
    public void show(CalendarData showCalendarData) {
        // Stored first so that the switchOrderType call below hands this selection to the adapter
        // of the model's current type.
        mDateStickerModel.setSelectedData(showCalendarData);
        show();
        // Runs after show() so the bound list reflects the given selection every time the window
        // opens, not only when it is first built.
        switchOrderType(mDateStickerModel.getCurrentOrderType());
    }

    public void show() {
        if (null == mPopupWindow) {
            int[] location = new int[2];
            mParent.getLocationOnScreen(location);
            int y = location[1];
            // The window fills the space from the anchor's bottom edge to the screen bottom: with
            // a screen height of 1920, an anchor top at y 200 and an anchor height of 120, the
            // height is 1920 - 200 - 120 = 1600.
            int measuredHeight = DimensionUtil.getScreenHeight() - y - mParent.getMeasuredHeight();
            mPopupWindow = new PopupWindow(mContent, WindowManager.LayoutParams.MATCH_PARENT, measuredHeight);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
            // Every dismissal, from dismiss(), a content click or any other route, animates the
            // activity window alpha from mTargetAlpha to mOriginalAlpha over 300 ms, then notifies
            // the supplied listener if there is one.
            mPopupWindow.setOnDismissListener(() -> {
                setBackgroundAlpha(mTargetAlpha, mOriginalAlpha, 300);
                if (null != mOnDismissListener) {
                    mOnDismissListener.onDismiss();
                }
            });
            // Clicks that reach the content root itself, rather than a child that handles them,
            // close the window.
            mContent.setOnClickListener(v -> {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            });
        }
        // Calling show() while the window is already open does nothing.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(mParent);
        }
    }

    public void dismiss() {
        // Only a showing window is dismissed, so the fade and the dismiss listener do not run for
        // a hidden one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setDateStickerListener(DateSticker.DateStickerListener listener) {
        this.mDateStickerListener = listener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without an OrderType tag are ignored.
        OrderType orderType = (OrderType) tab.getTag();
        if (null != orderType) {
            switchOrderType(orderType);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Records the type in the model, binds that type's adapter, shows only its list and selects
     * its tab. The tab is found by its OrderType tag. The selected data is
     * handed to the adapter only when a tab exists for that type. Selecting a different tab
     * calls back into this method through onTabSelected(). On that second pass the tab is already
     * selected, so it only reaches onTabReselected(), which does nothing.
     */
    private void switchOrderType(OrderType orderType) {
        mDateStickerModel.setCurrentOrderType(orderType);
        CalendarData showCalendarData = mDateStickerModel.getSelectedData();
        FtspLog.debug("showCalendarData = " + showCalendarData);
        FtspLog.debug("mCurrentOrderType = " + orderType.name());
        if (orderType == OrderType.MONTH) {
            mMonthLv.setAdapter(mMonthListViewAdapter);
            mMonthLv.setVisibility(View.VISIBLE);
            mQuarterLv.setVisibility(View.GONE);
            mYearGv.setVisibility(View.GONE);
            TabLayout.Tab tab = findTab(OrderType.MONTH);
            if (tab != null) {
                tab.select();
                mMonthListViewAdapter.showCalendarData(showCalendarData);
            }
        } else if (orderType == OrderType.QUARTER) {
            mQuarterLv.setAdapter(mQuarterPageAdapter);
            mMonthLv.setVisibility(View.GONE);
            mQuarterLv.setVisibility(View.VISIBLE);
            mYearGv.setVisibility(View.GONE);
            TabLayout.Tab tab = findTab(OrderType.QUARTER);
            if (tab != null) {
                tab.select();
                mQuarterPageAdapter.showCalendarData(showCalendarData);
            }
        } else if (orderType == OrderType.YEAR) {
            mYearGv.setAdapter(mYearPageAdapter);
            mMonthLv.setVisibility(View.GONE);
            mQuarterLv.setVisibility(View.GONE);
            mYearGv.setVisibility(View.VISIBLE);
            TabLayout.Tab tab = findTab(OrderType.YEAR);
            if (tab != null) {
                tab.select();
                mYearPageAdapter.showCalendarData(showCalendarData);
            }
        }
    }

    /**
     * Linear scan by tag that returns null when the type has no tab, which happens when it is not
     * among the included types; enum tags make the identity comparison sufficient.
     */
    private TabLayout.Tab findTab(OrderType orderType) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null && tab.getTag() == orderType) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Animation end points used on dismissal; nothing here changes them.
     */
    private float mOriginalAlpha = 1f;
    private float mTargetAlpha = 0.5f;

    /**
     * Animates the host activity window's alpha from startAlpha to endAlpha over duration
     * milliseconds, writing each animated value into the same LayoutParams and reapplying them on
     * every frame.
     */
    private void setBackgroundAlpha(float startAlpha, float endAlpha, int duration) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        ValueAnimator animatorAlpha = ValueAnimator.ofFloat(startAlpha, endAlpha);
        animatorAlpha.setDuration(duration);
        animatorAlpha.addUpdateListener(animation -> {
            layoutParams.alpha = (float) animation.getAnimatedValue();
            mContext.getWindow().setAttributes(layoutParams);
        });
        animatorAlpha.start();
    }


    @Override
    public void switchToChildrenItem(OrderType orderType, int position) {
        // Scrolls the list or grid of the given type so the item at position is shown; unknown
        // types are ignored.
        if (OrderType.MONTH == orderType) {
            mMonthLv.setSelection(position);
        } else if (orderType == OrderType.QUARTER) {
            mQuarterLv.setSelection(position);
        } else if (orderType == OrderType.YEAR) {
            mYearGv.setSelection(position);
        }
    }

    @Override
    public void onSelectedOnPopupWindow(CalendarData selectedData, OrderType orderType) {
        // The picked item's type becomes current, so the next show(CalendarData) opens on that
        // type's tab.
        mDateStickerModel.setCurrentOrderType(orderType);
        // Only one type keeps a selection at a time: the two adapters of the other types drop
        // theirs.
        if (orderType == OrderType.MONTH) {
            mQuarterPageAdapter.clearSelected();
            mYearPageAdapter.clearSelected();
        }
        if (orderType == OrderType.QUARTER) {
            mMonthListViewAdapter.clearSelected();
            mYearPageAdapter.clearSelected();
        }
        if (orderType == OrderType.YEAR) {
            mMonthListViewAdapter.clearSelected();
            mQuarterPageAdapter.clearSelected();
        }
        if (null != mDateStickerListener) {
            mDateStickerListener.onCalendarDatePicker(orderType, selectedData);
        }
        // If the window is showing, closing it also runs the alpha fade and the supplied dismiss
        // listener.
        dismiss();
    }

}
