/*
 * Records voice messages through one shared instance. prepareAudio makes a new file named after
 * the current time in milliseconds, then sets up and starts a MediaRecorder writing AMR narrowband
 * audio from the microphone. Only after start succeeds does it set isPrepared and call the
 * listener. release() stops and frees the recorder, keeping the file and its path for
 * getCurrentFilePath. cancel() also deletes the file and clears the path. A failure while
 * preparing goes through release().
 */
package com.calbero.android.ftsp.common.im.audio;

import android.content.Context;
import android.media.MediaRecorder;

import com.calbero.android.ftsp.common.library.storage.FileManager;
import com.calbero.android.ftsp.utils.FtspLog;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message at a time into a new file of the chat's audio folder. The listener is
 * told once the recorder runs; cancel() drops the recording, release() keeps it.
 */
public class AudioManager {

    /**
     * Created lazily under the class lock in getInstance, so every caller shares one recorder, one
     * file path and one listener.
     */
    private static AudioManager sInstance;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private boolean isPrepared;
    private AudioStateListener mListener;

    public interface AudioStateListener {
        void wellPrepared();
    }

    private AudioManager() {
    }

    public static synchronized AudioManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioManager();
        }
        return sInstance;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        mListener = listener;
    }

    public void prepareAudio(Context context) {
        try {
            // Cleared first so that, if anything below throws, release() skips stop() on a
            // recorder that never started.
            isPrepared = false;
            // The file name is the current time in milliseconds, so two recordings started in the
            // same millisecond get the same name.
            File file = FileManager.Module.IM.createAudioTargetFile(context, String.valueOf(System.currentTimeMillis()));
            mCurrentFilePath = file.getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Set only after start() returns, which is what lets release() call stop().
            isPrepared = true;
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (IOException | RuntimeException e) {
            FtspLog.error("prepareAudio failed", e);
            release();
        }
    }

    /**
     * Stops the recorder and keeps the file.
     */
    public void release() {
        if (mMediaRecorder != null) {
            try {
                // stop() runs only on a recorder that was started; any runtime error it throws is
                // logged so that release() still runs below.
                if (isPrepared) {
                    mMediaRecorder.stop();
                }
            } catch (RuntimeException e) {
                FtspLog.warning("stop failed: " + e.getMessage());
            }
            // Runs whether stop() succeeded or not, and the field is cleared, so a second
            // release() does nothing.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isPrepared = false;
    }

    /**
     * Stops the recorder and deletes what it recorded.
     */
    public void cancel() {
        release();
        // release() keeps the path, so this is the only place that deletes the file and clears the
        // path. After cancel, getCurrentFilePath returns null.
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
