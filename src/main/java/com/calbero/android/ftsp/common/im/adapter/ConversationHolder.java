/*
 * Binds one row of the conversation list from a FtspImConversationVO. The constructor looks up the
 * row's text views once, and handlerMessage then branches on the conversation type. "chat" and
 * "groupchat" rows get a title, a last-message line that may start with the sender's name, and
 * either one avatar or up to four. "ywxx" rows use their title and content as they are, plus a
 * fixed icon chosen by conversation id. Both branches format the log time, show the send-failure
 * icon and size the unread badge in the same way. cacheMtNo is compared with member ids and the
 * sender to pick the avatar and to decide when to leave out the sender prefix.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.im.TimeUtil;
import com.calbero.android.ftsp.common.im.bean.SpecialConversationId;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;

/**
 * 会话Holder
 */
class ConversationHolder {
    TextView titleTextView;
    TextView lastContentTextView;
    TextView lastTimeTextView;
    TextView unreadCountTextView;
    ImageView msgSendFailIv;

    /**
     * Id compared with the message sender and the member list. In a chat with fewer than three
     * members, the avatar shown is the member that does not match it.
     */
    String cacheMtNo;
    String cacheSenderName;
    /**
     * Avatar slots for chats with three or more members, filled in member order.
     */
    private static final int[] VIEW_IDS_OF_AVATAR_MORE_THEN_2 = new int[]{R.id.iv_avatar1, R.id.iv_avatar2, R.id.iv_avatar3, R.id.iv_avatar4};
    View convertView;

    ConversationHolder(View convertView, String cacheMtNo, String cacheSenderName) {
        this.cacheMtNo = cacheMtNo;
        this.cacheSenderName = cacheSenderName;
        this.convertView = convertView;
        //findViews
        titleTextView = ViewHolderUtil.get(convertView, R.id.tv_user_detail_name);
        lastContentTextView = ViewHolderUtil.get(convertView, R.id.user_notice_new);
        lastTimeTextView = ViewHolderUtil.get(convertView, R.id.user_notice_time);
        unreadCountTextView = ViewHolderUtil.get(convertView, R.id.message_unread_count);
        msgSendFailIv = ViewHolderUtil.get(convertView, R.id.msg_send_fail_iv);
    }

    void handlerMessage(FtspImConversationVO content, String loginMtNo) {
        // Any other type string leaves the row's views as they were.
        switch (content.getType()) {
            case "chat":
            case "groupchat":
                handleForGroupChatOrChat(content, loginMtNo);
                break;
            case "ywxx":
                handleForYwxx(content);
                break;
            default:
                break;
        }
    }

    /**
     * 处理群聊/单聊消息
     */
    private void handleForGroupChatOrChat(FtspImConversationVO vo, String loginMtNo) {
        String senderName = vo.getSenderName();
        String sender = vo.getSender();
        String separator = ",";
        String title = "";
        // Stays empty until a title exists. setAvatarForGroupChatOrChat pairs these
        // comma-separated names with the member ids by index.
        String[] titleNoCountArray = new String[0];
        if (StringUtils.isNotEmpty(vo.getTitle())) {
            title = FtspImConversationVO.getRoomTitleWithoutMemberCount(vo, loginMtNo);
            titleNoCountArray = vo.getTitle().split(separator);
        }
        String content = "";
        // Stays null, and content stays empty, when there is no member list; the avatar step then
        // does nothing.
        String[] splitMtNo = null;
        if (StringUtils.isNotEmpty(vo.getMtNos())) {
            splitMtNo = vo.getMtNos().split(separator);
            boolean isTwoUsersChat = splitMtNo.length == 2;
            // The prefix is left out in a two-member chat or when the message counts as the user's
            // own: no sender name, a sender name equal to loginMtNo, or a sender equal to
            // cacheMtNo. For example, three members, sender name "A" from someone else and content
            // "hi" give "A: hi".
            boolean isMySelfSend = StringUtils.isEmpty(senderName) || StringUtils.equals(senderName, loginMtNo) || StringUtils.equals(sender, cacheMtNo);
            String showContent;
            // 如果是两个人聊天，或者自己是消息发送者，前面无需添加 "senderName: "
            if (isTwoUsersChat || isMySelfSend) {
                showContent = vo.getContent();
            } else {
                //如果多人群聊，并且不是自己发的，就显示senderName: 内容
                showContent = senderName + ": " + vo.getContent();
            }
            content = showContent;
        }

        String logTime = "";
        if (StringUtils.isNotEmpty(vo.getLogTime())) {
            logTime = TimeUtil.parseConversationTime(vo.getLogTime());
        }

        setAvatarForGroupChatOrChat(splitMtNo, titleNoCountArray);
        titleTextView.setText(title);
        lastContentTextView.setText(content);
        lastTimeTextView.setText(logTime);
        // The badge is hidden for zero; any other count is sized and written by
        // setUnreadCountTextView.
        if (unreadCountTextView != null) {
            int count = vo.getCount();
            if (count == 0) {
                unreadCountTextView.setVisibility(View.GONE);
            } else {
                setUnreadCountTextView(unreadCountTextView, count);
                unreadCountTextView.setVisibility(View.VISIBLE);
            }
        }
        msgSendFailIv.setVisibility(vo.isError() ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理业务消息
     */
    private void handleForYwxx(FtspImConversationVO vo) {
        String logTime = "";
        if (StringUtils.isNotEmpty(vo.getLogTime())) {
            logTime = TimeUtil.parseConversationTime(vo.getLogTime());
        }
        setAvatarForYwxxConversation(vo);
        titleTextView.setText(vo.getTitle());
        lastContentTextView.setText(vo.getContent());
        lastTimeTextView.setText(logTime);
        if (unreadCountTextView != null) {
            int count = vo.getCount();
            if (count == 0) {
                unreadCountTextView.setVisibility(View.GONE);
            } else {
                setUnreadCountTextView(unreadCountTextView, count);
                unreadCountTextView.setVisibility(View.VISIBLE);
            }
        }
        msgSendFailIv.setVisibility(vo.isError() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置业务消息的头像，几个service消息特定的头像
     *
     * @param vo 会话
     */
    private void setAvatarForYwxxConversation(FtspImConversationVO vo) {
        // Only the six special ids get an icon. Any other id returns without touching the image,
        // so a recycled row keeps its previous avatar.
        ImageView imageView = convertView.findViewById(R.id.iv_avatar);
        int drawableResId;
        String conversationId = vo.getConversationId();
        if (StringUtils.equals(conversationId, SpecialConversationId.SYSTEM_NOTIFICATION.getId())) {
            drawableResId = R.drawable.message_system_notice;
        } else if (StringUtils.equals(conversationId, SpecialConversationId.BILL_NOTIFICATION.getId())) {
            drawableResId = R.drawable.message_receipt;
        } else if (StringUtils.equals(conversationId, SpecialConversationId.TAXES_CONFIRMATION.getId())) {
            drawableResId = R.drawable.message_tax_confirm;
        } else if (StringUtils.equals(conversationId, SpecialConversationId.ACCOUNT_BALANCE_CONFIRMATION.getId())) {
            drawableResId = R.drawable.message_tax_amount;
        } else if (StringUtils.equals(conversationId, SpecialConversationId.TAX_SETTLEMENT_CONFIRMATION.getId())) {
            drawableResId = R.drawable.message_count_confirm;
        } else if (StringUtils.equals(conversationId, SpecialConversationId.SERVICE_DYNAMIC.getId())) {
            drawableResId = R.drawable.message_dynamic;
        } else {
            return;
        }
        imageView.setImageResource(drawableResId);
    }

    /**
     * 设置群聊/单聊的头像
     *
     * @param splitMtNo    split mtNos array
     * @param titleNoCount split title array
     */
    private void setAvatarForGroupChatOrChat(String[] splitMtNo, String[] titleNoCount) {
        if (splitMtNo == null || splitMtNo.length <= 0) {
            return;
        }
        try {
            //头像里只显示最多4个头像
            int surplusLength = splitMtNo.length;
            if (surplusLength > 4) {
                surplusLength = 4;
            }
            //只有两个人的聊天，就只显示一个头像，并且是对面的头像
            if (surplusLength < 3) {
                //对面用户的mtNo
                String mtNo;
                //对面用户的姓名
                String name;
                // With fewer than three members, the other party is whichever of entries 0 and 1
                // is not cacheMtNo, and the name always comes from the first title entry. A
                // one-member list or an empty title array raises an index error, which the catch
                // logs, and the avatar is left as it was.
                if (StringUtils.equals(splitMtNo[1], cacheMtNo)) {
                    mtNo = splitMtNo[0];
                } else {
                    mtNo = splitMtNo[1];
                }
                name = titleNoCount[0];
                ImageView avatarIv = convertView.findViewById(R.id.iv_avatar);
                FtspImageLoader.loadAvatar(avatarIv, name, mtNo);
            } else {//多人的聊天，最多显示四个头像
                // Five members fill the four slots from the first four ids and names. If the title
                // has fewer names than there are ids, the loop throws partway and the slots
                // already loaded stay.
                for (int i = 0; i < surplusLength; i++) {
                    loadImage(VIEW_IDS_OF_AVATAR_MORE_THEN_2[i], titleNoCount[i], splitMtNo[i]);
                }
            }
        } catch (Exception e) {
            FtspLog.error("加载头像出错", e);
        }
    }

    private void loadImage(int imageViewId, String name, String mtNo) {
        ImageView imageView = convertView.findViewById(imageViewId);
        FtspImageLoader.loadAvatar(imageView, name, mtNo);
    }

    /**
     * The badge is 18dp square up to 9. From 10 it widens to 23dp, and above 99 it shows "···"
     * instead of the number. For example, 7 gives "7" at 18×18dp, 42 gives "42" at 23×18dp, and
     * 150 gives "···" at 23×18dp.
     */
    private void setUnreadCountTextView(TextView tv, int count) {
        if (tv == null) {
            return;
        }
        // The cast assumes the badge sits in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        int heightDp = 18;
        int widthDp = 18;
        String content = String.valueOf(count);
        int mediumCount = 9;
        int maxCount = 99;
        Context context = tv.getContext();
        int height = DimensionUtil.dp2px(context, heightDp);
        int width = DimensionUtil.dp2px(context, widthDp);
        if (mediumCount < count) {
            width = DimensionUtil.dp2px(context, widthDp + 5);
            if (maxCount < count) {
                content = "···";
            }
        }

        params.width = width;
        params.height = height;
        tv.setLayoutParams(params);
        tv.setText(content);
    }
}
