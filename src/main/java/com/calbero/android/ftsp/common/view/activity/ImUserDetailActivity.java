/*
 * Shows one contact's details: the name and avatar come from the FtspInfraUserVO passed in the
 * intent, while mobile, email, WeChat and QQ are filled once FtspInfraUserService answers a lookup
 * by that contact's mtNo. From here the user can dial the number, open a chat with the contact, or
 * use the header add button to open a contact picker that differs for enterprise users. Picker
 * results are handed back to the caller with setResult before the screen finishes.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.UIHelper;
import com.calbero.android.ftsp.common.base.utils.UserAvatarLoader;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.view.AvatarView;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;

public class ImUserDetailActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private final static FtspLog log = FtspLog.getFtspLogInstance(ImUserDetailActivity.class);

    private AvatarView ivAvatar;
    private TextView tvUsername;
    private TextView tvMobile;
    private ImageView ivDialButton;
    private TextView tvEmail, tvQQ, tvWechat;
    private RelativeLayout layoutMessageEdit;

    /**
     * 是否显示更新按钮
     */
    private boolean isShowUpdateBtn;
    /**
     * 是否隐藏更新和发送消息按钮
     */
    private boolean isShow;
    /**
     * 当前显示的联系人
     */
    private FtspInfraUserVO editUserVO;
    /**
     * 判断是否是由会话发起的调用，标记返回值
     */
    private boolean isFromChat;

    @Override
    public void loadViewLayout() {
        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setTitle("基本信息");
        setbottomTabVisibility(View.GONE);
        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.color.C6);
        this.getWindow().setBackgroundDrawable(drawable);
        head_layout.setBackgroundResource(R.color.white);
        head_title.setTextColor(res.getColor(R.color.head_title_text));
        setContentView(R.layout.activity_user_detail);
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        // The key is the VO's simple class name, so a caller must store the contact under that
        // same key.
        editUserVO = bundle.getParcelable(FtspInfraUserVO.class.getSimpleName());
        if (editUserVO != null) {
            head_title.setText(editUserVO.getName());
        }
        // Missing flag keys read as false.
        isShowUpdateBtn = bundle.getBoolean("BTN_USER_DETAIL_UPDATE");
        isShow = bundle.getBoolean("BTN_USER_DETAIL_SHOW");
        isFromChat = bundle.getBoolean("TAG_VAR_IS_FROM_CHAT", false);

        ivAvatar = (AvatarView) findViewById(R.id.iv_user_detail_avatar);
        tvUsername = (TextView) findViewById(R.id.tv_user_detail_name);
        tvMobile = (TextView) findViewById(R.id.tv_user_detail_mobile);
        ivDialButton = (ImageView) findViewById(R.id.iv_user_detail_dial);
        tvEmail = (TextView) findViewById(R.id.tx_user_detail_email);
        tvWechat = (TextView) findViewById(R.id.tx_user_detail_wechat);
        tvQQ = (TextView) findViewById(R.id.tx_user_detail_QQ);
        layoutMessageEdit = (RelativeLayout) findViewById(R.id.layout_user_detail_sendMessage);

        //显示更新按钮
        if(isShowUpdateBtn){
            head_right_add.setVisibility(View.VISIBLE);
            layoutMessageEdit.setVisibility(View.GONE);
        }
        //隐藏更新和发送消息按钮
        if (isShow) {
            head_right_add.setVisibility(View.GONE);
            layoutMessageEdit.setVisibility(View.GONE);
        }

        // The avatar and name use the passed-in data right away; the remaining fields wait for the
        // lookup below.
        String mtNo=editUserVO.getMtNo();
        String userName=editUserVO.getName();
        UserAvatarLoader.loadAvatar(ivAvatar,userName,mtNo);
        tvUsername.setText(userName);
        // This anonymous Handler is created on the main thread, so the view updates in
        // handleMessage run there.
        FtspInfraUserService.getInstance(getApplicationContext()).findbaseuserinfoAPI(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                FtspInfraUserVO userVO= (FtspInfraUserVO) msg.obj;
                // A null result leaves the contact fields as the layout set them.
                if(userVO!=null){
                    log.info(userVO.toString());
                    //手机号码处理
                    tvMobile.setText(userVO.getMobilePhone());
                    if ((userVO.getMobilePhone() == null) || "".equals(userVO.getMobilePhone())) {
                        // INVISIBLE keeps the button's space in the layout. A null or empty number
                        // hides it, and a hidden view takes no clicks, so dialing only starts from
                        // a shown number.
                        ivDialButton.setVisibility(View.INVISIBLE);
                    } else {
                        ivDialButton.setVisibility(View.VISIBLE);
                    }
                    //邮箱处理
                    tvEmail.setText(userVO.getEmail());
                    tvWechat.setText(userVO.getWeixinNo());
                    tvQQ.setText(userVO.getQq());
                }
            }
        },mtNo);
    }

    @Override
    public void setListener() {
        headLeftBtn.setOnClickListener(this);
        ivDialButton.setOnClickListener(this);
        layoutMessageEdit.setOnClickListener(this);
        head_right_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivDialButton) {
            // Dials whatever text the mobile field holds at the moment of the tap.
            ActivityUtil.startPhone(this,tvMobile.getText().toString());
        }
        else if(v==layoutMessageEdit){
            UIHelper.showChatActivityForChat(this,editUserVO);
        }
        else if (v == head_right_add) {
            // Enterprise users get the customer contact picker and others get the agent picker;
            // both receive the shown contact's mtNo.
            boolean isEnterpriseUser = AppUtil.isEnterprise();
            if(isEnterpriseUser){
                UIHelper.showCustomerContactSelectedActivity(this,editUserVO.getMtNo());
            }
            else{
                UIHelper.showAgentContactSelectedActivity(this,editUserVO.getMtNo());
            }

        }

        // This check is separate from the chain above. The result, RESULT_CANCELED with var_func
        // set to 2, is set before onBackPressed so it goes back with the finish.
        if (v == headLeftBtn) {
            Intent in = new Intent();
            Bundle args = new Bundle();
            args.putInt("var_func", 2);
            in.putExtras(args);
            setResult(RESULT_CANCELED, in);
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only request code 2 is handled in detail; every other request forwards its result code
        // and data unchanged and closes this screen.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Expects a conversation parcelable under "conversation"; after RESULT_OK the
                // activity finishes even when that extra is missing.
                FtspImConversationVO conversationVO=(FtspImConversationVO) data.getParcelableExtra("conversation");
                if(conversationVO!=null){
                    // When opened from a chat, the conversation is returned to that chat;
                    // otherwise a chat is opened with it. For example, with isFromChat false the
                    // chat opens and this screen then finishes.
                    if(isFromChat){
                        setResult(RESULT_OK, data);
                    }
                    else{
                        UIHelper.showChatActivityWithConversation(this,conversationVO,null);
                    }
                }
                finish();
            }
            // Result code 1 differs from RESULT_OK (-1) and RESULT_CANCELED (0), and it is passed
            // on unchanged to the caller.
            if (resultCode == 1) {
                setResult(1);
                finish();
            }
        } else {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Reacts to command-finish broadcasts for creating or updating a conversation. On success it
     * returns the broadcast intent itself as RESULT_OK data and closes the screen; any other state
     * shows a failure toast and keeps the screen open. Other commands are ignored.
     */
    private final BroadcastReceiver mXmppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH")) {
                String cmd = intent.getStringExtra("cmd");
                String finishState = intent.getStringExtra("finishState");
                String message = intent.getStringExtra("message");
                Bundle bundle = intent.getExtras();
                log.info("handle action: 'com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH' " +
                        "cmd = " + cmd + ", finishState = '" + finishState + "', " +
                        " message = '" + message + "', bundle is not null = " + (bundle != null));
                switch (cmd) {
                    case "com.calbero.android.common.imp.command.createconversation":
                    case "com.calbero.android.common.imp.command.updateconversation":
                        if (finishState.equals("command_success")) {
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(context, "创建群聊失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }

    };
}
