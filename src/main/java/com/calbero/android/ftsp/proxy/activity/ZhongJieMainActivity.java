/*
 * Runs the app's main screen as a four-tab shell. Bottom-tab clicks, the back key, notification
 * launch extras and activity results all lead to setTabSelection. That method records
 * mCurrentPosition, restyles the header and tab bar through updatePageStyle, and swaps fragments
 * in R.id.content by hiding every created fragment and then adding or showing one. The invoice tab
 * reads the static customer and accounting-period fields in FormCommonCache, which are changed
 * through request codes 24, 234 and 123 and through a theme lookup whose reply arrives in the
 * handler as message 154. onStart and onStop register the XMPP receiver and bind ImpService; once
 * bound, it seeds IM credentials and asks for a connection, which waits for the READ_PHONE_STATE
 * permission if needed.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.calbero.android.ftsp.common.apkupdate.AutoUpdate;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.UIHelper;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.calendar.activity.ChooseKjQjActivity;
import com.calbero.android.ftsp.common.im.fragment.ImAgentContactFragment;
import com.calbero.android.ftsp.common.im.fragment.ImConversationFragment;
import com.calbero.android.ftsp.common.im.fragment.SearchViewTouchListener;
import com.calbero.android.ftsp.common.service.FtspAppService;
import com.calbero.android.ftsp.common.service.FtspImConversationService;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.service.ImpService;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerActivity;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerGuideActivity;
import com.calbero.android.ftsp.common.view.activity.MeAvatarClipActivity;
import com.calbero.android.ftsp.common.xmpp.SettingsManager;
import com.calbero.android.ftsp.common.xmpp.tools.Tools;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.fragment.DanJuFragment;
import com.calbero.android.ftsp.proxy.fragment.JinXiangFaPiaoFragment;
import com.calbero.android.ftsp.proxy.fragment.MeFragment;
import com.calbero.android.ftsp.utils.ActivityCollector.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AnimatorUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;

import java.util.List;

/**
 * Implements the search-view and conversation callbacks so the IM fragments can collapse or
 * restore the header and toggle the system-message indicator on this activity.
 */
public class ZhongJieMainActivity extends BaseFragmentActivity implements View.OnClickListener, SearchViewTouchListener, ImConversationFragment.OnConversationViewShownListener {

    private static final FtspLog log = FtspLog
            .getFtspLogInstance(ZhongJieMainActivity.class);

    /**
     * Request code for the activity started from a notification in onCreate; onActivityResult has
     * no case for it, so its result only reaches super.
     */
    public static final int REQ_CODE = 1111;

    /**
     * Header height saved the first time the search view collapses the header, so the cancel
     * callback can expand back to the same height; it stays 0 until a nonzero height has been
     * measured.
     */
    private int mToolbarHeight;

    /**
     * These indices must match the javadoc of setTabSelection and the cases of updatePageStyle;
     * onCreate and onResume also use the raw values 1 and 3, so renumbering must update those too.
     */
    private static final int TAB_INDEX_DANJU = 0;
    private static final int TAB_INDEX_XIAOXI = 1;
    private static final int TAB_INDEX_ME = 2;
    private static final int TAB_INDEX_FAPIAO = 3;

    /**
     * Each fragment is created on its first show and then kept, so null means it was never added;
     * hideFragments and the show methods rely on that.
     */
    private DanJuFragment danJuFragment;
    private JinXiangFaPiaoFragment jinXiangFaPiaoFragment;
    private MeFragment meFragment;
    private ImAgentContactFragment imAgentContactFragment;
    private ImConversationFragment imConversationFragment;

    /**
     * Assigned only in the non-restored branch of onCreate, which is why onDestroy unregisters it
     * only when it is non-null.
     */
    private MessageNoticeBroadcastReceiver messageNoticeBroadcastReceiver;

    /**
     * When false, the next onResume skips setTabSelection once; case 234 clears it right before
     * launching ChooseCustomerActivity, and onResume sets it back to true every time.
     */
    boolean reloadAble = true;
    /**
     * Set when the customer guide returns with result 0; the next onResume then forces the
     * document tab and clears the flag.
     */
    boolean toFormMain = false;
    /**
     * Set after customer or period selection; onResume checks it after toFormMain, so tab 3 wins
     * when both flags are set.
     */
    boolean toFpFrag = false;

    // 当前激活的表单的位置索引
    private int mCurrentPosition;

    // IM 服务对象句柄
    private ImpService mImpService;

    /**
     * Passed as the reply target to FtspAppService.findZtxxByKhid, so the results of the customer
     * theme lookup arrive here on the thread that created the activity.
     */
    private final Handler handler = new Handler() {
        // 客户端接收到来自服务端或本地的响应消息
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Only a reply with arg1 equal to 1 updates the title, the period and the invoice
                // fragment; any other reply changes nothing here.
                case 154: // 按客户id获取个性化主题资源
                    if( msg.arg1==1 )
                    {
                        DialogUtil.closeRoundProcessDialog();
                        setTitle(FormCommonCache.CURR_CUSTOMER_NAME);
                        if( FormCommonCache.CURR_KJQJ != null )
                        {
                            // The cached period is split by position, with the first four
                            // characters as the year and the rest as the month; a six-character
                            // value gives a four-character year and a two-character month.
                            setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));
                            setMonth(FormCommonCache.CURR_KJQJ.substring(4));
                        }

                        if( jinXiangFaPiaoFragment!=null )
                        {
                            // Clearing currPic and running initView and setListener again rebuilds
                            // the invoice fragment for the customer that was just loaded.
                            jinXiangFaPiaoFragment.currPic = null;
                            jinXiangFaPiaoFragment.initView();
                            jinXiangFaPiaoFragment.setListener();
                        }
                    }
                    break;
            }

        }
    };

    /**
     * A state restored with needLogin true only sets the layout, so notification routing and
     * registration of the message receiver are skipped on that path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        log.info("++++++++++++++++++++++++++++++++++++ CREATE +++++++++++++++++++++++++++++++++++++");
        super.onCreate(savedInstanceState);

        if( savedInstanceState!=null && savedInstanceState.getBoolean("needLogin") )
        {
            log.info("++++++++++++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++++++++++++");
            setContentView(R.layout.activity_main_zhongjie);
        }
        else
        {
            Intent intent = getIntent();
            if (null != intent) {
                // A launching notification carries a string resource ID whose text is a class
                // name; 0, which is also the default when the extra is missing, means a normal
                // launch.
                int resId = intent.getIntExtra("KEY_NOTIFICATION_TARGET_CLASS_NAME_RESID", 0);
                if (0 != resId) {
                    Intent specializeIntent = new Intent();

                    // 从 resources 中根据 resourceId 获取 class name
                    String className = getString(resId);
                    // Invoice and conversation targets are shown as tabs in place; any other class
                    // is started as its own activity while the message tab is selected underneath
                    // it.
                    if( className.equals(JinXiangFaPiaoFragment.class.getName()) )
                    {
                        setTabSelection(3, null);
                    }
                    else if( className.equals(ImConversationFragment.class.getName()) )
                    {
                        setTabSelection(1, null);
                    }
                    else
                    {
                        Bundle bundle = intent.getExtras();
                        // 置空，让应用启动时不再走此分支
                        bundle.putInt("KEY_NOTIFICATION_TARGET_CLASS_NAME_RESID", 0);
                        // The component is built from this app's package and the class name from
                        // the resource; NEW_TASK with CLEAR_TOP starts it in a new task or brings
                        // an existing instance to the top.
                        ComponentName componentName = new ComponentName(getPackageName(), className);
                        specializeIntent.setComponent(componentName);
                        specializeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        specializeIntent.putExtras(bundle);
                        startActivityForResult(specializeIntent, REQ_CODE);
                        setTabSelection(1, null);
                    }

                }
            }

            // Registered only here, so the restored needLogin path has no receiver and onDestroy's
            // null check skips unregistering.
            registerMessageNoticeBroadcastReceiver();
        }
    }

    /**
     * Sets the layout and the initial header state: both side groups hidden, the fourth bottom tab
     * visible, the title image hidden and the group-chat icon assigned.
     */
    @Override
    public void loadViewLayout()
    {
        setContentView(R.layout.activity_main_zhongjie);
        setHeadLeftVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setbottomTab04Visibility(View.VISIBLE);
        setHeadTitleImageVisibility(View.GONE);
        head_right_group_chat.setBackgroundResource(R.drawable.nav_group_chat);

        // getDrawable is given a color resource, which yields a solid color drawable used as the
        // window background.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.default_bg_color);
        getWindow().setBackgroundDrawable(drawable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts from an empty Bundle so a null result Intent still gives the cases a bundle; when
        // data is present, its extras replace it.
        Bundle bundle = new Bundle();
        if (null != data)
            bundle = data.getExtras();
        String currKjqj = "";

        switch (requestCode) {

            // toFpFrag is set whatever the result, so the next onResume returns to the invoice
            // tab; only RESULT_OK (-1) starts the theme lookup for
            // FormCommonCache.CURR_CUSTOMER_ID, and the reply is handled as message 154.
            case 24: // 选择客户后按客户id获取个性化主题资源
                toFpFrag = true;
                if (-1 == resultCode) { // 有值返回
                    DialogUtil.showRoundProcessDialog(this);
                    FtspAppService.getInstance(getApplicationContext()).findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
                }
                break;

            // A nonzero result opens MeAvatarClipActivity on temp.jpg in the public Downloads
            // directory and falls through to super; result 0 returns at once, skipping
            // super.onActivityResult.
            case 68:
                if( resultCode != 0 )
                {
                    Bundle bun = new Bundle();
                    bun.putString("path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/temp.jpg");
                    ActivityUtil.startIntentBundle(this, MeAvatarClipActivity.class, bun);
                    break;
                }
                return;

            // Handles the period picked in ChooseKjQjActivity, read from the "kjQj" extra; only a
            // period different from the cached one updates the header, the cache and the invoice
            // fragment.
            case 123:
                if (-1 == resultCode) {
                    toFpFrag = true;
                    log.info("会计期间切换：进项发票。");
                    currKjqj = bundle.getString("kjQj", "");

                    if( !currKjqj.equals(FormCommonCache.CURR_KJQJ) )
                    {
                        setYear(currKjqj.substring(0, 4));
                        setMonth(currKjqj.substring(4));
                        FormCommonCache.CURR_KJQJ = currKjqj;

                        DialogUtil.showRoundProcessDialog(this);
                        if( jinXiangFaPiaoFragment!=null )
                        {
                            jinXiangFaPiaoFragment.currPic = null;
                            jinXiangFaPiaoFragment.initView();
                            jinXiangFaPiaoFragment.setListener();
                            DialogUtil.closeRoundProcessDialog();
                        }
                    }
                }
                break;

            // On RESULT_OK the guide chains straight into ChooseCustomerActivity under code 24,
            // and reloadAble is cleared so the resume in between does not rebuild the tab; result
            // 0 sends the next resume to the document tab.
            case 234: // 客户选择引导
                if (-1 == resultCode) { // 有值返回
                    reloadAble = false;
                    ActivityUtil.startIntentBundleForResult(this, ChooseCustomerActivity.class, bundle, 24);
                }
                if(  resultCode==0 )
                    toFormMain = true;
                break;

            // Results for code 2 go to the contact fragment only when it is added and visible;
            // otherwise they are dropped here.
            case 2:
                if (imAgentContactFragment != null && imAgentContactFragment.isAdded()
                        && imAgentContactFragment.isVisible()) {
                    imAgentContactFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }

        // Reached by every case except case 68 with result 0, which returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initViews() {

        // The year and month header parts are filled only when a period is cached; an empty or
        // null period leaves them as they are.
        if (!StringUtils.isEmpty(FormCommonCache.CURR_KJQJ))
        {
            setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));
            setMonth(FormCommonCache.CURR_KJQJ.substring(4));
        }
    }

    @Override
    public void setListener() {
        // All header and tab views share this activity as their listener, and onClick tells them
        // apart by view ID.
        headLeftBtn.setOnClickListener(this);
        head_right_group_chat.setOnClickListener(this);
        head_right_date.setOnClickListener(this);
        head_title.setOnClickListener(this);
        imagebutton01.setOnClickListener(this);
        messageBottomTab.setOnClickListener(this);// 设置消息标签的监听
        imagebutton03.setOnClickListener(this);
        imagebutton04.setOnClickListener(this);
        sysMessageRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        switch (v.getId())
        {

            // Tapping the title opens the customer chooser only on the invoice tab; its result
            // comes back under code 24.
            case R.id.head_title_text:
                if( mCurrentPosition==TAB_INDEX_FAPIAO )
                    ActivityUtil.startIntentBundleForResult(this, ChooseCustomerActivity.class, bundle, 24);
                break;

            case R.id.notification_rl:
                UIHelper.showNotificationActivity(this);
                break;

            case R.id.head_right_group_chat:
                UIHelper.showAgentContactSelectedActivity(this);
                break;

            // The period chooser's result is handled by case 123 in onActivityResult.
            case R.id.head_right_date:
                ActivityUtil.startIntentBundleForResult(this, ChooseKjQjActivity.class, bundle, 123);
                break;

            case R.id.bottomTab01:
                setTabSelection(TAB_INDEX_DANJU, null);
                break;

            case R.id.bottomTab04:
                setTabSelection(TAB_INDEX_FAPIAO, null);
                break;

            case R.id.bottom_tab_message:
                setTabSelection(TAB_INDEX_XIAOXI, null);
                break;

            case R.id.bottomTab03:
                setTabSelection(TAB_INDEX_ME, null);
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last back press on the document tab, used for the two-press exit in onKeyDown; 0
     * ensures the first press only shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is always consumed. On another tab it returns to the document tab; on the document
        // tab, a press at t=0 shows the hint and stores 0, a press at t=1500 gives 1500 ≤ 2000 and
        // exits, while a press at t=2500 instead shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentPosition == TAB_INDEX_DANJU) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    FtspToast.showShort(this, "再按一次退出示例应用");
                    exitTime = System.currentTimeMillis();
                } else {
                    // Finishes every activity held by ActivityCollector and then ends the process.
                    ActivityCollector.finishAll();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }else{
                mCurrentPosition = TAB_INDEX_DANJU;
                setTabSelection(TAB_INDEX_DANJU, null);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A header height of 0 means it is collapsed, for example by the search view, so it is
        // scaled back to 48dp.
        if(head_layout.getHeight()==0)
            AnimatorUtil.verticalScale(head_layout, 0, DimensionUtil.dp2px(this, 48));
        Bundle bundle = getIntent().getExtras();
        // A missing currPosi extra or missing extras both give -1, which leaves mCurrentPosition
        // as it is.
        int posi = bundle == null ? -1 : bundle.getInt("currPosi", -1);
        if( -1!=posi )
        {
            mCurrentPosition = posi;
            // Writing -1 back into the activity's intent makes the requested position apply only
            // to the first resume after it was set.
            getIntent().putExtra("currPosi", -1);
            log.info("改变bundle的值为："+getIntent().getExtras().getInt("currPosi", -1));
        }

        // Precedence runs from weakest to strongest: currPosi, then toFormMain, then toFpFrag. For
        // example, currPosi 2 with toFpFrag set ends on tab 3.
        if( toFormMain )
        {
            mCurrentPosition = 0;
            toFormMain = false;
        }

        if( toFpFrag )
        {
            mCurrentPosition = 3;
            toFpFrag = false;
        }

        // The picName extra is passed on but only the invoice tab uses it; when reloadAble was
        // cleared, the tab is left untouched for this one resume.
        if( reloadAble )
            setTabSelection(mCurrentPosition, bundle.getString("picName"));
        reloadAble = true;

        // The badge is refreshed from the conversation service on every resume, not only when a
        // broadcast arrives.
        updateMessageNotice();
    }

    private void updateStatus(int status, String action) {
        log.info("status: " + status);

        // The visible conversation fragment gets the new state before validation, so it is also
        // told about a value that then throws below.
        if (imConversationFragment != null && imConversationFragment.isAdded()
                && imConversationFragment.isVisible()) {
            imConversationFragment.onXmppConnectionChanged(status, action);
        }

        // 只接受已知的连接状态，其它状态视为非法
        switch (status) {
            // Values 1 through 6 are accepted and anything else throws IllegalStateException;
            // mXmppReceiver filters to this range first, but the service-connection path passes
            // ImpService's status directly.
            case 1: {
                break;
            }
            case 2:{
                break;
            }
            case 3:{
                break;
            }
            case 4:{
                break;
            }
            case 5:{
                break;
            }
            case 6:
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter("com.calbero.android.common.imp.action.XMPP.PRESENCE_CHANGED");
        intentFilter.addAction("com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED");
        intentFilter.addAction("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions; the registration
        // is undone in onStop.
        ContextCompat.registerReceiver(this, mXmppReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Bind to ImpService
        Intent intent = new Intent(this, ImpService.class);
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected then runs later, not
        // during this call.
        bindService(intent, mImpServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Mirrors onStart, so every start-stop pair leaves the receiver registered once and the
        // service bound once.
        unregisterReceiver(mXmppReceiver);

        // Unbind service
        unbindService(mImpServiceConnection);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (messageNoticeBroadcastReceiver != null) {
            unregisterReceiver(messageNoticeBroadcastReceiver);
        }
        // Releases whatever AutoUpdate.checkUpdate set up when the document tab was selected.
        AutoUpdate.destroy();
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示单据，1表示消息，2表示我的，3表示进项发票。
     */
    private void setTabSelection(int index, String picName)
    {
        // Any header collapsed by the search view is expanded again before the tab changes.
        if( head_layout.getHeight()==0 )
            AnimatorUtil.verticalScale(head_layout, 0, DimensionUtil.dp2px(this, 48));

        // The index is stored before dispatch, so a value outside 0 to 3 is recorded but changes
        // no fragment or style.
        mCurrentPosition = index;
        switch (index) {

            case TAB_INDEX_DANJU:
                // The update check runs every time the document tab is selected, including on back
                // navigation and on resume.
                showDanju();
                // 检查是否需要版本升级
                AutoUpdate.checkUpdate(this);
                break;

            case TAB_INDEX_XIAOXI:
                showXiaoxi();
                break;

            case TAB_INDEX_ME:
                showMe();
                break;

            case TAB_INDEX_FAPIAO:
                showJinxiangFaPiao(picName);
                break;

            default:
                break;
        }
    }

    /**
     * 显示单据界面
     */
    private void showDanju()
    {
        // Hides every existing fragment in the same transaction, so only the document fragment
        // remains visible once the transaction is committed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        setHeadlayoutVisibility(View.VISIBLE);


        try
        {
            updatePageStyle(TAB_INDEX_DANJU);
            // On first use the fragment is added into R.id.content, which also makes it visible
            // because hideFragments ran before it existed; later selections only show it again.
            if (danJuFragment == null)
            {
                danJuFragment = new DanJuFragment();
                transaction.add(R.id.content, danJuFragment);
            }
            else
            {
                transaction.show(danJuFragment);
            }
        }
        catch(Exception ex)
        {
            log.error("单据显示错误", ex);
        }
        // commitAllowingStateLoss lets the switch go through even after the state was saved,
        // accepting that the change may be missing from a restored state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示进项发票界面
     */
    private void showJinxiangFaPiao(String picName)
    {
        // Resolves the customer in this order: a current ID just sets the title; a last-edited ID
        // is copied into the current one and loaded through the theme lookup; with neither, the
        // guide opens under code 234.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        setHeadlayoutVisibility(View.VISIBLE);
        try
        {
            if( FormCommonCache.CURR_CUSTOMER_ID==null )
            {
                // 检查是否有上次编辑的客户
                if( !StringUtils.isEmpty(FormCommonCache.LAST_EDIT_CUSTOMER_ID) )
                {
                    // A progress dialog stays open until message 154 arrives in the handler with
                    // arg1 equal to 1.
                    FormCommonCache.CURR_CUSTOMER_ID = FormCommonCache.LAST_EDIT_CUSTOMER_ID;
                    DialogUtil.showRoundProcessDialog(this);
                    FtspAppService.getInstance(getApplicationContext()).
                            findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
                }
                else// 定向到新手引导
                {
                    // The placeholder title stays until a customer is chosen through the guide and
                    // chooser chain in onActivityResult.
                    setTitle("请选择客户");
                    Bundle bundle = new Bundle();
                    ActivityUtil.startIntentBundleForResult(this, ChooseCustomerGuideActivity.class, bundle, 234);
                }
            }
            else
                setTitle(FormCommonCache.CURR_CUSTOMER_NAME);

            if( FormCommonCache.CURR_KJQJ != null )
            {
                setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));
                setMonth(FormCommonCache.CURR_KJQJ.substring(4));
            }

            // The fragment is added or shown even when no customer is chosen yet, so the invoice
            // page appears behind the guide.
            updatePageStyle(TAB_INDEX_FAPIAO);
            if (jinXiangFaPiaoFragment == null)
            {
                jinXiangFaPiaoFragment = new JinXiangFaPiaoFragment();
                transaction.add(R.id.content, jinXiangFaPiaoFragment);
            }
            else
                transaction.show(jinXiangFaPiaoFragment);
            // currPic is set on the fragment object directly, after add or show but before commit,
            // so on the first add it is assigned before the fragment's view exists.
            jinXiangFaPiaoFragment.currPic = picName;
        }
        catch(Exception ex)
        {
            log.error("进项发票选择失败", ex);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示我界面。
     */
    private void showMe() {
        // Hides the header and then all fragments; unlike the other tabs, show is called even
        // right after add.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        setHeadlayoutVisibility(View.GONE);
        hideFragments(transaction);
        try {
            updatePageStyle(TAB_INDEX_ME);
            if (meFragment == null) {
                meFragment = new MeFragment();
                transaction.add(R.id.content, meFragment);
            }
            transaction.show(meFragment);
        } catch (Exception ex) {
            log.error("显示我页面失败", ex);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示消息界面。
     */
    private void showXiaoxi()
    {
        // No transaction is made here; the message or contact sub-tab is chosen from
        // isXiaoXiCheck, and the fragment swap happens in the two overridden callbacks below.
        updatePageStyle(TAB_INDEX_XIAOXI);
        setHeadlayoutVisibility(View.VISIBLE);
        // show current checked tab
        if (isXiaoXiCheck) {
            checkedXiaoxiTabMessage();
        } else {
            checkedXiaoxiTabContact();
        }
    }

    /**
     * Builds or shows the conversation fragment, registering this activity as its view-shown
     * listener only once, at creation.
     */
    @Override
    protected void onXiaoxiTabMessageChecked() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        try {
            if (imConversationFragment == null) {
                imConversationFragment = new ImConversationFragment();
                imConversationFragment.setOnConversationViewShownListener(this);
                transaction.add(R.id.content, imConversationFragment);
            } else {
                transaction.show(imConversationFragment);
            }
        } catch (Exception ex) {
            log.error("显示消息页面失败", ex);
        }
        // Unlike the other tabs, this uses commit(), which throws if it runs after the activity
        // state has been saved.
        transaction.commit();
    }

    /**
     * Builds or shows the contact fragment, registering this activity as its search-view touch
     * listener when it is created.
     */
    @Override
    protected void onXiaoxiTabContactChecked() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        try {
            if (imAgentContactFragment == null) {
                imAgentContactFragment = new ImAgentContactFragment();
                imAgentContactFragment.setSearchViewTouchListener(this);
                transaction.add(R.id.content, imAgentContactFragment);
            } else {
                transaction.show(imAgentContactFragment);
            }

            // resetSearch is called every time the contact sub-tab is checked, including right
            // after the fragment is added and before the commit.
            imAgentContactFragment.resetSearch();
        } catch (Exception ex) {
            log.error("显示消息页面失败", ex);
        }
        transaction.commit();
    }

    /**
     * 根据当前 tab 页的索引，更新底部标签的图片以及文本的显示颜色。同时根据 tab
     * 页的索引，更新顶部，标题，右侧按钮的状态。
     *
     * @param currTabIndx 每个 tab 页对应的下标。0表示单据，1表示消息，2表示我的，3表示进项发票。
     */
    private void updatePageStyle(int currTabIndx)
    {
        // Every tab is reset to its normal look first, so only the selected tab ends up
        // highlighted; each case then sets which header parts are visible.
        clearSelection();
        switch (currTabIndx)
        {
            case TAB_INDEX_DANJU: // 显示 "单据" 页面状态
                displayXiaoxiTab(false);

                setHeadTitleImageVisibility(View.GONE);
                setHeadLeftVisibility(View.GONE);
                setHeadRightVisibility(View.GONE);
                setTitle(R.string.zhongjie_bottom_tab01);
                setTitleVisibility(View.VISIBLE);

                displayMemberSelectButton(false);
                displaySysMessageButton(false);

                // 设置选中后的底部Tab栏颜色
                setTabBackground(bottom_tab01_image,
                        R.drawable.tab01_pressed);
                setTabText(bottom_tab01_text, Color.parseColor("#2eb2f0"));

                break;

            case TAB_INDEX_XIAOXI: // 显示 消息 页面状态
                displayXiaoxiTab(true);

                setHeadTitleImageVisibility(View.GONE);
                setHeadLeftVisibility(View.GONE);
                setHeadRightVisibility(View.GONE);
                setTitle(R.string.zhongjie_bottom_tab02);

                setTitleVisibility(View.GONE);
                displayMemberSelectButton(false);
                displaySysMessageButton(false);

                // 设置选中后的底部Tab栏颜色
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.tab02_pressed);
                // The icon bounds are 22dp square, shifted 5dp down; at a density of 2, that is
                // left 0, top 10, right 44 and bottom 54 pixels.
                int imageWidth = DimensionUtil.dp2px(this, 22);
                int imageTop = DimensionUtil.dp2px(this, 5);
                drawable.setBounds(0, imageTop, imageWidth, imageWidth+imageTop);
                messageBottomTab.setCompoundDrawables(null, drawable, null, null);
                messageBottomTab.setTextColor(Color.parseColor("#2eb2f0"));

                break;

            case TAB_INDEX_ME: // 显示 "我的" 页面状态
                displayXiaoxiTab(false);

                setHeadTitleImageVisibility(View.GONE);
                setHeadLeftVisibility(View.GONE);
                setHeadRightVisibility(View.GONE);
                setTitle(R.string.zhongjie_bottom_tab03);
                setTitleVisibility(View.VISIBLE);

                displayMemberSelectButton(false);
                displaySysMessageButton(false);

                // 设置选中后的底部Tab栏颜色
                setTabBackground(bottom_tab03_image,
                        R.drawable.tab03_pressed);
                setTabText(bottom_tab03_text, Color.parseColor("#2eb2f0"));
                break;

            // This case sets no title text, because showJinxiangFaPiao and the handler set it from
            // the customer name.
            case TAB_INDEX_FAPIAO: // 显示 进项发票 页面状态
                displayXiaoxiTab(false);
                setTitleVisibility(View.VISIBLE);
                setHeadTitleImageVisibility(View.VISIBLE);
                setHeadLeftVisibility(View.GONE);
                setHeadRightVisibility(View.VISIBLE);
                displayMemberSelectButton(false);
                displaySysMessageButton(false);

                // 设置选中后的底部Tab栏颜色
                setTabBackground(bottom_tab04_image,
                        R.drawable.tab04_pressed);
                setTabText(bottom_tab04_text, Color.parseColor("#2eb2f0"));
                break;
            default:
                break;
        }
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        setTabBackground(bottom_tab01_image, R.drawable.tab01_normal);
        setTabBackground(bottom_tab03_image,
                R.drawable.tab03_normal);
        setTabBackground(bottom_tab04_image, R.drawable.tab04_normal);

        setTabText(bottom_tab01_text, R.color.bottom_textColor_unselected);
        setTabText(bottom_tab03_text,
                R.color.bottom_textColor_unselected);
        setTabText(bottom_tab04_text, R.color.bottom_textColor_unselected);

        // Uses the same 22dp by 5dp bounds as the selected state in updatePageStyle, with the
        // normal icon and a grey text color.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.tab02_normal);
        int imageWidth = DimensionUtil.dp2px(this, 22);
        int imageTop = DimensionUtil.dp2px(this, 5);
        drawable.setBounds(0, imageTop, imageWidth, imageWidth+imageTop);
        messageBottomTab.setCompoundDrawables(null, drawable, null, null);
        messageBottomTab.setTextColor( Color.parseColor("#999999"));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        // Null checks are needed because fragments exist only after their tab was first shown.
        if (danJuFragment != null)
            transaction.hide(danJuFragment);
        if (meFragment != null)
            transaction.hide(meFragment);
        if (jinXiangFaPiaoFragment != null)
            transaction.hide(jinXiangFaPiaoFragment);
        if(imConversationFragment != null)
            transaction.hide(imConversationFragment);
        if(imAgentContactFragment != null)
            transaction.hide(imAgentContactFragment);
    }

    /**
     * 根据未读会话数更新消息标签的角标
     */
    public void updateMessageNotice()
    {
        // Reads the unread count from the conversation service and passes it to the overload
        // below.
        int conversationCount = FtspImConversationService.getInstance(this)
                .getUnreadCount();
        updateMessageNotice(conversationCount);
    }

    public void updateMessageNotice(int count) {

        // A count of 0 is passed to setCount as -1; any other value, including a negative one, is
        // passed unchanged.
        if (0 == count)
            messageBottomTab.setCount(-1);
        else
            messageBottomTab.setCount(count);
    }

    /**
     * Refreshes the badge on every matching broadcast, and refreshes the conversation list only
     * when that fragment is visible.
     */
    class MessageNoticeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新消息数量
            ZhongJieMainActivity.this.updateMessageNotice();

            // 更新会话列表中群组的显示
            if (imConversationFragment != null
                    && imConversationFragment.isVisible()) {
                imConversationFragment.updateConversationData(false);
            }
        }

    }

    private void registerMessageNoticeBroadcastReceiver() {
        messageNoticeBroadcastReceiver = new MessageNoticeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for a custom action name; the receiver is not exported, so other apps cannot
        // deliver it.
        filter.addAction("android.intent.action.MessageNoticeBroadcastReceiver");
        ContextCompat.registerReceiver(this, messageNoticeBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 此类用于响应 XMPP 服务的链接状态的广播
     */
    private final BroadcastReceiver mXmppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A connection change with a missing new_state extra defaults to 0, which the range
            // check ignores.
            if (action.equals("com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED")) {
                int current_state = intent.getIntExtra("new_state", 0);
                String current_action = intent.getStringExtra("current_action");
                // The range 1 to 6 matches what updateStatus accepts, so out-of-range values are
                // logged here instead of throwing there.
                if (current_state < 1 || current_state > 6) {
                    log.info("ignore unknown connection state: " + current_state);
                    return;
                }
                ZhongJieMainActivity.this.updateStatus(current_state, current_action);
            } else if (action.equals("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH")) {
                String cmd = intent.getStringExtra("cmd");
                String finishState = intent.getStringExtra("finishState");
                String message = intent.getStringExtra("message");
                Bundle bundle = intent.getExtras();
                log.info(
                        "handle action: 'com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH' cmd = " + cmd
                                + ", finishState = '" + finishState + "', "
                                + " message = '" + message + "', bundle is not null = " + (bundle != null));
                // Only the getlastconversation command refreshes the conversation list and the
                // badge; other finished commands are only logged.
                if (StringUtils.equals(cmd, "com.calbero.android.common.imp.command.getlastconversation")) {
                    if (imConversationFragment != null
                            && imConversationFragment.isVisible()) {
                        imConversationFragment
                                .updateConversationData(false); // 外部通知的更新
                    }

                    // 更新消息数量
                    ZhongJieMainActivity.this.updateMessageNotice();
                }
            }
        }
    };

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private final ServiceConnection mImpServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // We've bound to ImpService, cast the IBinder and get ImpService instance
            ImpService.LocalBinder binder = (ImpService.LocalBinder) service;
            // The binder is cast to ImpService.LocalBinder, which holds only when the service runs
            // in this process and returns that binder.
            ImpService mainService = binder.getService();
            mImpService = mainService;

            // update state
            ZhongJieMainActivity.this.updateStatus(mImpService.getConnectionStatus(),
                    mImpService.getConnectionStatusAction());

            // 此处提前初始化了需要的 Imp Auth
            String cacheMtNo = FtspInfraUserService.getInstance( getApplicationContext() ).getCacheMtNo();
            // Cached user credentials are given to SettingsManager before any CONNECT command is
            // sent, so the IM login can use them.
            String cacheTokens = FtspInfraUserService.getInstance( getApplicationContext() ).getCacheTokens();
            SettingsManager.getSettingsManager(mainService.getBaseContext()).initImpAuthenticated(cacheMtNo, cacheTokens);

            // If READ_PHONE_STATE is denied, a permission request is made and CONNECT waits for
            // onRequestPermissionsResult; otherwise CONNECT is sent at once.
            String permission = Manifest.permission.READ_PHONE_STATE;
            List<String> needCheckPermissions = PermissionCheckUtil.findDeniedPermissions(ZhongJieMainActivity.this, new String[]{permission});
            if(null != needCheckPermissions && needCheckPermissions.size() > 0 ) {
                PermissionCheckUtil.checkPermissions(ZhongJieMainActivity.this, needCheckPermissions);
            } else {
                Tools.startSvcIntent(ZhongJieMainActivity.this, "com.calbero.android.common.imp.action.CONNECT");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            log.debug("QiYeMainActivity: ImpService disconnected");
            // Only the service reference is cleared; the binding itself stays registered until
            // onStop calls unbindService.
            mImpService = null;
        }
    };

    /**
     * Handler 来自 title bar 中搜索视图 touch 的触发事件
     */

    @Override
    public void onSearchViewClickCallback() {
        // The height is saved only on the first call that sees a nonzero header; if the header is
        // already collapsed then, mToolbarHeight stays 0 and the cancel animation goes from 0 to
        // 0.
        if(mToolbarHeight == 0)
        {
            if(head_layout.getHeight() != 0)
            {
                mToolbarHeight = head_layout.getHeight();
            }
        }
        // The header is animated from its saved height down to 0 to make room for the search view.
        AnimatorUtil.verticalScale(head_layout, mToolbarHeight, 0);
    }

    @Override
    public void onSearchViewCancelCallback() {
        //动画回退
        AnimatorUtil.verticalScale(head_layout, 0, mToolbarHeight);

    }


    /**
     * 会话界面的回调
     */
    @Override
    public void onGetNotifications(int hasNotice) {
        // Any positive count shows the system-message indicator; 0 or a negative count hides it.
        displaySysMessageNotification(hasNotice > 0);
    }

    /**
     * 根据用户授权条件决定是否进行下一步操作
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to the invoice and Me fragments when they are visible, since they can request
        // permissions through this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(jinXiangFaPiaoFragment != null && jinXiangFaPiaoFragment.isVisible()) {
            jinXiangFaPiaoFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if(meFragment != null && meFragment.isAdded() && meFragment.isVisible()) {
            meFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // CONNECT is sent only when every requested permission was granted and the first one is
        // READ_PHONE_STATE; for example, a request for READ_PHONE_STATE alone that is granted
        // triggers the connection.
        if(PermissionCheckUtil.verifyPermissions(grantResults) && StringUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[0])) {
            Tools.startSvcIntent(ZhongJieMainActivity.this, "com.calbero.android.common.imp.action.CONNECT");
        }
    }
}
