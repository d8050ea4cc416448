/*
 * Runs the login sequence for both saved-credential and typed-credential logins. Each step sends
 * an asynchronous service request that passes mHandler, and the handler routes each reply by
 * message code to the next callback. The chain is token, then roles, then user info. From there,
 * proxy-accounting users go through the customer list and the document-count callbacks, and
 * taxpayer users go through the account-set and intermediary-service callbacks. Both paths end by
 * opening the main activity and finishing mContext, which must therefore be an Activity. State
 * such as isAuto, the forwarding bundle and the retry flag is kept on a single shared instance.
 */
package com.calbero.android.ftsp.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.constant.LogType;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspDjQdtzCount;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.service.FtspAppService;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.common.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.service.FtspKhxxService;
import com.calbero.android.ftsp.common.service.FtspPushService;
import com.calbero.android.ftsp.common.service.FtspYhxxService;
import com.calbero.android.ftsp.common.service.FtspZjService;
import com.calbero.android.ftsp.common.business.me.activities.MePwdModifyActivity;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.MD5;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.UserAvatarUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraRole;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.utils.im.commonutils.AesEncryptUtil;
import com.calbero.android.ftsp.common.business.push.FtspPushInterface;

import java.util.Calendar;
import java.util.List;

/**
 * 自动登录：使用已保存的账号密码触发登录流程
 * <p>
 * 手动登录：用户输入账号密码触发登录流程
 * <p>
 */

public class AutoLogin {
    private static final FtspLog log = FtspLog.getFtspLogInstance(AutoLogin.class);
    /**
     * One shared instance, so an in-progress login's handler and flags are kept across getInstance
     * calls.
     */
    private static AutoLogin mInstance;
    /**
     * The replies to every request made in this class arrive here. A Handler built with the
     * no-argument constructor runs its callbacks on the looper of the thread that constructed it.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * Set by autoLogin and manualLogin; when false, the final callbacks also write the login and
     * network logs.
     */
    private boolean isAuto;
    private FtspInfraLogService ftspInfraLogService;
    private FtspInfraUserService ftspInfraUserService;
    /**
     * Set only by the push-opened login path and passed on to the main activity in place of an
     * empty bundle.
     */
    private Bundle mBundleWithForwardToClassName;
    /**
     * Allows exactly one retry of the document count with the previous accounting period;
     * qdtzCallback clears it before retrying and sets it back afterwards.
     */
    private boolean mToCountLastKjQj = true;

    private AutoLogin(Context context) {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message codes with no matching case are ignored. Each callback reads arg1 == 1
                // as success.
                switch (msg.what) {
                    case FtspYhxxService.REQ_CODE_TOKEN://获取登录凭证Token
                        tokenCallback(msg);
                        break;
                    case FtspYhxxService.REQ_CODE_USERINFO://获取登录用户信息
                        userInfoCallback(msg);
                        break;
                    case FtspKhxxService.REQ_CODE_CUSTOMER_LIST://获取用户对应客户列表
                        customersCallback(msg);
                        break;
                    case FtspYhxxService.REQ_CODE_INFRO_ROLE://获取用户角色
                        rolesCallback(msg);
                        break;
                    case FtspDjxxService.REQ_CODE_QD_COUNT://获取涉税单据大厅的状态个数统计信息
                        qdtzCallback(msg);
                        break;
                    case FtspAppService.REQ_CODE_ALLZT://获取帐套信息
                        ztxxsCallback(msg);
                        break;
                    case FtspZjService.REQ_CODE_ZJFW_QUERY://获得用户中介服务地址信息
                        zjfwCallback(msg);
                        break;
                    default:
                        break;
                }
            }
        };

        mContext = context;
        ftspInfraLogService = FtspInfraLogService.getInstance(mContext);
        ftspInfraUserService = FtspInfraUserService.getInstance(mContext);
    }

    public static AutoLogin getInstance(Context context) {
        if (mInstance == null) {
            // The first caller's context creates the instance. Later calls only swap in the new
            // context, so the handler and the services fetched in the constructor are reused.
            mInstance = new AutoLogin(context);
        } else {
            mInstance.mContext = context;
        }
        return mInstance;
    }

    /**
     * Last step of the taxpayer path, reached after the intermediary-service query. It opens the
     * main activity and finishes the current one.
     */
    private void zjfwCallback(Message msg) {

        DialogUtil.closeRoundProcessDialog();
        Bundle bundle = new Bundle();
        if (mBundleWithForwardToClassName != null) {
            // The stored forwarding bundle is used as-is rather than copied, so the main activity
            // receives that same object.
            bundle = mBundleWithForwardToClassName;
        }
        if (!isAuto) {//手动登录，开启日志记录
            ftspInfraLogService.logLoin(ftspInfraUserService.getCacheMtNo());//登录日志
            ftspInfraLogService.logNetwork();//网络状态
        }
        ftspInfraLogService.uploadLogInstant(LogType.CRASH.getType());//客户端闪退日志

        //获取用户的服务提供方code 异步请求
        FtspAppService.getInstance(mContext).findZjZjxx(mHandler);
        //进入移动端
        ActivityUtil.startComponentNameBundle(mContext, mContext.getPackageName(), AppUtil.getAppMainActivity(), bundle);
        ((Activity) mContext).finish();
    }

    private void tokenCallback(Message msg) {
        // Success moves on to the role check. On failure the user is sent back to login, and only
        // arg1 == 0 carries a message to show.
        if (msg.arg1 == 1) {
            FtspYhxxService.getInstance(mContext).getUserRole(mHandler);
        } else {
            goLogin();
            DialogUtil.closeRoundProcessDialog();
            if (msg.arg1 == 0) {
                FtspToast.showShort(mContext, msg.obj.toString());
            }
        }
    }

    private void rolesCallback(Message msg) {
        if (msg.arg1 == 1) {
            // The service delivers the role list as msg.obj on success; on failure msg.obj is read
            // as the error text.
            List<FtspInfraRole> roleList = (List<FtspInfraRole>) msg.obj;
            //1. 判断用户信息是否有效
            boolean isUserRoleOK = isUserRoleAvailable(roleList);

            if (isUserRoleOK) {
                FtspYhxxService.getInstance(mContext).findLoginUserInfo("", mHandler, true);
            } else {
                DialogUtil.closeRoundProcessDialog();
                FtspToast.showShort(mContext, "无效用户名");
                goLogin();
            }
        } else {
            DialogUtil.closeRoundProcessDialog();
            FtspToast.showShort(mContext, (String) msg.obj);
            goLogin();
        }

    }

    /**
     * 判断用户信息是否有效
     */
    private boolean isUserRoleAvailable(List<FtspInfraRole> roleList) {
        // Returns false when the app is neither the proxy build nor the enterprise build. With an
        // empty role list the proxy check gives false and the enterprise check gives true.
        boolean isUserRoleOK = false;
        if (AppUtil.isProxy()) {
            for (FtspInfraRole role : roleList) {
                // Proxy users pass if any one of their roles has one of these four codes.
                if (role.getCode().equals("PORTAL_ZL")
                        || role.getCode().equals("PORTAL_ZBKJ")
                        || role.getCode().equals("PORTAL_BMJL")
                        || role.getCode().equals("PORTAL_JGFZR")) {
                    isUserRoleOK = true;
                    break;
                }
            }
        } else if (AppUtil.isEnterprise()) {
            isUserRoleOK = true;
            for (FtspInfraRole role : roleList) {
                // Enterprise users pass unless any of their roles has type "3".
                if ("3".equals(role.getType())) {
                    isUserRoleOK = false;
                    break;
                }
            }
        }

        return isUserRoleOK;
    }

    private void goLogin() {
        //获取当前Activity, 判断是否已是登录页
        Activity curActivity = ActivityCollector.getCurActivity();
        if (curActivity != null) {
            String loginActivityName = AppUtil.getAppLoginActivity();
            // Avoids stacking a second login screen when the login screen is already current; the
            // current activity is not finished here. Nothing happens if no activity is current.
            if (!curActivity.getClass().getName().equals(loginActivityName)) {
                Bundle bundle = new Bundle();
                ActivityUtil.startComponentNameBundle(curActivity, mContext.getPackageName(), loginActivityName, bundle);
            }

        }
    }

    /**
     * 登录返回
     *
     * @param msg msg
     */
    private void userInfoCallback(Message msg) {
        if (msg.arg1 == 1) {

            //登录次数为0，需要提示修改密码
            String loginCount = ftspInfraUserService.getCacheLoginCount();
            // A cached login count of "0" stops the chain at the password dialog, so no customer
            // or account-set loading happens on this branch.
            if ("0".equals(loginCount)) {

                String createDate = ftspInfraUserService.getCacheCreateDate();
                if (createDate != null && createDate.length() > 10) {
                    // Takes the first ten characters of the creation timestamp, such as
                    // "yyyy-MM-dd", removes the dashes, and compares the eight-digit number with
                    // the fixed cutoff. Older accounts get the history-user message, and newer
                    // ones get the first-login message.
                    if (Integer.parseInt(createDate.substring(0, 10).replace("-", "")) < 20160528) {
                        // 用户创建日期在2016年5月28日前的，按历史用户提示修改密码
                        toModifyPwd(false);
                    } else {
                        // 用户创建日期在2016年5月28日及之后的，按首次登录提示修改密码
                        toModifyPwd(true);
                    }
                } else {
                    // createDate 无效，按首次登录提示修改密码
                    toModifyPwd(true);
                }
            } else {
                //清空本地新用户数据库缓存
                FtspInfraUserService.getInstance(mContext).clearUserList();

                //是代理记账用户
                if (AppUtil.isProxy()) {
                    // Its reply goes to customersCallback, which only restores the last chosen
                    // customer and never opens the main screen.
                    FtspKhxxService.getInstance(mContext).selectFtspInfraCustomer(mHandler);
                    //获取用户对应的团队和团员
                    FtspInfraUserService.getInstance(mContext).listbyzjkhAPI();
                    FtspInfraUserService.getInstance(mContext).listbyzjtsAPI();

                    // 设置加载涉税单据大厅的数量的会计区间值
                    Calendar c = Calendar.getInstance();
                    // Calendar.MONTH counts from 0, so 1 is added and the result padded: MONTH = 4
                    // gives "05", and the period becomes the year followed by "05".
                    String month = (c.get(Calendar.MONTH) + 1) + "";
                    if (month.length() == 1) {
                        month = "0" + month;
                    }
                    String currKjQj = c.get(Calendar.YEAR) + month;
                    FormCommonCache.QDTZ_KJQJ = currKjQj;

                    //获取所有申报表 超期 是否预审状态个数
                    FtspDjxxService.getInstance().countAllQdtzStatus(currKjQj, mHandler);
                } else {
                    //不是代理记账用户，是纳税用户

                    // 获取用户所在期别信息
                    FtspInfraUserService.getInstance(mContext).listbyqyqbAPI();
                    // 获取纳税人的帐套信息
                    FtspAppService.getInstance(mContext).selectFtspZtZtxxByQyzUserId(mHandler);

                }
            }

        } else {
            DialogUtil.closeRoundProcessDialog();
            FtspToast.showShort(mContext, (String) msg.obj);
            goLogin();
        }
    }

    //代理记账用户 获取用户上次所选客户信息
    private void customersCallback(Message msg) {
        if (msg.arg1 == 1) {
            //获取用户上次所选客户id
            SharedPreferences lastEditCustomerPref = mContext.getSharedPreferences("LAST_EDIT_CUSTOMER", Context.MODE_APPEND);
            // The last chosen customer id is stored under the user's login name, so each account
            // on the device has its own entry.
            String khxxId = lastEditCustomerPref.getString(ftspInfraUserService.getCacheLoginName(), null);

            // With no saved id, or an id not in the cached customer list, the callback does
            // nothing more, and the current account-set cache stays as it was.
            if (!StringUtils.isEmpty(khxxId)) {//只有当用户选择过客户时才使用
                //客户列表是否有这个客户
                boolean isContain = false;
                List<FtspInfraCustomer> customerList = DaoManager.getFtspInfraCustomerDAO(mContext).queryAll();
                if (customerList != null && customerList.size() > 0) {
                    for (FtspInfraCustomer customer : customerList) {
                        // Matching against the locally cached customer table ensures only a
                        // customer still assigned to the user is restored.
                        if (khxxId.equals(customer.getId())) {
                            //切换到用户最近所选客户的帐套
                            FormCommonCache.CURR_ZZSNSLX = customer.getZzsnslx();
                            FormCommonCache.CURR_ZT_ZTXX_ID = customer.getZtId();
                            isContain = true;
                            break;
                        }
                    }
                }

                if (isContain) {
                    //记录最近编辑的客户id
                    FormCommonCache.LAST_EDIT_CUSTOMER_ID = khxxId;
                    //开始获取客户的税务信息
                    FtspAppService.getInstance(mContext).findZtxxByKhid(khxxId, mHandler);
                }
            }

        }
    }

    //获得涉税单据大厅的数量统计
    private void qdtzCallback(Message msg) {
        if (msg.arg1 == 1) {

            List<FtspDjQdtzCount> countList = (List<FtspDjQdtzCount>) msg.obj;
            // If the current period's counts come back as a single group named "0", the count is
            // run once more for the previous month; the flag stops this from looping.
            if (mToCountLastKjQj && countList != null && countList.size() == 1 && "0".equals(countList.get(0).getGroupName())) {
                // 统计结果只有一组且为"0"时，将会计区间向前一个月重新统计一次
                mToCountLastKjQj = false;

                Calendar c = Calendar.getInstance();
                // Using the zero-based MONTH without adding 1 gives the previous month's number:
                // MONTH = 2 gives "02". January (MONTH = 0) becomes "12" of the year before.
                String month = (c.get(Calendar.MONTH)) + "";
                if (c.get(Calendar.MONTH) == 0) {
                    month = "12";
                }
                String year = "";
                if (c.get(Calendar.MONTH) == 0) {
                    year = (c.get(Calendar.YEAR) - 1) + "";
                } else {
                    year = c.get(Calendar.YEAR) + "";
                }
                if (month.length() < 2) {
                    month = "0" + month;
                }
                String currKjQj = year + month;
                FormCommonCache.QDTZ_KJQJ = currKjQj;

                //获取所有申报表 超期 是否预审状态个数
                FtspDjxxService.getInstance().countAllQdtzStatus(currKjQj, mHandler);
            } else {
                // Reset so the next login can retry with the previous month again.
                mToCountLastKjQj = true;

                DialogUtil.closeRoundProcessDialog();

                //保存DeviceToken
                String deviceToken = FtspPushInterface.getRegistrationID(mContext);
                FtspPushService.getInstance(mContext).saveDeviceToken(deviceToken, "1");

                //获取用户的服务提供方code 异步请求
                FtspAppService.getInstance(mContext).findZjZjxx(mHandler);

                //进入移动端
                Bundle bundle = new Bundle();
                if (mBundleWithForwardToClassName != null) {
                    bundle = mBundleWithForwardToClassName;
                }
                if (!isAuto) {//手动登录，开启日志记录
                    ftspInfraLogService.logLoin(ftspInfraUserService.getCacheMtNo());
                    ftspInfraLogService.logNetwork();
                }
                ftspInfraLogService.uploadLogInstant(LogType.CRASH.getType());//客户端日志

                // Added to the bundle that is passed on; when a forwarding bundle exists, this
                // writes into that stored object.
                bundle.putInt("currPosi", 0);
                ActivityUtil.startComponentNameBundle(mContext, mContext.getPackageName(), AppUtil.getAppMainActivity(), bundle);
                ((Activity) mContext).finish();
            }
        }

    }

    //企业纳税人 获取用户的帐套信息
    private void ztxxsCallback(Message msg) {
        // Reads the account sets from the message data rather than msg.obj, and does not check
        // arg1.
        DialogUtil.closeRoundProcessDialog();

        SapApiBean4List<FtspZtZtxx> sapApiBean4List = msg.getData().getParcelable("ztxxList");
        if (sapApiBean4List == null || sapApiBean4List.getData() == null || sapApiBean4List.getData().size() == 0) {
            FtspToast.showShort(mContext, "该账户还没有账套，无法登录");
            goLogin();
            return;
        }

        List<FtspZtZtxx> ftspZtZtxxs = sapApiBean4List.getData();
        // The first account set becomes the current one, and the whole list is kept under the
        // class name with "List" appended.
        SysApplication.objectBeanMap.put(FtspZtZtxx.class.getName(), ftspZtZtxxs.get(0));
        SysApplication.objectBeanMap.put(FtspZtZtxx.class.getName() + "List", sapApiBean4List);

        // 当前年月
        FormCommonCache.CURR_KJQJ = ftspZtZtxxs.get(0).getCurrYear() + ftspZtZtxxs.get(0).getCurrMonth();

        // 初始年月
        FormCommonCache.CURR_INIT_KJQJ = ftspZtZtxxs.get(0).getStartYear() + ftspZtZtxxs.get(0).getStartMonth();

        //保存DeviceToken
        String deviceToken = FtspPushInterface.getRegistrationID(mContext);
        FtspPushService.getInstance(mContext).saveDeviceToken(deviceToken, "1");

        //获得用户中介服务地址信息
        FtspZjService.getInstance().queryZjfw(mHandler);
    }

    /**
     * 当前用户登录次数为0时，弹出不可取消的修改密码提示
     *
     * @param isFirst true 使用首次登录提示，false 使用历史用户提示
     */
    private void toModifyPwd(boolean isFirst) {
        int title;
        if (isFirst) {
            title = R.string.first_login;
        } else {
            title = R.string.history_login;
        }
        // Both messages lead to the same screen, always with isFirstLogin set to true. The dialog
        // has no cancel button and cannot be dismissed with back, so the user can only go on to
        // change the password.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setMessage(title)
                .setPositiveButton("去修改密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFirstLogin", true);
                        ActivityUtil.startIntentBundle(mContext, MePwdModifyActivity.class, bundle);
                    }
                }).create();
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * 自动登录
     *
     * @param account  登录名
     * @param password 登录密码
     */
    public void autoLogin(String account, String password) {
        isAuto = true;
        UserAvatarUtil.localMtNo = ftspInfraUserService.getCacheMtNo();
        // Unlike manualLogin, the password is sent as given, without the MD5 derivation.
        FtspYhxxService.getInstance(mContext).userLogin(account, password, mHandler);
    }

    /**
     * 伴随JPush Action接收到并且点击之后的Callback事件的密码登录
     *
     * @param account                      登录名
     * @param password                     登录密码
     * @param bundleWithForwardToClassName 登录成功后传给主界面的参数
     */
    public void autoLoginWithBundleFromJPushActionOpened(String account, String password, Bundle bundleWithForwardToClassName) {
        // The bundle stays set on the shared instance after this login and is reused by later
        // logins until it is replaced.
        mBundleWithForwardToClassName = bundleWithForwardToClassName;
        autoLogin(account, password);
    }

    /**
     * 人工登录
     *
     * @param account  登录名
     * @param password 登录密码
     */
    public void manualLogin(Context context, String account, String password) {
        // The context is replaced before the request, so the callbacks use this caller as the
        // activity to finish.
        mContext = context;
        isAuto = false;
        UserAvatarUtil.localMtNo = ftspInfraUserService.getCacheMtNo();
        // 密码加密md5
        String salt = "[calbero]";
        // The password is hashed twice: first MD5 of the salt plus the password, then MD5 of the
        // lower-cased account, the salt and that first hash. The second value is what is sent and
        // saved.
        String newPwd = MD5.encrypt(salt + password);
        String loginPwd = MD5.encrypt(account.toLowerCase() + salt + newPwd);
        // The test account's credentials are never written to preferences.
        if (!account.equals(mContext.getText(R.string.test_username))) {
            //保存上次用户名和密码
            SharedPreferences sp = context.getSharedPreferences("login_pw_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("account", account);
            editor.putString("password", loginPwd);

            //保存AES加密后的原始密码
            try {
                // If AES encryption fails, the exception is only printed; the account and hashed
                // password are still saved without the raw-password entry.
                editor.putString("rawPwd", AesEncryptUtil.encrypt(password, SysApplication.getInstance().getText(R.string.ftsp_im_encrypt_key).toString(), SysApplication.getInstance().getText(R.string.ftsp_im_encrypt_offset).toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.apply();
        }

        FtspYhxxService.getInstance(mContext).userLogin(account, loginPwd, mHandler);
    }


    /**
     * Compares the current time with the stored last-kill time. If no time is stored, it defaults
     * to now, so the difference is 0 and the result is false.
     */
    public static boolean hasExpired() {
        boolean needShow = false;
        Context ctx = SysApplication.getInstance();
        SharedPreferences lastKillTimeSp = ctx.getSharedPreferences("last_kill_time", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = lastKillTimeSp.getLong("last_kill_time", now);
        // 超过七天
        if (now - last > 7 * 24 * 60 * 60 * 1000) {
            needShow = true;
            // 去除本地保存的密码
            SharedPreferences sp = ctx.getSharedPreferences("login_pw_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Blanking the stored login password means the saved credentials can no longer be used
            // for an automatic login.
            editor.putString("password", "");
            editor.apply();
        }
        return needShow;
    }
}
