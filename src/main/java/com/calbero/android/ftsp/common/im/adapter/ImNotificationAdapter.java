/*
 * Binds notification beans to rows of one layout and handles taps on them. Each row's title,
 * content, remark, collapse icon and arrow are set from the bean's scene type and from the app
 * edition. Content and remark text are bold in one color when the bean's status is 1, and plain in
 * another color otherwise. A tap posts a SystemNotificationWithSceneType event on the default
 * EventBus only for certain scene types, which differ between the enterprise edition and the other
 * one; long presses are not consumed.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.common.im.TimeUtil;
import com.calbero.android.ftsp.common.im.imeventmsg.ImEventMessage;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ImNotificationAdapter extends CommonAdapter<ImNotificationBean> implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param datas   数据集合
     */
    public ImNotificationAdapter(Context context, List<ImNotificationBean> datas) {
        super(context, datas, R.layout.layout_list_item_notification);

        // Registers itself, so taps reach onItemClick below without the caller setting a listener.
        setOnItemClickListener(this);
    }

    /**
     * 设置消息通知样式
     *
     * @param viewHolder 列表项的ViewHolder
     * @param isNew      是否是新的通知
     */
    private void setNotificationStatus(ViewHolder viewHolder, boolean isNew) {
        int color;

        // Color and bold are set on both paths, so a recycled row never keeps the style of the
        // notification it showed before.
        if (isNew) {
            color = R.color.C9;
        } else {
            color = R.color.C3;
        }

        TextView tvContent = viewHolder.getView(R.id.iv_list_item_notification_content);
        TextView tvRemark = viewHolder.getView(R.id.iv_list_item_notification_remark);

        tvContent.setTextColor(ContextCompat.getColor(mContext, color));

        tvContent.getPaint().setFakeBoldText(isNew);

        tvRemark.setTextColor(ContextCompat.getColor(mContext, color));
        tvRemark.getPaint().setFakeBoldText(isNew);
    }

    @Override
    protected void convertItem(ViewHolder holder, ImNotificationBean item, int position) {

        TextView tvTitle = holder.getView(R.id.iv_list_item_notification_title);
        TextView tvTime = holder.getView(R.id.iv_list_item_notification_time);
        TextView contentTextView = holder.getView(R.id.iv_list_item_notification_content);
        ImageView collapseImg = holder.getView(R.id.iv_list_item_notification_collapse);
        TextView remarkTv = holder.getView(R.id.iv_list_item_notification_remark);
        ImageView arrowIntoIv = holder.getView(R.id.arrow_into_iv);

        String sceneType = item.getSceneType();

        tvTime.setText(TimeUtil.parseConversationTime(item.getTimemillis()));

        // 系统信息定义
        if (StringUtils.equals(sceneType, "0")) {

            collapseImg.setVisibility(View.GONE);

            arrowIntoIv.setVisibility(View.VISIBLE);

            tvTitle.setText("中介通知");

            contentTextView.setText(item.getTitle());

            remarkTv.setText(item.getMessage());

            remarkTv.setVisibility(View.VISIBLE);

        } else {

            tvTitle.setText(item.getTitle());

            contentTextView.setText(item.getMessage());

            collapseImg.setVisibility(View.INVISIBLE);

            remarkTv.setText("");

            remarkTv.setVisibility(View.GONE);

            // 如果是企业版
            if (AppUtil.isEnterprise(mContext)) {
                contentTextView.setMaxLines(3);
                arrowIntoIv.setVisibility(View.VISIBLE);
            }

        }

        // 根据消息类型更新视图
        switch (sceneType) {

            case "0":
            case "31":
            case "42":
            case "44":
                contentTextView.setMaxLines(3);
                arrowIntoIv.setVisibility(View.VISIBLE);
                break;

            default:
                contentTextView.setMaxLines(Integer.MAX_VALUE);
                arrowIntoIv.setVisibility(View.GONE);
                break;
        }

        // 设置新消息和旧消息的UI变化
        setNotificationStatus(holder, item.getStatus() == 1);

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        ImNotificationBean item = mDatas.get(position);

        // Stays -1 for scene types not listed, so those taps post nothing.
        int action = -1;

        // 如果是企业版
        if (AppUtil.isEnterprise(mContext)) {

            String sceneType = item.getSceneType();

            switch (sceneType) {

                case "31":
                    action = 1;
                    break;

                case "0":
                    action = 0;
                    break;

                default:
                    break;
            }

            switch (action) {

                case 0:
                case 1:
                    postEvent(item);
                    break;

                default:
                    break;
            }

        } else {

            String sceneType = item.getSceneType();

            switch (sceneType) {
                case "42":
                    action = 0;
                    break;
                case "44":
                    action = 1;
                    break;
                default:
                    break;
            }

            switch (action) {
                case 0:
                case 1:
                    postEvent(item);
                    break;
                default:
                    break;
            }
        }
    }

    private void postEvent(ImNotificationBean item) {
        // The event carries both the scene type and the whole bean, so a subscriber can tell the
        // kinds apart without reading the item.
        ImEventMessage.SystemNotificationWithSceneType event = new ImEventMessage.SystemNotificationWithSceneType();
        event.mSceneType = item.getSceneType();
        event.mItem = item;
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
