/*
 * Builds contacts for a proxy account as a use case. It can first pull two remote lists, tag them
 * with user types 1 and 2, and upsert each record into the local user store. It then reads
 * enterprise users and agent users back locally, filtered by name when a keyword is given. Both
 * lists reach the callback together in one response. A failed save of one record is only logged,
 * while a FtspApiException anywhere in the try sends a DefaultError instead.
 */
package com.calbero.android.ftsp.common.im.domain.usecase;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.business.repository.dao.FtspInfraUserDAO;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class GetContractListForProxyAccount
        extends UseCase<GetContractListForProxyAccount.RequestValues, GetContractListForProxyAccount.ResponseValue,
        UseCase.DefaultError> {
    private SdpYhxxApi sdpYhxxApi = new SdpYhxxApi();
    private FtspInfraUserDAO ftspInfraUserDAO;

    public GetContractListForProxyAccount(FtspInfraUserDAO ftspInfraUserDAO) {
        this.ftspInfraUserDAO = ftspInfraUserDAO;
    }

    @Override
    protected void executeUseCase(RequestValues values) {
        try {
            // 从远程获取联系人
            if (values.retrieveFromRemote) {
                List<FtspInfraUserVO> customerDatas = sdpYhxxApi.listByZjkh();
                for (FtspInfraUserVO data : customerDatas) {
                    // Each customer record is tagged with type 1 here in the loop before it is
                    // saved.
                    data.setUserType(1);
                    setUpAndSaveToLocal(data);
                }

                // This second fetch starts only after every customer record has been saved. If it
                // throws, the customers already saved stay in the local store and the error
                // callback fires.
                List<FtspInfraUserVO> workmateDatas = sdpYhxxApi.listByZjts();
                for (FtspInfraUserVO data : workmateDatas) {
                    // Each workmate record is tagged with type 2 before it is saved.
                    data.setUserType(2);
                    setUpAndSaveToLocal(data);
                }
            }

            // 从本地获取经手客户和代理同事信息
            List<FtspInfraUserVO> customerList;
            List<FtspInfraUserVO> workmateList;
            // The same keyword filters both local queries. Without one, all enterprise users and
            // all agent users are read.
            if (StringUtils.isNotEmpty(values.keywordForName)) {
                String keywordForName = values.keywordForName;
                customerList = ftspInfraUserDAO.queryEnterpriseUsersByName(keywordForName);
                workmateList = ftspInfraUserDAO.queryAgentUsersByName(keywordForName);
            } else {
                customerList = ftspInfraUserDAO.queryEnterpriseUsers();
                workmateList = ftspInfraUserDAO.queryAgentUsers();
            }
            // Both lists are delivered together in a single ResponseValue.
            getUseCaseCallback().onSuccess(new ResponseValue(customerList, workmateList));

        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Upserts one user by mtNo: it inserts when no row exists and updates otherwise. It keeps
     * whatever user type the caller set. A false DAO result or any exception is only logged, so
     * the loops in executeUseCase go on with the next record.
     */
    private void setUpAndSaveToLocal(FtspInfraUserVO infraUserVO) {
        try {
            if (infraUserVO == null) {
                // 为空时跳过, 继续保存下一条记录
                return;
            }

            FtspInfraUserVO userInfo = ftspInfraUserDAO.findByMtNo(infraUserVO.getMtNo());
            // For example, a record whose mtNo is already stored goes to update. If update returns
            // false, the record's toString is logged.
            if (userInfo == null ? !ftspInfraUserDAO.insert(infraUserVO) : !ftspInfraUserDAO.update(infraUserVO)) {
                FtspLog.error("保存用户信息失败 : " + infraUserVO.toString());
            }
        } catch (Exception e) {
            FtspLog.error("保存用户信息失败", e);
        }
    }

    /**
     * Input for one run: whether to sync both remote lists first, and an optional name keyword
     * applied to both local queries.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private boolean retrieveFromRemote;

        // 名字关键字
        private String keywordForName;

        public RequestValues(
                boolean retrieveFromRemote,
                String keywordForName) {
            this.retrieveFromRemote = retrieveFromRemote;
            this.keywordForName = keywordForName;
        }
    }

    /**
     * Carries the two locally read lists separately: enterprise users as customerList and agent
     * users as workmateList.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private List<FtspInfraUserVO> customerList;
        private List<FtspInfraUserVO> workmateList;

        public ResponseValue(
                @NonNull List<FtspInfraUserVO> customerList,
                @NonNull List<FtspInfraUserVO> workmateList) {
            this.customerList = customerList;
            this.workmateList = workmateList;
        }

        public List<FtspInfraUserVO> getCustomerList() {
            return customerList;
        }

        public List<FtspInfraUserVO> getWorkmateList() {
            return workmateList;
        }
    }
}
