/*
 * Binds an image chat row with an avatar, the time, a sender name or failure icon depending on the
 * sender side, and a rounded image loaded through Glide. The image uses a custom resize
 * transformation and target. It is loaded from the local file path when that file exists,
 * otherwise from the thumbnail path joined to the REST host read once in the constructor. A
 * spinning progress image shows only while the message is in the sending state. Tapping the body
 * stores the current thumbnail in ShowPicActivity.sThumbnailDrawable, then hands the local path
 * and full-size URL to OnMessageBodyRlClickListener and reports the click to the message callback.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.im.TimeUtil;
import com.calbero.android.ftsp.common.im.activity.ShowPicActivity;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.thirdpartylibrary.roundedimageview.RoundedDrawable;
import com.calbero.android.ftsp.thirdpartylibrary.roundedimageview.RoundedImageView;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;

import java.io.File;

public class ImageMessageHolder implements MessageHolder {

    private Context context;
    private int senderType;
    private ImChatMessageAdapter.ImMessageCallback messageCallback;
    private OnMessageBodyRlClickListener onMessageBodyRlClickListener;
    /**
     * Read once at construction and prepended to both the thumbnail path and the original image
     * path.
     */
    private String remoteHost;

    ImageMessageHolder(Context context, int senderType, ImChatMessageAdapter.ImMessageCallback messageCallback, OnMessageBodyRlClickListener onMessageBodyRlClickListener) {
        this.context = context;
        this.senderType = senderType;
        this.messageCallback = messageCallback;
        this.onMessageBodyRlClickListener = onMessageBodyRlClickListener;
        remoteHost = context.getString(R.string.ftsp_im_rest_host);
    }


    /**
     * Receives the message's local file path as stored, without the existence check used for
     * loading, and the original image URL built from remoteHost.
     */
    public interface OnMessageBodyRlClickListener {
        void onBodyRlClick(String localFilePath, String originUrl);
    }

    private ImageView avatarAv;
    private TextView messageTimeTv;
    private TextView sendNameTv;
    private ImageView errorIv;
    private RoundedImageView imageIv;
    private RelativeLayout messageBodyRl;
    private ImageView progressIv;

    @Override
    public void createView(View view) {
        avatarAv = ViewHolderUtil.get(view, R.id.iv_chat_user_avatar);
        messageTimeTv = ViewHolderUtil.get(view, R.id.tv_message_time);
        sendNameTv = ViewHolderUtil.get(view, R.id.tv_message_sender);
        errorIv = ViewHolderUtil.get(view, R.id.error_iv);
        imageIv = ViewHolderUtil.get(view, R.id.image_iv);
        messageBodyRl = ViewHolderUtil.get(view, R.id.message_body_rl);
        progressIv = ViewHolderUtil.get(view, R.id.progress_iv);
    }

    @Override
    public void handlerMessage(final ImMessage messageItem, final int position, boolean hideSenderName) {
        FtspImageLoader.loadAvatar(avatarAv, messageItem.getSenderName(), messageItem.getSender());
        String timeStr = TimeUtil.getChatTime(messageItem.getMs());
        messageTimeTv.setText(timeStr);
        messageTimeTv.setVisibility(View.VISIBLE);
        if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_RECEIVED) {
            sendNameTv.setText(messageItem.getSenderName());
            // hideSenderName only affects received rows; the name text is set regardless, so it is
            // ready if a later bind shows it.
            if (hideSenderName) {
                sendNameTv.setVisibility(View.GONE);
            } else {
                sendNameTv.setVisibility(View.VISIBLE);
            }
        } else if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_SENT) {
            if (messageItem.getSendType() == ImMessage.TYPE_FAILURE) {
                errorIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE for non-failed messages keeps the icon's layout space.
                errorIv.setVisibility(View.INVISIBLE);
            }
            if (messageCallback != null) {
                // Reassigned on every bind so the click reports the position of the message
                // currently in this row.
                errorIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageCallback.onErrorIconClick(position);
                    }
                });
            }
        }

        // Clears the previous picture first so a reused row does not show another message's image
        // while the new load is pending.
        imageIv.setImageBitmap(null);
        final ImMessage.MessageAttribute messageAttribute = messageItem.getMessageAttr();
        loadImage(messageAttribute, messageItem);
        messageBodyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String localFilePath = messageItem.getLocalFilePath();
                // Without attributes there is no original path to build a URL from, so the tap is
                // ignored.
                if (messageAttribute == null) {
                    return;
                }
                String originUrl = remoteHost + messageAttribute.getOriginal();
                // The cast relies on the RoundedImageView holding a RoundedDrawable; a null
                // drawable means nothing is displayed yet, and the tap then does nothing.
                RoundedDrawable drawable = (RoundedDrawable) imageIv.getDrawable();
                if (drawable != null) {
                    // The static thumbnail is set before the two callbacks, so it is already in
                    // place when they run.
                    ShowPicActivity.sThumbnailDrawable = new BitmapDrawable(context.getResources(), drawable.getSourceBitmap());
                    onMessageBodyRlClickListener.onBodyRlClick(localFilePath, originUrl);
                    messageCallback.onMessageClick(position, messageItem);
                }
            }
        });
    }

    private void loadImage(ImMessage.MessageAttribute messageAttribute, ImMessage messageItem) {
        // With no attributes nothing is loaded, and the image stays cleared from handlerMessage.
        if (messageAttribute != null) {
            int sendType = messageItem.getSendType();//0:正在发送, 1:发送失败, 2:已完成
            String localFilePath = messageItem.getLocalFilePath();

            String thumbnailUrl = remoteHost + messageAttribute.getThumbnail();
            loadImageWithGlide(localFilePath, thumbnailUrl);

            // The progress view is hidden first so a reused row does not keep a spinner; only
            // TYPE_SENDING shows it again with the scan animation.
            progressIv.setVisibility(View.GONE);
            if (sendType == ImMessage.TYPE_SENDING) {//0:正在发送, 1:发送失败, 2:已完成
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.scan_anim);
                progressIv.startAnimation(animation);
                progressIv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadImageWithGlide(String localFilePath, String url) {
        RequestBuilder<Drawable> requestBuilder = null;
        // A local file wins when the path is non-empty and the file still exists; a null path or a
        // deleted file falls back to the remote thumbnail URL.
        if (StringUtils.isNotEmpty(localFilePath)) {
            File file = new File(localFilePath);
            if (file.exists()) {
                requestBuilder = Glide.with(context).load(localFilePath);
            }
        }
        if (requestBuilder == null) {
            requestBuilder = Glide.with(context).load(url);
        }
        if (requestBuilder != null) {
            // Every load goes through GlideResizeBitmapTransformation and into a
            // GlideResizeImageViewTarget wrapping imageIv, passed as the raw Target type.
            requestBuilder.apply(new RequestOptions().transform(new GlideResizeBitmapTransformation()))
                    .into((Target) new GlideResizeImageViewTarget(imageIv));
        }
    }

    @Override
    public TextView getTimeTextView() {
        return messageTimeTv;
    }

}
