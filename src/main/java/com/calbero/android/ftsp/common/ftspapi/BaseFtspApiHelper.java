/*
 * Wraps the shared FtspApiClient with one request helper per response shape: single object, list,
 * string list, raw data, success flag, uploads and downloads. Each request helper follows the same
 * path. It calls the client, and if the client throws with TOKEN_EXPIRED, it runs refreshToken and
 * repeats the call exactly once. Most helpers then turn a null response into SERVER_IN_BUZY and an
 * unsuccessful one into an FtspApiException carrying the server's code and message, so callers get
 * data or an exception. Token state is static and process-wide: the client's token and
 * sCacheCipherText, both written by setupToken after a login through GET_TOKEN_URL or after a
 * silent refresh.
 */
package com.calbero.android.ftsp.common.ftspapi;

import android.os.Parcelable;

import com.calbero.android.ftsp.common.business.global.eventbus.AccountInfoChangedEvent;
import com.calbero.android.ftsp.common.business.global.eventbus.EventBusMsg;
import com.calbero.android.ftsp.common.ftspapi.bean.EmptyData;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiRawDataBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiStringListResult;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FileUploadResult;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUser;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FtspApi 接口帮助类,定义常用接口,方便使用
 */
@SuppressWarnings("WeakerAccess")
public class BaseFtspApiHelper {
    /**
     * Login and silent-refresh endpoint. When an action equals this path and FtspInfraUser is the
     * result class, the generic object helpers cache the returned token and the request's
     * ciphertext; refreshToken also posts here itself.
     */
    private static final String GET_TOKEN_URL = "/sdp/yhxx/yhgl/userauthentication";
    private static final String HTTP_POST = "POST";

    private static final String HTTP_GET = "GET";
    /**
     * User-facing message used whenever the client returns a null response without throwing.
     */
    private static final String NOT_NETWORK_AVAILABLE = "网络不顺畅，请稍后重试";

    /**
     * One client instance is shared by every helper instance. The token is set through the static
     * FtspApiClient.setToken, so a refresh made through any helper affects all of them.
     */
    private static FtspApiClient sFtspApiClient = FtspApiClient.getInstance();


    /**
     * 请求SapApiBean对象信息
     */
    protected SapApiBean postForSapBean(String action, Map<String, String> param) throws FtspApiException {
        SapApiBean apiBean;
        try {
            apiBean = sFtspApiClient.postSapBean(action, HTTP_POST, param, null);
        } catch (FtspApiException e) {
            // Only token expiry is retried; any other client error goes straight to the caller.
            // The retry below is not wrapped, so a second failure, including another expiry,
            // propagates.
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean = sFtspApiClient.postSapBean(action, HTTP_POST, param, null);
        }
        // A null result with no exception is reported as a busy server with the network message,
        // so callers never receive a null envelope here.
        if (apiBean == null) {
            throw FtspApiException.SERVER_IN_BUZY(NOT_NETWORK_AVAILABLE);
        }
        // A response that arrived but reports failure is logged and rethrown with the server's own
        // error code and message.
        if (!apiBean.isSuccess()) {
            FtspLog.warning(apiBean.toString());
            throw new FtspApiException(apiBean.getErrCode(), apiBean.getMessage());
        }
        return apiBean;
    }

    /**
     * 请求SapApiBean对象信息
     */
    protected <T extends Parcelable> T postForSapBean(String action, Map<String, String> param, Class<T> clazz, Type... typeArguments) throws FtspApiException {
        SapApiBean<T> apiBean;
        try {
            apiBean = sFtspApiClient.postSapBean(action, HTTP_POST, param, clazz, typeArguments);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean = sFtspApiClient.postSapBean(action, HTTP_POST, param, clazz, typeArguments);
        }
        if (apiBean == null) {
            throw FtspApiException.SERVER_IN_BUZY(NOT_NETWORK_AVAILABLE);
        }
        if (!apiBean.isSuccess()) {
            FtspLog.warning(apiBean.toString());
            throw new FtspApiException(apiBean.getErrCode(), apiBean.getMessage());
        }
        // After a login call to GET_TOKEN_URL that sent a non-empty ciphertext, the token and
        // ciphertext are cached so later TOKEN_EXPIRED errors can be refreshed silently. A login
        // call without ciphertext leaves sCacheCipherText unchanged.
        if (StringUtils.equals(GET_TOKEN_URL, action) && clazz == FtspInfraUser.class) {
            if (param != null && StringUtils.isNotEmpty(param.get("ciphertext"))) {
                setupToken((FtspInfraUser) apiBean.getData(), param.get("ciphertext"));
            }
        }
        return apiBean.getData();
    }

    /**
     * 请求SapApiBean对象信息
     */
    protected <T extends Parcelable> T getForSapBean(String action, Map<String, String> param, Class<T> clazz, Type... typeArguments) throws FtspApiException {
        SapApiBean<T> apiBean;
        try {
            // Passes HTTP_GET to the same client call the POST helpers use. Everything else,
            // including the login caching below, mirrors the POST version.
            apiBean = sFtspApiClient.postSapBean(action, HTTP_GET, param, clazz, typeArguments);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean = sFtspApiClient.postSapBean(action, HTTP_GET, param, clazz, typeArguments);
        }
        if (apiBean == null) {
            throw FtspApiException.SERVER_IN_BUZY(NOT_NETWORK_AVAILABLE);
        }
        if (!apiBean.isSuccess()) {
            FtspLog.warning(apiBean.toString());
            throw new FtspApiException(apiBean.getErrCode(), apiBean.getMessage());
        }
        if (StringUtils.equals(GET_TOKEN_URL, action) && clazz == FtspInfraUser.class) {
            if (param != null && StringUtils.isNotEmpty(param.get("ciphertext"))) {
                setupToken((FtspInfraUser) apiBean.getData(), param.get("ciphertext"));
            }
        }
        return apiBean.getData();
    }

    /**
     * 请求SapApiRawDataBean对象信息
     */
    protected <T> T postSapApiRawDataBean(String action, Map<String, String> param, Class<T> clazz, T defValue) throws FtspApiException {
        SapApiRawDataBean<T> apiBean;
        try {
            apiBean = sFtspApiClient.postSapBeanForRawData(action, HTTP_POST, param, clazz);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean = sFtspApiClient.postSapBeanForRawData(action, HTTP_POST, param, clazz);
        }
        // Unlike the other helpers, a null or failed response yields defValue instead of an
        // exception. Only client exceptions reach the caller, apart from a first token expiry,
        // which is refreshed and retried.
        if (apiBean == null || !apiBean.isSuccess()) {
            return defValue;
        }
        return apiBean.getData();
    }

    /**
     * 请求SapApiRawDataBean对象信息  接口失败时抛出异常
     */
    protected <T> T postSapApiRawDataBean2(String action, Map<String, String> param, Class<T> clazz, T defValue) throws FtspApiException {
        SapApiRawDataBean<T> apiBean;
        try {
            apiBean = sFtspApiClient.postSapBeanForRawData(action, HTTP_POST, param, clazz);
            if (apiBean != null && apiBean.isSuccess()) {
                return apiBean.getData();
            }
            // This throw sits inside the try, so the catch below sees it. If the server's error
            // code equals TOKEN_EXPIRED, a token expiry reported in the response body also
            // triggers a refresh and one retry.
            if (apiBean != null && !apiBean.isSuccess()) {
                throw new FtspApiException(apiBean.getErrCode(), apiBean.getMessage());
            }
            // Reached only when the client returned null without throwing.
            return defValue;
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean = sFtspApiClient.postSapBeanForRawData(action, HTTP_POST, param, clazz);
            if (apiBean != null && !apiBean.isSuccess()) {
                throw new FtspApiException(apiBean.getErrCode(), apiBean.getMessage());
            }
            // On the retry a failed response throws with no further refresh, and a null response
            // falls back to defValue.
            return apiBean != null ? apiBean.getData() : defValue;
        }
    }


    /**
     * 请求SapApiBaen<Empty>对象信息,并只判断是否成功;
     * 不能判断是否为 非success 有异常时;
     */
    protected boolean postForSapBeanIsSuccess(String action, Map<String, String> param) throws FtspApiException {
        // postForSapBeanInSuccess throws on any unsuccessful response, so this method only ever
        // returns true; failures arrive as exceptions.
        SapApiBean apiBean = postForSapBeanInSuccess(action, param);
        return apiBean.isSuccess();
    }

    /**
     * 请求SapApiBaen<Empty>对象信息,并只判断是否成功;
     * 也可以判断是否非success
     */
    protected SapApiBean<EmptyData> postForSapBeanInSuccess(String action, Map<String, String> param) throws FtspApiException {
        SapApiBean<EmptyData> apiBean;
        try {
            apiBean = sFtspApiClient.postSapBeanForSuccess(action, HTTP_POST, param);
            // As in postSapApiRawDataBean2, this exception is caught below, so a TOKEN_EXPIRED
            // code in the response body leads to a refresh and one retry.
            if (!apiBean.isSuccess()) {
                throw new FtspApiException(apiBean.getErrCode(), apiBean.getMessage());
            }
            return apiBean;
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean = sFtspApiClient.postSapBeanForSuccess(action, HTTP_POST, param);
            // The retry result is checked the same way, but any exception here propagates with no
            // second refresh.
            if (!apiBean.isSuccess()) {
                throw new FtspApiException(apiBean.getErrCode(), apiBean.getMessage());
            }
            return apiBean;
        }
    }


    /*********************************************************************
     *                  Http 请求
     *********************************************************************/

    /**
     * 请求SapApiBean4List对象信息
     */
    protected <T extends Parcelable> List<T> postSapBean4List(String action, Map<String, String> param, Class<T> clazz, Type... typeArguments) throws FtspApiException {
        SapApiBean4List<T> apiBean4List;
        try {
            apiBean4List = sFtspApiClient.postSapBean4List(action, HTTP_POST, param, clazz, typeArguments);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean4List = sFtspApiClient.postSapBean4List(action, HTTP_POST, param, clazz, typeArguments);
        }
        if (apiBean4List == null) {
            throw FtspApiException.SERVER_IN_BUZY(NOT_NETWORK_AVAILABLE);
        }
        if (!apiBean4List.isSuccess()) {
            FtspLog.warning(apiBean4List.toString());
            throw new FtspApiException(apiBean4List.getErrCode(), apiBean4List.getMessage());
        }
        return apiBean4List.getData();
    }

    /**
     * 请求SapApiBean4List对象信息
     */
    protected <T extends Parcelable> List<T> getSapBean4List(String action, Map<String, String> param, Class<T> clazz, Type... typeArguments) throws FtspApiException {
        SapApiBean4List<T> apiBean4List;
        try {
            // Same handling as postSapBean4List, but passes HTTP_GET to the client.
            apiBean4List = sFtspApiClient.postSapBean4List(action, HTTP_GET, param, clazz, typeArguments);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean4List = sFtspApiClient.postSapBean4List(action, HTTP_GET, param, clazz, typeArguments);
        }
        if (apiBean4List == null) {
            throw FtspApiException.SERVER_IN_BUZY(NOT_NETWORK_AVAILABLE);
        }
        if (!apiBean4List.isSuccess()) {
            FtspLog.warning(apiBean4List.toString());
            throw new FtspApiException(apiBean4List.getErrCode(), apiBean4List.getMessage());
        }
        return apiBean4List.getData();
    }

    /**
     * 请求SapApiStringListResult对象信息, 即接口返回字符串数组data:["aa","ss","dd"]
     */
    protected List<String> postSapBean4StringList(String action, Map<String, String> param) throws FtspApiException {
        SapApiStringListResult sapApiBean;
        try {
            sapApiBean = sFtspApiClient.postSapBean4StringList(action, HTTP_POST, param);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            sapApiBean = sFtspApiClient.postSapBean4StringList(action, HTTP_POST, param);
        }
        if (sapApiBean == null) {
            throw FtspApiException.SERVER_IN_BUZY(NOT_NETWORK_AVAILABLE);
        }
        if (!sapApiBean.isSuccess()) {
            FtspLog.warning(sapApiBean.toString());
            throw new FtspApiException(sapApiBean.getErrCode(), sapApiBean.getMessage());
        }
        return sapApiBean.getData();
    }


    /*********************************************************************
     *               文件操作
     *********************************************************************/

    /**
     * 上传单个文件
     */
    protected FileUploadResult postUploadFile(String action, FtspApiFileInfo fileInfo, File file) throws FtspApiException {
        // Multipart upload of one file together with its FtspApiFileInfo. The refresh, null and
        // failure handling match the object helpers.
        SapApiBean<FileUploadResult> apiBean;
        try {
            apiBean = sFtspApiClient.postSapBeanForMultiPart(action, fileInfo, file);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean = sFtspApiClient.postSapBeanForMultiPart(action, fileInfo, file);
        }
        if (apiBean == null) {
            throw FtspApiException.SERVER_IN_BUZY(NOT_NETWORK_AVAILABLE);
        }
        if (!apiBean.isSuccess()) {
            FtspLog.warning(apiBean.toString());
            throw new FtspApiException(apiBean.getErrCode(), apiBean.getMessage());
        }
        return apiBean.getData();
    }

    /**
     * 上传用户头像
     */
    protected boolean postUploadAvatar(String action, File file) throws FtspApiException {
        SapApiBean<EmptyData> apiBean;
        try {
            apiBean = sFtspApiClient.postSapBeanForMultiPart(action, file);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            apiBean = sFtspApiClient.postSapBeanForMultiPart(action, file);
        }
        if (apiBean == null) {
            throw FtspApiException.SERVER_IN_BUZY(NOT_NETWORK_AVAILABLE);
        }
        if (!apiBean.isSuccess()) {
            FtspLog.warning(apiBean.toString());
            throw new FtspApiException(apiBean.getErrCode(), apiBean.getMessage());
        }
        // Reaching this line means the response was non-null and successful, so the method returns
        // true or throws.
        return true;
    }

    /**
     * 下载文件
     */
    protected File downloadFile(String downloadUrl, String fileId, boolean needCut, String filePath) throws FtspApiException {
        // Downloads get no null or success check. The client's File is returned as-is after at
        // most one refresh and retry.
        try {
            return sFtspApiClient.downloadFile(downloadUrl, fileId, needCut, filePath, null);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            return sFtspApiClient.downloadFile(downloadUrl, fileId, needCut, filePath, null);
        }
    }

    /**
     * 下载文件
     */
    protected File downloadFile(String downloadUrl, String fileId, boolean needCut, String filePath, FileDownloadProgressListener downloadProgressListener) throws FtspApiException {
        // Same as the overload above, but forwards the given progress listener, where that
        // overload passes null.
        try {
            return sFtspApiClient.downloadFile(downloadUrl, fileId, needCut, filePath, downloadProgressListener);
        } catch (FtspApiException e) {
            if (e.getErrorCode() != FtspApiException.TOKEN_EXPIRED) {
                throw e;
            }
            //调用刷新token接口重新获取
            refreshToken();
            return sFtspApiClient.downloadFile(downloadUrl, fileId, needCut, filePath, downloadProgressListener);
        }
    }


    /*********************************************************************
     *               token  刷新
     *********************************************************************/

    public static String sCacheCipherText;           //密文缓存

    /**
     * 判断token过期失败，则尝试使用密文刷新token
     */
    private void refreshToken() throws FtspApiException {
        // Called only from catch blocks after a TOKEN_EXPIRED error. When it returns normally, the
        // caller repeats its request once.
        FtspLog.debug("refreshToken");
        // 如果密文为空 则不静默刷新token
        if (!StringUtils.isNotEmpty(sCacheCipherText)) {
            // This throw is outside the try below. With no cached ciphertext, the
            // ACCOUNT_INFO_CHANGED exception goes straight to the caller and no
            // AccountInfoChangedEvent is posted here.
            throw FtspApiException.ACCOUNT_INFO_CHANGED("");
        }
        // 静默刷新token
        Map<String, String> param = new HashMap<>();
        param.put("ciphertext", sCacheCipherText);
        try {
            // The stored token is cleared before the login request, so the refresh call is sent
            // with an empty token instead of the expired one.
            FtspApiClient.setToken("");
            SapApiBean<FtspInfraUser> sapApiBean = sFtspApiClient.postSapBean(GET_TOKEN_URL, HTTP_POST, param,
                    FtspInfraUser.class);

            if (sapApiBean == null) {
                throw FtspApiException.SERVER_IN_BUZY(NOT_NETWORK_AVAILABLE);
            }
            // A failure or missing user data is reported as a busy server carrying the server's
            // message. setupToken is reached only with a non-null FtspInfraUser.
            if (!sapApiBean.isSuccess() || sapApiBean.getData() == null) {
                //刷新token失败
                throw FtspApiException.SERVER_IN_BUZY(sapApiBean.getMessage());
            }
            // 刷新token成功
            setupToken(sapApiBean.getData(), sCacheCipherText);
        } catch (FtspApiException e) {
            // Errors other than ACCOUNT_INFO_CHANGED are rethrown to the caller.
            // ACCOUNT_INFO_CHANGED is swallowed after AccountInfoChangedEvent is posted, so
            // refreshToken returns normally and the caller still makes its one retry.
            if (e.getErrorCode() != FtspApiException.ACCOUNT_INFO_CHANGED) {
                throw e;
            }
            EventBus.getDefault().post(new AccountInfoChangedEvent());
        }
    }

    /**
     * Shared by login and silent refresh. It installs the user's token on the client, announces it
     * with a RefreshTokenMsg on the default EventBus, and only then caches the ciphertext.
     */
    private void setupToken(FtspInfraUser ftspInfraUser, String cipherText) {
        //1.添加token
        String newToken = ftspInfraUser.getToken();
        FtspApiClient.setToken(newToken);

        //2.添加密文
        EventBus.getDefault().post(new EventBusMsg.RefreshTokenMsg(newToken));
        // This cached ciphertext is what the next refreshToken sends. While sCacheCipherText is
        // null or empty, refreshToken throws ACCOUNT_INFO_CHANGED instead of refreshing.
        sCacheCipherText = cipherText;
    }
}
