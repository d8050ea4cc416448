/*
 * Shows the current period in a ViewPager one third of the screen wide, between previous and next
 * controls, with an expander icon that opens a CalendarPickerWindow anchored below this view.
 * setDateStickerConfig must run first: it builds or re-initialises the shared DateStickerModel,
 * the pager adapter and the picker window, and showPopupWindow refuses to open before it. The left
 * and right controls step the model, the pager adapter reports positions back through
 * onDataRefresh, and the window's dismissal turns the expander arrow back down.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters.CurrentDataPagerAdapter;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.DateStickerModel;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;

public class DateSticker extends LinearLayout implements View.OnClickListener,
        PopupWindow.OnDismissListener, CurrentDataPagerAdapter.PagerListener {

    private CurrentDataPagerAdapter currentDataPagerAdapter;
    private ViewPager mCurrentDataVp;
    private ImageView mExpanderIv;

    private DateStickerConfig mDateStickerConfig;
    private DateStickerModel dateStickerModel;
    private CalendarPickerWindow mCalendarPickerWindow;

    /**
     * Inflates the layout into this view itself; all four constructors call it, so every instance
     * has its views and click wiring before any config is set.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_sticker, this);
        mCurrentDataVp = view.findViewById(R.id.current_data_vp);
        mExpanderIv = view.findViewById(R.id.expander_iv);
        TextView leftTextView = view.findViewById(R.id.left_tv);
        TextView rightTextView = view.findViewById(R.id.right_tv);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        mExpanderIv.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = mCurrentDataVp.getLayoutParams();
        // The pager takes a third of the screen width and a page gap of a tenth of that: on a
        // 1080-pixel-wide screen, 360 and 36 pixels.
        int pagerWidth = DimensionUtil.getScreenWidth() / 3;
        layoutParams.width = pagerWidth;
        mCurrentDataVp.setLayoutParams(layoutParams);
        mCurrentDataVp.setOnClickListener(v -> {
            FtspToast.showShort(SysApplication.getInstance(), "+" + mCurrentDataVp.getCurrentItem());
        });
        // Keeps up to two pages on each side of the current one alive.
        mCurrentDataVp.setOffscreenPageLimit(2);
        mCurrentDataVp.setPageMargin(pagerWidth / 10);
    }

    public DateSticker(Context context) {
        super(context);
        init();
    }

    public DateSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateSticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DateSticker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void dismiss() {
        if (null != mCalendarPickerWindow) {
            mCalendarPickerWindow.dismiss();
        }
    }

    /**
     * Replaces this view as the expander's click listener, so clicks on it no longer reach onClick
     * and no longer open the picker unless the new listener does so.
     */
    public void setOnExpanderIvClickListener(View.OnClickListener listener) {
        if (null != mExpanderIv) {
            mExpanderIv.setOnClickListener(listener);
        }
    }

    public View getExpanderIv() {
        return mExpanderIv;
    }

    /**
     * 设置DateSticker的Config, 设置成功后即可调用showPopupWindow()打开选择框
     */
    public void setDateStickerConfig(DateStickerConfig dateStickerConfig) {
        mDateStickerConfig = dateStickerConfig;
        // The model is created once and re-initialised on later calls, so the adapter and window
        // that already hold it see the new config.
        if (null == dateStickerModel) {
            dateStickerModel = new DateStickerModel();
        }
        dateStickerModel.init(mDateStickerConfig);

        if (null == currentDataPagerAdapter) {
            currentDataPagerAdapter = new CurrentDataPagerAdapter(getContext(), dateStickerModel, this, this);
            mCurrentDataVp.setAdapter(currentDataPagerAdapter);
            mCurrentDataVp.addOnPageChangeListener(currentDataPagerAdapter);
        }
        // Runs on every call, so a new config is reflected in the pager whether the adapter was
        // just created or reused.
        currentDataPagerAdapter.refreshData();

        if (null == mCalendarPickerWindow) {
            // The context must be an Activity, or the cast throws; this view serves as both the
            // anchor and the dismiss listener.
            mCalendarPickerWindow = new CalendarPickerWindow((Activity) getContext(), this, dateStickerModel, this);
        } else {
            // The existing window keeps its tabs and popup size; only its adapters are rebuilt.
            mCalendarPickerWindow.refreshData();
        }
    }

    public void setDateStickerListener(DateStickerListener dateStickerListener) {
        // Forwards only to objects that already exist, so it must be called after
        // setDateStickerConfig to take effect.
        if (null != currentDataPagerAdapter) {
            currentDataPagerAdapter.setDateStickerListener(dateStickerListener);
        }
        if (null != mCalendarPickerWindow) {
            mCalendarPickerWindow.setDateStickerListener(dateStickerListener);
        }
    }

    /**
     * 显示日期选择框popupWindow
     */
    public void showPopupWindow() {
        if (null == mDateStickerConfig) {
            FtspLog.error("please setup " + DateStickerConfig.class.getSimpleName() + " first");
            return;
        }
        // Turned back to arrow_down in onDismiss.
        mExpanderIv.setImageResource(R.drawable.arrow_up);
        // With a stored selection the window opens on it; otherwise it opens in the state it was
        // left in.
        CalendarData showCalendarData = dateStickerModel.getSelectedData();
        if (null != showCalendarData) {
            mCalendarPickerWindow.show(showCalendarData);
        } else {
            mCalendarPickerWindow.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            if (null != dateStickerModel) {
                dateStickerModel.navToPreviewData();
            }
        } else if (v.getId() == R.id.right_tv) {
            if (null != dateStickerModel) {
                dateStickerModel.navToNextData();
            }
        } else {
            // Any other view registered here, which is the expander icon, opens the picker.
            showPopupWindow();
        }
    }

    @Override
    public void onDismiss() {
        if (null != mExpanderIv) {
            mExpanderIv.setImageResource(R.drawable.arrow_down);
        }
    }

    @Override
    public void onDataRefresh(int position) {
        mCurrentDataVp.setCurrentItem(position);
    }

    /**
     * Host callbacks; the picker window calls onCalendarDatePicker with the type and data the user
     * chose.
     */
    public interface DateStickerListener {
        void onCalendarDatePicker(OrderType orderType, CalendarData calendarData);

        void onDateStickerTabSelected(OrderType orderType, CalendarData calendarData);
    }
}
