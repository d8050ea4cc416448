/*
 * Builds one FtspInfraCustomers object for a khxxId from two SdpKhxxApi calls. findByIdGetAddress
 * supplies the object that is returned, and findJcxxById supplies the CkzhVo account list whose
 * first entry fills in that object's bank and account number. The merged object reaches the use
 * case callback as a ResponseValue, while an FtspApiException from either call ends in onError
 * with no success callback.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.List;

public class GetEnterpriseInfo extends
        UseCase<GetEnterpriseInfo.RequestValues, GetEnterpriseInfo.ResponseValue, UseCase.DefaultError> {
    private SdpKhxxApi mSdpKhxxApi = new SdpKhxxApi();

    public static final class RequestValues implements UseCase.RequestValues {

        private String khxxId;

        public RequestValues(String khxxId) {
            this.khxxId = khxxId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private FtspInfraCustomers ftspInfraCustomers;

        public ResponseValue(FtspInfraCustomers ftspInfraCustomers) {
            this.ftspInfraCustomers = ftspInfraCustomers;
        }

        public FtspInfraCustomers getFtspInfraCustomers() {
            return ftspInfraCustomers;
        }
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            FtspInfraCustomers enterpriseInfo = mSdpKhxxApi.findByIdGetAddress(requestValues.khxxId);
            FtspInfraCustomers ftspInfraCustomers = mSdpKhxxApi.findJcxxById(requestValues.khxxId);
            List<FtspInfraCustomers.CkzhVo> ckzhs = ftspInfraCustomers.getCkzhList();

            // Bank fields are copied only when at least one account exists; with a null or empty
            // list, the address record is returned with its bank fields as the API left them. For
            // example, accounts [A, B] yield A's khyh and zh, and B is ignored.
            if(ckzhs != null && ckzhs.size() > 0 ){
                FtspInfraCustomers.CkzhVo ckzh = ckzhs.get(0); // 只取第一个账户
                enterpriseInfo.setBank(ckzh.khyh);
                enterpriseInfo.setBankCardNo(ckzh.zh);
            }

            getUseCaseCallback().onSuccess(new ResponseValue(enterpriseInfo));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }
}
