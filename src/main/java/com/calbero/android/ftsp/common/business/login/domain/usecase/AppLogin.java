/*
 * Runs the whole login as one RxJava chain and reports a single success or error to the use-case
 * callback. executeUseCase first authenticates. It then validates roles and stores the user
 * profile in parallel. Only after both succeed does it fetch the Zjxx record, the selected
 * customer and its Ztxx account, and the combined user lists, and upload the device token, all
 * zipped so every branch must emit once. Each step writes its results to repositories and to
 * static holders such as FtspApiClient and GlobalVariable as it goes, so data from earlier steps
 * stays stored when a later step fails. workFlowCompleteFlag carries the first-login case from
 * step 3 to the error handler, which turns that error into a success response.
 */
package com.calbero.android.ftsp.common.business.login.domain.usecase;

import android.text.TextUtils;

import com.calbero.android.ftsp.common.application.GlobalEventHandler;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.base.GlobalVariable;
import com.calbero.android.ftsp.common.base.constant.UserInfoEnum;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CommonDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ServiceRepository;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ZjxxDataRepos;
import com.calbero.android.ftsp.common.ftspapi.FtspApiUtil;
import com.calbero.android.ftsp.common.ftspapi.apis.SapHtxxApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpJcglApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpZtxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraRole;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUser;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.WeakHashMap;

/**
 * executeUseCase resets the per-run fields below at its start, so overlapping runs on one instance
 * would share them.
 */
public class AppLogin extends UseCase<AppLogin.RequestValues, AppLogin.ResponseValue, UseCase.DefaultError> {
    private FtspInfraUserService mFtspInfraUserService;
    private FtspInfraLogService mFtspInfraLogService;
    private ZjxxDataRepos mFtspZjZjxxDAO;
    private UserProfileDataRepos mLoginRepository;
    private CustomerDataRepos mCustomerRepository;
    private ServiceRepository mServiceRepository;
    private CommonDataRepos mCommonRepository;

    /**
     * Set at the start of executeUseCase and used only to log the total elapsed time on success.
     */
    private long startTimestamp;
    private SdpJcglApi mSdpJcglApi = new SdpJcglApi();
    private SdpZtxxApi mSdpZtxxApi = new SdpZtxxApi();
    private SdpKhxxApi mSdpKhxxApi = new SdpKhxxApi();
    private SdpYhxxApi mSdpYhxxApi = new SdpYhxxApi();
    private SapHtxxApi mSapHtxxApi = new SapHtxxApi();
    private String mKhxxId = "";
    private String mZjxxId = "";
    /**
     * 0 for a normal run. Step 3 sets it to 1 just before raising its first-login error, and the
     * subscriber's error handler reads it to tell that case apart from a real failure.
     */
    private int workFlowCompleteFlag = 0;

    /**
     * Codes accepted for roles of type "3" in checkUserRoleAvailable. PORTAL_QYZ and
     * PORTAL_QYZ_GWS are not listed, so a type "3" role with only one of those codes does not
     * count as a match.
     */
    private final RoleCode[] PROXY_AVAILABLE_ROLES = {
            RoleCode.PORTAL_JGFZR,
            RoleCode.PORTAL_BMJL,
            RoleCode.PORTAL_ZBKJ,
            RoleCode.PORTAL_ZL,

            RoleCode.PORTAL_JGFZR_GWS,
            RoleCode.PORTAL_WQZG_GWS,
            RoleCode.PORTAL_KJZG_GWS,
            RoleCode.PORTAL_CSGW_GWS,
            RoleCode.PORTAL_ZBKJ_GWS,
            RoleCode.PORTAL_KJZL_GWS,
            RoleCode.PORTAL_WQZL_GWS,
            RoleCode.PORTAL_KJJL_GWS,
            RoleCode.PORTAL_GSGW_GWS};

    /**
     * The API objects are created by field initializers; only the services and repositories come
     * in through the constructor.
     */
    public AppLogin(FtspInfraUserService ftspInfraUserService,
                    FtspInfraLogService ftspInfraLogService,
                    ZjxxDataRepos ftspZjZjxxDAO,
                    UserProfileDataRepos loginRepository,
                    CustomerDataRepos customerRepository,
                    ServiceRepository serviceRepository, CommonDataRepos commonRepository) {
        mFtspInfraUserService = ftspInfraUserService;
        mFtspInfraLogService = ftspInfraLogService;
        mFtspZjZjxxDAO = ftspZjZjxxDAO;
        mLoginRepository = loginRepository;
        mCustomerRepository = customerRepository;
        mServiceRepository = serviceRepository;
        mCommonRepository = commonRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Reset on every run so that a first-login flag left by an earlier run on this instance
        // cannot turn a later failure into a success.
        workFlowCompleteFlag = 0;
        startTimestamp = System.currentTimeMillis();
        // The authenticated user feeds the role check and the profile save, and only their
        // combined user info reaches the second stage. No observeOn is applied, so the success and
        // error callbacks run on an Rx scheduler thread.
        wrapToFtspInfraUserInfoObservable(authenticationObservable(requestValues), requestValues)
                .flatMap(new Function<FtspInfraUserInfo, ObservableSource<FtspInfraUserInfo>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public ObservableSource<FtspInfraUserInfo> apply(final FtspInfraUserInfo info) throws Exception {
                        // These sources start only when the zip below subscribes to them.
                        // confirmCustomerObservable4Proxy reads the cached customer id right now,
                        // after step 3 has already run.
                        Observable<FtspZjZjxxBean> zj = saveZjxxByUserIdObservable4Proxy();
                        Observable<FtspInfraCustomer> kh = confirmCustomerObservable4Proxy(requestValues.mUserName);
                        Observable<Boolean> khZt = detectKhZtxxObservable4Proxy(zj, kh);
                        Observable<Boolean> saveInfo = saveProxyAddressListObservable();
                        // The zip waits for one item from each of the three branches, and an error
                        // in any branch fails the whole login. Their Boolean values are dropped
                        // and the user info from the first stage is passed on.
                        return Observable.zip(khZt, saveInfo, uploadDeviceTokenObservable(requestValues.mDeviceToken, requestValues.mDeviceId),
                                // 同事和客户信息只需获取到,不需返回
                                new Function3<Boolean, Boolean, Boolean, FtspInfraUserInfo>() {
                                    @Override
                                    public FtspInfraUserInfo apply(@NonNull Boolean aBoolean, @NonNull Boolean aBoolean2, @NonNull Boolean aBoolean3) throws Exception {
                                        return info;
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(userInfo -> onLoginSuccess(requestValues, userInfo),
                        throwable -> {
                            // A positive flag means step 3 failed on purpose for a first login, so
                            // that error becomes a success with isFirstLogin true. Any other
                            // error, including non-API exceptions, goes to onLoginFailed, and only
                            // its message is kept.
                            if (workFlowCompleteFlag > 0) {
                                onLoginBizIntercept();
                            } else {
                                onLoginFailed(new FtspApiException("", throwable.getMessage()));
                            }
                        });
    }

    /**
     * Step 1 emits the authenticated user once and never calls onComplete. The downstream zips
     * need only that one item.
     */
    private Observable<FtspInfraUser> authenticationObservable(final RequestValues requestValues) {
        return Observable.create(e -> {
            try {
                String userName = requestValues.mUserName;
                String password = requestValues.mPassword;
                // The service cache is cleared before anything for this login is written.
                mServiceRepository.clearForLogout();
                FtspLog.info("1.获取用户信息和Token");
                // A manual login encrypts the entered password and drops cached accounts. On auto
                // login, mPassword goes to userAuthentication unchanged.
                if (!requestValues.mIsAutoLogin) {
                    password = FtspApiUtil.encryptText(userName, password);
                    mCustomerRepository.clearCacheAccounts();
                }
                // Stored on the request so that step 3 saves this value, not the plain password,
                // under PASSWORD. It must be set before this observable emits, because step 3
                // starts only after onNext.
                requestValues.cipherText = password;

                FtspInfraUser ftspInfraUser = mSdpYhxxApi.userAuthentication(password);
                // The token and user name are placed on FtspApiClient before onNext, so every
                // later step in the chain runs after they are set.
                FtspApiClient.setToken(ftspInfraUser.getToken());
                FtspApiClient.setUserName(userName);
                SysApplication.sUsername = userName;
                e.onNext(ftspInfraUser);
            } catch (FtspApiException exception) {
                FtspLog.warning(exception.getMessage(), exception);
                syncOnError(e, exception);
            }
        });
    }

    /**
     * For the one authenticated user, runs the role check and the profile save in parallel on io
     * and keeps only the profile. If either source errors, the zip fails and the other source is
     * disposed.
     */
    private Observable<FtspInfraUserInfo> wrapToFtspInfraUserInfoObservable(Observable<FtspInfraUser> ftspUserObservable, RequestValues requestValues) {
        return ftspUserObservable.flatMap(new Function<FtspInfraUser, ObservableSource<FtspInfraUserInfo>>() {
            @Override
            public ObservableSource<FtspInfraUserInfo> apply(@NonNull FtspInfraUser ftspInfraUser) throws Exception {
                Observable<Boolean> availableObservable = validateUserRoleObservable();
                Observable<FtspInfraUserInfo> saveUserFromNetwork = saveUserInfoAndCheckFirstLoginObservable(ftspInfraUser, requestValues);
                return Observable.zip(availableObservable, saveUserFromNetwork, new BiFunction<Boolean, FtspInfraUserInfo, FtspInfraUserInfo>() {
                    @Override
                    public FtspInfraUserInfo apply(@NonNull Boolean aBoolean, @NonNull FtspInfraUserInfo ftInfraUserInfo) throws Exception {
                        return ftInfraUserInfo;
                    }
                }).subscribeOn(Schedulers.io());
            }
        });
    }

    /**
     * Step 2 fetches the role list, lets checkUserRoleAvailable extend it, and only then saves it,
     * so a fallback role added there is saved too.
     */
    private Observable<Boolean> validateUserRoleObservable() {
        return Observable.<Boolean>create(e -> {
            try {
                FtspLog.info("2.获取、验证用户角色");
                List<FtspInfraRole> ftspInfraRoles = mSdpYhxxApi.getUserRole();
                checkUserRoleAvailable(ftspInfraRoles);
                mLoginRepository.saveRoleCodes(ftspInfraRoles);
                e.onNext(true);
            } catch (FtspApiException exception) {
                FtspLog.warning(exception.getMessage(), exception);
                syncOnError(e, exception);
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Changes roles in place, so the list returned by getUserRole must accept add. Only roles of
     * type "3" are compared with PROXY_AVAILABLE_ROLES, and the break leaves only the inner loop
     * while available stays true. Example: a list holding just a type "1" role with code PORTAL_ZL
     * has no match because of its type, so the fallback role is appended.
     */
    private void checkUserRoleAvailable(List<FtspInfraRole> roles) {
        boolean available = false;
        for (FtspInfraRole role : roles) {
            if (StringUtils.equals("3", role.getType())) {
                FtspLog.info("2.1 验证代账版 用户角色列表");
                for (RoleCode roleCode : PROXY_AVAILABLE_ROLES) {
                    if (StringUtils.equals(roleCode.getCode(), role.getCode())) {
                        available = true;
                        break;
                    }
                }
            }
        }
        // A missing role never blocks login; a fallback role with the PORTAL_WQZL_GWS code is
        // added to the list instead.
        if (!available) {
            FtspInfraRole role = new FtspInfraRole();
            role.setName("外勤助理");
            role.setCode(RoleCode.PORTAL_WQZL_GWS.getCode());
            roles.add(role);
        }
    }

    /**
     * Step 3 fetches the profile by the MtNo from authentication, sets the global user id and
     * entry date, replaces the cached credentials, and stores the profile before it checks the
     * login count.
     */
    private Observable<FtspInfraUserInfo> saveUserInfoAndCheckFirstLoginObservable(FtspInfraUser ftspInfraUser, final RequestValues requestValues) {
        return Observable.<FtspInfraUserInfo>create(e -> {
            try {
                FtspLog.info("3.获取用户信息");
                FtspInfraUserInfo userInfo = mSdpYhxxApi.findBaseUserInfo(ftspInfraUser.getMtNo());
                GlobalVariable.sUserId = userInfo.getUserId();
                String createDate = userInfo.getCreateDate();
                if (!TextUtils.isEmpty(createDate)) {
                    // Only values longer than 10 characters are cut to their first 10 and stored.
                    // A value of 10 or fewer characters leaves sEntryDate as it was. Example: a
                    // 19-character timestamp keeps its first 10 characters.
                    if (10 < createDate.length()) {
                        createDate = createDate.substring(0, 10);
                        GlobalVariable.sEntryDate = createDate;
                    }
                }
                // The cache is cleared first so values from another account do not survive. The
                // map then writes back the token, login name, cipher-text password and MtNo.
                mFtspInfraUserService.clearUserCacheInfo();
                WeakHashMap<String, String> map = new WeakHashMap<>();
                map.put(UserInfoEnum.TOKENS.getKey(), ftspInfraUser.getToken());
                map.put(UserInfoEnum.LOGIN_NAME.getKey(), requestValues.mUserName);
                //数据保存密码为加密密码cipherText，而不是一般密码mPassword
                map.put(UserInfoEnum.PASSWORD.getKey(), requestValues.cipherText);
                map.put(UserInfoEnum.MTNO.getKey(), ftspInfraUser.getMtNo());
                mFtspInfraUserService.updateCacheInfo(map);
                mFtspInfraUserService.saveUserInfo(userInfo);
                // A login count of "0" marks a first login. The flag is set before the throw so
                // the error handler sees it, and the throw is caught just below and sent through
                // syncOnError. The profile and cache writes above are kept.
                if ("0".equals(userInfo.getLoginCount())) {
                    workFlowCompleteFlag = 1;
                    throw new FtspApiException("FIRST_LOGIN", "login count == 0");
                } else {
                    e.onNext(userInfo);
                }
            } catch (FtspApiException exception) {
                FtspLog.warning(exception.getMessage(), exception);
                syncOnError(e, exception);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Step 5 stores the fetched Zjxx record and its status; deleteAll before insert leaves only
     * this one record. There is no subscribeOn here, so it runs where the zip in
     * detectKhZtxxObservable4Proxy subscribes, which is an io thread.
     */
    private Observable<FtspZjZjxxBean> saveZjxxByUserIdObservable4Proxy() {
        return Observable.<FtspZjZjxxBean>create(e -> {
            try {
                FtspLog.info("5.获取中介信息。并保存在本地。");
                FtspZjZjxxBean ftspZjZjxx = mSdpJcglApi.findByUserId();
                mLoginRepository.saveAgentStatus(ftspZjZjxx.getStatus());
                FtspLog.info("中介信息 = " + ftspZjZjxx);
                mFtspZjZjxxDAO.deleteAll();
                mFtspZjZjxxDAO.insertFtspZjZjxx(ftspZjZjxx);
                GlobalVariable.hasSbLoginSms = false;
                e.onNext(ftspZjZjxx);
            } catch (FtspApiException exception) {
                FtspLog.warning(exception.getMessage(), exception);
                syncOnError(e, exception);
            }
        });
    }

    /**
     * Step 4 picks a customer: first by the id last cached for userName, then by the first entry
     * of a one-item page. The cached id is read when this method is called, not when the
     * observable runs.
     */
    private Observable<FtspInfraCustomer> confirmCustomerObservable4Proxy(final String userName) {
        String kh = mCustomerRepository.getLastCustomerId(userName);
        return Observable.<FtspInfraCustomer>create(e -> {
            FtspInfraCustomer customer = null;
            FtspLog.info("4.客户信息查询（根据账套客户）");
            if (StringUtils.isNotEmpty(kh)) {
                FtspLog.info("4.1 缓存的 客户ID 查询 客户信息");
                // A failed lookup by the cached id is ignored and falls through to the list query.
                try {
                    customer = new FtspInfraCustomer(mSdpKhxxApi.findByIdGetAddress(kh));
                } catch (FtspApiException ignored) {
                }
            }
            if (customer == null) {
                try {
                    FtspLog.info("4.1 查询客户列表第一个");
                    // Requests page 1 with size 1; a customer is taken only when exactly one entry
                    // comes back.
                    PagedResult<FtspInfraCustomer> pagedCustomers = mSdpKhxxApi.querSimpleKhxxList(1, 1);
                    if (pagedCustomers != null) {
                        List<FtspInfraCustomer> customers = pagedCustomers.getData();

                        if (customers != null && 1 == customers.size()) {
                            customer = customers.get(0);
                        }
                    }
                } catch (FtspApiException exception) {
                    // A failed list query ends this source with an error, which fails the zip and
                    // so the login.
                    syncOnError(e, exception);
                }
            }
            // With no customer, an empty FtspInfraCustomer is emitted so the zip still gets an
            // item. Its empty id makes step 6 skip the account lookup.
            if (customer == null) {
                e.onNext(new FtspInfraCustomer());
            } else {
                mCustomerRepository.saveSelectedCustomer(customer);
                mCustomerRepository.saveCurrentZzsnslx(customer.getZzsnslx());
                e.onNext(customer);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Step 6 waits for both the Zjxx record and the customer. Errors from those two sources
     * propagate. API errors inside this function are caught and the saved account is cleared, so
     * otherwise it always yields true.
     */
    private Observable<Boolean> detectKhZtxxObservable4Proxy(Observable<FtspZjZjxxBean> zj,
                                                             Observable<FtspInfraCustomer> kh) {
        return Observable.zip(zj, kh, new BiFunction<FtspZjZjxxBean, FtspInfraCustomer, Boolean>() {
            @Override
            public Boolean apply(@NonNull FtspZjZjxxBean ftspZjZjxxBean, @NonNull FtspInfraCustomer customer) throws Exception {
                if (!TextUtils.isEmpty(customer.getId())) {
                    try {
                        FtspLog.info("6.根据选中的客户信息，缓存应账套信息");
                        FtspZtZtxx ztZtxx = mSdpZtxxApi.findByKhid(customer.getId());
                        mCustomerRepository.saveSelectedCustomerName(ztZtxx.getKhMc());
                        mCustomerRepository.saveSelectedAccount(ztZtxx);
                        // The contract range is fetched only when hasOperateApproved is true, and
                        // it is saved together with the account's qyQj.
                        if (ftspZjZjxxBean.hasOperateApproved()) {
                            FtspLog.info("5.1 是「运营审核」机构，查询合同开始-结束日期");
                            String startEnd = mSapHtxxApi.findhtfwqxz(customer.getId(), ztZtxx.getId());
                            String qyQj = ztZtxx.getQyQj();
                            mCustomerRepository.saveCurrentAccountContractValidQj(qyQj, startEnd);
                        }
                    } catch (FtspApiException exception) {
                        // Any API failure in this block, including the contract query, clears both
                        // the customer name and the account, even if they were saved a moment
                        // earlier.
                        FtspLog.info("没有账套");
                        mCustomerRepository.saveSelectedCustomerName("");
                        mCustomerRepository.saveSelectedAccount(null);
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Steps 7 and 8 fetch two user lists in parallel on io. The zip tags the first list with type
     * 1 and the second with type 2, appends the second to the first, and saves the merged list in
     * one call. Example: 3 and 2 entries give 5 saved users. The first list is changed in place,
     * so it must accept add.
     */
    private Observable<Boolean> saveProxyAddressListObservable() {
        Observable<List<FtspInfraUserVO>> clientZjList = Observable.<List<FtspInfraUserVO>>create(e -> {
            FtspLog.info("7.查询中介的客户列表信息");
            try {
                e.onNext(mSdpYhxxApi.listByZjkh());
            } catch (FtspApiException exception) {
                FtspLog.warning(exception.getMessage(), exception);
                syncOnError(e, exception);
            }
        }).subscribeOn(Schedulers.io());
        Observable<List<FtspInfraUserVO>> employees = Observable.<List<FtspInfraUserVO>>create(e -> {
            FtspLog.info("8.查询中介同事列表");
            try {
                e.onNext(mSdpYhxxApi.listByZjts());
            } catch (FtspApiException exception) {
                FtspLog.warning(exception.getMessage(), exception);
                syncOnError(e, exception);
            }
        }).subscribeOn(Schedulers.io());
        return Observable.zip(clientZjList, employees, new BiFunction<List<FtspInfraUserVO>, List<FtspInfraUserVO>, Boolean>() {
            @Override
            public Boolean apply(@NonNull List<FtspInfraUserVO> userVOS, @NonNull List<FtspInfraUserVO> colleagueVOS) throws Exception {
                for (FtspInfraUserVO ftspInfraUserVO : userVOS) {
                    ftspInfraUserVO.setUserType(1);
                }
                for (FtspInfraUserVO ftspInfraUserVO : colleagueVOS) {
                    ftspInfraUserVO.setUserType(2);
                    userVOS.add(ftspInfraUserVO);
                }
                mFtspInfraUserService.save(userVOS);
                return true;
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Last step: a failed upload is only logged and true is emitted either way, so a device-token
     * API error never fails the login.
     */
    private Observable<Boolean> uploadDeviceTokenObservable(String deviceToken, String deviceId) {
        return Observable.<Boolean>create(e -> {
            try {
                FtspLog.info("END.上传deviceToken");
                FtspLog.info("deviceToken = " + deviceToken + " deviceId = " + deviceId);
                boolean result = mSdpYhxxApi.userDeviceToken(deviceToken, "1", deviceId);
                FtspLog.info("uploadResult = " + result);
            } catch (FtspApiException exception) {
                FtspLog.warning("上传deviceToken失败: " + exception.toString());
            }
            e.onNext(true);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Reached only from the error handler when the flag is positive. It responds only when the
     * flag is 1, reporting success with isFirstLogin true; for any other value no callback is
     * sent.
     */
    private void onLoginBizIntercept() {
        if (workFlowCompleteFlag == 1) {
            getUseCaseCallback().onSuccess(new ResponseValue(true, true));
        }
    }

    /**
     * The log uploads run on the networkIO executor, so the success callback below does not wait
     * for them. Login logs go out only for manual logins, while crash logs go out on every
     * success. setNeedAuto(true) is stored before the callback.
     */
    private void onLoginSuccess(final RequestValues requestValues, final FtspInfraUserInfo userInfo) {
        SysApplication.getInstance().executors.networkIO().execute(() -> {
            if (!requestValues.mIsAutoLogin) {
                mFtspInfraLogService.logLogin(userInfo.getMtNo(), mCommonRepository.getAppChannel(), mCommonRepository.getDownloadChannel(),
                        mZjxxId, mKhxxId);
                // 上传登录日志
                GlobalEventHandler.UploadLogEvent.uploadLoginLogAction();
                mFtspInfraLogService.logIpAddressAndUpload();
            }
            // 上传崩溃日志
            GlobalEventHandler.UploadLogEvent.uploadCrashLogAction();
        });
        mLoginRepository.setNeedAuto(true);
        FtspLog.debug("登录共耗时 : " + (System.currentTimeMillis() - startTimestamp));
        getUseCaseCallback().onSuccess(new ResponseValue(true, false));
    }

    /**
     * Clears the client's token, user name and ZjZjxxId so that nothing set during the failed
     * attempt stays on FtspApiClient, then reports the error.
     */
    private void onLoginFailed(FtspApiException exception) {
        FtspLog.error(exception.getMessage());
        FtspApiClient.setToken("");
        FtspApiClient.setUserName("");
        FtspApiClient.setZjZjxxId("");
        getUseCaseCallback().onError(UseCase.DefaultError.newInstance(exception));
    }

    /**
     * Zipped sources run on separate io threads and can fail at the same time. The class-wide lock
     * lets each of them check isDisposed and call onError in turn. Skipping a disposed emitter
     * keeps RxJava 2 from passing the error to RxJavaPlugins as undeliverable.
     */
    private <T> void syncOnError(final ObservableEmitter<T> e, FtspApiException ftspApiException) {
        synchronized (AppLogin.class) {
            if (!e.isDisposed()) {
                e.onError(ftspApiException);
            }
        }
    }


    /**
     * Holds the login input. cipherText is filled in by step 1 and read by step 3, and the outer
     * class reads these private fields directly.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String mUserName;
        private String mPassword;
        private boolean mIsAutoLogin;
        private String cipherText;
        private String mDeviceToken;
        private String mDeviceId;

        public RequestValues(String userName,
                             String password,
                             String deviceToken,
                             String deviceId,
                             boolean autoLogin) {
            mUserName = userName;
            mPassword = password;
            mDeviceToken = deviceToken;
            mDeviceId = deviceId;
            mIsAutoLogin = autoLogin;
        }
    }

    /**
     * (true, false) for a normal login and (true, true) for the first-login case. Failures use
     * onError instead of this type.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private final boolean success;
        private final boolean isFirstLogin;

        public ResponseValue(final boolean success, final boolean isFirstLogin) {
            this.success = success;
            this.isFirstLogin = isFirstLogin;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isFirstLogin() {
            return isFirstLogin;
        }
    }
}
