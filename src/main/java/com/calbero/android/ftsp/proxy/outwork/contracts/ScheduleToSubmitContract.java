/*
 * Declares the contract for submitting a schedule. The presenter offers three submit paths
 * (schedule, feedback, unfinished), each taking a SubmitScheduleBean, and keeps a set of picture
 * paths through add and remove. The view receives the picture paths to show, plus commit success,
 * loading and messages.
 */
package com.calbero.android.ftsp.proxy.outwork.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.business.serviceorder.SubmitScheduleBean;

import java.util.List;

public interface ScheduleToSubmitContract {

    interface View extends BaseView<Presenter> {

        void onCommitSuccess();

        void setLoadingIndicator(boolean active);

        void toastMessage(CharSequence charSequence);

        void showPictures(List<String> picPaths);

    }

    interface Presenter extends BasePresenter {

        void submitSchedule(SubmitScheduleBean scheduleBean);

        void submitFeedBack(SubmitScheduleBean scheduleBean);

        void submitUnfinish(SubmitScheduleBean scheduleBean);

        void addPicture(String picPath);

        void removePicture(String picPath);

    }


}
