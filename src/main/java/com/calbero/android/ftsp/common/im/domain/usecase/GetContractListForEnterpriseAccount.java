/*
 * Builds the contact list for an enterprise account as a use case. It can first pull contacts from
 * the remote API and upsert each one into the local user store, then it reads agent users back
 * from that store, filtered by name when a keyword is given. The sync runs before the local query,
 * so freshly saved rows are included in the result. A failed save of one record is only logged,
 * while a FtspApiException sends a DefaultError to the callback and no list is delivered.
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

public class GetContractListForEnterpriseAccount
        extends UseCase<GetContractListForEnterpriseAccount.RequestValues, GetContractListForEnterpriseAccount.ResponseValue,
        UseCase.DefaultError> {
    private SdpYhxxApi sdpYhxxApi = new SdpYhxxApi();
    private FtspInfraUserDAO ftspInfraUserDAO;

    public GetContractListForEnterpriseAccount(FtspInfraUserDAO ftspInfraUserDAO) {
        this.ftspInfraUserDAO = ftspInfraUserDAO;
    }

    @Override
    protected void executeUseCase(RequestValues values) {
        try {
            // 从远程获取联系人
            if (values.retrieveFromRemote) {
                // Records are saved one at a time. A failure on one record is logged inside
                // setUpAndSaveToLocal, and the loop moves on to the next record.
                List<FtspInfraUserVO> datas = sdpYhxxApi.listByQyqb();
                for (FtspInfraUserVO data : datas) {
                    setUpAndSaveToLocal(data);
                }
            }

            // 从本地获取代办联系人
            List<FtspInfraUserVO> contractList;
            // A non-empty keywordForName filters the local query by name; otherwise every agent
            // user is read.
            if (StringUtils.isNotEmpty(values.keywordForName)) {
                contractList = ftspInfraUserDAO.queryAgentUsersByName(values.keywordForName);
            } else {
                contractList = ftspInfraUserDAO.queryAgentUsers();
            }

            getUseCaseCallback().onSuccess(new ResponseValue(contractList));

        } catch (FtspApiException e) {
            // Only FtspApiException is caught here. The callback gets a DefaultError wrapping it,
            // and onSuccess is not called.
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Upserts one user by mtNo: it inserts when findByMtNo finds no row and updates otherwise.
     * Null entries are skipped. A false DAO result or any exception is only logged, so one bad
     * record does not stop the loop in executeUseCase.
     */
    private void setUpAndSaveToLocal(FtspInfraUserVO infraUserVO) {
        try {
            if (infraUserVO != null) {
                // Sets user type 2 before the lookup, so both the insert and the update store that
                // type.
                infraUserVO.setUserType(2);
                FtspInfraUserVO userInfo = ftspInfraUserDAO.findByMtNo(infraUserVO.getMtNo());
                // The ternary picks insert or update depending on whether a row was found. The
                // negation sends a false return from either call to the logging branch.
                if (userInfo == null ? !ftspInfraUserDAO.insert(infraUserVO) : !ftspInfraUserDAO.update(infraUserVO)) {
                    FtspLog.error("保存用户信息失败 : " + infraUserVO.toString());
                }
            }
        } catch (Exception e) {
            FtspLog.error("保存用户信息失败", e);
        }
    }

    /**
     * Input for one run: whether to sync from the remote API first, and an optional name keyword
     * for the local query.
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
     * Carries the agent users read from the local store after any sync.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private List<FtspInfraUserVO> contractList;

        public ResponseValue(@NonNull List<FtspInfraUserVO> contractList) {
            this.contractList = contractList;
        }

        public List<FtspInfraUserVO> getContractList() {
            return contractList;
        }
    }
}
