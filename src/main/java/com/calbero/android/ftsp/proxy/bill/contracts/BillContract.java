/*
 * MVP contract for the bill list screen. The presenter takes user actions such as refresh, delete,
 * post, type switch, period change, account change and the scan-button check. It reports back
 * through the view's callbacks for loading state, list refresh, delete and post outcomes, title,
 * scan button and date picker. Refresh, delete and post each have a success and a failure
 * callback.
 */
package com.calbero.android.ftsp.proxy.bill.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.List;

public interface BillContract {
    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void toastMessage(CharSequence msg);

        void showPlaceHolderView(int placeHolderText);

        /**
         * Both the success and the failure callback deliver a list, so the view can still show
         * bills when a refresh fails.
         */
        void onRefreshCallBack(List<FtspFpListBean> list, String lastCurrKjqj);

        void onRefreshFailedCallBack(List<FtspFpListBean> list);

        void onDeleteSuccess(FtspFpListBean bean);

        void onDeleteFailed(FtspFpListBean bean);

        void onPostBillSuccess(FtspFpListBean bill);

        void onPostBillFailed(FtspFpListBean bill);

        void initTitleByCustomerInfo(FtspInfraCustomer customer);

        void scanBillBtnVisible(boolean visible);

        void onGoToBillScanActivity(String ztxxId, String kjqj);

        /**
         * 初始化启用日期选择控件
         */
        void initDateSticker(DateStickerConfig config);
    }


    interface Presenter extends BasePresenter {

        void refresh(boolean forceUpdate);

        void deleteBill(FtspFpListBean ftspFpListBean, int fplx);

        void onFplxSwitch(int fplx);

        void postBill(FtspFpListBean bill, int fplx);

        void onCurrKjqjChanged(String currKjqj);

        void onCustomerAccountChanged(FtspInfraCustomer ftspInfraCustomer,
                                      FtspZtZtxx ztxx);

        /**
         * 检查三方账套信息是否完整
         */
        void onClickScanBtnToCheckAccountNotEmpty();

    }
}
