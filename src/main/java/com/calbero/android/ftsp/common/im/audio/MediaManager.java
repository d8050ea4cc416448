/*
 * Plays chat voice clips one at a time through one shared MediaPlayer held in static fields.
 * playSound is the entry point. When the player is marked idle, it goes to playVoice, which plays
 * a local file at once or, through downloadAndPlay, fetches the file on a DownloadThread whose
 * result PlayHandler plays on the handler's thread. When something is marked playing, it stops
 * that first and then either only stops (same message tapped again) or starts the new clip.
 * mLastDataSource, sMessageId, isPause and downloadThread carry the state between these paths.
 * playVoice, recovery and play use mMediaPlayer directly, so getMediaPlayer must have created it
 * first, as playSound does.
 */
package com.calbero.android.ftsp.common.im.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.library.storage.FileManager;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.IOUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MediaManager {
    /**
     * Set only after play has started the player. Cleared by recovery, playVoice and stopAll.
     * When both this and sMessageId are empty, PlayHandler treats the player as free.
     */
    private static String mLastDataSource = "";//最后一次播放路径
    /**
     * Created lazily by getMediaPlayer and set to null by release; reused across clips, with reset
     * bringing it back to the Idle state before each new data source.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * True when nothing is marked playing; set false by playVoice and resume, and back to true by
     * pause, recovery, stopAll, clearOnCompletionListeners and handlePlayError, so a clip that
     * ends by itself leaves it false.
     */
    private static boolean isPause = true;
    /**
     * Each listener handed to playVoice is appended and stays until stopAll,
     * clearOnCompletionListeners or a play error empties the list, so stopping also calls back the
     * listeners of earlier taps.
     */
    private static List<OnCompletionListener> onCompletionListeners = new ArrayList<OnCompletionListener>();
    private static PlayHandler playHandler = new PlayHandler();
    /**
     * Message id of the clip that play last started; compared with the tapped id to tell a second
     * tap on the same message from a tap on another one.
     */
    private static String sMessageId = "";
    /**
     * Listener from the latest playVoice call; handlePlayError reports failures to it.
     */
    private static PlayListener mPlayListener;
    /**
     * The one download whose result PlayHandler acts on; each playVoice clears it and
     * downloadAndPlay replaces it.
     */
    private static DownloadThread downloadThread;

    public static void playSound(final String messageId, final String filePath, OnCompletionListener onCompletionListener, PlayListener listener) {
        try {
            final Context context = SysApplication.getInstance();

            FtspLog.warning("playSound " + mLastDataSource);

            MediaPlayer mediaPlayer = getMediaPlayer();

            //首次播放
            if (isPause) {
                // isPause is also true after pause, so a paused clip is not resumed here:
                // playVoice resets the player and starts the tapped clip from the beginning.
                playVoice(context, filePath, messageId, onCompletionListener, listener);
            } else {//正在播放
                mediaPlayer.stop();// 停止
                mediaPlayer.reset();// 重置为初始状态

                // Every registered listener is told that playback stopped before the next clip is
                // chosen.
                for (OnCompletionListener completionListener : onCompletionListeners) {
                    completionListener.onCompletion(mediaPlayer);
                }

                //只有当新点击的语音消息本身正在播放的时候是恢复操作，恢复原始播放语音
                //这个判断把不需要处理的错误语音播放状态排除了
                FtspLog.warning("filePath = " + filePath);
                FtspLog.warning("mLastDataSource = " + mLastDataSource);
                FtspLog.warning("sMessageId = " + sMessageId);
                FtspLog.warning("messageId = " + messageId);
                // Example: while message A plays, tapping A again ends in recovery only, so the
                // clip stops; tapping B runs recovery and then playVoice for B. During a download
                // sMessageId is still empty, so a tap with a non-empty id always takes the second
                // branch and starts over.
                if (StringUtils.equals(sMessageId, messageId)) {
                    recovery();
                    FtspLog.warning("playSound = recovery");
                } else {
                    recovery();
                    playVoice(context, filePath, messageId, onCompletionListener, listener);
                }
            }
        } catch (Exception e) {
            // Failures while stopping or in listeners are only logged.
            FtspLog.error(e.getMessage());
        }
    }

    /**
     * 恢复到最初状态
     */
    private static void recovery() {
        // Shared by playSound and PlayHandler to stop whatever is marked playing and put every
        // tracking field back to idle; the listener list itself is kept.
        try {
            //无论是意外打断还是正常操作,都触发所有的onCompletion
            for (OnCompletionListener completionListener : onCompletionListeners) {
                completionListener.onCompletion(mMediaPlayer);
            }

            mLastDataSource = "";
            sMessageId = "";
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            isPause = true;
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }

    /**
     * 播放语音
     *
     * @param filePath 文件路径
     * @param listener 播放完成监听器
     */
    private static void playVoice(Context context, String filePath, String messageId, OnCompletionListener listener, PlayListener playListener) {
        FtspLog.warning("playVoice " + mLastDataSource);

        onCompletionListeners.add(listener);
        // MediaPlayer accepts setDataSource only in the Idle state, which reset restores whatever
        // state the previous clip left it in.
        mMediaPlayer.reset();
        // Nothing plays now, so a clip that ended before is no longer taken as playing.
        mLastDataSource = "";
        sMessageId = "";
        // A download still running for an earlier tap is dropped when it lands.
        downloadThread = null;

        mPlayListener = playListener;
        //复用mMediaPlayer，不用每次都new一个新的mMediaPlayer
        mMediaPlayer.setOnCompletionListener(listener);

        // Set before any download starts, so a tap that comes while the file is still downloading
        // takes playSound's stop branch and supersedes this request.
        isPause = false;

        File file = new File(filePath);
        // filePath is first tried as a local file; otherwise downloadAndPlay treats it as a path
        // on the IM host and maps it to a cache file.
        if (!file.exists()) {
            //从网络获取音频文件并播放
            downloadAndPlay(context, filePath, messageId);
        } else {
            //直接播放
            play(file.getAbsolutePath(), messageId);
        }
    }

    /**
     * 获取MediaPlayer
     */
    private static MediaPlayer getMediaPlayer() {
        FtspLog.warning("getMediaPlayer " + mLastDataSource);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // The error listener returns the player to Idle so the next playVoice can set a new
            // source; the tracking fields are left untouched here.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    // media player出错！
                    return false;
                }
            });
        }
        return mMediaPlayer;
    }


    /**
     * Each listener is called once and the list is then emptied; it returns early when no player
     * has been created yet.
     */
    public static void stopAll() {
        FtspLog.warning("stopAll " + mLastDataSource);
        if (onCompletionListeners == null || mMediaPlayer == null) {
            return;
        }

        for (OnCompletionListener completionListener : onCompletionListeners) {
            completionListener.onCompletion(mMediaPlayer);
        }

        onCompletionListeners.clear();
        mMediaPlayer.reset();
        mLastDataSource = "";
        isPause = true;
    }


    /**
     * 清空语音播放完成监听器()
     */
    public static void clearOnCompletionListeners() {
        // Does not stop the player; marking it idle only makes the next playSound start fresh
        // instead of stopping first.
        if (null != onCompletionListeners) {
            onCompletionListeners.clear();
        }
        isPause = true;
    }

    /**
     * 从网络地址获取语音文件并播放
     */
    private static void downloadAndPlay(Context context, String filePath, String messageId) {
        FtspLog.warning("downloadAndPlay " + mLastDataSource);
        String sapHost = context.getString(R.string.ftsp_im_rest_host);
        // The cache file for this path is checked first, so a clip fetched once is played from
        // disk on later taps.
        File file = FileManager.Module.IM.accessAudioTargetFile(context, filePath);
        if (file.exists()) {
            play(file.getAbsolutePath(), messageId);
        } else {
            // Storing the thread is what lets PlayHandler accept its result; a later playVoice
            // clears the field, and this download's message is then ignored.
            downloadThread = new DownloadThread(playHandler, sapHost, filePath, file, messageId);
            downloadThread.start();
        }
    }

    /**
     * 播放语音
     */
    private static void play(String dataSource, String messageId) {
        try {
            FtspLog.error("play dataSource = " + dataSource);
            mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            // The player reads the clip through the file descriptor, and prepare loads it
            // synchronously on the calling thread before start.
            FileInputStream fis = new FileInputStream(dataSource);
            mMediaPlayer.setDataSource(fis.getFD());
            mMediaPlayer.prepare();
            mMediaPlayer.start();

            // playVoice emptied both fields beforehand, so when play fails they stay empty and the
            // next tap or download is taken as a fresh start.
            mLastDataSource = dataSource;
            sMessageId = messageId;
        } catch (IllegalArgumentException e) {
            FtspLog.error("playSound: " + dataSource, e);
            handlePlayError();
        } catch (IllegalStateException e) {
            FtspLog.error("playSound: " + dataSource, e);
            handlePlayError();
        } catch (IOException e) {
            FtspLog.error("playSound: " + dataSource, e);
            handlePlayError();
        } catch (Exception e) {
            FtspLog.error("playSound: " + dataSource, e);
            handlePlayError();
        }
    }

    /**
     * Listeners are dropped without being called, and the player is not reset here.
     */
    private static void handlePlayError() {
        FtspLog.error("handlePlayError = " + mLastDataSource);
        // Runs on whichever thread called play, or on PlayHandler's thread for a failed download.
        if (mPlayListener != null) {
            mPlayListener.onPlayError();
        }

        if (null != onCompletionListeners) {
            onCompletionListeners.clear();
        }

        // Marking idle sends the next playSound straight to playVoice.
        isPause = true;
    }

    /**
     * 暂停
     */
    public static void pause() {
        // Only a clip that is actually playing is paused; otherwise isPause keeps its value.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        // Acts only on a clip that was started and not reset since (isPause is also set when idle).
        if (mMediaPlayer != null && isPause && StringUtils.isNotEmpty(mLastDataSource)) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        // Frees the player's resources; fields and listeners stay as they are, and the next
        // playSound builds a new player through getMediaPlayer.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Built in a static field with the no-argument Handler constructor, so it handles messages on
     * the looper of the thread that first initializes MediaManager.
     */
    private static class PlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            String path = bundle.getString("path");
            String messageId = bundle.getString("messageId");

            FtspLog.warning("PlayHandler - mLastDataSource = " + mLastDataSource);
            FtspLog.warning("PlayHandler - path = " + path);
            FtspLog.warning("PlayHandler - messageId = " + messageId);
            FtspLog.warning("PlayHandler - sMessageId = " + sMessageId);

            // Only the download of the latest tap plays.
            if (msg.obj != downloadThread) {
                return;
            }
            // A failed download (what 1) is reported here, on this handler's thread.
            if (msg.what == 1) {
                handlePlayError();
                return;
            }

            //之前没有记录播放路径和消息，直接播放
            if (StringUtils.isEmpty(mLastDataSource) && StringUtils.isEmpty(sMessageId)) {
                play(path, messageId);
            }

            //如果是之前处于播放状态
            else {
                //如果播放语音消息的路径相同，且是同一条消息，允许播放
                if (StringUtils.equals(mLastDataSource, path) && StringUtils.equals(messageId, sMessageId)) {
                    play(path, messageId);
                }
                //否则触发按钮重置，并恢复初始状态
                else {
                    FtspLog.warning("PlayHandler recovery");
                    recovery();
                }
            }
        }
    }

    /**
     * Fetches host + "/" + filePath into dest. It then posts "path" and "messageId", with itself as
     * the message's obj, to the handler, or, if dest does not exist, a message of what 1.
     */
    private static class DownloadThread extends Thread {
        /**
         * Set once in the constructor and read only by run on the worker thread.
         */
        private String sapHost;
        private String filePath;
        private File dest;
        private String messageId;
        private Handler handler;

        public DownloadThread(@NonNull Handler handler, @NonNull String host, @NonNull String filePath, @NonNull File dest, @NonNull String messageId) {
            this.handler = handler;
            this.sapHost = host;
            this.filePath = filePath;
            this.dest = dest;
            this.messageId = messageId;
        }

        @Override
        public void run() {
            // A new client is built for each download; execute blocks, which is why this work runs
            // on its own thread.
            OkHttpClient httpClient = new OkHttpClient.Builder().build();
            Request request = new Request.Builder().url(sapHost + "/" + filePath).build();

            // Creates the cache directory for the first download into it.
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }

            Response response = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                response = httpClient.newCall(request).execute();
                is = response.body().byteStream();
                // A status outside 2xx goes to the catch below, which deletes dest, so the error
                // message is sent.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                fos = new FileOutputStream(dest);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buff = new byte[1024];
                int len;
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                }
                response.close();
            } catch (IOException ioe) {
                FtspLog.error("downloadAndPlay: ", ioe);
                // A partial file is no clip, and downloadAndPlay would play it from now on.
                dest.delete();
            } finally {
                // Both streams are closed on success and on failure.
                IOUtil.closeStream(is);
                IOUtil.closeStream(fos);
            }

            // A failed download (error status or dropped connection) leaves no dest, so the
            // existence of dest decides between playing and reporting an error.
            if (dest.exists()) {
                // Message what 0 carries the absolute cache path, so PlayHandler plays exactly the
                // file just written.
                Bundle bundle = new Bundle();
                bundle.putString("path", dest.getAbsolutePath());
                bundle.putString("messageId", messageId);
                // obj is this thread, which PlayHandler compares with downloadThread.
                Message message = handler.obtainMessage(0, this);
                message.setData(bundle);
                handler.sendMessage(message);
            } else {
                FtspLog.error("run: tell UI play voice ERROR");
                handler.sendMessage(handler.obtainMessage(1, this));
            }
        }
    }

    /**
     * 播放失败 开放给UI层的接口
     */
    public interface PlayListener {
        /**
         * Called from handlePlayError after a failed play or download.
         */
        void onPlayError();
    }
}
