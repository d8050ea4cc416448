/*
 * Connects AudioManager to a RecordPresenter. Register an instance with setOnAudioStateListener;
 * AudioManager calls wellPrepared only after its recorder has started.
 */
package com.calbero.android.ftsp.common.im.audio;

/**
 * Starts the presenter's recording state and time limit once the recorder runs.
 */
public class AudioStateListener4RecordPresenter implements AudioManager.AudioStateListener {

    private final RecordPresenter mPresenter;

    public AudioStateListener4RecordPresenter(RecordPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void wellPrepared() {
        // The recording flag is set before the countdown starts, so it is already true when the
        // first tick arrives.
        mPresenter.setIsRecording(true);
        mPresenter.getCountDownTimer().start();
    }
}
