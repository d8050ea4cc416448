/*
 * Feeds a chat message list. Each message maps to one of eight view types, chosen from its message
 * type and from whether its sender is the logged-in user. getItemView inflates the matching layout
 * and holder once per recycled row, then rebinds the holder at each position. Sender numbers are
 * replaced with display names from a map built once from the conversation's comma-separated member
 * numbers and titles. setData passes each incoming message through a static cache keyed by message
 * ID, so a message delivered again with a new send state replaces its earlier copy; it then sorts
 * the whole list by timestamp and refreshes.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.adapter.BaseListAdapter;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.im.xlistview.MessageListView;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM聊天消息的AbsListView的BaseAdapter
 */

public class ImChatMessageAdapter extends BaseListAdapter<ImMessage> {

    /**
     * 消息体的点击监听
     */
    private ImageMessageHolder.OnMessageBodyRlClickListener mOnMessageBodyRlClickListener;
    private ImMessageCallback mListener;
    /**
     * Maps sender mtNo to display name and is fixed at construction by getMap. It is empty when
     * the conversation type is neither chat nor groupchat, or when the two lists don't line up.
     */
    private Map<String, String> mMtNoAndNameMap;
    private Context mContext;
    /**
     * 消息是否是单聊
     */
    private boolean mIsSingle = false;
    /**
     * 当前登录用户的mtNo
     */
    private String mCurrentLoginMtNo;
    private LayoutInflater mInflater;

    /**
     * 按消息ID缓存的消息
     */
    private static Map<String, ImMessage> sCacheImMessagePositionMap = new HashMap<>();
    private final MessageListView mMessageLv;

    public ImChatMessageAdapter(Context context, FtspImConversationVO conversationVO, ImMessageCallback listener, ImageMessageHolder.OnMessageBodyRlClickListener onMessageBodyRlClickListener, MessageListView lv) {
        mContext = context;
        mListener = listener;
        mOnMessageBodyRlClickListener = onMessageBodyRlClickListener;
        final FtspInfraUserService ftspInfraUserService = FtspInfraUserService.getInstance(context.getApplicationContext());
        mCurrentLoginMtNo = ftspInfraUserService.getCacheMtNo();
        mMessageLv = lv;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMtNoAndNameMap = getMap(conversationVO.getMtNos(), conversationVO.getTitle(), conversationVO.getType(), mCurrentLoginMtNo);
    }

    /**
     * 消息发送
     */
    public static final int MESSAGE_TYPE_SENT = 0;
    /**
     * 消息接收
     */
    public static final int MESSAGE_TYPE_RECEIVED = 3;

    private static final int MSG_TYPE_SEND_TEXT = 0;
    private static final int MSG_TYPE_RECV_TEXT = 1;
    private static final int MSG_TYPE_SEND_SVC_INFO = 2;
    private static final int MSG_TYPE_RECV_SVC_INFO = 3;
    private static final int MSG_TYPE_SEND_AUDIO = 4;
    private static final int MSG_TYPE_RECV_AUDIO = 5;
    private static final int MSG_TYPE_SEND_IMAGE = 6;
    private static final int MSG_TYPE_RECV_IMAGE = 7;
    /**
     * Its length is the view type count, so every MSG_TYPE value must stay between 0 and length
     * minus 1, as the list view requires of getItemViewType.
     */
    private static int[] sViewTypeList = new int[]{MSG_TYPE_SEND_TEXT, MSG_TYPE_RECV_TEXT, MSG_TYPE_SEND_SVC_INFO, MSG_TYPE_RECV_SVC_INFO, MSG_TYPE_SEND_AUDIO, MSG_TYPE_RECV_AUDIO, MSG_TYPE_SEND_IMAGE, MSG_TYPE_RECV_IMAGE};

    @Override
    protected View getItemView(int pos, View convertView, ViewGroup parent) {
        ImMessage message = getDatas().get(pos);
        final int viewType = getItemViewType(pos);

        MessageHolder messageHolder;

        // A non-null convertView comes from a row of the same view type, because getViewTypeCount
        // and getItemViewType let the list view recycle per type, so its tagged holder fits this
        // message.
        if (convertView == null) {
            //create view by type
            convertView = createViewByType(viewType);
            //create message holder by type
            switch (viewType) {
                case MSG_TYPE_SEND_TEXT:
                    messageHolder = new TextMessageHolder(mContext, MESSAGE_TYPE_SENT, mListener, mMessageLv);
                    break;
                case MSG_TYPE_SEND_SVC_INFO:
                    messageHolder = new ImServiceInfoHolder(mContext, MESSAGE_TYPE_SENT, mListener);
                    break;
                case MSG_TYPE_SEND_AUDIO:
                    messageHolder = new AudioMessageHolder(mContext, MESSAGE_TYPE_SENT, mListener);
                    break;
                case MSG_TYPE_SEND_IMAGE:
                    messageHolder = new ImageMessageHolder(mContext, MESSAGE_TYPE_SENT, mListener, mOnMessageBodyRlClickListener);
                    break;
                case MSG_TYPE_RECV_IMAGE:
                    messageHolder = new ImageMessageHolder(mContext, MESSAGE_TYPE_RECEIVED, mListener, mOnMessageBodyRlClickListener);
                    break;
                case MSG_TYPE_RECV_TEXT:
                    messageHolder = new TextMessageHolder(mContext, MESSAGE_TYPE_RECEIVED, mListener, mMessageLv);
                    break;
                case MSG_TYPE_RECV_SVC_INFO:
                    messageHolder = new ImServiceInfoHolder(mContext, MESSAGE_TYPE_RECEIVED, mListener);
                    break;
                case MSG_TYPE_RECV_AUDIO:
                    messageHolder = new AudioMessageHolder(mContext, MESSAGE_TYPE_RECEIVED, mListener);
                    break;
                default:
                    messageHolder = new TextMessageHolder(mContext, MESSAGE_TYPE_RECEIVED, mListener, mMessageLv);
                    break;
            }
            // The holder binds its child views once and is kept in the tag, so reuse skips the
            // view lookups.
            messageHolder.createView(convertView);
            convertView.setTag(messageHolder);
        } else {
            messageHolder = (MessageHolder) convertView.getTag();
        }

        // 替换发送者名字
        String sender = message.getSender();
        // Overwrites the message's own sender name only when a non-empty name is known; otherwise
        // the name already on the message stays.
        String name = mMtNoAndNameMap.get(sender);
        if (StringUtils.isNotEmpty(name)) {
            message.setSenderName(name);
        }

        // 填充消息内容
        messageHolder.handlerMessage(message, pos, mIsSingle);

        // 显示消息发言时间
        final TextView messageTimeTextView = messageHolder.getTimeTextView();

        boolean timeVisible = true;

        if (messageTimeTextView != null) {

            // The first row leaves the time view as it is. Later rows hide the time with
            // INVISIBLE, which keeps its space, when the previous message falls in the same clock
            // minute.
            if (pos != 0) {

                ImMessage prevMessage = getDatas().get(pos - 1);

                if (inTheSameMinute(prevMessage.getMs(), message.getMs())) {
                    timeVisible = false;
                }

                messageTimeTextView.setVisibility(timeVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Compares whole minutes since the epoch by integer division. For example, 61000 and 119999 ms
     * both give minute 1 and match, while 59999 and 60000 give minutes 0 and 1 and do not, though
     * they are one ms apart.
     */
    private boolean inTheSameMinute(long a, long b) {
        long minA = a / 1000 / 60;
        long minB = b / 1000 / 60;
        return minA == minB;
    }

    /**
     * 根据类型创建消息的View
     */
    private View createViewByType(int viewType) {
        View view;
        switch (viewType) {
            case MSG_TYPE_SEND_TEXT:
                view = mInflater.inflate(R.layout.layout_message_item_sended, null);
                break;
            case MSG_TYPE_SEND_SVC_INFO:
                view = mInflater.inflate(R.layout.layout_message_service_info_sended, null);
                break;
            case MSG_TYPE_RECV_TEXT:
                view = mInflater.inflate(R.layout.layout_message_item_received, null);
                break;
            case MSG_TYPE_RECV_SVC_INFO:
                view = mInflater.inflate(R.layout.layout_message_service_info_received, null);
                break;
            case MSG_TYPE_SEND_AUDIO:
                view = mInflater.inflate(R.layout.layout_message_audio_sended, null);
                break;
            case MSG_TYPE_RECV_AUDIO:
                view = mInflater.inflate(R.layout.layout_message_audio_received, null);
                break;
            case MSG_TYPE_SEND_IMAGE:
                view = mInflater.inflate(R.layout.layout_message_image_sended, null);
                break;
            case MSG_TYPE_RECV_IMAGE:
                view = mInflater.inflate(R.layout.layout_message_image_received, null);
                break;
            default:
                view = mInflater.inflate(R.layout.layout_message_item_received, null);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        ImMessage message = getDatas().get(position);
        String type = message.getMessageType();

        //direction
        ImMessage.Direction direction = !StringUtils.equals(message.getSender(), mCurrentLoginMtNo) ?
                ImMessage.Direction.RECEIVE : ImMessage.Direction.SEND;

        // Direction is SEND only when the sender equals the logged-in mtNo. Any message type other
        // than text, service info, audio or image falls through to received text in either
        // direction, so an unknown type sent by the user still uses the received-text layout.
        if (direction == ImMessage.Direction.RECEIVE) {
            if (StringUtils.equals(ImMessage.TEXT_MESSAGE_TYPE, type)) {
                return MSG_TYPE_RECV_TEXT;
            } else if (StringUtils.equals(ImMessage.SERVICE_INFO_MESSAGE_TYPE, type)) {
                return MSG_TYPE_RECV_SVC_INFO;
            } else if (StringUtils.equals(ImMessage.AUDIO_MESSAGE_TYPE, type)) {
                return MSG_TYPE_RECV_AUDIO;
            } else if (StringUtils.equals(ImMessage.IMAGE_MESSAGE_TYPE, type)) {
                return MSG_TYPE_RECV_IMAGE;
            }
        } else {
            if (StringUtils.equals(ImMessage.TEXT_MESSAGE_TYPE, type)) {
                return MSG_TYPE_SEND_TEXT;
            } else if (StringUtils.equals(ImMessage.SERVICE_INFO_MESSAGE_TYPE, type)) {
                return MSG_TYPE_SEND_SVC_INFO;
            } else if (StringUtils.equals(ImMessage.AUDIO_MESSAGE_TYPE, type)) {
                return MSG_TYPE_SEND_AUDIO;
            } else if (StringUtils.equals(ImMessage.IMAGE_MESSAGE_TYPE, type)) {
                return MSG_TYPE_SEND_IMAGE;
            }
        }
        return MSG_TYPE_RECV_TEXT;
    }

    @Override
    public int getViewTypeCount() {
        return sViewTypeList.length;
    }

    public interface ImMessageCallback {

        /**
         * 语音未下载或者播放失败
         */
        void onAudioPlayError();

        /**
         * 发送状态的TextView和Bubble的点击事件
         */
        void onMessageClick(int position, ImMessage imMessage);

        /**
         * 发送错误图标的点击事件
         */
        void onErrorIconClick(int position);
    }

    /**
     * 设置是否为单聊
     */
    public void setIsSingle(boolean single) {
        this.mIsSingle = single;
    }

    /**
     * Map<mtNo, 名字>
     */
    private Map<String, String> getMap(String mtNos, String names, String type, String currentLoginMtNo) {
        // Pairs members with names by position after splitting both strings on commas. For chat,
        // the logged-in user's number is removed first and only the first remaining pair is
        // stored: mtNos "A,B" with current user A and title "Bob" gives {B=Bob}, and if A is
        // absent the counts differ and nothing is stored. For groupchat every pair is stored, e.g.
        // "A,B,C" with "Ann,Bob,Cy". Any other type, or unequal counts, leaves the map empty.
        Map<String, String> map = new HashMap<>();

        List<String> mtNOList = new ArrayList<>(Arrays.asList(mtNos.split(",")));
        List<String> nameList = new ArrayList<>(Arrays.asList(names.split(",")));

        boolean isChat = StringUtils.equals("chat", type);

        if (isChat) {
            // 移除自己的mtNo
            int position = -1;
            int i = 0;
            for (String mt : mtNOList) {
                if (StringUtils.equals(currentLoginMtNo, mt)) {
                    position = i;
                    break;
                }
                i++;
            }
            if (position != -1) mtNOList.remove(position);

            // 加入到map
            if (mtNOList.size() == nameList.size()) {
                map.put(mtNOList.get(0), nameList.get(0));
            }
        }

        boolean isGroupChat = StringUtils.equals("groupchat", type);

        if (isGroupChat) {
            if (mtNOList.size() == nameList.size()) {
                for (int i = 0; i < mtNOList.size(); i++) {
                    map.put(mtNOList.get(i), nameList.get(i));
                }
            }
        }

        return map;
    }

    /**
     * Appends rather than replaces. Each message goes through handleImMessage first, which may
     * drop an earlier copy with the same ID, so the list keeps one copy per ID while that ID is
     * cached.
     */
    public void setData(List<ImMessage> imMessages) {

        FtspLog.debug("====== setData - " + Arrays.toString(imMessages.toArray()));

        for (ImMessage message : imMessages) {

            ImMessage toAdd = handleImMessage(message);

            getDatas().add(toAdd);
        }

        // Sorts ascending by timestamp. Collections.sort is stable, so messages with equal ms keep
        // their insertion order. Sorting the whole list after appending places a message whose ms
        // changed between send states at its new time.
        Collections.sort(getDatas(), new Comparator<ImMessage>() {
            @Override
            public int compare(ImMessage lhs, ImMessage rhs) {
                return lhs.getMs() > rhs.getMs() ? 1 : (lhs.getMs() < rhs.getMs() ? -1 : 0);
            }
        });

        notifyDataSetChanged();
    }

    /**
     * 处理消息（发送状态转变成发送成功状态时，更新List中顺序）
     */
    private ImMessage handleImMessage(ImMessage imMessage) {
        String id = imMessage.getId();

        // Messages with no ID bypass the cache and are added as new rows.
        if (!StringUtils.isNotEmpty(id)) {
            return imMessage;
        }

        FtspLog.debug(" ================== Begin handleImMessage ==================");
        FtspLog.debug("1.handler message that sendType is sending");

        ImMessage cacheMessage = sCacheImMessagePositionMap.get(id);

        if (cacheMessage != null) {

            FtspLog.debug("1.1.ImMessage ID = " + id + ", HAS a copy in CACHE.");

            // Removing the old copy before setData adds the new one keeps a state update from
            // showing twice. The entry is set to null rather than removed, and the null check
            // above treats null the same as absent.
            getDatas().remove(cacheMessage);
            sCacheImMessagePositionMap.put(id, null);

        } else {

            FtspLog.debug("1.2.ImMessage ID = " + id + ", NOT in CACHE.");

        }

        int sendType = imMessage.getSendType();
        FtspLog.debug("1.3.sendType = " + sendType);

        // Sending and failure copies are cached, so the next delivery with the same ID replaces
        // them. A success copy is not cached, so nothing replaces it later.
        switch (sendType) {
            case ImMessage.TYPE_SENDING:
                FtspLog.debug("1.4.put id = " + id + " INTO CACHE");
                sCacheImMessagePositionMap.put(id, imMessage);
                break;
            case ImMessage.TYPE_FAILURE:
                sCacheImMessagePositionMap.put(id, imMessage);
                break;
            case ImMessage.TYPE_SUCCESS:
                // do nothing
                break;
            default:
                FtspLog.debug(" ================== End handleImMessage ==================");
                break;
        }

        return imMessage;
    }
}
