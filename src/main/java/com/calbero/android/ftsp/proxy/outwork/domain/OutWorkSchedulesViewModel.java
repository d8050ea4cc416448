/*
 * Wraps one item in a schedule list that is either an OutWorkScheduleBean or a ServiceOrderExtVo.
 * mType tells which one is set. The two factories each fill exactly one payload, leave the other
 * null, and set the matching type constant.
 */
package com.calbero.android.ftsp.proxy.outwork.domain;

import com.calbero.android.ftsp.common.business.serviceorder.OutWorkScheduleBean;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderExtVo;

public class OutWorkSchedulesViewModel {

    public static final int SCHEDULE_BEAN = 1;
    public static final int EXT_VO = 2;

    public OutWorkScheduleBean mScheduleBean;
    public ServiceOrderExtVo mExtVo;
    public int mType;

    /**
     * The public constructor accepts any combination of payloads and type. Code that builds items
     * through it must keep mType consistent with the non-null field itself.
     */
    public OutWorkSchedulesViewModel(OutWorkScheduleBean scheduleBean, ServiceOrderExtVo extVo, int type) {
        this.mScheduleBean = scheduleBean;
        this.mExtVo = extVo;
        this.mType = type;
    }

    public static OutWorkSchedulesViewModel newSchedule(OutWorkScheduleBean scheduleBean) {
        return new OutWorkSchedulesViewModel(scheduleBean, null, SCHEDULE_BEAN);
    }

    public static OutWorkSchedulesViewModel newExtVo(ServiceOrderExtVo extVo) {
        return new OutWorkSchedulesViewModel(null, extVo, EXT_VO);
    }


}
