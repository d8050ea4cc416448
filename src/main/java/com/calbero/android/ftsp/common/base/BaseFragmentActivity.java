/*
 * Abstract base for fragment screens that puts every subclass inside a shared frame from
 * activity_base_fragment: a header bar, message/contact radio tabs, search and filter rows and a
 * bottom tab bar. onCreate binds the frame views through super.findViewById, then calls init(),
 * which runs the subclass hooks loadViewLayout, initViews and setListener in that order. The
 * overridden setContentView places the subclass layout into view_layout, and the overridden
 * findViewById searches only that layout. When a screen is restored after its process lost the
 * login state, it sends the user to login instead. While a user is logged in, an IM not-authorized
 * broadcast stops ImpService and logs in again with cached credentials, and the handler answers
 * one token error code by forcing a fresh login.
 */
package com.calbero.android.ftsp.common.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.utils.SessionUtil;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.service.FtspYhxxService;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.business.global.widget.BadgeView;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.UserInfoEnum;
import com.calbero.android.ftsp.utils.WidgetUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.business.push.FtspPushInterface;

import java.util.Map;

public abstract class BaseFragmentActivity extends FragmentActivity {

    private static final FtspLog log = FtspLog.getFtspLogInstance(BaseFragmentActivity.class);


    /**
     * 头标题布局
     */
    public LinearLayout head_title_layout;
    public RelativeLayout head_layout;
    /**
     * 头标题图片
     */
    public ImageView head_title_image;
    /**
     * 头标题标签文字
     */
    public TextView head_title;
    /**
     * 头标题左边按钮
     */
    public RelativeLayout headLeftBtn;
    /**
     * 右上角灰色按钮
     */
    protected ImageView moreIV;
    /**
     * 消息页面统计图表
     * <p/>
     * TODO 不应该定义在基类中
     */
    public ImageView head_right_chart;
    public ImageView head_right_group_chat;
    public RelativeLayout head_right_date;
    public TextView date_year;
    public TextView date_month;
    /**
     * 取消按钮
     */
    public TextView cancelTv;
    /**
     * 完成按钮
     */
    public TextView confirmTv;
    /**
     * 头标题右边的新建按钮
     */
    public ImageView head_right_add;
    /**
     * 自定义搜索按钮
     */
    public LinearLayout custom_search;
    public TextView custom_search_text;
    public EditText custom_search_edit_layout_edit;
    public ImageView iv_delect;
    //我的客户的状态switch按钮组
    public LinearLayout customer_zhuangtai_layout;
    public Button customer_weihuifu_layout, customer_yiyanqi_layout, customer_yiqueren_layout;
    //企业收藏的企业信息和税务信息
    public LinearLayout qiye_shuishou_layout;
    public Button qiyexinxiButton, shuiwuxinxiButton;

    /**
     * These frame views are private; subclasses reach them only through the display and checked
     * methods below, most of which skip the change when the view is null.
     */
    private LinearLayout xiaoxiTab;
    private RadioButton xiaoxiTabMessageBtn;
    private RadioButton xiaoxiTabContactBtn;
    protected RelativeLayout sysMessageRL;
    private ImageView notificationCount;
    /********************************************
     * 以下内存布局：由setContentView(int layoutResID)加载
     *******************************************/
    public LinearLayout view_layout; // 加载View的布局
    public LinearLayout bottomTab; // Tab整体

    public View imagebutton01; // chatTab按钮
    public ImageView bottom_tab01_image; // chatTab图标
    public TextView bottom_tab01_text; // chatTab文字
    public BadgeView messageBottomTab; // chatTab提醒文字
    public View imagebutton03; // contactTab按钮
    public ImageView bottom_tab03_image; // contactTab图标
    public TextView bottom_tab03_text; // contactTab文字
    public View imagebutton04; // appTab按钮
    public ImageView bottom_tab04_image; // appTab图标
    public TextView bottom_tab04_text; // appTab文字


    /**
     * Root of the subclass content, assigned only by setContentView. The overridden findViewById
     * searches only this view, so this.findViewById throws a NullPointerException until a subclass
     * has set its content.
     */
    public View inflate; // 加载的布局文件

    /**
     * True between onStop and the next onStart. The IM receiver ignores broadcasts while it is
     * true, and onDestroy unregisters that receiver only when it is true.
     */
    private boolean isStopped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered first so that ActivityCollector.finishAllExpectLogin and getCurActivity
        // include this screen, also on the restore path below.
        ActivityCollector.addActivity(this);
        // requestWindowFeature must run before any content is set, so it comes before the frame
        // layout is installed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.setContentView is required here: this class's override would try to put the frame
        // into view_layout, which does not exist yet.
        super.setContentView(R.layout.activity_base_fragment);
        // Frame lookups go through super.findViewById, which searches the whole window; this
        // class's own findViewById only sees the subclass layout.
        head_title_layout = (LinearLayout) super.findViewById(R.id.head_title_layout);
        head_layout = (RelativeLayout) super.findViewById(R.id.head_layout);
        head_title_image = (ImageView) super.findViewById(R.id.head_title_image);
        head_title = (TextView) super.findViewById(R.id.head_title_text);
        headLeftBtn = (RelativeLayout) super.findViewById(R.id.head_back);
        moreIV = (ImageView) super.findViewById(R.id.more_iv);
        head_right_chart = (ImageView) super.findViewById(R.id.head_right_chart);

        //初始化群聊头标题右边的group_chat
        head_right_group_chat = (ImageView) super.findViewById(R.id.head_right_group_chat);
        head_right_date = (RelativeLayout) super.findViewById(R.id.head_right_date);
        date_year = (TextView) super.findViewById(R.id.date_year);
        date_month = (TextView) super.findViewById(R.id.date_month);
        confirmTv = (TextView) super.findViewById(R.id.head_right_complete);
        cancelTv = (TextView) super.findViewById(R.id.head_left_cancel);
        head_right_add = (ImageView) super.findViewById(R.id.head_right_add);
        //自定义搜索
        custom_search = (LinearLayout) super.findViewById(R.id.custom_search);
        custom_search_text = (TextView) super.findViewById(R.id.custom_search_text);
        custom_search_edit_layout_edit = (EditText) super.findViewById(R.id.custom_search_edit_layout_edit);
        iv_delect = (ImageView) super.findViewById(R.id.iv_delect);
        // Returns true only for the search IME action, consuming it after the keyboard is hidden;
        // any other action returns false and keeps its default handling.
        custom_search_edit_layout_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean dealFlag = false;
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    WidgetUtil.hideInputPad(BaseFragmentActivity.this);
                    // 处理搜索逻辑
                    dealFlag = true;
                }
                return dealFlag;
            }
        });
        //我的客户搜索筛选
        customer_zhuangtai_layout = (LinearLayout) super.findViewById(R.id.customer_zhuangtai_layout);
        customer_weihuifu_layout = (Button) super.findViewById(R.id.customer_weihuifu_layout);
        customer_yiyanqi_layout = (Button) super.findViewById(R.id.customer_yiyanqi_layout);
        customer_yiqueren_layout = (Button) super.findViewById(R.id.customer_yiqueren_layout);
        //企业收藏的信息分页
        qiye_shuishou_layout = (LinearLayout) super.findViewById(R.id.qiye_shuishou_layout);
        qiyexinxiButton = (Button) super.findViewById(R.id.bn_qiyexinxi);
        shuiwuxinxiButton = (Button) super.findViewById(R.id.bn_shuiwuxinxi);
        //初始化按钮的按下状态
        customer_weihuifu_layout.setEnabled(false);
        customer_yiyanqi_layout.setEnabled(true);
        customer_yiqueren_layout.setEnabled(true);


        xiaoxiTab = (LinearLayout) super.findViewById(R.id.message_contract_layout);
        xiaoxiTabMessageBtn = (RadioButton) super.findViewById(R.id.radio_tab_message);
        xiaoxiTabContactBtn = (RadioButton) super.findViewById(R.id.radio_tab_contact);
        sysMessageRL = (RelativeLayout) super.findViewById(R.id.notification_rl);
        notificationCount = (ImageView) super.findViewById(R.id.notification_count_iv);

        // 是否由子类初始化
        view_layout = (LinearLayout) super.findViewById(R.id.view_layout);
        bottomTab = (LinearLayout) super.findViewById(R.id.bottomTab);
        imagebutton01 = (View) super.findViewById(R.id.bottomTab01);
        bottom_tab01_image = (ImageView) super.findViewById(R.id.bottom_tab01_image);
        bottom_tab01_text = (TextView) super.findViewById(R.id.bottom_tab01_text);
        messageBottomTab = (BadgeView) super.findViewById(R.id.bottom_tab_message);
        // 消息标签的顶部图片
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.tab02_normal);
        int imageWidth = DimensionUtil.dp2px(this, 22.0F);
        int imageTop = DimensionUtil.dp2px(this, 5.0F);
        // The bounds are set by hand because setCompoundDrawables draws with the bounds it is
        // given. The box is 22dp square, shifted down 5dp: at density 2.0 that gives left 0, top
        // 10, right 44 and bottom 54 pixels.
        drawable.setBounds(0, imageTop, imageWidth, imageWidth + imageTop);
        messageBottomTab.setCompoundDrawables(null, drawable, null, null);
        imagebutton03 = (View) super.findViewById(R.id.bottomTab03);
        bottom_tab03_image = (ImageView) super.findViewById(R.id.bottom_tab03_image);
        bottom_tab03_text = (TextView) super.findViewById(R.id.bottom_tab03_text);
        imagebutton04 = (View) super.findViewById(R.id.bottomTab04);
        bottom_tab04_image = (ImageView) super.findViewById(R.id.bottom_tab04_image);
        bottom_tab04_text = (TextView) super.findViewById(R.id.bottom_tab04_text);
        /**
         * 如果系统在启动的时候就回收
         * 直接跳到登录界面，同时传递一个值给登录界面让他将所有的activity结束
         */
        if(SysApplication.username == null && savedInstanceState!=null){
            savedInstanceState.putBoolean("needLogin", true);
            log.info("+++++++++++++++++系统被回收+++++++++++++++++" + getPackageName());
            FtspToast.showShort(SysApplication.getInstance(),"系统内存不足，建议清理内存后再使用");
            String appId = this.getPackageName();
            // As in BaseActivity, a package name containing "proxy" opens the proxy login
            // activity, and any other name opens the enterprise one.
            if (appId.contains("proxy")) {
                ActivityUtil.startComponentNameBundle(
                        this,
                        appId,
                        AppUtil.getAppLoginActivityForProxy(),
                        new Bundle());
            } else {
                ActivityUtil.startComponentNameBundle(
                        BaseFragmentActivity.this,
                        appId,
                        AppUtil.getAppLoginActivityForEnterprise(),
                        new Bundle());
            }
            // This path skips init(), so no subclass layout is loaded and inflate stays null for
            // this instance.
            ActivityCollector.finishAllExpectLogin();

        }else{
            init();
            // The receiver is registered only when a username is set. Reusing an existing instance
            // keeps one receiver object per activity.
            if (StringUtils.isNotEmpty(SysApplication.username)) {
                if (this.imSASLEErrorBroadcastReceiver == null) {
                    this.imSASLEErrorBroadcastReceiver = new ImSASLEErrorBroadcastReceiver(this);
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.im.reconnect.not.authorized.receiver");
                this.registerReceiver(this.imSASLEErrorBroadcastReceiver, intentFilter);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.isStopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded to FtspPushInterface with this activity, matching each
        // other across the lifecycle.
        FtspPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        WidgetUtil.hideInputPad(this);
        FtspPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isStopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // Closes the shared round progress dialog so one opened from this screen does not stay up
        // after it is gone.
        DialogUtil.closeRoundProcessDialog();
        // Unregistering depends on isStopped, so it runs only when a receiver was created and the
        // activity went through onStop before onDestroy.
        if (this.imSASLEErrorBroadcastReceiver != null && this.isStopped == true) {
            this.unregisterReceiver(this.imSASLEErrorBroadcastReceiver);
        }
    }

    /**
     * The order matters: findViewById in initViews or setListener only works after loadViewLayout
     * has set inflate through setContentView.
     */
    public void init() {
        loadViewLayout();
        initViews();
        setListener();
    }

    public abstract void initViews();// 界面初始化

    public abstract void setListener();// 监听事件

    public abstract void loadViewLayout();// 加载界面xml布局

    /**
     * 子类有新的view界面，由本方法进行加载
     * inflate object
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with view_layout as the parent but attachToRoot false gives the child layout
        // params suited to a LinearLayout without adding it; the View overload does the adding.
        inflate = getLayoutInflater().inflate(layoutResID, view_layout, false);
        setContentView(inflate);
    }

    /**
     * 加载布局文件到View_layout
     */
    @Override
    public void setContentView(View view) {
        // All earlier children are removed first, so a second call swaps the subclass content
        // instead of stacking it.
        inflate = view;
        view_layout.removeAllViews();
        view_layout.addView(view);
    }

    /**
     * findViewById方式
     * 子类使用inflate对象再初始化，而父类使用方法(this.)findViewById时为同一个对象
     */
    @Override
    public View findViewById(int id) {
        // Frame views cannot be found through this method; they are exposed as fields instead.
        return inflate.findViewById(id);
    }

    /**
     * 设置头标题的文字
     */
    @Override
    public void setTitle(CharSequence title) {
        // The window title is removed with FEATURE_NO_TITLE, so both setTitle overloads write into
        // the header TextView.
        head_title.setText(title);
    }

    /**
     * 设置头标题文字的颜色
     */
    @Override
    public void setTitleColor(int colorId) {
        // The argument goes straight to setTextColor, so it must be a color value, not a color
        // resource id.
        head_title.setTextColor(colorId);
    }

    /**
     * 设置头标题的文字
     */
    @Override
    public void setTitle(int titleId) {
        head_title.setText(titleId);
    }

    /**
     * head_title_layout布局是否可见
     */
    public void setTitleVisibility(int visibility) {
        head_title_layout.setVisibility(visibility);
    }

    /**
     * 设置头标题文字旁边图片的可见性
     */
    public void setHeadTitleImageVisibility(int visibility) {
        head_title_image.setVisibility(visibility);
    }

    /**
     * 左上角按钮是否可见
     */
    public void setHeadLeftBtnVisibility(boolean isdisplay) {
        // true shows the button; false removes it from layout with GONE rather than INVISIBLE.
        if (isdisplay == true) {
            headLeftBtn.setVisibility(View.VISIBLE);
        } else {
            headLeftBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 左上角按钮是否可见
     */
    public void setHeadLeftVisibility(int visibility) {
        headLeftBtn.setVisibility(visibility);
    }

    /**
     * 头标题右边统计图标是否可见
     */
    public void setHeadRight_chartVisibility(int visibility) {
        head_right_chart.setVisibility(visibility);
    }


    /**
     * 保存联系人按纽的显示
     * TODO 应该是动态加载子类，然后直接调用。
     */
    protected void displayMemberSelectButton(boolean isShow) {
        // Both this method and displaySingleMemberSelectButton end in setMemberSelectButton, which
        // toggles the same header view.
        this.setMemberSelectButton(isShow, true);
    }

    /**
     * 设置系统消息
     */
    protected void displaySysMessageButton(boolean isShow) {
        // sysMessageRL and the other views handled with a null check below may be absent, in which
        // case the call does nothing.
        if (this.sysMessageRL != null) {
            if (isShow) {
                this.sysMessageRL.setVisibility(View.VISIBLE);
            } else {
                this.sysMessageRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置系统消息
     */
    protected void displaySysMessageNotification(boolean isShow) {
        if (this.notificationCount != null) {
            if (isShow) {
                this.notificationCount.setVisibility(View.VISIBLE);
            } else {
                this.notificationCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 单聊群聊详情按钮的显示
     * TODO 应该由子类来实现。而必填的应该为抽象方法。
     */
    protected void displaySingleMemberSelectButton(boolean isShow) {
        this.setMemberSelectButton(isShow, false);
    }


    /**
     * 显示群聊或单聊详情按钮
     */
    protected void displayMemberSelect(boolean isSingleChat) {
        // true takes the single-chat path and false the group path; both make
        // head_right_group_chat visible.
        if (isSingleChat) {
            this.displaySingleMemberSelectButton(true);
        } else {
            this.displayMemberSelectButton(true);
        }
    }

    /**
     * Toggles head_right_group_chat only when the view was found; false removes it from layout
     * with GONE.
     */
    private void setMemberSelectButton(boolean isShow, boolean isGroup) {
        if (head_right_group_chat != null) {
            if (isShow == true) {
                head_right_group_chat.setVisibility(View.VISIBLE);
            } else {
                head_right_group_chat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 日期的可见性
     */
    public void setHeadRightVisibility(int visibility) {
        head_right_date.setVisibility(visibility);
    }

    /**
     * 设置具体的年
     */
    public void setYear(String year) {
        date_year.setText(year);
    }

    /**
     * 设置具体的月份
     */
    public void setMonth(String month) {
        date_month.setText(month);
    }

    /**
     * 右上角完成按钮的可见性
     */
    public void setHeadRightCompleteVisibility(int visibility) {
        confirmTv.setVisibility(visibility);
    }

    /**
     * 右上角按钮的文字内容
     */
    public void setHeadRightText(String text) {
        confirmTv.setText(text);
    }

    /**
     * 左上角按钮的取消按钮
     */
    public void setHeadLeftCancelVisibility(int visibility) {
        cancelTv.setVisibility(visibility);
    }

    /**
     * 设置头标题右边添加按钮的可见性（扫一扫）
     */
    public void setHeadRightAddVisibility(int visibility) {
        head_right_add.setVisibility(visibility);
    }

    /**
     * 设置自定义搜索框的可见性
     */
    public void setHeadcustomsearchVisibility(int visibility) {
        custom_search.setVisibility(visibility);
    }

    /**
     * 设置我的客户搜索信息框的可见性
     */
    public void setHeadmycustomersearchVisibility(int visibility) {
        customer_zhuangtai_layout.setVisibility(visibility);
    }

    /**
     * 设置企业收藏的信息，税务信息分页按钮
     */
    public void setqiyeshuishouVisibility(int visibility) {
        qiye_shuishou_layout.setVisibility(visibility);
    }

    /**
     * 设置消息和联系人tab
     */
    protected void displayXiaoxiTab(boolean isShow) {
        if (this.xiaoxiTab != null) {
            if (isShow) {
                this.xiaoxiTab.setVisibility(View.VISIBLE);
            } else {
                this.xiaoxiTab.setVisibility(View.GONE);
            }
        }
    }


    /**
     * resid is a drawable or color resource id applied as the view background.
     */
    public void setTabBackground(View imagebutton, int resid) {
        imagebutton.setBackgroundResource(resid);
    }

    /**
     * 设置底部标签按钮的颜色
     *
     */
    public void setTabText(TextView textview, int resid) {
        // resid goes straight to setTextColor, so it must be a color value, not a resource id.
        textview.setTextColor(resid);
    }

    public void setHeadlayoutVisibility(int visibility) {
        head_layout.setVisibility(visibility);
    }

    public void setbottomTabVisibility(int visibility) {
        bottomTab.setVisibility(visibility);
    }

    public void setbottomTab04Visibility(int visibility) {
        imagebutton04.setVisibility(visibility);
    }


    /** *****************************内存不足时的处理*******************************************/
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory the screen finishes itself unless Build.MANUFACTURER or Build.BRAND equals
        // the string checked here.
        if (!Build.MANUFACTURER.equals("samsung") && !Build.BRAND.equals("samsung")) {
            finish();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // At exactly TRIM_MEMORY_UI_HIDDEN (20) the static SysApplication.count_network is reset
        // to 0 and the screen stays. Any higher level, for example TRIM_MEMORY_BACKGROUND (40),
        // finishes it under the same device check as onLowMemory.
        if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            if (SysApplication.count_network != 0)
                SysApplication.count_network = 0;
        }
        if (!Build.MANUFACTURER.equals("samsung") && !Build.BRAND.equals("samsung")) {
            if (level > android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
                finish();
        }
        super.onTrimMemory(level);
    }

    /** *****************************消息标签页初始化*******************************************/
    /**
     * 是否是点击的消息菜单
     */
    protected boolean isXiaoXiCheck = true;

    /*************************** 消息页标签的初始化 *******************************************/
    public void onXiaoxiTabClick(View v) {
        // 隐藏键盘
        WidgetUtil.hideInputPad(BaseFragmentActivity.this);
        // v must be a RadioButton, or the cast throws. The message tab sets isXiaoXiCheck true,
        // hides the member button, shows the system message button and calls
        // onXiaoxiTabMessageChecked; the contact tab does the reverse.
        boolean checked = ((RadioButton) v).isChecked();
        // Check which radio button was clicked
        if (checked) {
            int viewId = v.getId();
            if (viewId == R.id.radio_tab_message) {
                this.isXiaoXiCheck = true;

                this.displayMemberSelectButton(false);
                this.displaySysMessageButton(true);
                this.onXiaoxiTabMessageChecked();

            } else if (viewId == R.id.radio_tab_contact) {
                this.isXiaoXiCheck = false;

                this.displayMemberSelectButton(true);
                this.displaySysMessageButton(false);
                this.onXiaoxiTabContactChecked();
            }
        }
    }


    /**
     * 消息标签
     */
    protected void onXiaoxiTabMessageChecked() {
        // 子类，可重写该方法
    }

    /**
     * 联系人标签
     */
    protected void onXiaoxiTabContactChecked() {
        // 子类，可重写该方法
    }

    /**
     * 手动设置消息标签被选中
     */
    protected void checkedXiaoxiTabMessage() {
        this.displaySysMessageButton(true);
        // setChecked does not run onXiaoxiTabClick, so this method shows the button and calls the
        // hook itself. It leaves isXiaoXiCheck and the member button unchanged.
        this.xiaoxiTabMessageBtn.setChecked(true);
        this.onXiaoxiTabMessageChecked();
    }

    /**
     * 手动设置联系人标签被选中
     */
    protected void checkedXiaoxiTabContact() {
        // As in the message case, isXiaoXiCheck is not updated, and sysMessageRL keeps whatever
        // visibility it had.
        this.displayMemberSelectButton(true);
        this.xiaoxiTabContactBtn.setChecked(true);
        this.onXiaoxiTabContactChecked();
    }

    /*************************** 消息广播监听器 *******************************************/
    /**
     * 即时通讯：客户端自动重新连接时(或进行本地操作)，
     * openfire服务器返回密码错误错误信息
     */
    private ImSASLEErrorBroadcastReceiver imSASLEErrorBroadcastReceiver;

    /**
     * 即时通讯：客户端自动重新连接时(或进行本地操作)，openfire服务器返回密码错误错误信息
     */
    class ImSASLEErrorBroadcastReceiver extends BroadcastReceiver {

        /**
         * Holds the activity passed in onCreate; onReceive also reads the outer isStopped, which
         * belongs to the same instance.
         */
        private BaseFragmentActivity mActivity;

        public ImSASLEErrorBroadcastReceiver(BaseFragmentActivity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only a live, started screen reacts. It stops ImpService, then logs in again with
                // the cached login name and password, and the result is delivered to the handler
                // below. With no cached map, nothing follows the stop.
                if (this.mActivity != null && !this.mActivity.isFinishing() && !BaseFragmentActivity.this.isStopped) {
                    // 停止自动重新连接
                    Intent reconnectServiceIntent = new Intent(this.mActivity, ImpService.class);
                    BaseFragmentActivity.this.stopService(reconnectServiceIntent);
                    // 自动用户登录
                    Map<String, String> localPasswordMap = FtspInfraUserService.getInstance(context).getCacheLoginInfo();
                    if (localPasswordMap != null) {
                        FtspYhxxService.getInstance(context).userLogin(localPasswordMap.get(UserInfoEnum.LOGIN_NAME.getKey()),
                                localPasswordMap.get(UserInfoEnum.PASSWORD.getKey()), BaseFragmentActivity.this.handler);

                    }
                }
            }
        }

    }

    /*************************** 消息Handler *******************************************/
    private Handler handler = new Handler() {

        // Created when the activity is built, so it runs on the main thread; it receives the login
        // result requested by the IM receiver.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FtspYhxxService.REQ_CODE_TOKEN:
                    // arg1 1 is ignored. arg1 0 acts only when msg.obj, which must be a
                    // SapApiBean, carries exactly this error code.
                    if (msg.arg1 == 1) {

                    } else if (msg.arg1 == 0) {
                        if ("00020000014".equals(((SapApiBean) msg.obj).getErrCode())) {
                            // The dialog is built on ActivityCollector.getCurActivity() rather
                            // than this screen, so it appears on whichever tracked activity is
                            // current.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCollector.getCurActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            builder.setMessage("您的账号信息有变更，请重新登录");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                // Confirming clears the stored login session, opens
                                // AppUtil.getAppLoginActivity in the current activity's package
                                // and finishes all other tracked screens.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 清空账号信息
                                    SessionUtil.clearLoginSession(getApplicationContext());
                                    // 跳转至登录页面
                                    ActivityUtil.startComponentNameBundle(
                                            ActivityCollector.getCurActivity(),
                                            ActivityCollector.getCurActivity().getPackageName(),
                                            AppUtil.getAppLoginActivity(),
                                            new Bundle());
                                    // 终止并移除所有相关Activity
                                    ActivityCollector.finishAllExpectLogin();
                                }

                            });
                            // With the dialog not cancelable, the confirm button is the only way
                            // to dismiss it.
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };


}
