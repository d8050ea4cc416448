/*
 * Declares the view and presenter pair for a daily or weekly report screen. The presenter fetches
 * a report by user, ssQj, bglx and queryType, or saves an edited DailyWeekReportVo. The view gets
 * each result back through its callbacks: the report or a failure after a fetch, success after a
 * save, plus a loading flag and toast text.
 */
package com.calbero.android.ftsp.proxy.outwork.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DailyWeekReportVo;

public interface DailyWeekReportContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void toastMessage(CharSequence message);

        void onRequestReportComplete(DailyWeekReportVo dailyWeekReportVo);

        void onRequestReportFailed();

        void saveReportSuccess();

    }

    interface Presenter extends BasePresenter {

        void requestReport(String userId, String ssQj, String bglx, String queryType);

        void saveReport(DailyWeekReportVo dailyWeekReportVo);

    }

}
