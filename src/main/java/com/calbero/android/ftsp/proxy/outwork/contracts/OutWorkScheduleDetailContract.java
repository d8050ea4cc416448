/*
 * Declares the contract for one schedule's detail screen: the presenter looks up a schedule by its
 * id and wqTaskId, and the view receives the mapped OutWorkScheduleBean, a loading flag and
 * messages.
 */
package com.calbero.android.ftsp.proxy.outwork.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkScheduleBean;

public interface OutWorkScheduleDetailContract {

    interface View extends BaseView<Presenter> {

        void onRequestScheduleDetailComplete(OutWorkScheduleBean scheduleBean);

        void setLoadingIndicator(boolean active);

        void toastMessage(CharSequence charSequence);

    }

    interface Presenter extends BasePresenter {

        void requestScheduleDetail(String id, String wqTaskId);

    }

}
