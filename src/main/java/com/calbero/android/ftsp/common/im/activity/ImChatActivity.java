/*
 * Runs one chat conversation screen: it resolves the conversation from a saved bundle, shows its
 * message history and live messages, and sends text, service-card, image and voice messages
 * through an XmppManager. Each start binds ImpService, and the bind callback attaches the activity
 * to the XmppManager as message, send-result and connection listener and creates the hidden voice
 * panel. History is requested by a "getconversationlog" command sent to ImpService; the reply
 * arrives as an EventBus event that feeds refreshMessageList, which also sends a "settimestamp"
 * read mark. Paging state lives in mCurrConversationHisVo, whose earlierTime gates
 * pull-to-refresh. Camera and album picks pass through runtime permission checks, and images are
 * compressed before sending.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.ActionSheet;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.dao.ImMessageDAO;
import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImConversationHisVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.adapter.ImChatMessageAdapter;
import com.calbero.android.ftsp.common.im.adapter.ImageMessageHolder;
import com.calbero.android.ftsp.common.im.audio.MediaManager;
import com.calbero.android.ftsp.common.im.bean.ImConstant;
import com.calbero.android.ftsp.common.im.fragment.VoicePanelFragment;
import com.calbero.android.ftsp.common.im.imeventmsg.ImEventMessage;
import com.calbero.android.ftsp.common.im.xlistview.MessageListView;
import com.calbero.android.ftsp.common.im.xmpp.ImSettingsManager;
import com.calbero.android.ftsp.common.im.xmpp.XmppConnectionChangeListener;
import com.calbero.android.ftsp.common.im.xmpp.XmppManager;
import com.calbero.android.ftsp.common.im.xmpp.XmppMuc;
import com.calbero.android.ftsp.common.im.xmpp.tools.Tools;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;
import com.calbero.android.ftsp.common.library.photograph.ShowPicConfig;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.ImageCompressHelper;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.WidgetUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * IM聊天界面
 */
public class ImChatActivity extends DefaultTitleBarActivity implements View.OnClickListener, View.OnTouchListener, MessageListView.IXListViewListener, XmppMuc.MessageCallbackListener, XmppMuc.SendImMessageCallbackListener, ServiceConnection, ImageMessageHolder.OnMessageBodyRlClickListener {

    /**
     * The request codes REQUEST_CODE_CONVERSATION_UPDATE, REQ_CODE_CAMERA and REQ_CODE_PHOTO_CLIP must stay distinct, since
     * onActivityResult routes on them; the byte is widened to int.
     */
    public static final byte REQ_CODE_CAMERA = 0x44;
    /**
     * Album picker request code, also passed to PhotoGalleryActivity as its preview code;
     * onActivityResult reads the chosen path from the "result" extra under this code.
     */
    private static final int REQ_CODE_PHOTO_CLIP = 0x04;
    /**
     * Bundle key whose value selects how getConversationFromBundle builds the conversation.
     */
    public static final String EXTRA_KEY_VIEW_FROM = "viewFrom";
    /**
     * Fixed file the camera writes into; callNativeCamera deletes it first, so each capture starts
     * from an empty target.
     */
    private static final String CAMERA_CACHE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/temp" + ".jpg";

    @BindView(R.id.message_lv)
    MessageListView mMessageLv;
    @BindView(R.id.message_edit_text)
    EditText mMessageEditText;
    @BindView(R.id.send_message_btn)
    Button mSendMessageBtn;
    @BindView(R.id.svc_img_iv)
    ImageView mSvcImgIv;
    @BindView(R.id.svc_title_tv)
    TextView mSvcTitleTv;
    @BindView(R.id.svc_subtitle_tv)
    TextView mSvcSubTitleTv;
    @BindView(R.id.svc_prices_tv)
    TextView mSvcPricesTv;
    @BindView(R.id.svc_prices_unit_tv)
    TextView mSvcPricesUnitTv;
    @BindView(R.id.send_svc_info_btn)
    Button mSendSvcInfoBtn;
    @BindView(R.id.svc_info_rl)
    RelativeLayout mSvcInfoRl;
    @BindView(R.id.msg_mic_iv)
    ImageView mMsgMicIv;
    @BindView(R.id.msg_camera_iv)
    ImageView mMsgCameraIv;
    @BindView(R.id.msg_image_iv)
    ImageView mMsgImageIv;
    private TitleBar mTitleBar;
    private TextWatcher mTextChangedListener;
    private ImageView mTitleActionView;
    /**
     * Conversation shown on screen; a null value makes most handlers return early, and it is
     * replaced by conversation updates and by successful "createconversation" events.
     */
    private FtspImConversationVO mCurrConversationVo;
    /**
     * Paging state for history requests: page size and the earlierTime cursor that
     * loadConversationMessages sends and refreshMessageList advances.
     */
    private ImConversationHisVO mCurrConversationHisVo;
    private XmppManager mXmppManager;

    private ImChatMessageAdapter mMessageAdapter;
    /**
     * Records whether the last camera/album tap asked for camera (true) or album (false), so
     * onRequestPermissionsResult can resume the right action after a grant.
     */
    private boolean mIsTakePic;
    private ImChatConnectionChanged mImChatConnectionChanged;
    /**
     * Compressed camera image whose send threw; initXMPPManager retries it on the next service
     * bind and clears it after a successful send.
     */
    private String mFailedSendImagePath;
    private AlertDialog mPermissionDeniedAd;
    /**
     * Service card passed in the bundle; while non-null, each conversation reload shows the card
     * panel.
     */
    private ImServiceInfo mImServiceInfo;
    private VoicePanelFragment mVoicePanelFragment;
    private ImMessageDAO mImMessageDao;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected boolean checkBundleArgs(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrConversationVo = getConversationFromBundle(savedInstanceState);
        }
        return mCurrConversationVo != null;
    }

    private FtspImConversationVO getConversationFromBundle(@NonNull Bundle args) {
        // Two modes: "VAR_CONVERSATION_SHOW" takes a ready conversation,
        // "VAR_CONVERSATION_CREATE_SINGLE" builds a one-to-one chat from a target user; any other
        // value, or a missing user, yields null.
        final String viewFrom = args.getString(EXTRA_KEY_VIEW_FROM);
        // The service card is read in every mode, even when no conversation results.
        mImServiceInfo = args.getParcelable(ImServiceInfo.class.getSimpleName());
        if (StringUtils.equals(viewFrom, "VAR_CONVERSATION_SHOW")) {
            return args.getParcelable(FtspImConversationVO.class.getSimpleName());
        } else if (StringUtils.equals(viewFrom, "VAR_CONVERSATION_CREATE_SINGLE")) {
            FtspInfraUserVO aimUserInfra = args.getParcelable(FtspInfraUserVO.class.getSimpleName());
            if (aimUserInfra != null) {
                FtspImConversationVO conversationVO = new FtspImConversationVO();
                // Example: target mtNo "1002" gives id "1002@" followed by the IMP service name
                // from settings; with own mtNo "1001", mtNos becomes "1001,1002" and the title
                // becomes own name, comma, target name.
                conversationVO.setConversationId(aimUserInfra.getMtNo() + "@" + ImSettingsManager.getSettingsManager(this).impServiceName);
                conversationVO.setType("chat");
                conversationVO.setTitle(FtspInfraUserService.getInstance(getApplicationContext()).getCacheUserName() + "," + aimUserInfra.getName());
                conversationVO.setMtNos(FtspInfraUserService.getInstance(getApplicationContext()).getCacheMtNo() + "," + aimUserInfra.getMtNo());
                return conversationVO;
            }
        }
        return null;
    }

    @Override
    public void onCreateOk(@Nullable Bundle savedInstanceState) {
        // Created before any bind so initXMPPManager can register the same listener instance that
        // onDestroy later removes.
        mImChatConnectionChanged = new ImChatConnectionChanged(this);

        mImMessageDao = DaoManager.getImMessageDAO(getApplicationContext());
        mMessageAdapter = new ImChatMessageAdapter(getApplicationContext(), mCurrConversationVo, new ChatImMessageCallback(this), this, mMessageLv);

        // A fresh history starts with page size 10 and an empty earlierTime, so onRefresh does
        // nothing until a loaded page supplies a cursor.
        if (mCurrConversationHisVo == null) {
            mCurrConversationHisVo = new ImConversationHisVO("");
            mCurrConversationHisVo.setPageSize(10);
            mCurrConversationHisVo.setEarlierTime("");
        }
        initMessageListView();
        initMessageEditTextView();
        initSendMessageBtn();
        setViewListener();
        // Clears the list, sets the title and requests the first history page; a null conversation
        // only shows the failure toast.
        onConversationCreatedOrUpdatedCallback(mCurrConversationVo);
        setDispatchTouchEvent(false);

    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        final String cacheUserName = FtspInfraUserService.getInstance(getApplicationContext()).getCacheUserName();
        final String cacheMtNo = FtspInfraUserService.getInstance(getApplicationContext()).getCacheMtNo();
        // Falls back to the fixed group-chat label when no conversation is resolved yet;
        // initPageTitle later replaces it.
        final String title = mCurrConversationVo == null ? "群聊" : FtspImConversationVO.getRoomTitleWithMemberCount(mCurrConversationVo, cacheUserName);
        mTitleBar.setTitle(title);
        mTitleActionView = (ImageView) mTitleBar.addAction(new TitleBar.Action() {

            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                // Icon is chosen from the conversation type: "groupchat" gets the two-person icon,
                // any other type or no conversation the single-person icon.
                boolean groupchat = mCurrConversationVo != null ? StringUtils.equals(mCurrConversationVo.getType(), "groupchat") : false;
                return groupchat ? R.drawable.nav_pepole_two : R.drawable.nav_pepole;
            }

            @Override
            public void performAction(@NonNull View view) {
                // With no conversation there is nobody to show, so the tap is ignored.
                if (mCurrConversationVo == null) {
                    return;
                }
                boolean isSingleChat = StringUtils.equals(mCurrConversationVo.getType(), "chat");

                if (isSingleChat) {
                    // Picks the member whose mtNo differs from the current user. Example: mtNos
                    // "1001,1002" with own "1001" gives "1002"; if every entry matches the user,
                    // mtNo stays empty.
                    String[] split = mCurrConversationVo.getMtNos().split(",");
                    String mtNo = "";
                    for (String no : split) {
                        if (!StringUtils.equals(no, cacheMtNo)) {
                            mtNo = no;
                        }
                    }
                    FtspInfraUserVO infraUserVO = FtspInfraUserService.getInstance(getApplicationContext()).findByMtNo(mtNo);
                    ImUiHelper.showInfraUserDetailActivityByUserType(ImChatActivity.this, infraUserVO, mCurrConversationVo);
                } else {
                    if (AppUtil.isEnterprise(getApplication())) {
                        ImUiHelper.showImConversationMemberActivity(ImChatActivity.this, mCurrConversationVo);
                    } else {
                        ImUiHelper.showImConversationMemberActivity(ImChatActivity.this, mCurrConversationVo);
                    }
                }
            }

            @Nullable
            @Override
            public View getCustomView() {
                return null;
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Binding on every start leads to onServiceConnected, which attaches this screen to the
        // XmppManager; onStop unbinds to balance it.
        Intent service = new Intent(this, ImpService.class);
        bindService(service, this, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio playback when the screen leaves the foreground.
        MediaManager.stopAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(this);
    }

    @Override
    protected void onDestroy() {
        // mXmppManager is set only after a bind completed, so listeners are removed only if they
        // were added.
        if (mXmppManager != null) {
            mXmppManager.removeMessageCallbackListener(this);
            mXmppManager.removeSendImMessageCallbackListener(this);
            mXmppManager.removeConnectionChangeListener(mImChatConnectionChanged);
        }
        if (mPermissionDeniedAd != null && mPermissionDeniedAd.isShowing()) {
            mPermissionDeniedAd.dismiss();
        }
        // Detaches the edit-text listeners before dropping the view reference, so no callback
        // reaches the screen after destruction.
        mMessageEditText.removeTextChangedListener(mTextChangedListener);
        mMessageEditText.setOnTouchListener(null);
        mMessageEditText.setOnKeyListener(null);
        mMessageEditText = null;
        MediaManager.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ImConstant.REQUEST_CODE_CONVERSATION_UPDATE:
                // The member/title editor returns the updated conversation under "conversation"
                // and whether only the title changed under "isTitleUpdated".
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    FtspImConversationVO currConversationVO = extras.getParcelable("conversation");
                    // The voice panel must send to the updated conversation from now on.
                    mVoicePanelFragment.setArgConversation(currConversationVO);
                    mVoicePanelFragment.setXmppManager(mXmppManager);

                    boolean isTitleUpdated = extras.getBoolean("isTitleUpdated");
                    if (currConversationVO != null) {
                        //群名称和成员信息的修改成功
                        mImServiceInfo = null;
                        // Captured before updateTitle overwrites mCurrConversationVo, since
                        // afterwards both would hold the new id.
                        final String previousConversationId = mCurrConversationVo != null ? mCurrConversationVo.getConversationId() : null;
                        updateTitle(currConversationVO);
                        // A title-only change needs just the new title; other changes reset paging
                        // when the id differs and reload the whole list.
                        if (!isTitleUpdated) {
                            if (mCurrConversationVo != null) {
                                // The id held before updateTitle replaced mCurrConversationVo is
                                // compared with the id of the returned conversation.
                                if (!StringUtils.equals(previousConversationId, currConversationVO.getConversationId())) {
                                    mCurrConversationHisVo.setConversationId(currConversationVO.getConversationId());
                                    // An empty cursor makes the next history request start a fresh
                                    // page sequence for the new conversation.
                                    mCurrConversationHisVo.setEarlierTime("");
                                }
                                onConversationCreatedOrUpdatedCallback(currConversationVO);
                            }
                            mCurrConversationVo = currConversationVO;
                        }
                    }
                }
                break;
            case REQ_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // A nanoTime name gives each compressed copy its own file, while the camera
                    // target path is reused for every capture.
                    String fileName = System.nanoTime() + ".jpg";
                    File file = ImageCompressHelper.get(this).load(new File(CAMERA_CACHE_PATH)).setFilename(fileName).setMaxSize(200).putGear(4).go();

                    // Asks the media scanner to index the raw capture at the fixed path.
                    Uri uri = Uri.fromFile(new File(CAMERA_CACHE_PATH));
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(mediaScanIntent);
                    try {
                        mXmppManager.sendImageMessage(getApplicationContext(), mCurrConversationVo, file.getAbsolutePath());
                    } catch (Exception e) {
                        FtspLog.error(e.getMessage());
                        // Kept so initXMPPManager can send it after the next service bind, instead
                        // of dropping the photo.
                        mFailedSendImagePath = file.getAbsolutePath();
                    }
                }
                break;
            case REQ_CODE_PHOTO_CLIP:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    String path = data.getExtras().getString("result");
                    // An empty or missing "result" path means nothing was picked, so nothing is
                    // sent.
                    if (StringUtils.isNotEmpty(path)) {
                        String fileName = System.nanoTime() + ".jpg";
                        File file = ImageCompressHelper.get(this).load(new File(path)).setFilename(fileName).setMaxSize(200).putGear(4).go();
                        try {
                            mXmppManager.sendImageMessage(getApplicationContext(), mCurrConversationVo, file.getAbsolutePath());
                        } catch (Exception e) {
                            FtspLog.error(e.getMessage());
                            // Unlike the camera path, a failed album send is not kept for retry;
                            // the user only sees a toast.
                            toastMessage("发送图片失败");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionCheckUtil.verifyPermissions(grantResults)) {
            // The granted permission set identifies which request this answers: audio opens the
            // voice panel, the photo set resumes camera or album as recorded in mIsTakePic.
            if (Arrays.equals(permissions, PermissionCheckUtil.RECORD_AUDIO_NEED_PERMISSIONS)) {
                WidgetUtil.hideInputPad(this);
                getSupportFragmentManager().beginTransaction().show(mVoicePanelFragment).commitAllowingStateLoss();
            } else if (Arrays.equals(permissions, PermissionCheckUtil.FP_NEED_PERMISSIONS)) {
                if (mIsTakePic) {
                    callNativeCamera();
                } else {
                    callNativeAlbum();
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When the system will no longer show the camera rationale, the user is pointed to
                // system settings; the dialog is built once and reused on later denials.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    //权限被用户禁止，提示到设置中打开
                    if (mPermissionDeniedAd == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                        builder.setMessage("当前应用缺少必要权限，请在设置中打开所需权限");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        mPermissionDeniedAd = builder.create();
                    }
                    mPermissionDeniedAd.show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mSendMessageBtn) {
            String msg = mMessageEditText.getText().toString();
            // Empty text is ignored; clearing the field afterwards makes the text watcher disable
            // the send button again.
            if (StringUtils.isNotEmpty(msg)) {
                sendMessage(msg);
                mMessageEditText.setText("");
            }
        } else if (v == mSendSvcInfoBtn) {
            mXmppManager.sendServiceInfoMessage(getApplicationContext(), mCurrConversationVo, mImServiceInfo);
            mMessageLv.setSelection(mMessageLv.getBottom());
        } else if (v == mMsgMicIv) {
            // When the audio permission is missing, the request is fired and the panel is opened
            // later from onRequestPermissionsResult instead of here.
            if (!AppUtil.isFastClickInOneSecond() && requestRecordAudioPermission()) {
                WidgetUtil.hideInputPad(this);
                getSupportFragmentManager().beginTransaction().show(mVoicePanelFragment).commitAllowingStateLoss();
            }
        } else if (v == mMsgCameraIv) {
            // Taps within 2000 ms of the previous one are ignored, so the camera or album is not
            // launched twice.
            if (!AppUtil.isFastClick(2000)) {
                requestPermissionAndCallNativeCamera();
            }
        } else if (v == mMsgImageIv) {
            if (!AppUtil.isFastClick(2000)) {
                requestPermissionAndCallNativeAlbum();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a voice recording is in progress, so the recording cannot be
        // abandoned by leaving the screen.
        if (mVoicePanelFragment != null && mVoicePanelFragment.mIsRecording) {
            return;
        }
        setResult(RESULT_CANCELED);
        WidgetUtil.hideInputPad(this);
        super.onBackPressed();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Touch-up on the list hides both keyboard and voice panel; on the edit text only
                // the panel is hidden, since the keyboard is wanted there.
                if (v == mMessageLv) {
                    WidgetUtil.hideInputPad(this);
                    getSupportFragmentManager().beginTransaction().hide(mVoicePanelFragment).commitAllowingStateLoss();
                    // Returning false lets the list and edit text still handle the touch
                    // themselves (scrolling, focus).
                    return false;
                } else if (v == mMessageEditText) {
                    getSupportFragmentManager().beginTransaction().hide(mVoicePanelFragment).commitAllowingStateLoss();
                    return false;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Older pages are requested only when a conversation exists and a cursor from a previous
        // page is known; otherwise the refresh spinner is stopped right away.
        if ((mCurrConversationVo != null) && (StringUtils.isNotEmpty(mCurrConversationHisVo.getEarlierTime()))) {
            // Refreshes within one second of the last are dropped, but the spinner still has to be
            // stopped.
            if (AppUtil.isFastClickInOneSecond()) {
                mMessageLv.stopRefresh();
                return;
            }
            loadConversationMessages();
        } else {
            mMessageLv.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        FtspLog.info(" - - - - - - - - - - - - 加载消息 onLoadMore - - - - - - - - - - - - ");
    }

    @Override
    public void onImMessageCallback(ImMessage imMessage) {
        if (mCurrConversationVo == null || imMessage == null) {
            return;
        }
        FtspLog.warning("handleImMessage Message: " + imMessage.toString());
        String conversationId = mCurrConversationVo.getConversationId();
        // Messages for other conversations are ignored here.
        if (StringUtils.equals(conversationId, imMessage.getConversationId())) {
            refreshMessageList("", Collections.singletonList(imMessage));
            if (mMessageLv != null) {
                // Moves the selection past the last item so the new message is in view.
                mMessageLv.setSelection(mMessageAdapter.getCount() + 1);
            }

            String messageType = imMessage.getMessageType();
            // Once a service card message arrives in the conversation, the pending card panel is
            // hidden so it is not offered again.
            if (StringUtils.equals(messageType, ImMessage.SERVICE_INFO_MESSAGE_TYPE)) {
                if (mSvcInfoRl != null) {
                    if (mSvcInfoRl.getVisibility() == View.VISIBLE) {
                        mSvcInfoRl.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    public void onBodyRlClick(String intentImgName, String intentImgUrl) {
        Bundle arg = new Bundle();
        List<String> list = new ArrayList<String>();
        // A non-empty local name takes precedence and is used only if that file exists; the URL is
        // used only when no local name is given, and with neither the viewer is not opened.
        if (StringUtils.isNotEmpty(intentImgName)) {
            //本地文件存在直接显示
            if (new File(intentImgName).exists()) {
                list.add(intentImgName);
            }
        } else {
            if (StringUtils.isNotEmpty(intentImgUrl)) {
                list.add(intentImgUrl);
            } else {
                return;
            }
        }
        arg.putSerializable("extra_img", new ShowPicConfig.Builder().imgUrlList(list).build());
        ActivityUtil.startIntentBundle(this, ShowPicActivity.class, arg);
    }

    @Override
    public void onNoConnectionCallback(String message) {
        toastMessage(message);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        FtspLog.error("onServiceConnected - " + name.getClassName());
        // The binder is cast to the local binder, so the service is expected to run in this
        // process.
        ImpService.LocalBinder binder = (ImpService.LocalBinder) service;
        ImpService impService = binder.getService();
        Context context = impService.getApplicationContext();
        initXMPPManager(context);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        FtspLog.error("onServiceDisconnected - " + name.getClassName());
    }

    private void initPageTitle() {
        final String cacheUserName = FtspInfraUserService.getInstance(getApplicationContext()).getCacheUserName();
        final String title = FtspImConversationVO.getRoomTitleWithMemberCount(mCurrConversationVo, cacheUserName);

        mTitleBar.setTitle(title);

        // Same icon rule as the title-bar action, reapplied whenever the conversation changes.
        boolean groupchat = mCurrConversationVo != null ? StringUtils.equals(mCurrConversationVo.getType(), "groupchat") : false;
        mTitleActionView.setImageResource(groupchat ? R.drawable.nav_pepole_two : R.drawable.nav_pepole);
    }


    private void initMessageListView() {
        mMessageLv.setOnTouchListener(this);
        // Only pull-down refresh (older history) is used; loading at the bottom is turned off.
        mMessageLv.setPullLoadEnable(false);
        mMessageLv.setXListViewListener(this);
        mMessageLv.setAdapter(mMessageAdapter);
        mMessageLv.setSelection(mMessageAdapter.getCount() - 1);
        mMessageLv.setBackgroundColor(ContextCompat.getColor(this, R.color.C6));
    }


    private void initMessageEditTextView() {
        mMessageEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed only when the window's soft input mode equals
                // SOFT_INPUT_STATE_VISIBLE; otherwise it passes on.
                return keyCode == KeyEvent.KEYCODE_BACK
                        && (getWindow().getAttributes().softInputMode
                        == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        });
        mTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the send button enabled exactly while the field has text.
                if (s.length() > 0) {
                    mSendMessageBtn.setEnabled(true);
                } else {
                    mSendMessageBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mMessageEditText.addTextChangedListener(mTextChangedListener);
    }


    private void initSendMessageBtn() {
        mSendMessageBtn.setClickable(true);
        // Starts disabled because the field is empty; the text watcher enables it.
        mSendMessageBtn.setEnabled(false);
        mSendMessageBtn.setOnClickListener(this);
        mSendMessageBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on every service bind and on every new XMPP connection reported through
     * ImChatConnectionChanged; synchronized so those entries do not interleave.
     */
    private synchronized void initXMPPManager(Context context) {
        mXmppManager = XmppManager.getInstance(context);
        mXmppManager.addSendImMessageCallbackListener(this);
        mXmppManager.addMessageCallbackListener(this);
        mXmppManager.registerConnectionChangeListener(mImChatConnectionChanged);

        // The voice panel is added hidden only once; later calls keep the existing fragment, which
        // the mic button and touch handler show and hide.
        if (mVoicePanelFragment == null) {
            mVoicePanelFragment = VoicePanelFragment.newInstance(mCurrConversationVo);
            mVoicePanelFragment.setXmppManager(mXmppManager);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_fl, mVoicePanelFragment).hide(mVoicePanelFragment).commitAllowingStateLoss();
        }

        // Requests a connect through the service when the manager reports no connection; sends
        // below can still throw until it is up.
        if (!mXmppManager.isConnected()) {
            Tools.startSvcIntent(this, "com.calbero.android.common.imp.action.CONNECT");
        }
        // Retries a camera image whose earlier send failed; it stays pending if this attempt
        // throws too.
        if (StringUtils.isNotEmpty(mFailedSendImagePath)) {
            try {
                mXmppManager.sendImageMessage(getApplicationContext(), mCurrConversationVo, mFailedSendImagePath);
                mFailedSendImagePath = null;
            } catch (Exception e) {
                FtspLog.error(e.getMessage());
                toastMessage("发送图片失败");
            }
        }
    }

    private void onConversationCreatedOrUpdatedCallback(@Nullable FtspImConversationVO conversation) {
        if (conversation == null) {
            toastMessage("创建群聊失败");
        } else {
            // The list is cleared first because the conversation may have changed; the new history
            // then refills it.
            mMessageAdapter.getDatas().clear();
            mMessageAdapter.notifyDataSetChanged();
            final boolean isSingleChat = StringUtils.equals(conversation.getType(), "chat");

            // Logs a business event that differs for one-to-one and group chats.
            FtspInfraLogService.getInstance().logBiz(isSingleChat ? getText(R.string.im_goToSingleChat) : getText(R.string.im_goToGroupChat));
            mMessageAdapter.setIsSingle(isSingleChat);
            initPageTitle();
            loadConversationMessages();

            // The service card panel follows mImServiceInfo, which is cleared after editing
            // conversation members.
            if (mImServiceInfo != null) {
                mSvcInfoRl.setVisibility(View.VISIBLE);
                setUpImServiceInfoUI(mImServiceInfo);
            } else {
                mSvcInfoRl.setVisibility(View.GONE);
            }
        }
    }

    private void updateTitle(FtspImConversationVO currConversationVO) {

        // The voice panel receives the conversation together with the field, so both send to the
        // same target.
        mCurrConversationVo = currConversationVO;
        mVoicePanelFragment.setArgConversation(currConversationVO);
        initPageTitle();
    }

    private void onGetConversationLogs(@Nullable ImConversationHisVO conversationHis) {
        // The spinner is stopped whatever came back; only a non-empty list changes the adapter or
        // cursor.
        mMessageLv.stopRefresh();
        if (conversationHis != null && conversationHis.getList() != null) {
            if (conversationHis.getList().size() > 0) {
                refreshMessageList(conversationHis.getEarlierTime(), conversationHis.getList());
            }
        }
    }

    private void setUpImServiceInfoUI(ImServiceInfo imServiceInfo) {
        String title = imServiceInfo.getTitle();
        String subTitle = imServiceInfo.getSubTitle();
        String formatPrice = imServiceInfo.getFormatPrice();
        String imageUrl = imServiceInfo.getImageUrl();
        mSvcTitleTv.setText(title);
        mSvcSubTitleTv.setText(subTitle);
        mSvcPricesTv.setText(MoneyNumberFormatUtil.getFormattedMoney(formatPrice));
        // Adds a leading slash to the unit, e.g. unit "次" gives "/次", with English locale
        // formatting.
        mSvcPricesUnitTv.setText(String.format(Locale.ENGLISH, "/%s", imServiceInfo.getMapperPriceUnit()));
        // The image path from the card is relative and is prefixed with the REST host from
        // resources.
        String url = getString(R.string.ftsp_im_rest_host) + imageUrl;
        Glide.with(this).load(url).into(mSvcImgIv);
    }

    private void loadConversationMessages() {
        // Without a conversation there is nothing to request.
        if (mCurrConversationVo == null) return;
        final String type = mCurrConversationVo.getType();
        final String conversationId = mCurrConversationVo.getConversationId();
        // The cursor and page size travel as strings; the reply comes back through
        // handleXmppCommandExecuteFinish.
        final String earlierTime = String.valueOf(mCurrConversationHisVo.getEarlierTime());
        final String pageSize = String.valueOf(mCurrConversationHisVo.getPageSize());

        Intent intent = new Intent(this, ImpService.class);
        intent.setAction("com.calbero.android.common.imp.action.COMMAND");
        intent.putExtra("type", type);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("earlierTime", earlierTime);
        intent.putExtra("pageSize", pageSize);
        intent.putExtra("cmd", "com.calbero.android.common.imp.command.getconversationlog");
        this.startService(intent);
    }

    private void refreshMessageList(String earlierTime, List<ImMessage> imMessageList) {
        try {
            int count = mMessageAdapter.getCount();
            int size = imMessageList.size();
            mMessageAdapter.setData(imMessageList);
            // Scrolls to the end after layout only for a single live message or the first fill of
            // an empty list, so loading older pages does not jump away from the reader.
            if (1 == size || count == 0) {
                mMessageLv.post(new Runnable() {
                    @Override
                    public void run() {
                        mMessageLv.setSelection(mMessageAdapter.getCount());
                    }
                });
            }
            // Only a non-empty cursor replaces the stored one, so live messages passed with ""
            // leave paging intact.
            if (StringUtils.isNotEmpty(earlierTime)) {
                mCurrConversationHisVo.setEarlierTime(earlierTime);
            }
            // The read mark is the later of now and the first message's time. Example: now 1000
            // and first message at 1500 gives "1500"; with no messages it is just now.
            long currentTimeMillis = System.currentTimeMillis();
            if (imMessageList.size() > 0) {
                ImMessage imMessage = imMessageList.get(0);
                if (currentTimeMillis < imMessage.getMs()) {
                    currentTimeMillis = imMessage.getMs();
                }
            }
            setMessageAsRead(String.valueOf(currentTimeMillis));
        } catch (Exception e) {
            FtspLog.error("消息加载错误", e);
        }
    }

    /**
     * Sends the read timestamp to the service and resets the local unread count of this
     * conversation to 0.
     */
    private void setMessageAsRead(String timestamp) {
        final String conversationId = mCurrConversationVo.getConversationId();
        Intent intent = new Intent(this, ImpService.class);
        intent.setAction("com.calbero.android.common.imp.action.COMMAND");
        Bundle args = new Bundle();
        args.putString("cmd", "com.calbero.android.common.imp.command.settimestamp");
        args.putString("conversationId", conversationId);
        args.putString("timestamp", timestamp);
        intent.putExtras(args);
        this.startService(intent);
        FtspImConversationService.getInstance().updateConversationMessageCount(conversationId, 0);
    }


    private void setViewListener() {
        mSendMessageBtn.setOnClickListener(this);
        mSendSvcInfoBtn.setOnClickListener(this);
        mMsgMicIv.setOnClickListener(this);
        mMsgCameraIv.setOnClickListener(this);
        mMsgImageIv.setOnClickListener(this);
        mMessageEditText.setOnTouchListener(this);
    }

    private boolean requestRecordAudioPermission() {
        //检查资源权限，如果都获得了授权就不给用户提示了
        List<String> deniedPermissions = PermissionCheckUtil.findDeniedPermissions(this, PermissionCheckUtil.RECORD_AUDIO_NEED_PERMISSIONS);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            PermissionCheckUtil.checkPermissions(this, deniedPermissions);
            return false;
        } else {
            return true;
        }
    }

    private void requestPermissionAndCallNativeCamera() {
        List<String> deniedPermissions = PermissionCheckUtil.findDeniedPermissions(this, PermissionCheckUtil.FP_NEED_PERMISSIONS);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            PermissionCheckUtil.checkPermissions(this, deniedPermissions);
            // Recorded after firing the request so a later grant resumes the camera.
            mIsTakePic = true;
        } else {
            callNativeCamera();
        }
    }

    private void callNativeCamera() {
        File tempCameraFile = new File(CAMERA_CACHE_PATH);
        // Removes the previous capture so a cancelled or failed capture does not leave the old
        // photo at the fixed path.
        if (tempCameraFile.exists()) {
            tempCameraFile.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CAMERA_CACHE_PATH)));
        startActivityForResult(intent, REQ_CODE_CAMERA);
    }

    private void requestPermissionAndCallNativeAlbum() {
        List<String> deniedPermissions = PermissionCheckUtil.findDeniedPermissions(this, PermissionCheckUtil.FP_NEED_PERMISSIONS);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            PermissionCheckUtil.checkPermissions(this, deniedPermissions);
            mIsTakePic = false;
        } else {
            callNativeAlbum();
        }
    }


    private void callNativeAlbum() {
        // Passes the same request code twice and a count of 1, so a single picked image comes back
        // under REQ_CODE_PHOTO_CLIP.
        PhotoGalleryActivity.startActivityForPreviewResult(this, REQ_CODE_PHOTO_CLIP, REQ_CODE_PHOTO_CLIP, 1);
    }


    private void sendMessage(String message) {
        try {
            // Type "chat" uses the one-to-one send; any other type uses the multi-user send.
            if (StringUtils.equals(mCurrConversationVo.getType(), "chat")) {
                mXmppManager.sendChatTextMessage(getApplicationContext(), mCurrConversationVo, message);
            } else {
                mXmppManager.sendMultiTextMessage(getApplicationContext(), mCurrConversationVo, message);
            }
        } catch (Exception e) {
            // A send failure only shows a toast; the text was already cleared from the field by
            // the caller.
            toastMessage("无法连接沟通中心");
        }
    }

    private void resendMessage(int position) {
        // The failed item is taken out of the list before resending; the manager's send callbacks
        // bring it back.
        ImMessage imMessage = mMessageAdapter.getDatas().remove(position);
        mMessageAdapter.notifyDataSetChanged();
        mXmppManager.resendImMessage(getApplicationContext(), imMessage);
    }

    private void deleteMessage(int position) {
        ImMessage imMessage = mMessageAdapter.getDatas().get(position);
        if (imMessage != null) {
            mMessageAdapter.removeItem(imMessage);
            // Messages without an id are removed only from the list, since the DAO key needs both
            // id and conversation id.
            if (StringUtils.isNotEmpty(imMessage.getMsgId())) {
                mImMessageDao.deleteByKey(imMessage.getMsgId(), imMessage.getConversationId());
            }
        }
    }

    /**
     * The position is captured when the menu opens and used by resend or delete when a button is
     * tapped.
     */
    private void showResendMenu(final int position) {
        View view = getLayoutInflater().inflate(R.layout.bottom_menu_resend_message, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final ActionSheet actionSheet = new ActionSheet(this);
        Button resendBtn = (Button) view.findViewById(R.id.btn_resend_message);
        resendBtn.setText("重新发送");
        Button deleteBtn = (Button) view.findViewById(R.id.btn_delete_message);
        deleteBtn.setText("删除");
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancle);
        resendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendMessage(position);
                actionSheet.dismissMenu();
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage(position);
                actionSheet.dismissMenu();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismissMenu();
            }
        });
        actionSheet.addView(view);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleXmppCommandExecuteFinish(ImEventMessage.XmppCommandExecuteFinish message) {
        FtspLog.debug("接收到广播 by EventBus：com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
        String cmd = message.cmd;
        String finishState = message.finishState;
        String msg = message.message;
        Bundle data = message.bundle;
        if (data != null) {
            FtspLog.info("handle cmd = '" + cmd + "', finishState = '" + finishState + "', message = '" + msg + "'");
            switch (cmd) {
                case "com.calbero.android.common.imp.command.getconversationlog":
                    onGetConversationLogs(data.getParcelable("hisVO"));
                    break;
                case "com.calbero.android.common.imp.command.createconversation":
                    FtspImConversationVO conversation = null;
                    // Only "command_success" replaces the current conversation; any other state
                    // passes null, which shows the failure toast.
                    if (finishState.equals("command_success")) {
                        mCurrConversationVo = data.getParcelable("conversation");
                        conversation = mCurrConversationVo;
                    }
                    onConversationCreatedOrUpdatedCallback(conversation);
                    break;
            }
        }
    }

    /**
     * Holds the activity weakly, so a listener still registered with the manager does not keep the
     * screen reachable; once cleared, calls do nothing.
     */
    private static class ImChatConnectionChanged extends XmppConnectionChangeListener {

        private WeakReference<ImChatActivity> mImChatActivityWeakReference;

        public ImChatConnectionChanged(ImChatActivity im) {
            mImChatActivityWeakReference = new WeakReference<>(im);
        }

        @Override
        public void newConnection(XMPPTCPConnection connection) {
            ImChatActivity im = mImChatActivityWeakReference.get();
            if (im != null) {
                im.initXMPPManager(im);
            }
        }
    }

    /**
     * Adapter callbacks reach the activity only through a weak reference and do nothing once it is
     * gone.
     */
    private static class ChatImMessageCallback implements ImChatMessageAdapter.ImMessageCallback {

        private WeakReference<ImChatActivity> mWeakReference;

        ChatImMessageCallback(ImChatActivity im) {
            mWeakReference = new WeakReference<>(im);
        }

        @Override
        public void onErrorIconClick(final int position) {
            ImChatActivity im = mWeakReference.get();
            if (im != null) {
                im.showResendMenu(position);
            }
        }

        @Override
        public void onMessageClick(int pos, ImMessage imMessage) {
            ImChatActivity im = mWeakReference.get();
            if (im != null) {
                // Only text, service-card and audio messages are handled; other types are ignored
                // on click.
                switch (imMessage.getMessageType()) {
                    case ImMessage.TEXT_MESSAGE_TYPE:
                    case ImMessage.SERVICE_INFO_MESSAGE_TYPE:
                    case ImMessage.AUDIO_MESSAGE_TYPE:
                        ImMessage.MessageAttribute messageAttr = imMessage.getMessageAttr();
                        if (messageAttr != null) {
                            // Acts only on the first click: the message is marked, saved, redrawn
                            // and reported to the server; later clicks see status true and do
                            // nothing, as does a message without attributes.
                            if (!messageAttr.isStatus()) {
                                //更新信息状态
                                messageAttr.setStatus(true);
                                imMessage.setMessageAttr(messageAttr);
                                //更新数据库
                                im.mImMessageDao.update(imMessage);
                                //更新列表
                                im.mMessageAdapter.getDatas().set(pos, imMessage);
                                im.mMessageAdapter.notifyDataSetChanged();
                                //更新服务器
                                Intent intent = new Intent("com.calbero.android.common.imp.action.COMMAND");
                                intent.putExtra("cmd", "com.calbero.android.common.imp.command.updatevoicestatus");
                                intent.putExtra("conversationId", imMessage.getConversationId());
                                // The message content is sent as the voice id, together with its
                                // conversation id.
                                intent.putExtra("voiceId", imMessage.getContent());
                                ImpService.sendToServiceHandler(intent);
                            }
                        }
                        break;
                }
            }
        }


        @Override
        public void onAudioPlayError() {
            ImChatActivity im = mWeakReference.get();
            if (im != null) {
                im.toastMessage("语音播放失败");
            }
        }
    }
}
