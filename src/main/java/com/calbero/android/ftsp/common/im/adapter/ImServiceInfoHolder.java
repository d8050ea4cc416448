/*
 * Binds a chat row that shows a consulted service as a card. The row has a header line chosen by
 * sender side, the message time, the sender avatar, and a card whose title, subtitle, price, price
 * unit and image come from the message content parsed as JSON into ImServiceInfo. createView must
 * run first to look up the child views that handlerMessage later fills on every bind. The holder
 * keeps the context, sender side and callback given at construction. Sent rows also show a failure
 * icon whose click reports the row position back through the callback.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.im.TimeUtil;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;

public class ImServiceInfoHolder implements MessageHolder{
    ImageView avatar;
    private TextView messageTime;
    private TextView headTitleTv;
    private RelativeLayout serviceInformationRl;
    private ImageView serviceAvatarIv;
    private TextView serviceTitleTv;
    private TextView serviceSubTitleTv;
    private TextView servicePricesTv;
    private TextView servicePricesUnitTv;
    private ImageView error;
    private Context context;
    /**
     * Compared against ImChatMessageAdapter.MESSAGE_TYPE_RECEIVED and MESSAGE_TYPE_SENT; any other
     * value skips both the header text and the failure-icon setup in handlerMessage.
     */
    private int senderType;
    private ImChatMessageAdapter.ImMessageCallback listener;

    ImServiceInfoHolder(Context context, int senderType, ImChatMessageAdapter.ImMessageCallback listener) {
        this.context = context;
        this.senderType = senderType;
        this.listener = listener;
    }

    @Override
    public void createView(View view) {
        avatar = ViewHolderUtil.get(view, R.id.iv_chat_user_avatar);
        messageTime = ViewHolderUtil.get(view, R.id.tv_message_time);
        headTitleTv = ViewHolderUtil.get(view, R.id.head_title_tv);
        serviceInformationRl = ViewHolderUtil.get(view, R.id.service_information_rl);
        serviceAvatarIv = ViewHolderUtil.get(view, R.id.service_avatar_iv);
        serviceTitleTv = ViewHolderUtil.get(view, R.id.service_title_tv);
        serviceSubTitleTv = ViewHolderUtil.get(view, R.id.service_sub_title_tv);
        servicePricesTv = ViewHolderUtil.get(view, R.id.service_prices_tv);
        servicePricesUnitTv = ViewHolderUtil.get(view, R.id.service_prices_unit);
        error = ViewHolderUtil.get(view, R.id.error_iv);
    }

    @Override
    public void handlerMessage(final ImMessage message, final int position, boolean hideSenderName) {
        try {
            // The card is made visible on every bind because the parse-failure branch below sets
            // it to GONE, and a reused row view would otherwise stay hidden.
            serviceInformationRl.setVisibility(View.VISIBLE);
            if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_RECEIVED) {
                headTitleTv.setText(R.string.im_chat_customer_is_consulting);
            } else if (senderType == ImChatMessageAdapter.MESSAGE_TYPE_SENT) {
                headTitleTv.setText(R.string.im_chat_you_are_consulting);
                // Only TYPE_FAILURE shows the icon; INVISIBLE rather than GONE keeps the icon's
                // space in the layout, so the bubble does not shift.
                if (message.getSendType() == ImMessage.TYPE_FAILURE) {
                    error.setVisibility(View.VISIBLE);
                } else {
                    error.setVisibility(View.INVISIBLE);
                }
                if (listener != null) {
                    // The listener is set again on each bind so the captured position matches the
                    // message this row currently shows.
                    error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onErrorIconClick(position);
                        }
                    });
                }
            }
            String timeStr = TimeUtil.getChatTime(message.getMs());
            messageTime.setText(timeStr);
            messageTime.setVisibility(View.VISIBLE);
            FtspImageLoader.loadAvatar(avatar, message.getSenderName(), message.getSender());
            // JsonUtil.toObject may throw JsonSyntaxException on malformed content, which the
            // catch at the end handles; a null result skips all card field updates.
            ImServiceInfo serviceInfo = JsonUtil.toObject(message.getContent(), ImServiceInfo.class);
            if (serviceInfo != null) {
                serviceTitleTv.setText(serviceInfo.getTitle());
                serviceSubTitleTv.setText(serviceInfo.getSubTitle());
                String formatPrice = serviceInfo.getFormatPrice();
                servicePricesTv.setText(MoneyNumberFormatUtil.getFormattedMoney(formatPrice));
                String priceUnit = serviceInfo.getPriceUnit();
                // Only "1" and "2" set a unit suffix; any other value clears the unit view.
                if ("1".equals(priceUnit)) {
                    servicePricesUnitTv.setText("/次");
                } else if ("2".equals(priceUnit)) {
                    servicePricesUnitTv.setText("/月");
                } else {
                    servicePricesUnitTv.setText("");
                }
                if (StringUtils.isNotEmpty(serviceInfo.getImageUrl())) {
                    // The image path is relative: the REST host string resource is read on each
                    // bind and prepended, so host H and path P load H + P.
                    String remoteHost = context.getString(R.string.ftsp_im_rest_host);
                    String url = remoteHost + serviceInfo.getImageUrl();
                    Glide.with(context)
                            .load(url)
                            .into(serviceAvatarIv);
                } else {
                    // Clearing through Glide cancels any pending load into this view and removes
                    // an image left over from an earlier bind of a reused row.
                    Glide.with(context).clear(serviceAvatarIv);
                }
            }
        } catch (JsonSyntaxException e) {
            // On a parse failure the card is hidden and the header shows fixed fallback text in
            // place of the consulting line.
            serviceInformationRl.setVisibility(View.GONE);
            headTitleTv.setText("消息内容未解析成功");
        }
    }

    @Override
    public TextView getTimeTextView() {
        // Returns the time view that handlerMessage fills and makes visible on each bind.
        return messageTime;
    }


}
