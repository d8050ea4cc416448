/*
 * Binds one voice message into a chat row and plays it when tapped. createView must run first: it
 * finds the row's views and computes maxWidth, and handlerMessage uses that to size the bubble
 * from the clip length. Tapping the bubble picks an audio path, starts the speaker-icon animation
 * and hands playback to MediaManager. It also records the row position in mLastPlayingPosition.
 * Two static listeners hold the holder only through weak references; they stop the animation and
 * clear that position when playback ends or fails. Sent and received rows differ in icon colour,
 * the unread dot, the failure icon and the kind of layout params given to the bubble.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.im.TimeUtil;
import com.calbero.android.ftsp.common.im.audio.MediaManager;
import com.calbero.android.ftsp.common.im.view.ImUnreadRedPointView;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class AudioMessageHolder implements MessageHolder, View.OnClickListener {
    private TextView messageTime;
    private ImMessage mMessageItem;

    private ImageView error;
    private ImageView avatar;
    private TextView sendName;

    private TextView audioLengthTv;
    private RelativeLayout messageBodyRl;
    private ImageView volumeIconIv;

    private ImUnreadRedPointView unreadRedPointView;
    private int senderType;

    private AnimationDrawable mAnimation;
    private ImChatMessageAdapter.ImMessageCallback messageCallback;

    /**
     * Position last bound through handlerMessage; it is copied into mLastPlayingPosition when
     * playback starts.
     */
    private int mPosition = -1;
    /**
     * Position whose clip this holder started and has not yet seen finish or fail, or -1 for none.
     * Rebinding to this position restarts the animation, so a recycled row shows playback only for
     * the message that is playing.
     */
    private int mLastPlayingPosition = -1;
    private int screenWidth;
    /**
     * Widest bubble in pixels, set in createView as the screen width minus 129dp.
     */
    private int maxWidth;

    /**
     * The screen width is read once here; createView subtracts the fixed margin from it.
     */
    AudioMessageHolder(Context context, int senderType, ImChatMessageAdapter.ImMessageCallback messageCallback) {
        this.senderType = senderType;
        this.messageCallback = messageCallback;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void createView(View v) {
        avatar = ViewHolderUtil.get(v, R.id.iv_chat_user_avatar);
        messageTime = ViewHolderUtil.get(v, R.id.tv_message_time);
        sendName = ViewHolderUtil.get(v, R.id.tv_message_sender);

        error = ViewHolderUtil.get(v, R.id.error_iv);
        audioLengthTv = ViewHolderUtil.get(v, R.id.audio_length_tv);
        volumeIconIv = ViewHolderUtil.get(v, R.id.volume_icon_iv);
        messageBodyRl = ViewHolderUtil.get(v, R.id.message_body_rl);
        unreadRedPointView = ViewHolderUtil.get(v, R.id.unread_red_point_view);

        int padding = DimensionUtil.dp2px(v.getContext(), 129);
        maxWidth = screenWidth - padding;
    }

    @Override
    public void handlerMessage(ImMessage item, int position, boolean isHideSendName) {
        this.mPosition = position;
        this.mMessageItem = item;

        // 设置语音动画
        stopAnimation();
        // Any animation left from an earlier binding is stopped first. It restarts only when this
        // position is the one this holder last began playing.
        if (mLastPlayingPosition == this.mPosition) {// 判断是否正在播放
            startAnimation();
        }

        // 语音长度
        int length;
        ImMessage.MessageAttribute messageAttribute = mMessageItem.getMessageAttr();
        // Starts at the cap, but both branches below overwrite it.
        int messageBodyWidth = maxWidth;
        Context context = audioLengthTv.getContext();
        if (messageAttribute != null) {
            length = messageAttribute.getLength();
            audioLengthTv.setText(length + "\"");
            // Only received rows touch the red dot: it is hidden when isStatus() is true and shown
            // otherwise.
            if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_RECEIVED) {
                // 设置语音未读
                unreadRedPointView.setVisibility(messageAttribute.isStatus() ? View.GONE : View.VISIBLE);
            }
            // 根据语音长度设置bubble宽度
            messageBodyWidth = DimensionUtil.dp2px(context, 70 + length * 4);
            // The bubble grows 4dp per second on a 70dp base, so a 10-second clip asks for 110dp.
            // Long clips are clamped to maxWidth, and the comparison is in pixels.
            if (messageBodyWidth >= maxWidth) {
                messageBodyWidth = maxWidth;
            }
        } else {
            // Without attributes the label reads 0" and the bubble takes the 70dp base with no
            // clamp.
            length = 0;
            audioLengthTv.setText(length + "\"");
            // 根据语音长度设置bubble宽度
            messageBodyWidth = DimensionUtil.dp2px(context, 70);
        }

        FtspImageLoader.loadAvatar(avatar, mMessageItem.getSenderName(), mMessageItem.getSender());

        // 显示消息时间
        messageTime.setText(TimeUtil.getChatTime(mMessageItem.getMs()));
        messageTime.setVisibility(View.VISIBLE);

        if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_RECEIVED) {
            sendName.setText(item.getSenderName());
            if (isHideSendName) {
                sendName.setVisibility(View.GONE);
            } else {
                sendName.setVisibility(View.VISIBLE);
            }

            // The cast assumes the received layout puts the bubble in a RelativeLayout, and only
            // the width changes. Sent rows below build fresh LinearLayout params instead.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) messageBodyRl.getLayoutParams();
            lp.width = messageBodyWidth;
            messageBodyRl.setLayoutParams(lp);
        } else if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_SENT) {
            // When there is no failure the icon is INVISIBLE rather than GONE, so it still holds
            // its space in the layout.
            if (mMessageItem.getSendType() == ImMessage.TYPE_FAILURE) {
                error.setVisibility(View.VISIBLE);
            } else {
                error.setVisibility(View.INVISIBLE);
            }
            // The retry tap is wired only when a callback exists, because onClick forwards
            // error-icon taps to it.
            if (messageCallback != null) {
                error.setOnClickListener(this);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(messageBodyWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageBodyRl.setLayoutParams(lp);
        }

        messageBodyRl.setOnClickListener(this);
    }

    /**
     * Animation-list for the speaker icon: blue for received rows, and white for sent rows and any
     * other sender type.
     */
    private int getAnimationResId() {
        if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_RECEIVED) {
            return R.drawable.animlist_loop_drawables_message_bubble_voice_blue_duration_400;
        } else if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_SENT) {
            return R.drawable.animlist_loop_drawables_message_bubble_voice_white_duration_400;
        }
        return R.drawable.animlist_loop_drawables_message_bubble_voice_white_duration_400;
    }

    /**
     * Static speaker icon shown while no animation runs; it uses the same colour rule as
     * getAnimationResId.
     */
    private int getResId() {
        if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_RECEIVED) {
            return R.drawable.message_bubble_voice_blue;
        } else if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_SENT) {
            return R.drawable.message_bubble_voice_white;
        }
        return R.drawable.message_bubble_voice_white;
    }

    @Override
    public TextView getTimeTextView() {
        return messageTime;
    }

    @Override
    public void onClick(View v) {
        // Taps that AppUtil.isFastClick(200) reports are dropped, so a quick double tap does not
        // restart playback.
        if (AppUtil.isFastClick(200)) {
            return;
        }
        if (v == messageBodyRl) {
            if (mMessageItem == null) {
                return;
            }
            // The path is the local file when its path is set and the file exists, and otherwise
            // the attribute's path. If both are empty, nothing plays and the callback reports an
            // error.
            String audioFilePath = "";
            String localPath = mMessageItem.getLocalFilePath();
            if (StringUtils.isNotEmpty(localPath)) {
                File localFile = new File(localPath);
                if (localFile.exists()) {
                    audioFilePath = localPath;
                }
            }
            ImMessage.MessageAttribute audioBody = mMessageItem.getMessageAttr();
            if (StringUtils.isEmpty(audioFilePath) && audioBody != null) {
                audioFilePath = audioBody.getPath();
            }

            if (StringUtils.isEmpty(audioFilePath)) {
                messageCallback.onAudioPlayError();
                return;
            }
            // 开始播放动画
            mLastPlayingPosition = mPosition;
            startAnimation();

            // 开始播放语音
            MediaManager.PlayListener playListener = new HolderImpPlayListener(this);
            MediaPlayer.OnCompletionListener completionListener = new HolderImpOnCompletionListener(this);
            // MediaManager gets the message id, the path and both listeners. The listeners reach
            // back to this holder only through weak references, so they do not keep it alive.
            MediaManager.playSound(mMessageItem.getMsgId(), audioFilePath, completionListener, playListener);

            if (messageCallback != null) {
                messageCallback.onMessageClick(mPosition, mMessageItem);
            }
        }

        // This is a separate if and not an else: the tapped view is either the bubble or the error
        // icon.
        if (v == error) {
            if (messageCallback != null) {
                messageCallback.onErrorIconClick(mPosition);
            }
        }
    }

    /**
     * 播放动画
     */
    private void startAnimation() {
        // The animation-list resource yields an AnimationDrawable. It is kept in mAnimation so
        // that stopAnimation can stop it later.
        volumeIconIv.setImageResource(getAnimationResId());
        mAnimation = (AnimationDrawable) volumeIconIv.getDrawable();
        mAnimation.start();
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        // Does nothing until startAnimation has run once. After that it also puts the static icon
        // back.
        if (mAnimation != null) {
            if (mAnimation.isRunning()) {
                mAnimation.stop();
            }
            volumeIconIv.setImageResource(getResId());
            volumeIconIv.clearAnimation();
        }
    }

    /**
     * 播放回调
     */
    private static class HolderImpPlayListener implements MediaManager.PlayListener {

        private WeakReference<AudioMessageHolder> weakReference;

        public HolderImpPlayListener(AudioMessageHolder creator) {
            this.weakReference = new WeakReference<>(creator);
        }


        @Override
        public void onPlayError() {
            // If the holder has already been collected, the error is dropped. Otherwise the reset
            // is posted to the main looper, so the view updates run on the UI thread whatever
            // thread reports the error.
            final AudioMessageHolder holder = weakReference.get();
            if (holder != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        holder.stopAnimation();
                        holder.mLastPlayingPosition = -1;
                        MediaManager.clearOnCompletionListeners();
                        holder.messageCallback.onAudioPlayError();
                    }
                });
            }
        }
    }

    private static class HolderImpOnCompletionListener implements MediaPlayer.OnCompletionListener {
        private WeakReference<AudioMessageHolder> weakReference;

        public HolderImpOnCompletionListener(AudioMessageHolder creator) {
            this.weakReference = new WeakReference<>(creator);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Applies the same reset as the error path, but directly in the completion callback.
            // The extra setImageResource restores the static icon even when stopAnimation skipped
            // it because mAnimation was null.
            AudioMessageHolder holder = weakReference.get();
            if (holder != null) {
                holder.stopAnimation();
                holder.mLastPlayingPosition = -1;
                MediaManager.clearOnCompletionListeners();
                holder.volumeIconIv.setImageResource(holder.getResId());
            }
        }
    }
}
