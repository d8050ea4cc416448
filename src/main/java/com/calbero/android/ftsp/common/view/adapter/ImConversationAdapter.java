package com.calbero.android.ftsp.common.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.constant.ConversationType;
import com.calbero.android.ftsp.common.base.utils.UserAvatarLoader;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.view.AvatarView;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.im.commonutils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the conversation list. It keeps dataList and uiBeans in the same order, so position
 * i in one matches position i in the other.
 */
public class ImConversationAdapter extends BaseAdapter {
    private static final FtspLog log=FtspLog.getFtspLogInstance(ImConversationAdapter.class);
    private List<FtspImConversationVO> dataList;
    private List<UiBean>uiBeans=new ArrayList<>();
    private Context mContext;
    private FtspInfraUserService ftspInfraUserService;

    private static final int[] VIEW_IDS_OF_AVATAR_MORE_THEN_2 =
            {R.id.iv_avatar1, R.id.iv_avatar2, R.id.iv_avatar3, R.id.iv_avatar4};

    /**
     * init data structure
     */
    {
        dataList = new ArrayList<>();
    }

    public ImConversationAdapter(Context context) {
        mContext = context;
        ftspInfraUserService = FtspInfraUserService.getInstance(context);
    }

    /**
     * Replaces all rows, sorts them, then rebuilds the display beans from the sorted list. Both
     * steps must finish before notifyDataSetChanged.
     */
    public void updateConversations(Collection<FtspImConversationVO> conversations) {
        this.dataList.clear();
        this.dataList.addAll(conversations);
        //sort by log time, newest first
        Collections.sort(dataList, new Comparator<FtspImConversationVO>() {
            // One formatter per sort call. A log time that does not match this pattern throws
            // ParseException and compares as 0.
            private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            @Override
            public int compare(FtspImConversationVO lhs, FtspImConversationVO rhs) {
                // Starts at 1, so lhs sorts after rhs unless a rule below changes it. When rhs is
                // a notification, lhs always stays behind it.
                int result = 1;
                if (rhs.getMessageType() != ConversationType.NOTIFICATION.getIdx()) {
                    if (lhs == null) {
                        result = 0;
                    } else {
                        //notification should always ontop
                        try {
                            String lhsLogTime = lhs.getLogTime();
                            String rhsLogTime = rhs.getLogTime();
                            // An empty time on either side compares as equal.
                            if (StringUtils.isEmpty(rhsLogTime) || StringUtils.isEmpty(lhsLogTime)) {
                                result = 0;
                            } else {
                                Date d1 = sdf.parse(lhsLogTime);
                                Date d2 = sdf.parse(rhsLogTime);
                                // Only a strictly newer lhs moves forward. Equal or older times
                                // keep result 1.
                                if (d1.getTime() > d2.getTime()){
                                    result = -1;
                                }
                            }
                        } catch (ParseException e) {
                            result = 0;
                        }
                    }
                }
                return result;
            }
        });

        // Read once per update so every bean compares against the same current user.
        String currentUserName=FtspInfraUserService.getInstance(mContext).getCacheUserName();
        String currentMtNo=ftspInfraUserService.getCacheMtNo();

        uiBeans.clear();
        for(FtspImConversationVO vo:dataList){
            UiBean uiBean=new UiBean(vo,currentUserName,currentMtNo);
            uiBeans.add(uiBean);
        }

        notifyDataSetChanged();
    }

    /**
     * Display values prepared once per update, so getView only reads fields.
     */
    class UiBean {
        private String mtNos[];
        private String senderNames[];
        private String content;
        private String title;
        private int count;
        private String logTime;
        private boolean isError;

        private String cacheUserName;
        private String cacheMtNo;

        private String senderName;
        private String sender;
        private int messageType;

        public UiBean(FtspImConversationVO vo,String currentUserName,String currentMtNo) {
            cacheUserName=currentUserName;
            cacheMtNo=currentMtNo;

            senderName=vo.getSenderName();
            sender=vo.getSender();
            content = vo.getContent();
            messageType=vo.getMessageType();
            // If the VO has no mtNos, mtNos stays null and content keeps no sender prefix.
            if (StringUtils.isNotEmpty(vo.getMtNos())) {
                this.mtNos = vo.getMtNos().split(",");

                //如果是单聊，或者消息是我自己发送的，就不显示名称
                boolean isHideSenderName;
                // The prefix appears only when the member count is not 2, the sender name is set,
                // and the sender is neither the cached user name nor the cached mtNo. The result
                // looks like "name: text".
                if (mtNos.length != 2 && !StringUtils.isEmpty(senderName) && !StringUtils.equals(senderName, cacheUserName) && !StringUtils.equals(sender, cacheMtNo)) {
                    isHideSenderName = false;
                } else {
                    isHideSenderName = true;
                }

                content = isHideSenderName ? content : senderName + ": " + content;
            }
            if (StringUtils.isNotEmpty(vo.getTitle())) {
                this.title = FtspImConversationVO.getRoomTitleWithoutMemberCount(vo,cacheUserName);
                // Split on commas like mtNos. The avatar code reads it by the same index.
                this.senderNames = vo.getTitle().split(",");
            }
            count = vo.getCount();
            if (StringUtils.isNotEmpty(vo.getLogTime())) {
                logTime = TimeUtil.parseConversationTime(vo.getLogTime());
            }
            isError = vo.isError();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public FtspImConversationVO getItem(int position) {
        // A position outside the list returns a new empty VO instead of throwing.
        return dataList != null && position<dataList.size() ? dataList.get(position) : new FtspImConversationVO();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads uiBeans, not dataList. Both are in the same order after updateConversations.
        UiBean data=uiBeans.get(position);
        String content = data.content;
        String[] mtNos=data.mtNos;
        String title=data.title;
        String senderNames[]=data.senderNames;
        String conversationTitle=data.title;
        int mtNoLength = mtNos.length;
        // A fresh layout is inflated on every call because the layout depends on the member count.
        // convertView is not used.
        View layout = createConversationLayout(mtNoLength, parent.getContext());
        TextView titleTextView = ViewHolderUtil.get(layout, R.id.tv_user_detail_name);
        TextView lastContentTextView = ViewHolderUtil.get(layout, R.id.user_notice_new);
        TextView lastTimeTextView = ViewHolderUtil.get(layout, R.id.user_notice_time);
        TextView unreadCountTextView = ViewHolderUtil.get(layout, R.id.message_unread_count);
        ImageView msgSendFailIv = ViewHolderUtil.get(layout, R.id.msg_send_fail_iv);

        setConversationAvatar(layout, mtNos, senderNames);

        titleTextView.setText(conversationTitle);
        lastContentTextView.setText(content);
        lastTimeTextView.setText(data.logTime);
        // The count is only set when the badge view was found in the inflated layout.
        if (unreadCountTextView != null) {
            int unreadCount = data.count;
            if (unreadCount == 0) {
                unreadCountTextView.setVisibility(View.GONE);
            } else {
                setUnreadCountTextView(unreadCountTextView, unreadCount);
                unreadCountTextView.setVisibility(View.VISIBLE);
            }
        }

        //如果消息发送失败，显示红色叉
        msgSendFailIv.setVisibility(data.isError ? View.VISIBLE : View.GONE);

        return layout;
    }

    /**
     * Widths: 0–9 gives 18dp, 10–99 gives 23dp, 100 and up gives 23dp with "···". For example, 150
     * shows "···".
     */
    private void setUnreadCountTextView(TextView unreadCountTextView, int unreadCount) {
        if (unreadCountTextView != null) {
            // The cast requires the badge's parent to be a LinearLayout. Otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) unreadCountTextView.getLayoutParams();
            String mcount = String.valueOf(unreadCount);
            int width = 0;
            Context ctx = unreadCountTextView.getContext();
            //根据不同的位数，确定不同的布局
            if (9 >= unreadCount) {
                width = DimensionUtil.dp2px(ctx, 18);
            } else if (9 < unreadCount) {
                width = DimensionUtil.dp2px(ctx, 18);
                if (9 < unreadCount && 99 >= unreadCount) {
                    width = DimensionUtil.dp2px(ctx, 23);
                } else if (99 < unreadCount) {
                    width = DimensionUtil.dp2px(ctx, 23);
                    mcount = "···";
                }
            }

            params.width = width;
            unreadCountTextView.setLayoutParams(params);
            unreadCountTextView.setText(mcount);
        }
    }

    /**
     * 设置头像
     *
     * @param convertView
     * @param mtNoArray
     * @param senderNames
     */
    private void setConversationAvatar(View convertView, String[] mtNoArray, String[] senderNames) {
        try {
            if (mtNoArray == null || mtNoArray.length == 0
                    || senderNames == null || senderNames.length == 0) {
                // The exception is caught below and only logged, so the row shows without avatars.
                throw new Exception("mtNO 或 senderNames 为空, 或数量不一致");
            }

            // Capped at 4 because there are only four avatar slots.
            int loadingLength = mtNoArray.length > 4 ? 4 : mtNoArray.length;
            // This branch reads index 1, so it expects two member numbers. With one, the exception
            // ends up in the catch below.
            if (loadingLength < 3) {
                String mtNo;
                //对于双人聊天，头像显示对方
                String cacheMtNo = ftspInfraUserService.getCacheMtNo();
                //对于双人聊天，从用户的角度来说，显示自己比较好，
                // 但是我们显示对方，让聊天记录比较干净。在点开聊天后，就不需要看到"我：这里是刚刚点开会话的我"
                if (StringUtils.equals(mtNoArray[1], cacheMtNo)) {
                    mtNo = mtNoArray[0];
                } else {
                    mtNo = mtNoArray[1];
                }

                String senderName = senderNames[0];

                AvatarView avatarView = ViewHolderUtil.get(convertView, R.id.iv_avatar);
                UserAvatarLoader.loadAvatar(avatarView, senderName, mtNo);
            } else {
                // senderNames needs at least loadingLength entries. Fewer ends in the catch below.
                for (int i = 0; i < loadingLength; i++) {
                    AvatarView avatarView = ViewHolderUtil.get(convertView, VIEW_IDS_OF_AVATAR_MORE_THEN_2[i]);

                    UserAvatarLoader.loadAvatar(avatarView, senderNames[i], mtNoArray[i], 8);
                }
            }
        } catch (Exception e) {
            log.error("加载头像出错", e);
        }
    }

    /**
     * 创建不同的会话View
     * @param senderCount
     * @param context
     * @return
     */
    private View createConversationLayout(int senderCount, Context context) {
        // 1 or 2 members use item_1, 3 use item_3, and any other count (including 0 and above 3)
        // uses item_4.
        View layout;
        switch (senderCount) {
            case 1:
            case 2:
                layout = View.inflate(context, R.layout.layout_im_conversation_item_1, null);
                break;
            case 3:
                layout = View.inflate(context, R.layout.layout_im_conversation_item_3, null);
                break;
            default:
                layout = View.inflate(context, R.layout.layout_im_conversation_item_4, null);
                break;
        }
        return layout;
    }
}
