package com.calbero.android.ftsp.proxy.bill.presenters;

import android.text.TextUtils;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.service.CommonService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpCommon;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspQueryResult;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.bill.bean.PostBillFailedMessage;
import com.calbero.android.ftsp.proxy.bill.contracts.BillContract;
import com.calbero.android.ftsp.proxy.bill.domain.BillDataService;
import com.calbero.android.ftsp.proxy.bill.domain.DeleteBillData;
import com.calbero.android.ftsp.proxy.bill.domain.GetBillListData;
import com.calbero.android.ftsp.proxy.bill.domain.PostBillData;
import com.calbero.android.ftsp.proxy.bill.event.PostBillSuccessEvent;
import com.calbero.android.ftsp.proxy.bill.event.PostScanBillEvent;
import com.calbero.android.ftsp.proxy.cwbb.CwbbDateStickerConfigFactory;
import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class BillPresenter implements BillContract.Presenter, CommonService.GetNetworkTimeCallback {

    private static final String CQ00016 = "CQ00016";
    private static final String ONE = "1";
    private static final String TWO = "2";
    private static final String THREE = "3";
    private static final int PAGE_SIZE = 1000;
    private BillContract.View mView;
    private String mCurrAccountKjqj, mCurrCalendarKjqj;
    private String mCurrZtxxId;
    private FtspInfraCustomer mCurrCustomer;
    private CommonService mCommonService;
    private String mCurrCustomerId = "";
    private List<FtspFpListBean> mBillList;
    private GetBillListData mGetBillListData;
    private PostBillData mPostBillData;
    private DeleteBillData mDeleteBillData;
    private final CustomerDataRepos mCustomerRepository;
    /**
     * 当前的发票类型
     */
    private int mCurrFplx;

    private final String mZjZjxxNo;

    public BillPresenter(BillContract.View view, int fplx) {
        mView = view;
        mCurrFplx = fplx;
        mGetBillListData = new GetBillListData();
        mPostBillData = new PostBillData();
        mCustomerRepository = new CustomerDataReposImpl(SysApplication.getInstance());
        mCommonService = new CommonService(UseCaseHandler.getInstance());
        mCommonService.setGetNetworkTimeCallback(this);

        FtspZjZjxxBean ftspZjZjxx = DaoManager.getFtspZjZjxxDAO(SysApplication.getInstance()).findFtspZjZjxx();

        if (ftspZjZjxx != null) {
            mZjZjxxNo = ftspZjZjxx.getNo();
        } else {
            // An empty value, never null, lets the CQ00016 checks call equals safely when no
            // record exists.
            mZjZjxxNo = "";
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void refresh(boolean forceUpdate) {
        if (TextUtils.isEmpty(mCurrZtxxId) || TextUtils.isEmpty(mCurrCalendarKjqj)) {
            mView.showPlaceHolderView(R.string.no_bill_no_account);
            mView.scanBillBtnVisible(false);
            return;
        }
        // Unlike performNetworkRequest, this reloads without showing the loading indicator.
        getBillListDatas(mCurrCalendarKjqj, mCurrZtxxId, false, mCurrFplx);
    }

    @Override
    public void onCustomerAccountChanged(FtspInfraCustomer customer, FtspZtZtxx account) {
        // If there is no customer before or after, only the title is reset and no request is made.
        if (customer == null && mCurrCustomer == null) {
            mView.initTitleByCustomerInfo(null);
            return;
        }
        String newCustomerId = "";
        if (customer != null)
            newCustomerId = customer.getId();
        // For the same customer and account, only the list for the current period is reloaded.
        // An account switch within one customer goes through the full reload below.
        if (mCurrCustomerId.equals(newCustomerId)
                && TextUtils.equals(mCurrZtxxId, account == null ? "" : account.getId())) {
            refresh(true);
            return;
        }

        mCurrCustomer = customer;

        if (mCurrCustomer == null) {
            mCurrCustomerId = "";
            mView.showPlaceHolderView(R.string.no_bill_no_account);
        } else {

            mCurrCustomerId = mCurrCustomer.getId();
            if (mCurrCustomerId == null)
                mCurrCustomerId = "";

            if (account == null || TextUtils.isEmpty(account.getId())) {
                mCurrZtxxId = "";
                mCurrAccountKjqj = "";
                mCurrCalendarKjqj = "";
                //显示没有选中账套画面
                mView.showPlaceHolderView(R.string.no_bill_no_account);
                mView.scanBillBtnVisible(false);
            } else {
                mCurrZtxxId = account.getId();
                mCurrAccountKjqj = account.getCurrKjqj();
                mCurrCalendarKjqj = mCurrAccountKjqj;
            }
        }

        mView.initTitleByCustomerInfo(mCurrCustomer);
        mView.setLoadingIndicator(true);
        // The list is not loaded here. It is loaded in networkDateBack, once the server date has
        // fixed the sticker's default period.
        mCommonService.getNetworkDateTime();
    }

    @Override
    public void networkDateBack(Date networkDate) {
        mView.setLoadingIndicator(false);
        try {
            DateStickerConfig config = CwbbDateStickerConfigFactory.getConfigForKjqjOfProxyOcr(networkDate
                    , mCustomerRepository.getCurrentAccountContractStartQj()
                    , mCustomerRepository.getCurrentAccountContractEndQj()
            );

            if (config != null) {
                mView.initDateSticker(config);

                DateFormat sdf = DateUtils.yearMonthPatternEn();
                if (StringUtils.isNotEmpty(mCurrCustomerId) && StringUtils.isNotEmpty(mCurrZtxxId)) {
                    // The sticker's default date replaces the account period set in
                    // onCustomerAccountChanged. The request is skipped unless both a customer and
                    // an account are chosen.
                    mCurrCalendarKjqj = sdf.format(config.getDefaultDate());
                    performNetworkRequest();
                }
            } else {
                // A null config still clears the sticker, and no list is requested.
                mView.initDateSticker(null);
            }

        } catch (ParseException e) {
            FtspLog.error(e.getMessage());
        }
    }

    /**
     * 判断是否已经结账, true 是, false 否
     */
    private boolean hasSettled(String timeSSQJ) {
        DateFormat sdf = DateUtils.yearMonthPatternEn();
        try {
            if (TextUtils.isEmpty(mCurrAccountKjqj))
                return true;
            Date settleDate = sdf.parse(mCurrAccountKjqj);
            Date currentDate = sdf.parse(timeSSQJ);
            return currentDate.before(settleDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onFplxSwitch(int fplx) {
        if (fplx == mCurrFplx)
            return;
        // Only types 1 and 2 are accepted; any other value leaves the current type and the list
        // unchanged.
        if (fplx == 1 || fplx == 2) {
            mCurrFplx = fplx;
            performNetworkRequest();
        }
    }

    @Override
    public void onCurrKjqjChanged(String currKjqj) {
        // Choosing the same period again does nothing, so no duplicate request is sent.
        if (currKjqj.equals(mCurrCalendarKjqj))
            return;
        mCurrCalendarKjqj = currKjqj;
        performNetworkRequest();

        // For the CQ00016 number, the scan button is always hidden, whatever the settlement state.
        if (mZjZjxxNo.equals(CQ00016)) {
            mView.scanBillBtnVisible(false);
        } else {

            if (hasSettled(currKjqj))
                mView.scanBillBtnVisible(false);
            else
                mView.scanBillBtnVisible(true);

        }

    }

    private void performNetworkRequest() {
        // Without an account or period no request is sent; the placeholder is shown and scanning
        // is hidden.
        if (TextUtils.isEmpty(mCurrZtxxId) || TextUtils.isEmpty(mCurrCalendarKjqj)) {
            mView.showPlaceHolderView(R.string.no_bill_no_account);
            mView.scanBillBtnVisible(false);
            return;
        }

        getBillListDatas(mCurrCalendarKjqj, mCurrZtxxId, true, mCurrFplx);
    }

    @Override
    public void onClickScanBtnToCheckAccountNotEmpty() {

        if (StringUtils.equals(CQ00016, mZjZjxxNo)) {
            mView.scanBillBtnVisible(false);
            return;
        }

        // Scanning needs both an account and a period, because both are passed to the scan screen.
        if (TextUtils.isEmpty(mCurrZtxxId) || TextUtils.isEmpty(mCurrCalendarKjqj)) {
            mView.scanBillBtnVisible(false);
            return;
        }
        mView.onGoToBillScanActivity(mCurrZtxxId, mCurrCalendarKjqj);
    }

    private void getBillListDatas(final String ssQj, String ztxxId, boolean showLoadingIndicator, final int fpLx) {
        mView.setLoadingIndicator(showLoadingIndicator);
        // Only page 1 is requested, so at most PAGE_SIZE (1000) bills are shown for a period.
        UseCaseHandler.getInstance().execute(mGetBillListData,
                new GetBillListData.RequestValues(ssQj, ztxxId, 1, PAGE_SIZE, fpLx),
                new UseCase.UseCaseCallback<GetBillListData.ResponseValue, GetBillListData.Error>() {
                    @Override
                    public void onSuccess(GetBillListData.ResponseValue responseValue) {

                        mView.setLoadingIndicator(false);

                        PagedResult<FtspFpListBean> pagedResult = responseValue.getFtspFpListBeans();
                        mBillList = pagedResult.getData();
                        // The raw page is cached before merging, so the view cache holds the
                        // unmerged server list.
                        BillDataService.getInstance().saveViewCache(pagedResult.getData());

                        String lastCurrKjqj = responseValue.getLastCurrKjqj();
                        if (StringUtils.isNotEmpty(lastCurrKjqj)) {
                            // This must run before hasSettled below, because hasSettled compares
                            // against mCurrAccountKjqj.
                            mCurrAccountKjqj = lastCurrKjqj;

                            if (StringUtils.equals(CQ00016, mZjZjxxNo)) {
                                mView.scanBillBtnVisible(false);
                            } else {

                                if (hasSettled(ssQj))
                                    mView.scanBillBtnVisible(false);
                                else
                                    mView.scanBillBtnVisible(true);

                            }
                        }

                        //合并发票操作
                        mBillList = BillDataService.getInstance().merge(mBillList, fpLx);

                        mView.onRefreshCallBack(mBillList, responseValue.getLastCurrKjqj());
                    }

                    @Override
                    public void onError(GetBillListData.Error error) {
                        mView.setLoadingIndicator(false);
                        mView.toastMessage(error.getException().getMessage());
                        mView.onRefreshFailedCallBack(error.getCacheBillList());
                    }
                });
    }

    /**
     * Runs on a background thread. The bill is cached first so it can be shown before the upload
     * finishes; postBill's error path removes it again.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onRecieveBill(PostScanBillEvent event) {
        BillDataService.getInstance().addCache(event.mData, event.mFplx);

        postBill(event.mData, event.mFplx);
    }

    @Override
    public void postBill(final FtspFpListBean bill, final int fplx) {

        final FtspFpCommon ftspFpCommon = new FtspFpCommon(bill.getSsQj(),
                bill.getZtZtxxId(),
                bill.getFpDm(),
                bill.getFpHm(),
                bill.getFpDate(),
                bill.getJeHj(),
                bill.getjYm());


        UseCaseHandler.getInstance()
                .execute(mPostBillData, new PostBillData.RequestValues(ftspFpCommon, fplx),
                        new UseCase.UseCaseCallback<PostBillData.ResponseValue, UseCase.DefaultError>() {
                            @Override
                            public void onSuccess(PostBillData.ResponseValue responseValue) {
                                FtspQueryResult ftspQueryResult = responseValue.getQueryResult();
                                if (ftspQueryResult != null) {
                                    bill.setSmStatus(ftspQueryResult.getSmStatus());
                                    bill.setMxList(ftspQueryResult.getMxList());
                                    bill.setGfMc(ftspQueryResult.getGfMc());
                                    bill.setXfMc(ftspQueryResult.getXfMc());
                                    bill.setSeHj(ftspQueryResult.getSeHj());
                                } else {
                                    // With no query result the bill is still reported as posted,
                                    // with status "0".
                                    bill.setSmStatus("0");
                                }
                                mView.onPostBillSuccess(bill);
                                EventBus.getDefault().post(new PostBillSuccessEvent(bill));
                            }

                            @Override
                            public void onError(UseCase.DefaultError error) {

                                //上传失败时，删除cache的bill
                                BillDataService.getInstance().remove(bill.getFpHm(), bill.getFpDm(), fplx);

                                // "400005" is reported as a missing social-code error. "500011" is
                                // reported as type 2 with the server's message. Every other code
                                // is reported as a normal error.
                                if (StringUtils.equals("400005", error.getRawErrorCode())) {
                                    mView.onPostBillFailed(bill);
                                    EventBus.getDefault().post(PostBillFailedMessage.lackSocialCodeError(bill));
                                } else if (StringUtils.equals("500011", error.getRawErrorCode())) {
                                    mView.onPostBillFailed(bill);
                                    EventBus.getDefault().post(new PostBillFailedMessage(bill, PostBillFailedMessage.ERROR_TOAST, error.getMessage()));
                                } else {
                                    mView.onPostBillFailed(bill);
                                    EventBus.getDefault().post(PostBillFailedMessage.normalError(bill));
                                }
                            }
                        });
    }

    @Override
    public void deleteBill(final FtspFpListBean ftspFpListBean, int fplx) {
        boolean cannotBeDeleted = false;
        String isDelete = ftspFpListBean.getIsDelete();
        if (StringUtils.equals(isDelete, ONE) || StringUtils.equals(isDelete,
                TWO) || StringUtils.equals(isDelete, THREE)) {
            cannotBeDeleted = true;
        } else {
            cannotBeDeleted = false;
        }
        // Deletion is refused when the selected period counts as settled, or when the isDelete
        // flag is "1", "2" or "3"; the second clause only widens this to unsettled periods, so
        // together they reduce to settled or flagged.
        if (hasSettled(mCurrCalendarKjqj) || (cannotBeDeleted && !hasSettled(mCurrCalendarKjqj))) {
            mView.toastMessage("此发票已入账，不支持删除");
            return;
        }
        if (mDeleteBillData == null)
            mDeleteBillData = new DeleteBillData();
        DeleteBillData.RequestValues requestValues = new DeleteBillData.RequestValues(ftspFpListBean.getZtZtxxId(), ftspFpListBean.getId(), fplx);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance()
                .execute(mDeleteBillData, requestValues, new UseCase.UseCaseCallback<DeleteBillData.ResponseValue,
                        UseCase.DefaultError>() {

                    @Override
                    public void onSuccess(DeleteBillData.ResponseValue response) {
                        mView.setLoadingIndicator(false);
                        // A reply that is received but reports failure is handled like a network
                        // error.
                        if (response.ismIsSuccess()) {
                            mView.onDeleteSuccess(ftspFpListBean);
                        } else {
                            mView.onDeleteFailed(ftspFpListBean);
                        }
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        mView.setLoadingIndicator(false);
                        mView.onDeleteFailed(ftspFpListBean);
                    }
                });
    }
}
