/*
 * Contract between the finance report screen and its presenter. The presenter requests data by
 * period, filing cycle code and report type. The view receives the layered report rows with a date
 * picker config and quarter, or a loading, no-data, no-network or message state.
 */
package com.calbero.android.ftsp.proxy.cwbb.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;

import java.util.List;

public interface FinanceReportContract {

    interface View extends BaseView<Presenter> {
        void requestNewFinanceReportDataCallback(List<CwbbLayerVO> result, DateStickerConfig config, int quarter);

        void setLoadingIndicator(boolean active);

        void showViewNoData();

        void showViewStateNoNetwork();

        void toastMessage(CharSequence message);
    }

    interface Presenter extends BasePresenter {
        /**
         * kjqj (yyyyMM) may be empty, in which case the account's period range sets the default.
         */
        void requestData(String kjqj, String sbzqCode, String bbType);
    }

}
