/*
 * Binds system notification beans into list rows and turns taps on some kinds into bus events.
 * convertItem lays out each row by scene type: scene "0" gets a fixed title, the bean title as
 * content and the message as a remark line, while other scenes show title and message with the
 * remark hidden. A second switch caps content at three lines and shows an arrow for scenes "0",
 * "31", "42", "44" and "122". Tapping a row of scene "42", "44" or "122" posts a
 * SystemMessageOnClickEvent on the default EventBus; other taps do nothing.
 */
package com.calbero.android.ftsp.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.common.message.SystemMessageOnClickEvent;
import com.calbero.android.ftsp.common.util.TimeUtil;
import com.calbero.android.ftsp.message.R;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SystemMessageListAdapter extends CommonAdapter<ImNotificationBean>
        implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * The adapter registers itself as its own item click listener, so onItemClick is active as
     * soon as it is built.
     */
    public SystemMessageListAdapter(Context context, List<ImNotificationBean> datas) {
        super(context, datas, R.layout.layout_list_item_notification);
        setOnItemClickListener(this);
    }

    /**
     * 设置notification消息阅读状态
     *
     * @param holder
     * @param readStatus true表示未读消息
     */
    private void setNotificationStatus(ViewHolder holder, boolean isNew) {
        int fontColor = isNew ? R.color.C9 : R.color.C3;

        TextView contentText = (TextView) holder.getView(R.id.iv_list_item_notification_content);
        contentText.setTextColor(ContextCompat.getColor(mContext, fontColor));
        contentText.getPaint().setFakeBoldText(isNew);

        TextView remarkTv = (TextView) holder.getView(R.id.iv_list_item_notification_remark);
        remarkTv.setTextColor(ContextCompat.getColor(mContext, fontColor));
        remarkTv.getPaint().setFakeBoldText(isNew);
    }

    @Override
    protected void convertItem(ViewHolder holder, ImNotificationBean item, int position) {
        TextView notificationTimeTv = (TextView) holder.getView(R.id.iv_list_item_notification_time);
        notificationTimeTv.setText(TimeUtil.parseConversationTime(item.getTimemillis()));

        String sceneType = item.getSceneType();

        // 获取控件
        TextView titleTv = (TextView) holder.getView(R.id.iv_list_item_notification_title);
        TextView contentTv = (TextView) holder.getView(R.id.iv_list_item_notification_content);
        ImageView collapseIv = (ImageView) holder.getView(R.id.iv_list_item_notification_collapse);
        TextView remarkTv = (TextView) holder.getView(R.id.iv_list_item_notification_remark);
        ImageView arrowImageView = (ImageView) holder.getView(R.id.arrow_into_iv);

        // 中介通知
        if (StringUtils.equals(sceneType, "0")) {
            collapseIv.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.VISIBLE);
            titleTv.setText("中介通知");
            contentTv.setText(item.getTitle());
            remarkTv.setText(item.getMessage());
            remarkTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setText(item.getTitle());
            contentTv.setText(item.getMessage());

            // 消息折叠箭头不可见，且移除备注
            collapseIv.setVisibility(View.INVISIBLE);
            // The text is cleared as well as hidden, so a reused holder keeps no earlier remark.
            remarkTv.setText("");
            remarkTv.setVisibility(View.GONE);
        }

        // This switch decides the arrow and line limit last: only the five listed scenes keep
        // three lines and an arrow, and all others lift the limit and hide the arrow.
        switch (sceneType) {
            case "0":
            case "31":
            case "42":
            case "44":
            case "122":
                // 只显示其中3行
                contentTv.setMaxLines(3);

                // 箭头可见
                arrowImageView.setVisibility(View.VISIBLE);

                break;
            default:
                // 消息详情行数不限
                contentTv.setMaxLines(Integer.MAX_VALUE);

                arrowImageView.setVisibility(View.GONE);
                break;
        }

        // 设置状态
        setNotificationStatus(holder, item.getStatus() == 1);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns early on an empty list; otherwise the bean is read at the clicked adapter
        // position.
        if (mDatas.isEmpty()) {
            return;
        }

        // 特定类型的消息发送点击事件
        final ImNotificationBean item = mDatas.get(position);
        final String sceneType = item.getSceneType();

        // Scenes "0" and "31" show an arrow but are not listed here, so tapping them posts
        // nothing.
        switch (sceneType) {
            case "42":
            case "44":
            case "122":
                postEvent(item);
                break;

        }
    }

    /**
     * The event carries the scene type and the whole bean, and goes to whatever subscribers are
     * registered on the default bus.
     */
    private void postEvent(ImNotificationBean item) {
        SystemMessageOnClickEvent event = new SystemMessageOnClickEvent();
        event.mSceneType = item.getSceneType();
        event.mItem = item;
        EventBus.getDefault().post(event);
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

}
