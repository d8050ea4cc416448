/*
 * Loads a customer list for a search tag and, when one is picked, stores it as the selected
 * customer and then fetches and stores its account data. performNetworkRequest runs
 * GetCustomerData and sends empty results and known error codes to dedicated view states.
 * onItemClicked compares the pick with the last stored customer for the remembered user name and
 * with the stored Zzsnslx value, and does nothing more when neither changed. Otherwise it saves
 * the customer and runs GetAccountInfoByCustomerId with mHasZjjgApproved. Both outcomes of that
 * request update the stored account and contract dates before calling onCustomerSelected.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import android.content.Context;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.ChooseCustomerContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetAccountInfoByCustomerId;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetCustomerData;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class ChoosCustomerPresenter implements ChooseCustomerContract.Presenter {

    private ChooseCustomerContract.View mView;
    private GetCustomerData mCustomerData;
    private GetAccountInfoByCustomerId mAccountInfoByCustomerId;
    private CustomerDataRepos mCustomerRepository;
    private UserProfileDataRepos mLoginRepository;

    private Context mContext;
    /**
     * Read once in the constructor from the stored FtspZjZjxxBean and passed to every account
     * request; it stays false when no record exists.
     */
    private boolean mHasZjjgApproved;

    public ChoosCustomerPresenter(Context context, ChooseCustomerContract.View view) {
        // Holding the application context rather than the one passed in lets the repositories and
        // the network check use a context not tied to the calling screen.
        this.mContext = context.getApplicationContext();
        this.mView = view;
        mCustomerData = new GetCustomerData();
        mAccountInfoByCustomerId = new GetAccountInfoByCustomerId();
        mCustomerRepository = new CustomerDataReposImpl(mContext);
        mLoginRepository = new UserProfileDataReposImpl(mContext);
        // Looked up synchronously in the constructor, so a later change to this record is not seen
        // by an existing presenter.
        FtspZjZjxxBean zjxx = DaoManager.getFtspZjZjxxDAO(mContext).findFtspZjZjxx();
        if (zjxx != null) {
            this.mHasZjjgApproved = zjxx.hasOperateApproved();
        }
    }


    @Override
    public void start() {
    }

    @Override
    public void performNetworkRequest(String searchTag, boolean pullToRefresh) {
        // Built with the fixed arguments 1 and 50 plus the search tag, so every search and refresh
        // sends the same two numbers.
        GetCustomerData.RequestValues values = new GetCustomerData.RequestValues(1, 50, searchTag);
        // During pull-to-refresh the indicator is not turned on here, yet both callbacks still
        // call setLoadingIndicator(false) however the request started.
        if (!pullToRefresh) {
            mView.setLoadingIndicator(true);
        }
        UseCaseHandler.getInstance().execute(mCustomerData, values, new UseCase
                .UseCaseCallback<GetCustomerData.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetCustomerData.ResponseValue response) {
                List<FtspInfraCustomer> customers = response.getCustomers();
                // An empty list and the no-data error code below both lead to the same no-data
                // view.
                if (customers.size() == 0) {
                    mView.showViewNoData();
                } else {
                    mView.showCustomersData(customers);
                }
                mView.setLoadingIndicator(false);
            }

            @Override
            public void onError(UseCase.DefaultError error) {
                // Error codes are checked in order: GetCustomerData.ERROR_CODE_NO_DATA shows the
                // no-data view, the code "1" shows the no-network request state, and anything else
                // is shown as a toast of the message.
                if (StringUtils.equals(error.getErrorCode(), GetCustomerData.ERROR_CODE_NO_DATA)) {
                    mView.showViewNoData();
                } else if (StringUtils.equals(error.getErrorCode(), String.valueOf(1))) {
                    mView.requestCustomerNoNetwork();
                } else {
                    mView.toastMessage(error.getMessage());
                }
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void onItemClicked(FtspInfraCustomer customer) {
        String currentOperatorName = mLoginRepository.getRememberUserName();
        String lastCustomerId = mCustomerRepository.getLastCustomerId(currentOperatorName);
        // A pick counts as changed when the id differs from the last stored id for this operator
        // or its Zzsnslx differs from the stored current value. For example, last id "A" and a
        // pick with id "A" but a different Zzsnslx gives customerChanged true, so the account is
        // reloaded.
        boolean customerChanged = !StringUtils.equals(lastCustomerId, customer.getId()) ||
                !StringUtils.equals(mCustomerRepository.getCurrentZzsnslx(), customer.getZzsnslx());
        // The network check comes first, so when offline the view shows the no-network state even
        // if the pick is unchanged.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mView.showViewStateNoNetwork();
        } else if (!customerChanged) {
            mView.onSearchCanceled();
        } else {
            // The customer is saved before the account request starts, so it stays selected even
            // if that request fails.
            mCustomerRepository.saveSelectedCustomer(customer);
            GetAccountInfoByCustomerId.RequestValues requestValues = new GetAccountInfoByCustomerId
                    .RequestValues(customer.getId(), mHasZjjgApproved);
            mView.setLoadingIndicator(true);
            UseCaseHandler.getInstance().execute(mAccountInfoByCustomerId, requestValues, new UseCase
                    .UseCaseCallback<GetAccountInfoByCustomerId.ResponseValue, UseCase.DefaultError>() {
                @Override
                public void onSuccess(GetAccountInfoByCustomerId.ResponseValue response) {
                    mView.setLoadingIndicator(false);
                    FtspZtZtxx account = response.getFtspZtZtxx();
                    // Account and contract dates are stored before onCustomerSelected, so they are
                    // already saved when the view is notified.
                    mCustomerRepository.saveSelectedAccount(account);
                    mCustomerRepository.saveCurrentAccountContractValidQj(response.getContractStartDate(),
                            response.getContractEndDate());
                    mView.onCustomerSelected();
                }

                @Override
                public void onError(UseCase.DefaultError error) {
                    mView.setLoadingIndicator(false);
                    // 当前客户没有账套信息时仍然保存该客户，但是账套需要置空
                    mCustomerRepository.saveSelectedAccount(null);
                    // Empty strings clear the stored contract dates along with the null account,
                    // so no dates from an earlier customer remain.
                    mCustomerRepository.saveCurrentAccountContractValidQj("", "");
                    mView.onCustomerSelected();
                }
            });
        }

    }
}
