package com.calbero.android.ftsp.proxy.home.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.common.application.GlobalEventHandler;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.router.Router;
import com.calbero.android.ftsp.common.base.GlobalVariable;
import com.calbero.android.ftsp.common.business.global.activity.NavigationActivity;
import com.calbero.android.ftsp.common.business.global.widget.BottomNavigationBar;
import com.calbero.android.ftsp.common.business.me.activities.MeAvatarClipActivity;
import com.calbero.android.ftsp.common.business.push.PushNotificationEvent;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.apis.SapXxzxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.common.library.apkupdate.UpdateManagerJobService;
import com.calbero.android.ftsp.common.library.apkupdate.UpgradeDialogActivity;
import com.calbero.android.ftsp.common.library.apkupdate.VersionJson;
import com.calbero.android.ftsp.common.message.MessagesCompService;
import com.calbero.android.ftsp.common.message.SystemMessageOnClickEvent;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.BusinessUtils;
import com.calbero.android.ftsp.common.util.moniter.TimeMonitor;
import com.calbero.android.ftsp.message.fragment.SystemMessageSubFragment;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.bill.BillFragment;
import com.calbero.android.ftsp.proxy.customerinfo.activities.ChooseCustomerActivity;
import com.calbero.android.ftsp.proxy.express.services.ReUploadFailExpressBillReceiver;
import com.calbero.android.ftsp.proxy.home.fragments.IndexFragment;
import com.calbero.android.ftsp.proxy.home.fragments.IndexOfOutWorkFragment;
import com.calbero.android.ftsp.proxy.home.fragments.MeFragment;
import com.calbero.android.ftsp.proxy.home.router.SceneTypeRouter;
import com.calbero.android.ftsp.proxy.home.router.SystemNotificationWithSceneTypeEventHandler;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkTaskInfoDetailActivity;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.smscaptcha.SmsService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * APP首页，通过底部的NavigationBar切换Fragment
 *
 * @see com.calbero.android.ftsp.common.business.global.widget.BottomNavigationBar.Item
 */
public class ZhongJieMainActivity extends NavigationActivity {
    private static final int SCENE_TYPE_REQ_CODE = 1111;
    private static final String EXTRA_SCENE_TYPE = "sceneType";


    private static final String EXTRA_CURRENT_POSITION = "currPosi";

    private static final String WAI_QIN_HOME_FRAGMENT_TAG = "waiQinHome";
    private static final String HOME_FRAGMENT_TAG = "home";
    private static final String BILL_FRAGMENT_TAG = "bill";
    private static final String IM_FRAGMENT_TAG = "im";
    private static final String ME_FRAGMENT_TAG = "me";

    private static final String YWID = "ywId";

    private static final int TAB_INDEX_HOME = 0;
    private SystemNotificationWithSceneTypeEventHandler mEventHandler;

    private int mCurrentPosition = -1;

    private long mExitTime = 0;
    private static final int PERMISSION_REQUEST_CODE_SMS = 1001;
    private volatile int mUnreadCount = 0;

    private SapXxzxApi mSapXxzxApi = new SapXxzxApi();

    @Override
    public void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);

        TimeMonitor.recodingTimeTag("T4_START");
        SysApplication.getInstance().setActivityLifecycleListener();
        ReUploadFailExpressBillReceiver.register(this);

        if (mNavigationIndex != TAB_INDEX_HOME) {
            mNavigationBar.checkItem(mNavigationIndex);
        } else {
            switchTo(TAB_INDEX_HOME);
        }

        // 处理通知栏点击事件
        Intent intent = getIntent();
        if (intent != null) {
            handleForNotificationClick(intent);
        }

        // 注册版本更新广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calbero.android.ftsp.action.has.new.version.info");
        LocalBroadcastManager.getInstance(this).registerReceiver(mVersionInfoReceiver, intentFilter);

        UpdateManagerJobService.checkVersionAndPopupDialog(this, UpdateManagerJobService.VALUE_MANUAL_CHECK_UPDATE, false);

        // 申请短信读取权限，并开启短信读取服务
        checkSmsServiceEnable();
    }

    /**
     * 检查申请权限
     */
    private void checkSmsServiceEnable() {
        if (GlobalVariable.hasSbLoginSms) {
            ActivityCompat.requestPermissions(this, PermissionCheckUtil.getSmsNeedPermissions(),
                    PERMISSION_REQUEST_CODE_SMS);
        } else {
            FtspLog.info("没有中介信息");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TimeMonitor.recodingTimeTag("T4_END");
    }

    /**
     * 开启短信服务
     */
    private void startSmsService() {
        if (GlobalVariable.hasSbLoginSms) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, SmsService.class));
            } else {
                startService(new Intent(this, SmsService.class));
            }
        }
    }

    @Override
    protected void onNavigation(BottomNavigationBar.Item item, int position) {
        // 当前Activity不是本页面时将其关闭
        if (ActivityCollector.getCurActivity() != null
                && !ActivityCollector.getCurActivity().getClass().getName().contains(ZhongJieMainActivity.class.getName())) {
            ActivityCollector.getCurActivity().finish();
        }
        switch (item.getId()) {
            case 1: {
                //如果当前人员类型为外勤协助，则外勤协助界面为首页，否则登陆账户界面为首页
                UserProfileDataReposImpl userProfileDataRepos = new UserProfileDataReposImpl(mContext);
                if (userProfileDataRepos.hasOutWorkAssistantRoleCode()) {
                    switchFragment(WAI_QIN_HOME_FRAGMENT_TAG);
                } else {
                    switchFragment(HOME_FRAGMENT_TAG);
                }
                break;
            }

            case 2: {
                switchFragment(BILL_FRAGMENT_TAG);
                break;
            }

            case 3: {
                switchFragment(IM_FRAGMENT_TAG);
                setBottomBarItemBadge(isBillShown() ? 2 : 1, -1); // 去除小圆点提示
                break;
            }

            case 4: {
                switchFragment(ME_FRAGMENT_TAG);
                break;
            }
        }
    }

    private void switchFragment(String fragmentTag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null) {
            switch (fragmentTag) {
                case HOME_FRAGMENT_TAG:
                    fragment = IndexFragment.getInstance(false);
                    break;
                case WAI_QIN_HOME_FRAGMENT_TAG:
                    fragment = new IndexOfOutWorkFragment();
                    break;
                case BILL_FRAGMENT_TAG:
                    fragment = new BillFragment();
                    break;
                case IM_FRAGMENT_TAG: {
                    MessagesCompService messagesModule = Router.getInstance().getMessagesCompService();
                    if (messagesModule != null) {
                        fragment = messagesModule.getMainFragment();
                    }
                    break;
                }
                case ME_FRAGMENT_TAG:
                    fragment = new MeFragment();
                    break;
            }
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fg : getSupportFragmentManager().getFragments()) {
                    fragmentTransaction.hide(fg);
                }
                fragmentTransaction.add(R.id.container, fragment, fragmentTag).show(fragment).commit();
            }
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fg : getSupportFragmentManager().getFragments()) {
                fragmentTransaction.hide(fg);
            }

            if (fragment != null
                    && fragment.isStateSaved()) {
                // 解决因commit()调用时机，导致抛出 IllegalStateException: Can not perform this action after onSaveInstanceState 异常
                fragmentTransaction.show(fragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.show(fragment).commit();
            }
        }
    }

    @Override
    protected List<BottomNavigationBar.Item> createBottomBarItems() {
        List<BottomNavigationBar.Item> items = new ArrayList<>();

        items.add(new BottomNavigationBar.Item(1, "首页", R.drawable.menu_bill_nor, R.drawable.menu_bill_press));
        if (isBillShown()) {
            items.add(new BottomNavigationBar.Item(2, "发票", R.drawable.menu_print_nor, R.drawable.menu_print_press));
        }
        items.add(new BottomNavigationBar.Item(3, "消息", R.drawable.menu_message_nor, R.drawable.menu_message_press));
        items.add(new BottomNavigationBar.Item(4, "我的", R.drawable.menu_my_nor, R.drawable.menu_my_press));

        return items;
    }

    private void handleForNotificationClick(Intent intent) {


        SceneTypeRouter.MapperResult result = new SceneTypeRouter.Builder().init(this).withIntent(intent).build();

        if (result != null) {
            int currPosi;//跳转页面后要跳转到的页面的tab位置

            if (result.targetActivityClass == BillFragment.class) {
                mNavigationBar.checkItem(1);
            } else if (result.targetActivityClass == SystemMessageSubFragment.class) {
                // 无开票权限时底部少一个tab，消息tab位置前移
                if (isBillShown()) {
                    mNavigationBar.checkItem(2);
                } else {
                    mNavigationBar.checkItem(1);
                }
            } else if (result.targetActivityClass == OutWorkTaskInfoDetailActivity.class) {
                //若跳转活动为任务详情
                //根据业务id判断是否为外勤服务任务
                String ywId = intent.getStringExtra(YWID);
                String taskId = BusinessUtils.getTaskIdFromYwIdSinse3_3(ywId);
                String taskFwsxId = BusinessUtils.getWqTaskFwsxIdFromYwIdSinse3_3(ywId);

                if (StringUtils.isNotEmpty(taskId) && StringUtils.isNotEmpty(taskFwsxId)) {
                    OutWorkTaskInfoDetailActivity.start(this, taskId, taskFwsxId);
                }
            } else {
                if (result.tabIndex == SceneTypeRouter.TabIndex.HOME) {
                    currPosi = TAB_INDEX_HOME;
                } else if (result.tabIndex == SceneTypeRouter.TabIndex.BILL) {
                    if (isBillShown()) {
                        currPosi = 1;
                    } else {
                        currPosi = TAB_INDEX_HOME;
                    }
                } else if (result.tabIndex == SceneTypeRouter.TabIndex.MESSAGE) {
                    if (isBillShown()) {
                        currPosi = 2;
                    } else {
                        currPosi = 1;
                    }
                } else if (result.tabIndex == SceneTypeRouter.TabIndex.ME) {
                    if (isBillShown()) {
                        currPosi = 3;
                    } else {
                        currPosi = 2;
                    }
                } else {
                    currPosi = TAB_INDEX_HOME;
                }
                intent.putExtra(EXTRA_SCENE_TYPE, "");

                intent.putExtra(EXTRA_CURRENT_POSITION, currPosi);

                if (result.targetActivityClass != ZhongJieMainActivity.class) {
                    if (result.resultIntent != null && result.targetActivityClass != null) {
                        ComponentName componentName = new ComponentName(getPackageName(), result.targetActivityClass.getName());
                        result.resultIntent.setComponent(componentName);
                        result.resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(result.resultIntent, SCENE_TYPE_REQ_CODE);
                        mNavigationBar.checkItem(currPosi);
                    }
                }
            }
        }
    }

    /**
     * 是否显示发票tab
     */
    private boolean isBillShown() {
        return new UserProfileDataReposImpl(SysApplication.getInstance()).isBillShown();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Bundle bundle = getIntent().getExtras();
        if (-1 == mCurrentPosition) {
            int currPosi = bundle == null ? -1 : bundle.getInt(EXTRA_CURRENT_POSITION, -1);
            if (-1 != currPosi) {
                mCurrentPosition = currPosi;
                bundle.putInt(EXTRA_CURRENT_POSITION, -1);
            } else {
                mCurrentPosition = TAB_INDEX_HOME;
            }
            mNavigationBar.checkItem(mCurrentPosition);
        }

        getSystemMsgUnreadCount();
    }

    /**
     * 查询消息未读数量
     */
    private void getSystemMsgUnreadCount() {
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            try {
                if (!emitter.isDisposed()) {
                    emitter.onNext(mSapXxzxApi.countMsgByQyzId("1"));
                }
            } catch (Exception e) {
                FtspLog.warning(e.getMessage(), e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) {
                synchronized (this) {
                    ZhongJieMainActivity.this.mUnreadCount = count;
                    updateMessageNotice(mUnreadCount);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateMessageStatusToRead(GlobalEventHandler.UpdateSystemMessageStatusEvent event) {
        synchronized (this) {
            if (mUnreadCount > 0) {
                mUnreadCount--;
            }
            updateMessageNotice(mUnreadCount);
        }
    }

    @Override
    protected void onDestroy() {
        ReUploadFailExpressBillReceiver.unregister(this);

        // 移除版本更新广播接收器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mVersionInfoReceiver);

        super.onDestroy();
    }

    private void updateMessageNotice(int unreadCount) {
        if (isBillShown()) {
            if (unreadCount == 0) {
                setBottomBarItemBadge(2, -1); // 去除小圆点提示
            } else {
                setBottomBarItemBadge(2, unreadCount);
            }
        } else {
            if (unreadCount == 0) {
                setBottomBarItemBadge(1, -1); // 去除小圆点提示
            } else {
                setBottomBarItemBadge(1, unreadCount);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ChooseCustomerActivity.REQ_CODE: {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(HOME_FRAGMENT_TAG);
                if (fragment != null) {
                    if (fragment.isVisible()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }

                Fragment billFragment = getSupportFragmentManager().findFragmentByTag(BILL_FRAGMENT_TAG);
                if (billFragment != null) {
                    if (billFragment.isVisible()) {
                        billFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            }
            case MeFragment.REQ_CODE_CAMERA: {
                // 拍照完成后进入头像裁剪
                if (resultCode == RESULT_OK) {
                    String tempPath = AppUtil.genInternalTempJpgFile(mContext).getAbsolutePath();
                    MeAvatarClipActivity.startForResult(this, tempPath, 43);
                }
                break;
            }
            case 43: {
                // 头像裁剪结果交给“我的”页面
                Fragment meFragment = getSupportFragmentManager().findFragmentByTag(ME_FRAGMENT_TAG);
                if (meFragment != null) {
                    if (meFragment.isVisible()) {
                        meFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            }
            case IndexOfOutWorkFragment.REQUEST_CODE_TASK_LIST: {
                Fragment indexOuyWorkFragment = getSupportFragmentManager().findFragmentByTag(WAI_QIN_HOME_FRAGMENT_TAG);
                if (indexOuyWorkFragment != null) {
                    if (indexOuyWorkFragment.isVisible()) {
                        indexOuyWorkFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 再按一次退出程序
     */
    @Override
    public void onBackPressed() {
        if (getNavigationIndex() == TAB_INDEX_HOME) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                FtspToast.showShort(getApplicationContext(), "再按一次退出示例应用");
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            mCurrentPosition = TAB_INDEX_HOME;
            mNavigationBar.checkItem(mCurrentPosition);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE_SMS) {
            if (PermissionCheckUtil.verifyPermissions(grantResults)) {
                startSmsService();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (String permission : permissions) {
                        boolean showRequestPermissionRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRequestPermissionRationale) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            builder.setMessage("当前应用缺少必要权限，请在设置中打开所需权限");
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                            break;
                        }
                    }
                }
            }
        } else {
            Fragment meFragment = getSupportFragmentManager().findFragmentByTag(ME_FRAGMENT_TAG);
            if (meFragment != null && meFragment.isAdded()) {
                if (meFragment.isVisible()) {
                    meFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * 轉發場景類型
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleSystemNotificationWithSceneType(PushNotificationEvent.NotificationClickEvent event) {
        Bundle sceneTypeBundle = new Bundle();
        sceneTypeBundle.putString(EXTRA_SCENE_TYPE, event.sceneType);
        sceneTypeBundle.putString(YWID, event.ywId);
        sceneTypeBundle.putString("tab", event.tab);
        Intent intent = new Intent();
        intent.putExtras(sceneTypeBundle);
        if (isStopped()) {
            Intent mainIntent = new Intent();
            mainIntent.setClass(this, ZhongJieMainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            mainIntent.putExtras(sceneTypeBundle);

            startActivity(mainIntent);
        } else {
            handleForNotificationClick(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleSystemMessageOnClickEvent(SystemMessageOnClickEvent event) {
        String sceneType = event.mSceneType;
        ImNotificationBean item = event.mItem;
        if (StringUtils.isNotEmpty(sceneType)) {
            if (mEventHandler == null) {
                mEventHandler = new SystemNotificationWithSceneTypeEventHandler(this);
            }
            mEventHandler.handlerSceneType(sceneType, item);
        }
    }

    private static final class VersionInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "com.calbero.android.ftsp.action.has.new.version.info":
                    final VersionJson versionJson = (VersionJson)
                            intent.getSerializableExtra("VersionJson");
                    if (versionJson != null) {
                        UpgradeDialogActivity.start(context, versionJson);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private VersionInfoReceiver mVersionInfoReceiver = new VersionInfoReceiver();
}
