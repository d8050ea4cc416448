/*
 * Builds the two contact lists for a proxy account from the local user table, optionally syncing
 * from the remote API first. When a remote sync is requested, two remote lists are fetched, tagged
 * with user type 1 or 2, and each record is upserted into the DAO by mtNo before any query runs,
 * so the queries that follow see the fresh rows. The DAO is then queried either by name keyword or
 * unfiltered, and the two lists go to the callback together. A remote API failure skips the local
 * queries and reports a DefaultError instead.
 */
package com.calbero.android.ftsp.message.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.business.repository.dao.FtspInfraUserDAO;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class GetContractListForProxyAccount extends UseCase<GetContractListForProxyAccount.RequestValues, GetContractListForProxyAccount
        .ResponseValue, UseCase.DefaultError> {

    /**
     * Created with each instance and used only when retrieveFromRemote is set.
     */
    private SdpYhxxApi sdpYhxxApi = new SdpYhxxApi();

    private FtspInfraUserDAO ftspInfraUserDAO;

    public GetContractListForProxyAccount(FtspInfraUserDAO ftspInfraUserDAO) {
        this.ftspInfraUserDAO = ftspInfraUserDAO;
    }

    @Override
    protected void executeUseCase(RequestValues values) {

        try {
            if (values.retrieveFromRemote) {
                List<FtspInfraUserVO> remoteDataZjkh = sdpYhxxApi.listByZjkh();
                for (FtspInfraUserVO customer : remoteDataZjkh) {
                    // Type 1 and type 2 decide which subtitle a contact row shows: khName for 1,
                    // the bmName and roleNames title for 2.
                    customer.setUserType(1);
                    setUpAndSaveToLocal(customer);
                }

                List<FtspInfraUserVO> remoteDataZjts = sdpYhxxApi.listByZjts();
                for (FtspInfraUserVO agent : remoteDataZjts) {
                    agent.setUserType(2);
                    setUpAndSaveToLocal(agent);
                }
            }

            List<FtspInfraUserVO> enterpriseUsers;
            List<FtspInfraUserVO> agentUsers;

            // An empty keyword takes the unfiltered queries.
            if (StringUtils.isNotEmpty(values.keywordForName)) {
                String keyword = values.keywordForName;
                enterpriseUsers = ftspInfraUserDAO.queryEnterpriseUsersByName(keyword);
                agentUsers = ftspInfraUserDAO.queryAgentUsersByName(keyword);
            } else {
                enterpriseUsers = ftspInfraUserDAO.queryEnterpriseUsers();
                agentUsers = ftspInfraUserDAO.queryAgentUsers();
            }

            getUseCaseCallback().onSuccess(new ResponseValue(enterpriseUsers, agentUsers));
        } catch (FtspApiException e) {
            // Only FtspApiException is caught here; a failing save of one record is logged inside
            // setUpAndSaveToLocal and does not stop the sync loop.
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Upserts one record: looks it up by mtNo, inserts it when absent and updates it otherwise.
     * Null users are skipped, and a false return or a thrown exception is only logged, so one bad
     * record does not abort the loop.
     */
    private void setUpAndSaveToLocal(FtspInfraUserVO user) {
        try {
            if (user != null) {
                FtspInfraUserVO localData = ftspInfraUserDAO.findByMtNo(user.getMtNo());
                if (localData == null) {
                    if (!ftspInfraUserDAO.insert(user)) {
                        FtspLog.error("保存用户信息失败 : " + user);
                    }
                } else {
                    if (!ftspInfraUserDAO.update(user)) {
                        FtspLog.error("保存用户信息失败 : " + user);
                    }
                }
            }
        } catch (Exception e) {
            FtspLog.error("保存用户信息失败", e);
        }
    }

    /**
     * Carries the enterprise query result as customerList and the agent query result as
     * workmateList.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        private List<FtspInfraUserVO> customerList;

        private List<FtspInfraUserVO> workmateList;

        public ResponseValue(List<FtspInfraUserVO> customerList, List<FtspInfraUserVO> workmateList) {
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

    public static final class RequestValues implements UseCase.RequestValues {

        private boolean retrieveFromRemote;

        private String keywordForName;

        public RequestValues(boolean retrieveFromRemote, String keywordForName) {
            this.retrieveFromRemote = retrieveFromRemote;
            this.keywordForName = keywordForName;
        }
    }
}
