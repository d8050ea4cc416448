/*
 * Pairs a presenter that loads the FtspKhSzhdSzsmVO entries for one khxxId with a view that
 * toggles a loading indicator, receives the full list in a single callback and shows short
 * messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdSzsmVO;

import java.util.List;

public interface UniversalComprehensiveReportContract {
    interface Presenter extends BasePresenter {
        void getUniversalComprehensiveReportData(String khxxId);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetUniversalComprehensiveReportResult(List<FtspKhSzhdSzsmVO> universalComprehensiveReports);

        void toastMessage(CharSequence message);
    }
}
