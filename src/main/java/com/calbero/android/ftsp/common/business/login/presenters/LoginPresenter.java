/*
 * Drives the login flow for a LoginView. The constructor builds one AppLogin use case over the
 * user service, the log service, a DAO and four preference repositories, reads the push
 * registration ID and the device ID, and registers itself with the view. Manual, automatic and
 * push-opened logins all go through normalLogin. normalLogin shows the loading indicator, runs the
 * use case through the injected UseCaseHandler, and turns the result into a view call: password
 * change, login success or return to the login screen.
 */
package com.calbero.android.ftsp.common.business.login.presenters;

import android.content.Context;
import android.os.Bundle;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.login.domain.usecase.AppLogin;
import com.calbero.android.ftsp.common.business.push.FtspPushInterface;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CommonDataReposImpl;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.ServiceDataReposImpl;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.moniter.TimeMonitor;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 登录相关逻辑处理类
 */
public class LoginPresenter {


    /**
     * 登录成功后需要跳转到的activity参数
     */
    private Bundle mBundleWithForwardToClassName;

    /**
     * Read once in the constructor and sent with every login request this presenter makes.
     */
    private String deviceToken;

    private String deviceId;

    private UserProfileDataRepos mLoginRepository;
    /**
     * 登录用例
     */
    private AppLogin mAppLogin;
    private UseCaseHandler mUseCaseHandler;


    private LoginView mLoginView;
    private FtspInfraUserService ftspInfraUserService;


    public LoginPresenter(Context context, LoginView loginView,
                          UseCaseHandler useCaseHandler) {
        // Every collaborator below is built from the application context, not from the context
        // passed in.
        Context applicationContext = context.getApplicationContext();
        ftspInfraUserService = FtspInfraUserService.getInstance(applicationContext);
        mLoginRepository = new UserProfileDataReposImpl(applicationContext);
        deviceToken = FtspPushInterface.getRegistrationID(applicationContext);
        deviceId = AppUtil.getDeviceID(applicationContext);
        mLoginView = loginView;
        mLoginView.setPresenter(this);
        mAppLogin = new AppLogin(ftspInfraUserService,
                FtspInfraLogService.getInstance(), DaoManager.getFtspZjZjxxDAO(applicationContext)
                , mLoginRepository, new CustomerDataReposImpl(applicationContext),
                new ServiceDataReposImpl(applicationContext),
                new CommonDataReposImpl(applicationContext));
        mUseCaseHandler = useCaseHandler;
    }

    /***
     * 从推送通知打开后自动登录
     */
    public void autoLoginWithBundleFromJPushActionOpened(String userName, String rawPassword, Bundle bundle) {
        // Once set, this bundle is reused by every later successful login of this presenter,
        // because nothing here clears it.
        mBundleWithForwardToClassName = bundle;
        autoLogin(userName, rawPassword);
    }

    /***
     * 自动登录
     */
    public void autoLogin(String userName, String rawPassword) {
        normalLogin(true, userName, rawPassword);
    }

    /**
     * 自动登录或者账号、密码登录
     *
     * @param autoLogin   是否是自动登录
     * @param userName    用户名
     * @param rawPassword 密码
     */
    private void normalLogin(final boolean autoLogin, String userName, String rawPassword) {
        mLoginView.setLoadingIndicator(true);
        // Runs on every attempt, automatic or manual, before the use case starts.
        mLoginRepository.setFirstUse();
        // Only a manual login stores the typed credentials; automatic logins leave the stored
        // values unchanged.
        if (!autoLogin) {
            FtspLog.debug("=================记住用户名密码===================");
            mLoginRepository.rememberUserNameAndRawPassword(userName, rawPassword);
        }
        AppLogin.RequestValues requestValue = new AppLogin.RequestValues(userName, rawPassword
                , deviceToken, deviceId, autoLogin);
        //用户登录监控
        TimeMonitor.recodingTimeTag("T3_START");
        // Both callbacks first record T3_END and hide the indicator, so the timing pair started
        // above closes and the spinner clears whatever the outcome.
        mUseCaseHandler.execute(mAppLogin, requestValue,
                new UseCase.UseCaseCallback<AppLogin.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(AppLogin.ResponseValue response) {
                        //用户登录监控
                        TimeMonitor.recodingTimeTag("T3_END");
                        mLoginView.setLoadingIndicator(false);
                        if (response.isFirstLogin()) {
                            //登录缓存更新时间
                            String cacheCreateDate = ftspInfraUserService.getCacheCreateDate();
                            //大于10说明有正常的时间 yyyy-MM-dd
                            if (cacheCreateDate != null && cacheCreateDate.length() > 10) {
                                // The first ten characters are taken, hyphens removed and parsed,
                                // so a yyyy-MM-dd prefix becomes an eight-digit yyyyMMdd number
                                // that compares numerically with the cutoff below.
                                int createDateNumber = Integer.parseInt(cacheCreateDate.substring(0, 10).replace("-", ""));
                                //2016-05-28之前
                                if (createDateNumber < 20160528) {
                                    mLoginView.goToModifyPwd(false);
                                } else {
                                    mLoginView.goToModifyPwd(true);
                                }
                            } else {
                                // A missing or short cache date is treated the same as a date on
                                // or after the cutoff.
                                mLoginView.goToModifyPwd(true);
                            }
                            // A first login ends here, so onLoginSuccess is not called for it.
                            return;
                        }
                        Bundle bundle = null;
                        if (mBundleWithForwardToClassName != null) {
                            bundle = mBundleWithForwardToClassName;
                        } else {
                            bundle = new Bundle();
                        }
                        // Written into the forwarded bundle too, so a push-supplied bundle gains
                        // this key before it reaches the view.
                        bundle.putInt("currPosi", -1);
                        mLoginView.onLoginSuccess(false, bundle);
                    }

                    @Override
                    public void onError(UseCase.DefaultError e) {
                        //用户登录监控
                        TimeMonitor.recodingTimeTag("T3_END");
                        mLoginView.setLoadingIndicator(false);
                        // The toast is skipped for a null error or an empty message, but the view
                        // is sent back to the login screen in every error case.
                        if (e != null && !StringUtils.isEmpty(e.getMessage())) {
                            mLoginView.toastMessage(e.getMessage());
                        }
                        mLoginView.goToLoginActivity();
                    }
                });
    }


    /**
     * 通过手动输入的账号密码登录
     *
     * @param userName    用户名
     * @param rawPassword 密码
     */
    public void manualLogin(String userName, String rawPassword) {
        normalLogin(false, userName, rawPassword);
    }


    /**
     * Implemented by the screen that owns this presenter. Each use-case callback ends in one of
     * goToModifyPwd, onLoginSuccess or goToLoginActivity, with the loading indicator already
     * hidden.
     */
    public interface LoginView {
        /**
         * 登录成功
         */
        void onLoginSuccess(boolean gotoSettingGesture, Bundle bundle);


        void goToLoginActivity();

        /**
         * 展示loading
         *
         * @param active 是否显示
         */
        void setLoadingIndicator(boolean active);

        /**
         * 跳转到修改密码页面
         */
        void goToModifyPwd(boolean isNewPwd);

        void toastMessage(CharSequence message);

        /***
         * 设置login presenter
         */
        void setPresenter(LoginPresenter presenter);
    }


}
