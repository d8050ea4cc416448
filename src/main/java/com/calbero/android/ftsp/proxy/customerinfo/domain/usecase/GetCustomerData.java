/*
 * Searches customers by keyword one page at a time through SdpKhxxApi.querSimpleKhxxList and
 * returns that page's FtspInfraCustomer list. A missing page, or a page with no data list, is
 * reported as an error carrying ERROR_CODE_NO_DATA. An API failure is instead converted from the
 * FtspApiException, so a caller can tell "nothing found" apart from "request failed".
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.List;

public class GetCustomerData extends UseCase<
        GetCustomerData.RequestValues,
        GetCustomerData.ResponseValue,
        UseCase.DefaultError> {
    /**
     * 没有结果
     */
    public static final String ERROR_CODE_NO_DATA = "ERROR_CODE_NO_DATA";

    private SdpKhxxApi mSdpKhxxApi = new SdpKhxxApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        try {

            int pageIndex = requestValues.getPageIndex();
            int pageSize = requestValues.getPageSize();

            // 获取客户数据
            PagedResult<FtspInfraCustomer> ftspInfraCustomersPagedResult = mSdpKhxxApi.querSimpleKhxxList(requestValues.mKeyword,
                    pageIndex, pageSize);


            //检测数据是否为空
            if (ftspInfraCustomersPagedResult == null) {

                // 回调错误
                getUseCaseCallback().onError(UseCase.DefaultError
                        .newInstance(ERROR_CODE_NO_DATA, ""));
                // Returning here keeps execution from calling getData on a null page and from
                // calling both onError and onSuccess for the same request.
                return;
            }

            // getData holds the records of the requested page; whether it is null, not whether it
            // is empty, decides the error path below.
            List<FtspInfraCustomer> ftspInfraCustomers = ftspInfraCustomersPagedResult.getData();

            //检测数据是否为空
            if (ftspInfraCustomers == null) {

                // 回调错误
                getUseCaseCallback().onError(UseCase.DefaultError
                        .newInstance(ERROR_CODE_NO_DATA, ""));
                return;
            }

            getUseCaseCallback().onSuccess(new ResponseValue(ftspInfraCustomers));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String mKeyword;
        private int mPageIndex = 1;
        private int mPageSize = 1000;

        /**
         * The arguments come in the order page index, page size, then keyword, while
         * querSimpleKhxxList takes the keyword first.
         */
        public RequestValues(int pageIndex, int pageSize, String keyword) {
            mKeyword = keyword;
            mPageIndex = pageIndex;
            mPageSize = pageSize;
        }

        public String getKeyword() {
            return mKeyword;
        }

        public int getPageIndex() {
            return mPageIndex;
        }

        public int getPageSize() {
            return mPageSize;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private List<FtspInfraCustomer> mCustomers;

        public ResponseValue(List<FtspInfraCustomer> customers) {
            mCustomers = customers;
        }

        public List<FtspInfraCustomer> getCustomers() {
            return mCustomers;
        }
    }
}
