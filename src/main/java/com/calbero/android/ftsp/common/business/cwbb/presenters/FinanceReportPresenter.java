/*
 * Drives the finance report screen by running GetNewFinanceReportData through UseCaseHandler and
 * passing the outcome to the view. mKjqj holds the last non-empty period. The first request can go
 * out empty, so the use case picks a default, and onSuccess stores that default from the returned
 * config so later requests reuse it. The account id is read from the repository once, at
 * construction.
 */
package com.calbero.android.ftsp.common.business.cwbb.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.cwbb.CwbbDateStickerConfigFactory;
import com.calbero.android.ftsp.common.business.cwbb.contracts.FinanceReportContract;
import com.calbero.android.ftsp.common.business.cwbb.domain.usecase.GetNewFinanceReportData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerRepository;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class FinanceReportPresenter implements FinanceReportContract.Presenter {

    private FinanceReportContract.View mView;

    private String customerId;
    private String accountId;

    private String bbType; //接口需要参数
    private String sbzqCode;
    /**
     * Empty until a non-empty period is passed in or a default comes back from the config.
     */
    private String mKjqj;

    private CustomerRepository mCustomerRepository;
    private GetNewFinanceReportData mGetNewFinanceReportData;


    public FinanceReportPresenter(@NonNull FinanceReportContract.View view,
                                  @NonNull CustomerRepository customerRepository,
                                  @NonNull String customerId,
                                  @NonNull String bbType,
                                  @NonNull String sbzqCode) {
        this.mView = view;

        mCustomerRepository = customerRepository;
        this.customerId = customerId;
        this.bbType = bbType;
        // Read once, so a later change of the selected account in the repository does not reach
        // this presenter.
        this.accountId = mCustomerRepository.getCurrentAccountId();
        this.sbzqCode = sbzqCode;
        mKjqj = "";

        this.mGetNewFinanceReportData = new GetNewFinanceReportData(this.mCustomerRepository);
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestData(@Nullable String kjqj, @NonNull String sbzqCode, @NonNull String bbType) {
        // A null or empty kjqj keeps the previously stored period rather than clearing it.
        if (StringUtils.isNotEmpty(kjqj)) {
            mKjqj = kjqj;
        }

        GetNewFinanceReportData.RequestValues getNewFinanceReportDataRequest =
                new GetNewFinanceReportData.RequestValues(customerId, accountId,
                        sbzqCode, bbType, mKjqj);
        // Turned on before the async call and turned off in both callbacks.
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetNewFinanceReportData, getNewFinanceReportDataRequest,
                new UseCase.UseCaseCallback<GetNewFinanceReportData.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(GetNewFinanceReportData.ResponseValue responseValue) {
                        mView.setLoadingIndicator(false);
                        DateStickerConfig config = responseValue.getConfig();
                        List<CwbbLayerVO> result = responseValue.getResult();
                        // The config is non-null only when the use case chose the default period,
                        // so this fills mKjqj once and leaves an explicit period untouched.
                        if (StringUtils.isEmpty(mKjqj) && config != null) {
                            mKjqj = CwbbDateStickerConfigFactory.outputYyyyMM(config.getDefaultDate());
                        }

                        mView.requestNewFinanceReportDataCallback(result, config, responseValue.getRequestQuarter());
                    }

                    @Override
                    public void onError(UseCase.DefaultError defaultError) {
                        mView.setLoadingIndicator(false);
                        mView.toastMessage(defaultError.getMessage());
                        mView.showViewStateNoNetwork();
                    }
                });
    }
}
