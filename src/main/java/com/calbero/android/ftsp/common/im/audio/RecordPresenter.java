/*
 * Drives a hold-to-record voice button. The view forwards the long click and the touch down, move,
 * up and cancel events, and the presenter moves through normal, recording, want-to-cancel and
 * cancel states. It calls back the view on each change and calls the AudioManager's prepareAudio,
 * cancel and release. A 20-second CountDownTimer ticking every 50 ms writes the elapsed time into
 * mMillSeconds and posts it through uiHandler, which reports progress and completes the recording
 * at the limit. isRecording becomes true and the timer starts only through the public
 * setIsRecording and getCountDownTimer, and the presenter hands itself to the
 * AudioStateListener4RecordPresenter it registers on the AudioManager.
 */
package com.calbero.android.ftsp.common.im.audio;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calbero.android.ftsp.common.application.SysApplication;

import java.io.File;
import java.math.BigDecimal;

public class RecordPresenter implements VoiceContract.Presenter {

    private VoiceContract.View mView;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private static final int STATE_CANCEL = 4;
    /**
     * Changed only through changeState, which ignores a repeat of the current state.
     */
    private int mCurrentState = STATE_NORMAL; // 当前状态

    private boolean isRecording = false;// 已经开始录音
    /**
     * Set by the long click and cleared by reset; a release without it counts as a cancel.
     */
    private boolean mReady; // 是否触发onLongClick
    /**
     * Elapsed milliseconds; for example, a tick with 19950 ms left gives 20000 - 19950 = 50.
     */
    private float mMillSeconds; // 记录录音毫秒数

    private AudioManager mAudioManager;

    private static final long DEFAULT_VOICE_LIMIT_IN_MILL_SECOND = 20000;
    private static final long SPLIT_IN_MILL_SECOND = 50L;

    /**
     * Starts true and is set false by the first touch down; nothing here sets it back.
     */
    private boolean isTouchReleased = true;

    private static final int MSG_VOICE_CHANGED = 0x110;
    private static final int MSG_VOICE_TIME_UP = 0x111;

    /**
     * Ticks pass through this handler, so the view is updated on the looper the presenter was
     * built on.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VOICE_CHANGED:
                    mView.onRecordTimeProgress(mMillSeconds);
                    break;
                case MSG_VOICE_TIME_UP:
                    mView.onRecordTimeProgress(mMillSeconds);
                    mView.onRecordTimesUp();
                    // At the limit the recording completes as if released, without waiting for
                    // touch up.
                    complete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private CountDownTimer countDownTimer = new CountDownTimer(DEFAULT_VOICE_LIMIT_IN_MILL_SECOND, SPLIT_IN_MILL_SECOND) {
        @Override
        public void onTick(long millisUntilFinished) {
            mMillSeconds = BigDecimal.valueOf(DEFAULT_VOICE_LIMIT_IN_MILL_SECOND).floatValue() - BigDecimal.valueOf(millisUntilFinished).floatValue();
            uiHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
        }

        @Override
        public void onFinish() {
            // Exactly 20000 ms on finish, so complete reports 20.0 seconds.
            mMillSeconds = BigDecimal.valueOf(DEFAULT_VOICE_LIMIT_IN_MILL_SECOND).floatValue();
            uiHandler.sendEmptyMessage(MSG_VOICE_TIME_UP);
        }
    };

    public RecordPresenter(final VoiceContract.View view) {
        mView = view;
        this.mView.setPresenter(this);

        mAudioManager = AudioManager.getInstance();
        mAudioManager.setOnAudioStateListener(new AudioStateListener4RecordPresenter(this));
    }

    @Override
    public void start() {

    }

    @Override
    public boolean onAudioButtonLongClick(View v) {
        mReady = true;
        mAudioManager.prepareAudio(SysApplication.getInstance());
        return false;
    }

    @Override
    public boolean onCheckPermissionGranted() {
        boolean granted = true;
        // Without permission the press is reset and false is returned.
        if (!mView.onRecordPermissionRequested()) {
            mView.onRecordPermissionLacked();
            reset();
            granted = false;
        }
        return granted;
    }

    @Override
    public void onTouchActionDown() {
        isTouchReleased = false;
        changeState(STATE_RECORDING);
    }

    @Override
    public void onTouchActionMove(int x, int y) {
        if (isRecording) {
            // 根据x,y的坐标,判断是否需要取消
            if (mView.onTouchAudioButtonOutOfBox(x, y)) {
                changeState(STATE_WANT_TO_CANCEL);
            } else {
                changeState(STATE_RECORDING);
            }
        }
    }

    @Override
    public boolean onTouchActionUp() {
        // The recorder is cancelled first on every release that will not complete, since complete
        // reads its current file path afterwards.
        if (!(mReady || isTouchReleased) || !isRecording || mMillSeconds < 1000
                || mCurrentState != STATE_RECORDING) {
            mAudioManager.cancel();
        }

        // With isTouchReleased false after a down: no long click means cancelled; long click but
        // not recording falls to the last else and is cancelled; recording released at 800 ms is
        // too short; at 1000 ms or more in RECORDING it completes; in WANT_TO_CANCEL it is
        // cancelled.
        if (!mReady && !isTouchReleased) {
            reset();
            mView.onRecordCanceled();
            return true;
        }

        if (isRecording || isTouchReleased) {
            if (!isRecording) {
                mView.onRecordTimeProgress(0.0f);
                mView.onRecordTooShort();
            } else if (mMillSeconds < 1000) {
                mView.onRecordTimeProgress(0.0f);
                mView.onRecordTooShort();
            } else {
                if (mCurrentState == STATE_RECORDING) {
                    complete();
                } else if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    changeState(STATE_CANCEL);
                }
            }
            reset();
        } else {
            reset();
            mView.onRecordCanceled();
            return true;
        }

        return false;
    }

    /**
     * Unlike a release, it never completes, whatever the elapsed time.
     */
    @Override
    public boolean onTouchActionCancel() {
        changeState(STATE_CANCEL);
        reset();
        return false;
    }

    public VoiceContract.View getView() {
        return mView;
    }

    public void setIsRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * 录音完成，通知父组件
     */
    private void complete() {
        // AudioManager.release is called before the file path is read, and the length goes out in
        // seconds, e.g. 3500 ms gives 3.5.
        isRecording = false;
        mAudioManager.release();
        float seconds = mMillSeconds / 1000;
        mView.onRecordCompleted(seconds, new File(mAudioManager.getCurrentFilePath()));
    }

    /**
     * 恢复状态及标志位
     */
    public void reset() {
        isRecording = false;
        mMillSeconds = 0;
        mReady = false;
        mView.onRecordTimeProgress(0.0f);
        // Stops the countdown so no further ticks follow a reset.
        countDownTimer.cancel();
        changeState(STATE_NORMAL);
        mView.onRecordReset();
    }

    /**
     * 改变当前状态
     *
     * @param state 状态 @see mCurrentState
     */
    private void changeState(int state) {
        // Repeated moves on the same side of the box call the view only once per transition.
        if (mCurrentState == state) {
            return;
        }

        mCurrentState = state;
        switch (mCurrentState) {
            case STATE_NORMAL:
                break;
            case STATE_RECORDING:
                mView.onRecording();
                break;
            case STATE_WANT_TO_CANCEL:
                mView.onRecordWantToCancel();
                break;
            case STATE_CANCEL:
                // Entering cancel also calls the AudioManager's cancel; normal has no callback of
                // its own, since reset reports it through onRecordReset.
                mAudioManager.cancel();
                mView.onRecordCanceled();
                break;
        }
    }
}
