/*
 * Pairs the voice-recording view with its presenter. The view forwards touches, the long click and
 * the permission check to the presenter. In return it receives each recording state change, the
 * elapsed time and the finished file.
 */
package com.calbero.android.ftsp.common.im.audio;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;

import java.io.File;

/**
 * Contract for voice manager.
 */

public interface VoiceContract {

    interface View extends BaseView<Presenter> {

        boolean onRecordPermissionRequested();

        void onRecordPermissionLacked();

        void onRecordWantToCancel();

        void onRecording();

        void onRecordPrepared();

        void onRecordError();

        void onRecordVolumeProgress(float level);

        /**
         * RecordPresenter passes elapsed milliseconds here, and 0 on reset or a too-short release.
         */
        void onRecordTimeProgress(float currentProgress);

        void onRecordTimesUp();

        void onRecordCanceled();

        /**
         * length is in seconds.
         */
        void onRecordCompleted(float length, File voiceFile);

        boolean onTouchAudioButtonOutOfBox(int x, int y);

        void onRecordTooShort();

        void onRecordReset();

    }

    interface Presenter extends BasePresenter {

        boolean onCheckPermissionGranted();

        boolean onTouchActionCancel();

        boolean onTouchActionUp();

        void onTouchActionMove(int x, int y);

        void onTouchActionDown();

        boolean onAudioButtonLongClick(android.view.View view);

    }

}
