/*
 * Drives a finance report screen. The view calls requestData, which shows a loading indicator and
 * runs GetNewFinanceReportData on the shared UseCaseHandler with the stored customer and account
 * ids. On success it hides the indicator and, if no period was known, keeps the period from the
 * config's default date. It then hands the rows, config and request quarter back to the view. On
 * error it shows the message and a no-network state. mKjqj persists between calls, so a later
 * request with an empty period reuses the last known one.
 */
package com.calbero.android.ftsp.proxy.cwbb.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.proxy.cwbb.CwbbDateStickerConfigFactory;
import com.calbero.android.ftsp.proxy.cwbb.contracts.FinanceReportContract;
import com.calbero.android.ftsp.proxy.cwbb.domain.usecase.GetNewFinanceReportData;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class FinanceReportPresenter implements FinanceReportContract.Presenter {

    private FinanceReportContract.View mView;

    private String customerId;
    private String accountId;

    /**
     * Last known period sent to the use case. It starts empty and is filled either by a non-empty
     * requestData argument or from the config's default date after a successful reply.
     */
    private String mKjqj;

    private GetNewFinanceReportData mGetNewFinanceReportData;

    /**
     * accountId is read once here, so a later account switch needs a new presenter.
     */
    public FinanceReportPresenter(FinanceReportContract.View view, CustomerDataRepos customerDataRepos, String customerId) {
        this.mView = view;
        this.customerId = customerId;
        this.accountId = customerDataRepos.getCurrentAccountId();
        this.mKjqj = "";

        this.mGetNewFinanceReportData = new GetNewFinanceReportData(customerDataRepos);

        // Registers itself with the view while still in the constructor, so the view must be able
        // to take the presenter before construction finishes.
        this.mView.setPresenter(this);
    }

    @Override
    public void requestData(String kjqj, String sbzqCode, String bbType) {
        // A null or empty kjqj keeps the previous value. For example, a first call with "" sends
        // an empty period, and a second call with "" then sends the period taken from the first
        // reply's default date.
        if (StringUtils.isNotEmpty(kjqj)) {
            mKjqj = kjqj;
        }
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetNewFinanceReportData,
                new GetNewFinanceReportData.RequestValues(
                        customerId,
                        accountId,
                        sbzqCode,
                        bbType,
                        this.mKjqj), new UseCase.UseCaseCallback<GetNewFinanceReportData.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(GetNewFinanceReportData.ResponseValue response) {
                        mView.setLoadingIndicator(false);

                        final DateStickerConfig config = response.getConfig();
                        final List<CwbbLayerVO> result = response.getResult();
                        // The default is only used when no period is known yet, so a period passed
                        // in by the caller is never replaced by the config's default.
                        if (StringUtils.isEmpty(mKjqj) && config != null) {
                            mKjqj = CwbbDateStickerConfigFactory.outputYyyyMM(config.getDefaultDate());
                        }
                        mView.requestNewFinanceReportDataCallback(result, config, response.getRequestQuarter());
                    }

                    @Override
                    public void onError(UseCase.DefaultError defaultError) {
                        mView.setLoadingIndicator(false);
                        mView.toastMessage(defaultError.getMessage());
                        mView.showViewStateNoNetwork();
                    }
                });
    }

    @Override
    public void start() {

    }
}
