/*
 * Backs a chat message list: each message is classed as sent or received and as text or service
 * info, then drawn with one of four row layouts and a matching holder. A message counts as sent
 * when its sender equals the cacheMtNo given at construction; messageType "0" selects text and "1"
 * selects service info. getItemView creates a layout and holder once per new row, stores the
 * holder in the view's tag, and rebinds it to the current message on every call. setData appends
 * messages and re-sorts the whole list by timestamp, and setIsSingle changes how received text
 * rows show the sender name on later binds.
 */
package com.calbero.android.ftsp.common.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.base.utils.UserAvatarLoader;
import com.calbero.android.ftsp.common.bean.im.FtspImMessage;
import com.calbero.android.ftsp.common.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.view.AvatarView;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;
import com.calbero.android.ftsp.utils.im.commonutils.TimeUtil;
import com.calbero.android.ftsp.utils.im.view.GifTextView;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天框架适配器
 */
public class ImChatMessageAdapter extends BaseListAdapter<FtspImMessage> {
    /**
     * 发送文本消息
     */
    public static final int MSG_TYPE_SEND_TEXT = 0;
    /**
     * 接收文本消息
     */
    public static final int MSG_TYPE_RECV_TEXT = 1;
    /**
     * 发送报价消息
     */
    public static final int MSG_TYPE_SEND_SVC_INFO = 2;
    /**
     * 接收报价消息
     */
    public static final int MSG_TYPE_RECV_SVC_INFO = 3;
    /**
     * 消息类型：接收
     */
    public static final int MESSAGE_TYPE_RECEIVED = 3;
    /**
     * 消息类型：发送
     */
    public static final int MESSAGE_TYPE_SENT = 0;

    private Context mContext;
    /**
     * Passed to every holder so that a tap on a sent message's warning icon reports that row's
     * position; when it is null, no click handler is set.
     */
    private OnMessageErrorListener mListener;
    /**
     * Compared with each message's sender to decide whether the row is drawn as sent.
     */
    private String mCacheMtNo;
    private LayoutInflater mInflater;
    /**
     * Forwarded on every bind; when true, received text rows hide the sender name.
     */
    private boolean isSingle = false;

    public ImChatMessageAdapter(Context context, OnMessageErrorListener listener, String cacheMtNo) {
        mContext = context;
        mListener = listener;
        mCacheMtNo = cacheMtNo;
        // The inflater is fetched from the given context once and reused for every new row.
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        FtspImMessage messageItem = getDatas().get(position);
        View view;
        MessageHolder holder;
        // The type is worked out before deciding on reuse: ListView recycles views per view type,
        // so a convertView handed back here always came from the same type and its tagged holder
        // matches the layout.
        int type = getItemViewType(position);
        if (convertView == null) {
            view = createViewByType(type);
            if (type == MSG_TYPE_RECV_TEXT) {
                holder = new TextMessageHolder( MESSAGE_TYPE_RECEIVED, mListener);
            } else if (type == MSG_TYPE_SEND_TEXT) {
                holder = new TextMessageHolder( MESSAGE_TYPE_SENT, mListener);
            } else if (type == MSG_TYPE_RECV_SVC_INFO) {
                holder = new ImServiceInfoHolder(mContext, MESSAGE_TYPE_RECEIVED, mListener);
            } else if (type == MSG_TYPE_SEND_SVC_INFO) {
                holder = new ImServiceInfoHolder(mContext, MESSAGE_TYPE_SENT, mListener);
            } else {
                holder = new TextMessageHolder( MESSAGE_TYPE_RECEIVED, mListener);
            }
            // createView looks up the holder's child views once, and later binds only set their
            // contents.
            holder.createView(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MessageHolder) view.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike, so any part a holder shows
        // must be set here or it keeps the previous message's value.
        holder.handlerMessage(messageItem, position, isSingle);
        return view;
    }


    /**
     * 根据消息类型，创建不同的消息视图
     *
     * @param type 消息类型
     * @return 消息视图
     */
    private View createViewByType(int type) {
        View view;
        switch (type) {
            case MSG_TYPE_RECV_TEXT:
                view = mInflater.inflate(R.layout.layout_message_item_received, null);
                break;
            case MSG_TYPE_SEND_TEXT:
                view = mInflater.inflate(R.layout.layout_message_item_sended, null);
                break;
            case MSG_TYPE_RECV_SVC_INFO:
                view = mInflater.inflate(R.layout.layout_message_service_info_received, null);
                break;
            case MSG_TYPE_SEND_SVC_INFO:
                view = mInflater.inflate(R.layout.layout_message_service_info_sended, null);
                break;
            default:
                view = mInflater.inflate(R.layout.layout_message_item_received, null);
                break;

        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        FtspImMessage item = getDatas().get(position);
        String messageType = item.getMessageType();
        FtspImMessage.Direction direction;
        // A sender equal to cacheMtNo marks the message SEND; any other sender makes it RECEIVE.
        if(StringUtils.equals(item.getSender(),mCacheMtNo)){
            direction = FtspImMessage.Direction.SEND;
        }else{
            direction = FtspImMessage.Direction.RECEIVE;
        }
        // Any messageType other than "0" or "1" keeps this default, so the message is drawn as
        // received text even when it was sent; for example, a sent message with type "2" gets type
        // 1.
        int  type = MSG_TYPE_RECV_TEXT;

        // messageType "0" is text, "1" is service info
        if (direction == FtspImMessage.Direction.RECEIVE) {
            if (StringUtils.equals("0", messageType)) {
                type = MSG_TYPE_RECV_TEXT;
            }else if (StringUtils.equals("1", messageType)) {
                type = MSG_TYPE_RECV_SVC_INFO;
            }
        } else {
            if (StringUtils.equals("0", messageType)) {
                type = MSG_TYPE_SEND_TEXT;
            }else if (StringUtils.equals("1", messageType)) {
				type = MSG_TYPE_SEND_SVC_INFO;
			}
        }
        return type;
    }

    /**
     * 获取类型数量
     *
     * @return 类型数量
     */
    @Override
    public int getViewTypeCount() {
        // Must stay in step with the constants 0 to 3 returned by getItemViewType, because
        // ListView treats view types as indexes below this count.
        return 4;
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    /**
     * New messages are appended to those already held rather than replacing them, and the whole
     * list is then sorted ascending by getMs so the oldest message sits at position 0.
     */
    public void setData(List<FtspImMessage> data) {
        getDatas().addAll(data);
        Collections.sort(getDatas(), new Comparator<FtspImMessage>() {
            @Override
            public int compare(FtspImMessage lhs, FtspImMessage rhs) {
                // A three-way comparison of the long timestamps; for example, 1000 against 2000
                // gives -1, which places the 1000 message first.
                return (lhs.getMs() > rhs.getMs() ? 1 : (lhs.getMs() < rhs.getMs() ? -1 : 0));
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Per-row binding contract: createView is called once when a row view is inflated, and
     * handlerMessage is called on every bind after that.
     */
    public interface MessageHolder {
        void createView(View view);

        void handlerMessage(FtspImMessage message, int position, boolean isSingle);
    }

    public interface OnMessageErrorListener {
        void onErrorIconClick(int position);
    }

    /**
     * Binds a text message row; senderType decides whether the sender-name part or the
     * warning-icon part applies.
     */
    private static class TextMessageHolder implements MessageHolder {
        AvatarView avatar;
        TextView messageTime;
        ProgressBar progressBar;
        GifTextView messageContent;
        TextView sendName;
        ImageView error;
        int senderType;
        OnMessageErrorListener listener;

        TextMessageHolder(int senderType, OnMessageErrorListener listener) {
            this.senderType = senderType;
            this.listener = listener;
        }

        @Override
        public void createView(View view) {
            avatar = ViewHolderUtil.get(view, R.id.iv_chat_user_avatar);
            messageTime = ViewHolderUtil.get(view, R.id.tv_message_time);
            progressBar = ViewHolderUtil.get(view, R.id.pb_message_status);
            messageContent = ViewHolderUtil.get(view, R.id.tv_message_content);
            sendName = ViewHolderUtil.get(view, R.id.tv_message_sender);
            error = ViewHolderUtil.get(view, R.id.iv_chat_warning);
        }

        @Override
        public void handlerMessage(final FtspImMessage messageItem, final int position, boolean isSingle) {
            // Received rows only toggle the sender name; the warning icon is touched only on sent
            // rows.
            if (senderType == MESSAGE_TYPE_RECEIVED) {
                if (isSingle) {
                    sendName.setVisibility(View.GONE);
                } else {
                    sendName.setVisibility(View.VISIBLE);
                }
            } else if (senderType == MESSAGE_TYPE_SENT) {
                if(messageItem.isError()){
                    error.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the icon's space in the layout, so sent
                    // rows keep the same width whether or not they failed.
                    error.setVisibility(View.INVISIBLE);
                }
                if(listener != null){
                    // The click handler is replaced on each bind so that a recycled row reports
                    // its current position, not the one it had when first created.
                    error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onErrorIconClick(position);
                        }
                    });
                }
            }
            messageTime.setText(TimeUtil.getChatTime(messageItem.getMs()));
            messageTime.setVisibility(View.VISIBLE);

            // The progress bar is hidden on every bind.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(50);
            UserAvatarLoader.loadAvatar(avatar, messageItem.getSenderName(), messageItem.getSender());
            // 此处最好换成WebView
            messageContent.setText(messageItem.getContent());
            sendName.setText(messageItem.getSenderName());
        }
    }

    /**
     * Binds a service info message whose content is JSON parsed into ImServiceInfo, supplying the
     * title, subtitle, price, price unit and image path.
     */
    private static class ImServiceInfoHolder implements MessageHolder {
        AvatarView avatar;
        TextView messageTime;
        TextView sendName;
        TextView headTitleTv;
        RelativeLayout serviceInformationRl;
        ImageView serviceAvatarIv;
        TextView serviceTitleTv;
        TextView serviceSubTitleTv;
        TextView servicePricesTv;
        TextView servicePricesUnitTv;
        ImageView error;
        Context context;

        int senderType;
        OnMessageErrorListener listener;

        ImServiceInfoHolder(Context context, int senderType, OnMessageErrorListener listener) {
            this.context = context;
            this.senderType = senderType;
            this.listener = listener;
        }

        @Override
        public void createView(View view) {
            avatar = ViewHolderUtil.get(view, R.id.iv_chat_user_avatar);
            messageTime = ViewHolderUtil.get(view, R.id.tv_message_time);
            headTitleTv = ViewHolderUtil.get(view, R.id.head_title_tv);
            sendName = ViewHolderUtil.get(view, R.id.tv_message_sender);
            serviceInformationRl = ViewHolderUtil.get(view, R.id.service_information_rl);
            serviceAvatarIv = ViewHolderUtil.get(view, R.id.service_avatar_iv);
            serviceTitleTv = ViewHolderUtil.get(view, R.id.service_title_tv);
            serviceSubTitleTv = ViewHolderUtil.get(view, R.id.service_sub_title_tv);
            servicePricesTv = ViewHolderUtil.get(view, R.id.service_prices_tv);
            servicePricesUnitTv = ViewHolderUtil.get(view, R.id.service_prices_unit);
            error = ViewHolderUtil.get(view, R.id.iv_chat_warning);
        }

        @Override
        public void handlerMessage(final FtspImMessage messageItem, final int position, boolean isSingle) {

            try {
                // Parsing comes first, so malformed content jumps straight to the catch block
                // before any service field is filled.
                ImServiceInfo imServiceInfo = JsonUtil.toObject(messageItem.getContent(),ImServiceInfo.class);
                // Made visible again because a recycled row may have had it hidden by the catch
                // block during an earlier bind.
                serviceInformationRl.setVisibility(View.VISIBLE);
                if (senderType == MESSAGE_TYPE_RECEIVED) {
                    headTitleTv.setText(R.string.im_chat_customer_is_consulting);
                } else if (senderType == MESSAGE_TYPE_SENT) {
                    headTitleTv.setText(R.string.im_chat_you_are_consulting);
                    if(messageItem.isError()){
                        error.setVisibility(View.VISIBLE);
                    }else{
                        error.setVisibility(View.INVISIBLE);
                    }
                    if(listener != null){
                        error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onErrorIconClick(position);
                            }
                        });
                    }
                }
                messageTime.setText(TimeUtil.getChatTime(messageItem.getMs()));
                messageTime.setVisibility(View.VISIBLE);
                serviceTitleTv.setText(imServiceInfo.getTitle());
                serviceSubTitleTv.setText(imServiceInfo.getSubTitle());
                String temp = imServiceInfo.getFormatPrice();
                servicePricesTv.setText(MoneyNumberFormat.getFormattedMoney(temp));
                String priceUnit = imServiceInfo.getPriceUnit();
                // priceUnit "1" means per time and "2" per month. Any other value clears the unit
                // text.
                if("1".equals(priceUnit)){
                    servicePricesUnitTv.setText("/次");
                }else if("2".equals(priceUnit)){
                    servicePricesUnitTv.setText("/月");
                }else{
                    servicePricesUnitTv.setText("");
                }
                // With no image URL, serviceAvatarIv is cleared and any pending load for it is
                // cancelled.
                if(StringUtils.isNotEmpty(imServiceInfo.getImageUrl())){
                    // The image path is relative and is prefixed with the ftsp_im_rest_host string
                    // resource to form the full URL.
                    String url = context.getString(R.string.ftsp_im_rest_host)+imServiceInfo.getImageUrl();
                    Picasso
                            .with(context)
                            .load(url)
                            .into(serviceAvatarIv);
                }else{
                    Picasso.with(context).cancelRequest(serviceAvatarIv);
                    serviceAvatarIv.setImageDrawable(null);
                }
                UserAvatarLoader.loadAvatar(avatar, messageItem.getSenderName(), messageItem.getSender());
            } catch (JsonSyntaxException e) {
                serviceInformationRl.setVisibility(View.GONE);
                headTitleTv.setText("消息内容未解析成功");
            }
        }
    }


}
