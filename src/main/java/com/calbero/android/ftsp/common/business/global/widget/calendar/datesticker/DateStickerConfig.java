/*
 * Holds the settings of a date sticker with no setters; instances come only from Builder.build(),
 * which checks the date range, fills in defaults and turns each order type's default date into
 * CalendarData. Getters return the stored list and map themselves, and
 * getOrderTypeDefaultCalendarDataMapper gives the initially selected CalendarData for each order
 * type.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker;

import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DateStickerConfig {

    private Date mDefaultDate;
    private Date mStartDate;
    private Date mEndDate;
    private List<OrderType> mIncludeTypes;
    private OrderType mDefaultType;
    /**
     * Built in build(); it has an entry for each included type when the builder's date map is
     * used, otherwise only for the default type.
     */
    private Map<OrderType, CalendarData> mOrderTypeDefaultCalendarDataMapper;

    private DateStickerConfig() {

    }

    public Date getDefaultDate() {
        return mDefaultDate;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public List<OrderType> getIncludeTypes() {
        return mIncludeTypes;
    }

    public OrderType getDefaultType() {
        return mDefaultType;
    }

    public Map<OrderType, CalendarData> getOrderTypeDefaultCalendarDataMapper() {
        return mOrderTypeDefaultCalendarDataMapper;
    }


    public static class Builder {
        private Date mDefaultDate;
        private Date mStartDate;
        private Date mEndDate;
        private List<OrderType> mIncludeTypes;
        private OrderType mDefaultType;
        /**
         * Starts as an empty map, so build() fills in a default date for every included type
         * unless the caller passes null.
         */
        private Map<OrderType, Date> mOrderTypeDefaultDateMapper;

        /**
         * One config per builder: every build() call fills and returns this same object.
         */
        private DateStickerConfig mConfig;

        public Builder() {
            mIncludeTypes = new ArrayList<>();
            mOrderTypeDefaultDateMapper = new HashMap<>();
            mConfig = new DateStickerConfig();
        }

        public Builder startDate(Date startDate) {
            mStartDate = startDate;
            return this;
        }

        public Builder endDate(Date endDate) {
            mEndDate = endDate;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            mDefaultDate = defaultDate;
            return this;
        }

        public Builder includeTypes(OrderType... includeTypes) {
            // Appends, so repeated calls accumulate and duplicates are kept; the first element
            // becomes the default type when none is set.
            Collections.addAll(mIncludeTypes, includeTypes);
            return this;
        }

        public Builder defaultType(OrderType defaultType) {
            mDefaultType = defaultType;
            return this;
        }

        /**
         * 针对每种OrderType单独设置默认日期, 可选设置, 未设置的OrderType默认使用defaultDate
         */
        public Builder orderTypeDefaultDateMapper(Map<OrderType, Date> orderTypeDefaultDateMapper) {
            // The caller's map is kept by reference, and build() adds the missing entries to it.
            mOrderTypeDefaultDateMapper = orderTypeDefaultDateMapper;
            return this;
        }

        /**
         * 配置参数准备，必须调用这个方法来初始化
         * <p>
         * 注意endDate不能为空且不能早于startDate
         * 注意defaultDate必须在[startDate, endDate]区间内
         * 注意defaultType在includeTypes中
         * 注意设置orderTypeDefaultDateMapper时它的values应该在两个规则内：
         * 1、orderTypeDefaultDateMapper.keys() 中元素应该在includeTypes中
         * 2、orderTypeDefaultDateMapper.values() 中元素即日期应该在(startDate, endDate)区间内
         */
        public DateStickerConfig build() {
            if (null == mEndDate) {
                throw new RuntimeException("end date cannot be null");
            }
            if (null == mStartDate) {
                // A missing start date means the moment build() runs.
                mStartDate = new Date();
            }
            // Equal start and end dates pass; only an end before the start is rejected.
            if (mEndDate.compareTo(mStartDate) < 0) {
                throw new RuntimeException("start date should be before end date");
            }
            if (null == mDefaultDate) {
                mDefaultDate = mStartDate;
            }
            // The range is inclusive at both ends.
            if (mDefaultDate.compareTo(mStartDate) < 0 || mDefaultDate.compareTo(mEndDate) > 0) {
                throw new RuntimeException("default date should be between start date and end date");
            }
            // No types given means all three, in month, quarter, year order.
            if (mIncludeTypes.size() == 0) {
                List<OrderType> orderTypes = new ArrayList<>();
                orderTypes.add(OrderType.MONTH);
                orderTypes.add(OrderType.QUARTER);
                orderTypes.add(OrderType.YEAR);
                mIncludeTypes = orderTypes;
            }
            if(null != mDefaultType) {
                if(!mIncludeTypes.contains(mDefaultType)) {
                    throw new RuntimeException("default OrderType[" + mDefaultType.name() + "] not in mIncludeTypes = " + Arrays.toString(mIncludeTypes.toArray()));
                }
            } else {
                // Takes the first included type, which is MONTH when the all-types default above
                // applies.
                mDefaultType = mIncludeTypes.get(0);
            }
            if (null != mOrderTypeDefaultDateMapper) {
                // Every included type without an entry gets the default date; keys that are not
                // included types stay in the map and carry into the result.
                for (OrderType orderType : mIncludeTypes) {
                    Date date = mOrderTypeDefaultDateMapper.get(orderType);
                    if (null == date) {
                        mOrderTypeDefaultDateMapper.put(orderType, mDefaultDate);
                    }
                }
            }
            // For example, includeTypes(QUARTER) with no default type and no date map set gives
            // default type QUARTER and, through the builder's empty map, {QUARTER: CalendarData of
            // the default date}; passing null as the date map yields an entry only for the default
            // type.
            Map<OrderType, CalendarData> map = new HashMap<>();
            if (null == mOrderTypeDefaultDateMapper) {
                CalendarData calendarData = CalendarData.newInstance(mDefaultDate);
                map.put(mDefaultType, calendarData);
            } else {
                for (Map.Entry<OrderType, Date> orderTypeDateEntry : mOrderTypeDefaultDateMapper.entrySet()) {
                    CalendarData calendarData = CalendarData.newInstance(orderTypeDateEntry.getValue());
                    map.put(orderTypeDateEntry.getKey(), calendarData);
                }
            }
            mConfig.mStartDate = mStartDate;
            mConfig.mEndDate = mEndDate;
            mConfig.mDefaultDate = mDefaultDate;
            mConfig.mIncludeTypes = mIncludeTypes;
            mConfig.mDefaultType = mDefaultType;
            mConfig.mOrderTypeDefaultCalendarDataMapper = map;
            return mConfig;
        }
    }
}
