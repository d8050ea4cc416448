/*
 * Re-authenticates with a user name and plain password to get a fresh token, puts it on
 * FtspApiClient and writes it to the user cache. Unlike AppLogin it runs synchronously on the
 * calling thread, always encrypts the password, and updates only the TOKENS entry, leaving other
 * cached user data as it is. Both success and FtspApiException failures go to the use-case
 * callback.
 */
package com.calbero.android.ftsp.common.business.login.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.base.constant.UserInfoEnum;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.FtspApiUtil;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUser;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.WeakHashMap;

public class TokenRefresh extends UseCase<TokenRefresh.RequestValues, TokenRefresh.ResponseValue, UseCase.DefaultError> {
    private SdpYhxxApi sdpYhxxApi;
    private FtspInfraUserService ftspInfraUserService;

    public TokenRefresh(FtspInfraUserService ftspInfraUserService) {
        this.sdpYhxxApi = new SdpYhxxApi();
        this.ftspInfraUserService = ftspInfraUserService;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        String accountName = requestValues.getUserName();
        String password = requestValues.getPassword();
        FtspLog.debug("获取用户信息和Token");
        // The password is encrypted on every call, so RequestValues must carry the plain password,
        // not an already encrypted one.
        String cipherText = FtspApiUtil.encryptText(accountName, password);
        try {
            FtspInfraUser ftspInfraUser = sdpYhxxApi.userAuthentication(cipherText);
            String token = ftspInfraUser.getToken();
            // The token and user name are set on the client before the cache write and the success
            // callback.
            FtspApiClient.setToken(token);
            FtspApiClient.setUserName(accountName);
            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put(UserInfoEnum.TOKENS.getKey(), token);
            ftspInfraUserService.updateCacheInfo(map);
            getUseCaseCallback().onSuccess(new ResponseValue(true));
        } catch (FtspApiException exception) {
            getUseCaseCallback().onError(UseCase.DefaultError.newInstance(exception));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String userName;
        private final String password;

        public RequestValues(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * success is true whenever it is built in this class, because failures go through onError.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private final boolean success;

        public ResponseValue(final boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
