package com.calbero.android.ftsp.common.view.adapter;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.ImNotificationBean;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.im.commonutils.TimeUtil;

/**
 * Im通知列表adapter
 * 列表显示：1.时间；2.通知 title;3.通知 message;4.消息未读状态。
 */
public class ImNotificationAdapter extends BaseListAdapter {
    private static final FtspLog log = FtspLog.getFtspLogInstance(ImNotificationAdapter.class);
    private final XListView imNotificationListView;
    private OnNotificationClickListener mlistener;

    public ImNotificationAdapter(OnNotificationClickListener listener, XListView imNotificationListView) {
        mlistener = listener;
        this.imNotificationListView = imNotificationListView;
    }

    @Override
    public int getCount() {
        // An empty list reports 1 so the placeholder row can be shown.
        return getDatas().size() == 0 ? 1 : getDatas().size();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view;
        // The placeholder view is not recycled. Showing it also turns off pull-to-load on the
        // list.
        if (getDatas().size() == 0) {
            view = View.inflate(parent.getContext(), R.layout.layout_common_placeholder, null);

            TextView placeHolderText = (TextView) view.findViewById(R.id.tv_placeholder);
            Button refreshBtn = (Button) view.findViewById(R.id.btn_refresh);

            placeHolderText.setText(R.string.no_data_hint_notification);
            Drawable placeHolderDrawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.service_standby);
            placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, placeHolderDrawable, null, null);
            refreshBtn.setVisibility(View.GONE);
            imNotificationListView.setPullLoadEnable(false);
        } else {

            // Rows with data reuse convertView and the ViewHolder stored in its tag.
            ViewHolder viewHolder;
            if (convertView == null) {
                view = View.inflate(parent.getContext(), R.layout.layout_list_item_notification, null);

                viewHolder = new ViewHolder();
                viewHolder.nTitle = (TextView) view.findViewById(R.id.iv_list_item_notification_title);
                viewHolder.nTime = (TextView) view.findViewById(R.id.iv_list_item_notification_time);
                viewHolder.nContent = (TextView) view.findViewById(R.id.iv_list_item_notification_content);
                viewHolder.nCollapse = (ImageView) view.findViewById(R.id.iv_list_item_notification_collapse);
                viewHolder.nRemark = (TextView) view.findViewById(R.id.iv_list_item_notification_remark);
                viewHolder.mArrowIntoIv = (ImageView) view.findViewById(R.id.arrow_into_iv);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            ImNotificationBean item = (ImNotificationBean) getItem(position);
            final String sceneType = item.getSceneType();
            viewHolder.nTime.setText(TimeUtil.parseConversationTime(item.getTimemillis()));
            if (StringUtils.equals(sceneType, "0")) {// 中介通知显示折叠图标
                viewHolder.nCollapse.setVisibility(View.VISIBLE);
                viewHolder.nTitle.setText("中介通知");
                // For scene "0" the item title goes in the content line and the message goes in
                // the remark, which a click toggles.
                viewHolder.nContent.setText(item.getTitle());
                viewHolder.nRemark.setText(item.getMessage());
            } else {
                viewHolder.nTitle.setText(item.getTitle());
                // Replaces full-width commas with ASCII commas.
                viewHolder.nContent.setText(item.getMessage().replaceAll("，", ","));
                // Resets collapse and remark, because a reused holder may come from a scene "0"
                // row.
                viewHolder.nCollapse.setVisibility(View.INVISIBLE);
                viewHolder.nRemark.setText("");
                viewHolder.nRemark.setVisibility(View.GONE);
                // 如果是企业端，默认最多显示三行
                if (AppUtil.isEnterprise()) {
                    viewHolder.nContent.setMaxLines(3);
                    viewHolder.mArrowIntoIv.setVisibility(View.VISIBLE);
                }
                view.setOnClickListener(null);
            }
            // These scene types always allow up to 9 lines and hide the arrow, overriding the
            // 3-line enterprise setting above.
            if (StringUtils.equals(sceneType, "0") || StringUtils.equals(sceneType, "1") || StringUtils.equals(sceneType, "22") || StringUtils.equals(sceneType, "21")) {
                viewHolder.nContent.setMaxLines(9);
                viewHolder.mArrowIntoIv.setVisibility(View.GONE);
            }
            // Status 1 means unread.
            setNotificationStatus(parent, viewHolder, item.getStatus() == 1);
            //将具体的场景类型发出去，响应当前选中项自己保留
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the remark from the clicked view, so the toggle affects only this row.
                    if (StringUtils.equals(sceneType, "0")) {
                        TextView remark = (TextView) v.findViewById(R.id.iv_list_item_notification_remark);
                        if (remark.getVisibility() == View.VISIBLE) {
                            remark.setVisibility(View.GONE);
                        } else {
                            remark.setVisibility(View.VISIBLE);
                        }
                    }
                    // The scene type is forwarded only on the enterprise side. On other sides a
                    // click only toggles the remark.
                    if (AppUtil.isEnterprise()) {
                        mlistener.forwardWithSceneType(sceneType);
                    }
                }
            });
        }
        return view;
    }

    /**
     * 设置通知是否已读状态
     *
     * @param viewGroup
     * @param mViewHolder
     * @param flag        false read
     *                    true unread
     */
    private void setNotificationStatus(ViewGroup viewGroup, ViewHolder mViewHolder, boolean flag) {
        // true marks unread and applies the unread color and fake bold to content and remark. The
        // title is left unchanged.
        if (viewGroup != null && mViewHolder != null) {
            int colorId = flag ? R.color.im_notification_title_unread : R.color.im_notification_title;

            mViewHolder.nContent.setTextColor(ContextCompat.getColor(viewGroup.getContext(), colorId));
            mViewHolder.nContent.getPaint().setFakeBoldText(flag ? true : false);

            mViewHolder.nRemark.setTextColor(ContextCompat.getColor(viewGroup.getContext(), colorId));
            mViewHolder.nRemark.getPaint().setFakeBoldText(flag ? true : false);
        }
    }

    class ViewHolder {
        TextView nTitle;
        TextView nTime;
        TextView nContent;
        TextView nRemark;
        ImageView nCollapse;
        ImageView mArrowIntoIv;
    }

    public interface OnNotificationClickListener {
        void forwardWithSceneType(String type);
    }

}
