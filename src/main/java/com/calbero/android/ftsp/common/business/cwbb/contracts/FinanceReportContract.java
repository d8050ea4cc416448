/*
 * Defines the MVP pairing for the finance report screen. The presenter fetches report data for an
 * optional account and a yyyyMM period range. The view then shows the loading state, an empty or
 * no-network state or a toast, or receives the layered report data through the callback.
 */
package com.calbero.android.ftsp.common.business.cwbb.contracts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;

import java.util.List;

public interface FinanceReportContract {

    /**
     * The presenter's request accepts a null account id, but both periods must be non-null.
     */
    interface Presenter extends BasePresenter {

        /**
         * 请求财务报表数据
         *
         * @param accountId 账户的id
         * @param period    账簿日期，YYYYMM
         * @param endPeriod 结束日期，YYYYMM
         */

        void requestData(@Nullable String accountId, @NonNull String period, @NonNull String endPeriod);
    }

    /**
     * The view receives its presenter through BaseView, and the data callback passes a non-null
     * layer list with a possibly null date config.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 设置是否开启数据加载指示器
         *
         * @param active 是否启用
         */

        void setLoadingIndicator(boolean active);

        /**
         * 显示无数据界面
         */
        void showViewNoData();

        /**
         * 显示无网络界面
         */

        void showViewStateNoNetwork();

        /**
         * 吐司提示
         *
         * @param msg 消息
         */

        void toastMessage(CharSequence msg);

        /**
         * 请求新的财务报表数据的回调
         *
         * @param layers        结构数据
         * @param sections      截止账簿区间
         */

        void requestNewFinanceReportDataCallback(@NonNull List<CwbbLayerVO> layers, @Nullable DateStickerConfig sections, int merged);

    }
}
