package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.adapters;

import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;

/**
 * 展示日历数据适配器Listener接口
 */
public interface ShowCalendarDataAdapterListener {
    /**
     * 切换到子项
     *
     * @param type    类型
     * @param dataPos 数据位置
     */
    void switchToChildrenItem(OrderType type, int dataPos);
}
