/*
 * Loads one page of bills for an account and period, fills in missing seller names, stores the
 * page locally and returns it with the account's current period. fpLx 1 selects the Xx query and
 * any other value the Cg query. If the bill query or the account lookup throws, the callback gets
 * an Error holding the list previously stored under the same account, period and type, so the
 * screen can still show cached bills. A failure while fetching names is only logged, and the page
 * is returned with its names left as they were.
 */
package com.calbero.android.ftsp.proxy.bill.domain;

import android.text.TextUtils;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.BillDataRepos;
import com.calbero.android.ftsp.common.ftspapi.apis.SapFpxxApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpZtxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpWlf;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetBillListData
        extends UseCase<GetBillListData.RequestValues, GetBillListData.ResponseValue, GetBillListData.Error> {

    private SapFpxxApi mSapFpApi;

    private SdpZtxxApi mSdpZtxxApi;

    private BillDataRepos mBillRepository;

    {
        // Runs for each new use case; the repository is built on the application instance from
        // SysApplication.
        mSapFpApi = new SapFpxxApi();
        mSdpZtxxApi = new SdpZtxxApi();
        mBillRepository = new BillDataRepos(SysApplication.getInstance());
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        try {
            String ztZtxxId = requestValues.mZtZtxxId;
            PagedResult<FtspFpListBean> ftspFpListBeanPagedResult;

            if (requestValues.mFpLx == 1) {
                ftspFpListBeanPagedResult =
                        mSapFpApi.queryXxFpWithMx(requestValues.mSsQj,ztZtxxId, requestValues.mPageIndex, requestValues.mPageSize);
            } else {
                ftspFpListBeanPagedResult =
                        mSapFpApi.queryCgfpWithMx(requestValues.mSsQj,ztZtxxId, requestValues.mPageIndex, requestValues.mPageSize);
            }

            // Fetched before the name lookup, so a failure here goes to the outer catch and the
            // cached-list fallback.
            FtspZtZtxx ftspZtZtxx = mSdpZtxxApi.findByid(ztZtxxId);

            // Nested so that a failed name lookup does not discard the page already loaded.
            try {
                List<FtspFpWlf> ftspFpWlfList = mSdpZtxxApi.getWlfNameByAccount(ztZtxxId);

                Map<String, String> wlfMap = new HashMap<>();
                if (ftspFpWlfList != null) {
                    for (FtspFpWlf wlf : ftspFpWlfList) {
                        wlfMap.put(wlf.getId(),wlf.getDwMc());
                    }
                }

                // getData must return an ArrayList for this cast; a null list skips the name
                // filling.
                ArrayList<FtspFpListBean> data = (ArrayList<FtspFpListBean>) ftspFpListBeanPagedResult.getData();
                if (data != null) {
                    for (FtspFpListBean bean : data) {
                        if (TextUtils.isEmpty(bean.getXfMc())) {
                            // Only blank names are filled, with the name whose id equals
                            // getXfWldwId; with no match the name is set to null.
                            bean.setXfMc(wlfMap.get(bean.getXfWldwId()));
                        }
                    }
                    ftspFpListBeanPagedResult.setData(data);
                }
            } catch (FtspApiException e) {
                FtspLog.error(e.getMessage());
            }

            // Saved under account, period and type, the same key the fallback below reads, so a
            // later failed refresh can show this page.
            mBillRepository.saveBillList(requestValues.mZtZtxxId,requestValues.mSsQj,
                    requestValues.mFpLx,ftspFpListBeanPagedResult.getData());

            ResponseValue responseValue = new ResponseValue(ftspFpListBeanPagedResult,
                    ftspZtZtxx.getCurrKjqj());
            getUseCaseCallback().onSuccess(responseValue);
        } catch (FtspApiException e) {

            // Returns whatever the repository holds for that key, which may come from an earlier
            // successful load.
            List<FtspFpListBean> savedList = mBillRepository.getBillList(requestValues.mZtZtxxId,
                    requestValues.mSsQj, requestValues.mFpLx);

            Error error = new Error(savedList,e);

            getUseCaseCallback().onError(error);
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private PagedResult<FtspFpListBean> mFtspFpListBeanPagedResult;
        private String mLastCurrKjqj;

        public ResponseValue(PagedResult<FtspFpListBean> ftspFpListBeanPagedResult, String lastCurrKjqj) {
            mFtspFpListBeanPagedResult = ftspFpListBeanPagedResult;
            mLastCurrKjqj = lastCurrKjqj;
        }

        public PagedResult<FtspFpListBean> getFtspFpListBeans() {
            return mFtspFpListBeanPagedResult;
        }


        public String getLastCurrKjqj() {
            return mLastCurrKjqj;
        }
    }

    public static final class Error implements UseCase.ErrorValue{

        private List<FtspFpListBean> mCacheBillList;
        private FtspApiException mException;

        public Error(List<FtspFpListBean> cacheBillList,FtspApiException exception){
            mCacheBillList = cacheBillList;
            mException = exception;
        }

        public List<FtspFpListBean> getCacheBillList() {
            return mCacheBillList;
        }

        public FtspApiException getException() {
            return mException;
        }
    }


    public static final class RequestValues implements UseCase.RequestValues {

        private String mZtZtxxId;
        private String mSsQj;
        private int mPageIndex;
        private int mPageSize;
        private int mFpLx;

        /**
         * The period comes before the account id here, the reverse of the field order, so callers
         * must not swap the first two strings.
         */
        public RequestValues(String ssQj,String ztZtxxId, int pageIndex, int pageSize, int fpLx) {
            mSsQj = ssQj;
            mZtZtxxId = ztZtxxId;
            mPageIndex = pageIndex;
            mPageSize = pageSize;
            mFpLx = fpLx;
        }
    }
}
