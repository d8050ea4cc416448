/*
 * Binds a text chat row: sender-name visibility for received messages or a failure icon for sent
 * ones, the time, the avatar and the text. A long-press menu on the message body copies the text.
 * The list view passed in at construction is used only when that menu is shown. createView must
 * run before handlerMessage, which fills the looked-up views on every bind.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.im.TimeUtil;
import com.calbero.android.ftsp.common.im.view.ClipablePopupMenu;
import com.calbero.android.ftsp.common.im.xlistview.MessageListView;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;

public class TextMessageHolder implements MessageHolder {

    private Context context;
    private int senderType;
    private ImChatMessageAdapter.ImMessageCallback messageCallback;
    /**
     * Passed to ClipablePopupMenu.show together with the message body view each time the menu
     * opens.
     */
    private MessageListView messageLv;

    TextMessageHolder(Context context, int senderType, ImChatMessageAdapter.ImMessageCallback messageCallback, MessageListView messageLv) {
        this.context = context;
        this.senderType = senderType;
        this.messageCallback = messageCallback;
        this.messageLv = messageLv;
    }

    private RelativeLayout messageContentBody;
    private ImageView avatar;
    private TextView messageTime;
    private TextView messageContent;
    private TextView sendName;
    private ImageView error;

    @Override
    public void createView(View view) {
        messageContentBody = ViewHolderUtil.get(view, R.id.message_body_rl);
        avatar = ViewHolderUtil.get(view, R.id.iv_chat_user_avatar);
        messageTime = ViewHolderUtil.get(view, R.id.tv_message_time);
        messageContent = ViewHolderUtil.get(view, R.id.tv_message_content);
        sendName = ViewHolderUtil.get(view, R.id.tv_message_sender);
        error = ViewHolderUtil.get(view, R.id.error_iv);
    }

    @Override
    public void handlerMessage(final ImMessage message, final int position, boolean hideSenderName) {
        if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_RECEIVED) {
            // Only received rows toggle the name's visibility; sent rows leave it as the layout
            // sets it, though its text is still filled below.
            if (hideSenderName) {
                sendName.setVisibility(View.GONE);
            } else {
                sendName.setVisibility(View.VISIBLE);
            }
        } else if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_SENT) {
            if (message.getSendType() == ImMessage.TYPE_FAILURE) {
                error.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE for non-failed messages keeps the icon's space, so the bubble position
                // does not change when a send fails.
                error.setVisibility(View.INVISIBLE);
            }
            if (messageCallback != null) {
                // Reassigned on every bind so the captured position matches the message currently
                // in this reused row.
                error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageCallback.onErrorIconClick(position);
                    }
                });
            }
        }

        //设置发消息时间
        String timeStr = TimeUtil.getChatTime(message.getMs());
        messageTime.setText(timeStr);
        messageTime.setVisibility(View.VISIBLE);
        FtspImageLoader.loadAvatar(avatar, message.getSenderName(), message.getSender());
        String content = message.getContent();
        messageContent.setText(content);
        sendName.setText(message.getSenderName());
        // The long-press listener is replaced on each bind, so the menu always acts on the text of
        // the message now shown.
        messageContentBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A new menu is built on each long press, so no menu state carries over between
                // rows or presses.
                ClipablePopupMenu menu = new ClipablePopupMenu(context);
                menu.setOnMenuItemClickedListener(new ClipablePopupMenu.OnMenuItemClickedListener() {
                    @Override
                    public void onMenuItemClicked(View view) {
                        if (view.getId() == R.id.menu_item_clip) {
                            // Copies the text view's content at click time rather than the content
                            // string captured when the row was bound.
                            StringUtils.clipString(context, messageContent.getText().toString());
                        }
                    }
                });
                menu.show(messageContentBody, messageLv);
                // Returning true consumes the long press so the body does not also receive a
                // regular click.
                return true;
            }
        });

    }

    @Override
    public TextView getTimeTextView() {
        return messageTime;
    }
}
