/*
 * Drives a hold-to-talk voice recording panel for one chat conversation. Touch and long-press
 * events on the microphone button go to a VoiceContract presenter, and the presenter calls back
 * into this fragment's view methods as recording starts, progresses, is cancelled or finishes.
 * Those callbacks share state: mIsRecording, the dimming PopupWindow and the measured panel
 * height. They switch which tagged child view is visible, update the circular progress and time
 * label, and animate mirrored wave bars through a Handler. A completed recording is sent through
 * the XmppManager, so setXmppManager must be called before a recording can complete.
 */
package com.calbero.android.ftsp.common.im.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.im.audio.MediaManager;
import com.calbero.android.ftsp.common.im.audio.RecordPresenter;
import com.calbero.android.ftsp.common.im.audio.VoiceContract;
import com.calbero.android.ftsp.common.im.view.CircularProgressBar;
import com.calbero.android.ftsp.common.im.xmpp.XmppManager;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 录音人的语音录制界面
 */
public class VoicePanelFragment extends BaseFragment implements VoiceContract.View, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Set true only by onRecording and false by the permission, too-short, cancel, times-up and
     * completed callbacks; onPause reads it to decide whether to stop an active recording.
     */
    public boolean mIsRecording = false;

    /**
     * 语音录制界面含有SHOW_IN_NORMAL 语音录制图标、SHOW_IN_RECORD 录音状态图标和
     * SHOW_IN_WANT_TO_CANCEL   突破上边界的状态图标的阙值设置为50
     */
    private static final int DISTANCE_Y_CANCEL = 50;

    /**
     * 发音最大阙值
     */
    private static final float VOICE_LENGTH_LIMIT = 20000.0f;

    /**
     * 三个状态的标识
     */
    private static final String VIEW_TAG_SHOW_IN_NORMAL = "SHOW_IN_NORMAL";
    private static final String VIEW_TAG_SHOW_IN_RECORD = "SHOW_IN_RECORD";
    private static final String VIEW_TAG_SHOW_IN_WANT_TO_CANCEL = "SHOW_IN_WANT_TO_CANCEL";

    /**
     * Bundle key under which newInstance stores the conversation and onCreate reads it back.
     */
    private static final String ARG_CONVERSATION = "ARG_CONVERSATION";

    private TextView voiceTime;
    private Button audioRecorderButton;
    private CircularProgressBar circularProgressBar;

    private TextView mLeftWave01, mLeftWave02, mLeftWave03, mLeftWave04, mLeftWave05, mLeftWave06, mLeftWave07;
    private TextView mRightWave01, mRightWave02, mRightWave03, mRightWave04, mRightWave05, mRightWave06, mRightWave07;

    /**
     * Message.what code used by onRecordVolumeProgress and MyHandler to carry one volume sample
     * for the wave animation.
     */
    private static final int VOICE_WAVE_UPDATE = 3;

    private ViewGroup viewGroup;
    private PopupWindow window;
    /**
     * Current height of the panel root in pixels, refreshed on every global layout pass; it stays
     * 0 until the first layout, and onRecording subtracts it to size the popup.
     */
    private int layoutHeight;
    private XmppManager xmppManager;

    private VoiceContract.Presenter voicePresenter;

    private FtspImConversationVO conversation;

    /**
     * Created at field initialisation with the no-argument constructor, so it is bound to the
     * looper of the thread that constructs the fragment; it also runs the delayed wave runnables.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep a
     * destroyed fragment alive; a cleared reference makes the message a no-op.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VoicePanelFragment> voicePanelFragmentWeakReference;

        public MyHandler(VoicePanelFragment voiceMessageRecorderFragment) {
            voicePanelFragmentWeakReference = new WeakReference<>(voiceMessageRecorderFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VOICE_WAVE_UPDATE:
                    // msg.obj is always an Integer here because onRecordVolumeProgress casts the
                    // volume to int before boxing it.
                    int value = (Integer) msg.obj;
                    try {
                        VoicePanelFragment fragment = voicePanelFragmentWeakReference.get();
                        if (fragment != null) {
                            fragment.updateVoiceWave(value);
                        }
                    } catch (Exception e) {
                        FtspLog.error(e.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * The conversation travels in the arguments Bundle so it is restored by onCreate;
     * setArgConversation can replace it later.
     */
    public static VoicePanelFragment newInstance(FtspImConversationVO conversation) {
        VoicePanelFragment fragment = new VoicePanelFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CONVERSATION, conversation);
        fragment.setArguments(bundle);
        return fragment;
    }

    public VoicePanelFragment() {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_voice_panel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            conversation = getArguments().getParcelable(ARG_CONVERSATION);
        }

        FtspLog.debug("onCreate mIsRecording ========== " + mIsRecording);
        // Builds the default presenter with this fragment as its view; setPresenter can swap it
        // out afterwards.
        voicePresenter = new RecordPresenter(this);
    }


    @Override
    public void onViewCreatedOk(final View view, @Nullable Bundle savedInstanceState) {
        voiceTime = (TextView) view.findViewById(R.id.voice_time);
        audioRecorderButton = (Button) view.findViewById(R.id.mic_speaking_btn_iv);

        circularProgressBar = (CircularProgressBar) view.findViewById(R.id.circular_progress_bar);

        audioRecorderButton.setOnLongClickListener(this);
        audioRecorderButton.setOnTouchListener(this);

        viewGroup = (ViewGroup) view;
        // The height is re-read after each layout rather than once, because the panel's size is
        // not known until it has been laid out.
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutHeight = view.getHeight();
            }
        });

        // Shows only the idle microphone state at start; this runs before the wave views are
        // looked up because changeViewByTag needs only viewGroup.
        changeViewByTag(VIEW_TAG_SHOW_IN_NORMAL);

        mLeftWave01 = (TextView) view.findViewById(R.id.left_wave_tv_01);
        mLeftWave02 = (TextView) view.findViewById(R.id.left_wave_tv_02);
        mLeftWave03 = (TextView) view.findViewById(R.id.left_wave_tv_03);
        mLeftWave04 = (TextView) view.findViewById(R.id.left_wave_tv_04);
        mLeftWave05 = (TextView) view.findViewById(R.id.left_wave_tv_05);
        mLeftWave06 = (TextView) view.findViewById(R.id.left_wave_tv_06);
        mLeftWave07 = (TextView) view.findViewById(R.id.left_wave_tv_07);

        mRightWave01 = (TextView) view.findViewById(R.id.right_wave_tv_01);
        mRightWave02 = (TextView) view.findViewById(R.id.right_wave_tv_02);
        mRightWave03 = (TextView) view.findViewById(R.id.right_wave_tv_03);
        mRightWave04 = (TextView) view.findViewById(R.id.right_wave_tv_04);
        mRightWave05 = (TextView) view.findViewById(R.id.right_wave_tv_05);
        mRightWave06 = (TextView) view.findViewById(R.id.right_wave_tv_06);
        mRightWave07 = (TextView) view.findViewById(R.id.right_wave_tv_07);
    }

    @Override
    public void onStart() {
        super.onStart();
        FtspLog.debug("onStart mIsRecording ========== " + mIsRecording);
    }

    @Override
    public void onResume() {
        super.onResume();
        FtspLog.debug("onResume mIsRecording ========== " + mIsRecording);
    }

    @Override
    public void onPause() {
        super.onPause();
        FtspLog.error("onPause mIsRecording ========== " + mIsRecording);

        // Leaving the screen mid-recording is handled like lifting the finger, so the presenter
        // can finish or discard the clip instead of recording in the background.
        if (mIsRecording) {
            voicePresenter.onTouchActionUp();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        FtspLog.error("onStop mIsRecording ========== " + mIsRecording);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FtspLog.debug("onAttach mIsRecording ========== " + mIsRecording);
    }


    public void setArgConversation(FtspImConversationVO conversation) {
        this.conversation = conversation;
    }

    public void setXmppManager(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    /**
     * 权限检查
     * 判断是否的得到了权限
     */
    @Override
    public boolean onRecordPermissionRequested() {
        // Returns false after asking for any denied recording permissions, and true when none are
        // denied or the lookup returns null; the request's result is not awaited here.
        List<String> deniedPermissions = PermissionCheckUtil.findDeniedPermissions(mActivity,
                PermissionCheckUtil.RECORD_AUDIO_NEED_PERMISSIONS);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            // 没有获取到对应的权限，请求
            PermissionCheckUtil.checkPermissions(mActivity, deniedPermissions);

            return false;
        }

        return true;
    }

    @Override
    public void onRecordPermissionLacked() {
        // Resets to the idle state and removes the dimming popup, because recording cannot start
        // without the permission.
        mIsRecording = false;
        FtspToast.show(SysApplication.getInstance(),
                "缺少录音权限，无法使用语音功能", Toast.LENGTH_SHORT);

        if (window != null) {
            window.dismiss();
        }

        changeViewByTag(VIEW_TAG_SHOW_IN_NORMAL);
    }

    @Override
    public void onRecordPrepared() {
        FtspLog.warning("onPrepared: on Audio prepared");
    }

    @Override
    public void onRecordTooShort() {
        mIsRecording = false;
        FtspToast.show(SysApplication.getInstance(), "说话时间太短", Toast.LENGTH_SHORT);
        changeViewByTag(VIEW_TAG_SHOW_IN_NORMAL);
        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public void onRecording() {
        mIsRecording = true;
        FtspLog.warning("onRecording: on Audio recording");
        changeViewByTag(VIEW_TAG_SHOW_IN_RECORD);

        // Sizes an overlay for the area of the screen above the panel. On API 22 and 23 (strictly
        // above LOLLIPOP, below N) it uses the decor view's visible display frame. On every other
        // level it uses the full screen height. Example: a 1920 px frame and a 600 px panel give a
        // 1320 px popup.
        Window activityWindow = mActivity.getWindow();
        View frame = activityWindow.getDecorView();

        int downHeight;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            downHeight = visibleFrame.height() - layoutHeight;
        } else {
            downHeight = DimensionUtil.getScreenHeight(mActivity) - layoutHeight;
        }

        // The popup is created once with the first computed height and width and then reused, so
        // later size changes do not resize it.
        if (window == null) {
            FrameLayout contentView = new FrameLayout(mContext);
            contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, downHeight));
            // Alpha 77 of 255 gives a translucent black layer of about 30 percent opacity over the
            // content.
            contentView.setBackgroundColor(Color.argb(77, 0, 0, 0));
            window = new PopupWindow(contentView, viewGroup.getMeasuredWidth(), downHeight);
            window.setOutsideTouchable(true);
        }

        window.showAtLocation(frame, Gravity.NO_GRAVITY, 0, 0);

    }

    @Override
    public void onRecordTimeProgress(float totalTime) {
        // VOICE_LENGTH_LIMIT (20000 ms) maps to 100 percent. Example: totalTime 12500 gives
        // round(62.5) = 63.
        int progress = Math.round((totalTime / VOICE_LENGTH_LIMIT) * 100);
        // 改变进度条
        circularProgressBar.setProgress(progress);

        // Rounds milliseconds to whole seconds before splitting. Example: 12500 ms gives 13 s,
        // formatted as " 0:13" because %2d pads the minutes with a space.
        int second = Math.round(totalTime / 1000);
        int sec = second % 60;
        int min = second / 60;
        voiceTime.setText(String.format(Locale.CHINA, "%2d:%02d", min, sec));
    }

    @Override
    public void onRecordVolumeProgress(float volume) {
        // Hands the sample to the handler so updateVoiceWave runs on the handler's thread; the
        // fractional part of the volume is dropped by the int cast.
        Message message = handler.obtainMessage();
        message.what = VOICE_WAVE_UPDATE;
        message.obj = (int) volume;
        handler.sendMessage(message);
    }

    @Override
    public void onRecordWantToCancel() {
        FtspLog.warning("onRecordWantToCancel ");
        // Only swaps the visible state; recording continues until the presenter reports cancel or
        // completion.
        changeViewByTag(VIEW_TAG_SHOW_IN_WANT_TO_CANCEL);
    }

    @Override
    public void onRecordCanceled() {
        FtspLog.warning("onRecordCanceled ");
        mIsRecording = false;
        changeViewByTag(VIEW_TAG_SHOW_IN_NORMAL);

        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public void onRecordTimesUp() {
        FtspLog.warning("onRecordTimesUp ");
        // Unlike the other terminal callbacks, this one does not call changeViewByTag.
        mIsRecording = false;

        FtspToast.show(SysApplication.getInstance(), "对讲时间超长", Toast.LENGTH_SHORT);

        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * 录音完成回调函数
     */
    @Override
    public void onRecordCompleted(float totalTime, File audioFile) {
        FtspLog.warning("onRecordCompleted ");
        mIsRecording = false;

        changeViewByTag(VIEW_TAG_SHOW_IN_NORMAL);

        // xmppManager must already be set through setXmppManager; the file and duration are passed
        // on exactly as the presenter reported them.
        xmppManager.sendAudioMessage(mContext, conversation, totalTime, audioFile);

        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public void onRecordError() {
        // Only shows a message; mIsRecording, the visible state and the popup are left as they
        // are.
        FtspToast.show(SysApplication.getInstance(), "录音失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onRecordReset() {
        FtspLog.warning("onRecordReset ");
    }

    @Override
    public boolean onTouchAudioButtonOutOfBox(int x, int y) {
        // x and y are relative to the button. The horizontal bounds are exact, but vertically
        // DISTANCE_Y_CANCEL pixels of slack are allowed above and below. Example: for a 100 px
        // tall button, y = -60 or y = 160 counts as outside, while y = 140 does not.
        return x < 0 || x > audioRecorderButton.getWidth()
                || y < -DISTANCE_Y_CANCEL || y > DISTANCE_Y_CANCEL + audioRecorderButton.getHeight();
    }

    @Override
    public void setPresenter(VoiceContract.Presenter presenter) {
        this.voicePresenter = presenter;
    }

    /**
     * 通过变换tag来切换录音界面的三种样式
     */
    private void changeViewByTag(String tagName) {
        // Skips the update when the fragment is detached or the view has not been created, since
        // callbacks can arrive outside the view's lifetime.
        if (!isAdded() || viewGroup == null) {
            return;
        }

        // Scans only the root's direct children. Children with no tag keep their visibility, and
        // every tagged child other than the requested one is hidden with GONE.
        int children = viewGroup.getChildCount();
        for (int i = 0; i < children; i++) {
            View view = viewGroup.getChildAt(i);
            String tag = (String) view.getTag();
            if (StringUtils.isEmpty(tag)) {
                continue;
            }

            if (StringUtils.equals(tagName, tag)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 长按监听
     */
    @Override
    public boolean onLongClick(View v) {
        FtspLog.debug("触发长按监听" + System.nanoTime());
        // Starting the recording is left to the presenter on long press, so a short tap does not
        // begin recording.
        return voicePresenter.onAudioButtonLongClick(v);
    }

    /**
     * 触摸监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the microphone button are handled; any other view falls through to
        // normal processing.
        if (v.getId() == R.id.mic_speaking_btn_iv) {
            return handleAudioRecorderButtonOnTouchEvent(event);
        }
        return false;
    }

    /**
     * 录音监听器
     */
    private boolean handleAudioRecorderButtonOnTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN://按下
                FtspLog.debug("按下录音按钮");
                // 按下语音录制按钮时返回false执行父类OnTouch
                MediaManager.stopAll();
                voicePresenter.onTouchActionDown();
                break;
            case MotionEvent.ACTION_MOVE://移动滑动，
                // The presenter is expected to use these button-relative coordinates with
                // onTouchAudioButtonOutOfBox to decide whether the user wants to cancel.
                voicePresenter.onTouchActionMove(x, y);
                break;
            case MotionEvent.ACTION_UP://抬手
                FtspLog.error("抬手");
                voicePresenter.onTouchActionUp();
                break;
            case MotionEvent.ACTION_CANCEL://进入取消录音项
                FtspLog.error("进入取消录音项");
                voicePresenter.onTouchActionCancel();
                break;
        }
        // Returning false for every action leaves the button's own touch handling in place, which
        // is what lets onLongClick fire.
        return false;
    }

    /**
     * 更新动画
     */
    private void updateVoiceWave(int originLevel) {

        int volume;
        // Caps the level at 120 so the bar height never exceeds 3 + 33 = 36 dp.
        if(originLevel > 120){
            volume = 120;
        }else{
            volume = originLevel;
        }
        // For levels 0 to 120, this maps to a height between 3 and 36 dp. Example: level 60 gives
        // 3 + (int) 16.5 = 19 dp, and level 200 is capped to 120, giving 36 dp.
        final int height = DimensionUtil.dp2px(mActivity,3 + (int) (volume * 1.0 * 33 / 120));

        ViewGroup.LayoutParams layoutParams = mLeftWave01.getLayoutParams();
        layoutParams.height = height;
        mLeftWave01.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = mRightWave01.getLayoutParams();
        layoutParams1.height = height;
        mRightWave01.setLayoutParams(layoutParams);

        // The remaining bar pairs take the same height at 100 ms steps up to 600 ms, so each
        // sample ripples outward from the first pair.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mLeftWave02.getLayoutParams();
                layoutParams.height = height;
                mLeftWave02.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = mRightWave02.getLayoutParams();
                layoutParams1.height = height;
                mRightWave02.setLayoutParams(layoutParams1);
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mLeftWave03.getLayoutParams();
                layoutParams.height = height;
                mLeftWave03.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = mRightWave03.getLayoutParams();
                layoutParams1.height = height;
                mRightWave03.setLayoutParams(layoutParams1);
            }
        }, 200);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mLeftWave04.getLayoutParams();
                layoutParams.height = height;
                mLeftWave04.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = mRightWave04.getLayoutParams();
                layoutParams1.height = height;
                mRightWave04.setLayoutParams(layoutParams1);
            }
        }, 300);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mLeftWave05.getLayoutParams();
                layoutParams.height = height;
                mLeftWave05.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = mRightWave05.getLayoutParams();
                layoutParams1.height = height;
                mRightWave05.setLayoutParams(layoutParams1);
            }
        }, 400);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mLeftWave06.getLayoutParams();
                layoutParams.height = height;
                mLeftWave06.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = mRightWave06.getLayoutParams();
                layoutParams1.height = height;
                mRightWave06.setLayoutParams(layoutParams1);
            }
        }, 500);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mLeftWave07.getLayoutParams();
                layoutParams.height = height;
                mLeftWave07.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = mRightWave07.getLayoutParams();
                layoutParams1.height = height;
                mRightWave07.setLayoutParams(layoutParams1);
            }
        }, 600);
    }
}
