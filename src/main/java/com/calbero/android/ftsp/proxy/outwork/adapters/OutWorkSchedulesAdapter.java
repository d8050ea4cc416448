/*
 * Renders an outwork task's schedule timeline followed by remark rows, using two delegates chosen
 * by each view model's mType. Schedule rows draw a node with connecting arrows, and remark rows
 * show the author, date and text of a ServiceOrderExtVo. The schedule whose WqFwsxBslcId equals
 * the task id passed in is highlighted as the current step. Positions are compared with the
 * schedule count to decide where the timeline starts and ends. Tapping a finished or exception
 * schedule opens OutWorkScheduleDetailActivity; other taps do nothing.
 */
package com.calbero.android.ftsp.proxy.outwork.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ItemViewDelegate;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkScheduleBean;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderExtVo;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkScheduleDetailActivity;
import com.calbero.android.ftsp.proxy.outwork.domain.OutWorkSchedulesViewModel;
import com.calbero.android.ftsp.utils.DimensionUtil;

import java.util.List;

/**
 * 外勤任务 - 外勤日程
 */
public class OutWorkSchedulesAdapter extends MultiItemTypeAdapter<OutWorkSchedulesViewModel> implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Id of the current task step. It must be non-null, because convert calls equals on it for
     * every schedule row.
     */
    private final String mWqTaskBslcId;
    /**
     * Number of schedule rows. convert treats positions 0 to mScheduleCount - 1 as the schedule
     * part of the list when drawing arrows and dividers.
     */
    private final int mScheduleCount;
    private final int mExtVoCount;

    public OutWorkSchedulesAdapter(Context context, List<OutWorkSchedulesViewModel> datas, String wqTaskBslcId, int scheduleCount, int extVoCount) {
        super(context, datas);
        mWqTaskBslcId = wqTaskBslcId;
        mScheduleCount = scheduleCount;
        mExtVoCount = extVoCount;

        // Registers this adapter for its own clicks and adds one delegate per view model type;
        // each delegate's isForViewType picks its rows by mType.
        setOnItemClickListener(this);
        addItemViewDelegate(new ScheduleBeanDelegate());
        addItemViewDelegate(new ExtVoDelegate());
    }

    /**
     * 点击事件为：
     * 1、状态为已完成和已终止的时候才能查看详情
     * 2、不能查看个人创建的日程
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Remark rows get no action. A schedule row opens its detail only for STATUS_FINISHED or
        // STATUS_EXCEPTION, passing the schedule id and the task id.
        OutWorkSchedulesViewModel item = getItem(position);
        if (item.mType == OutWorkSchedulesViewModel.SCHEDULE_BEAN) {
            OutWorkScheduleBean scheduleBean = item.mScheduleBean;
            int status = scheduleBean.getStatus();
            if ((status == OutWorkScheduleBean.STATUS_FINISHED || status == OutWorkScheduleBean.STATUS_EXCEPTION)) {
                OutWorkScheduleDetailActivity.start(mContext, scheduleBean.getId(), scheduleBean.getWqTaskId());
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Draws one schedule node of the timeline: name with status label, an optional time and detail
     * arrow, a middle icon, and arrows toward the neighbouring nodes.
     */
    private class ScheduleBeanDelegate implements ItemViewDelegate<OutWorkSchedulesViewModel> {

        @Override
        public View getItemView() {
            return null;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_schedules_list;
        }

        @Override
        public boolean isForViewType(OutWorkSchedulesViewModel item, int position) {
            return item.mType == OutWorkSchedulesViewModel.SCHEDULE_BEAN;
        }

        @Override
        public void convert(final ViewHolder holder, OutWorkSchedulesViewModel o, int position) {
            final View topIcon = holder.getView(R.id.iv_top_icon_arrow);
            // 当前安排
            ImageView middleIconHighlight = holder.getView(R.id.iv_middle_icon_highlight);
            // 其它处理过的外勤日程
            ImageView middleIconNormal = holder.getView(R.id.iv_middle_icon_normal);
            final View bottomIcon = holder.getView(R.id.iv_bottom_icon_arrow);
            TextView itemName = holder.getView(R.id.tv_schedules_name);
            TextView itemTime = holder.getView(R.id.tv_schedules_time);
            ImageView itemDetailIcon = holder.getView(R.id.iv_arrow_into);
            // 拿到准确的条目高度后设置箭头图标的位置
            holder.getConvertView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.getConvertView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = holder.getConvertView().getMeasuredHeight();
                    LinearLayout.LayoutParams upParams = new LinearLayout.LayoutParams(1, height / 2);
                    topIcon.setLayoutParams(upParams);
                    bottomIcon.setLayoutParams(upParams);
                }
            });
            // 第一项，把上一条目箭头隐藏
            if (position == 0) {
                topIcon.setVisibility(View.INVISIBLE);
            } else {
                topIcon.setVisibility(View.VISIBLE);
            }
            // 最后一项，给下一条目箭头隐藏
            if (position == mDatas.size() - 1) {
                bottomIcon.setVisibility(View.INVISIBLE);
            } else {
                bottomIcon.setVisibility(View.VISIBLE);
            }

            OutWorkScheduleBean scheduleBean = o.mScheduleBean;
            int status = scheduleBean.getStatus();
            // Name and status label are combined, so name "X" with status label "Y" shows as
            // "X(Y)".
            itemName.setText(scheduleBean.getName() + "(" + OutWorkScheduleBean.getStatusLabel(status) + ")");
            switch (status) {
                // 已完成和已终止--显示时间，箭头图标进入详情
                case OutWorkScheduleBean.STATUS_FINISHED:
                case OutWorkScheduleBean.STATUS_EXCEPTION:
                    itemTime.setVisibility(View.VISIBLE);
                    itemDetailIcon.setVisibility(View.VISIBLE);
                    itemTime.setText(scheduleBean.getUpdateTime());
                    break;
                // 个人日程--显示时间，不显示进入详情箭头图标
                case OutWorkScheduleBean.STATUS_IN_PROGRESS:
                    itemTime.setVisibility(View.VISIBLE);
                    itemTime.setText(scheduleBean.getUpdateTime());
                    itemDetailIcon.setVisibility(View.GONE);
                    break;
                // 其它状态不显示时间和进入详情箭头图标
                default:
                    itemTime.setText("");
                    itemTime.setVisibility(View.GONE);
                    itemDetailIcon.setVisibility(View.GONE);
                    break;
            }
            // Resets the time, both arrows and both middle icons to INVISIBLE. From here on only
            // the branch on current step and status decides which of them reappear, overriding the
            // visibility chosen above.
            itemTime.setVisibility(View.INVISIBLE);
            topIcon.setVisibility(View.INVISIBLE);
            bottomIcon.setVisibility(View.INVISIBLE);
            middleIconHighlight.setVisibility(View.INVISIBLE);
            middleIconNormal.setVisibility(View.INVISIBLE);
            // The current step gets its name in A1, the highlight icon and its time. Together with
            // the check below, the first node never gets an incoming arrow.
            if (mWqTaskBslcId.equals(scheduleBean.getWqFwsxBslcId())) {
                itemName.setTextColor(ContextCompat.getColor(mContext, R.color.A1));
                middleIconHighlight.setVisibility(View.VISIBLE);
                itemTime.setVisibility(View.VISIBLE);

                // 当前的外勤日程节点添加一个top连接箭头
                if (position > 0 && position <= mScheduleCount - 1) {
                    topIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Other steps are drawn in C2. Only finished ones regain the time, the normal
                // middle icon and their arrows.
                itemName.setTextColor(ContextCompat.getColor(mContext, R.color.C2));
                if (status == OutWorkScheduleBean.STATUS_FINISHED) {
                    itemTime.setVisibility(View.VISIBLE);
                    // With mScheduleCount of 3, position 0 gets only the bottom arrow, position 2
                    // only the top arrow, and position 1 both.
                    if (position == 0 && mScheduleCount > 1) {
                        bottomIcon.setVisibility(View.VISIBLE);
                    } else if (position == mScheduleCount - 1 && mScheduleCount > 1) {
                        topIcon.setVisibility(View.VISIBLE);
                    } else {
                        bottomIcon.setVisibility(View.VISIBLE);
                        topIcon.setVisibility(View.VISIBLE);
                    }

                    middleIconNormal.setVisibility(View.VISIBLE);
                }
            }
            // 最后一个日程隐藏分割线
            if (position == mScheduleCount - 1) {
                // INVISIBLE rather than GONE keeps the divider's space, so the last schedule row
                // keeps the same height as the others.
                holder.getView(R.id.divider_line).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.divider_line).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 底部外勤任务备注 代表之前的外勤任务意见
     */
    private class ExtVoDelegate implements ItemViewDelegate<OutWorkSchedulesViewModel> {
        @Override
        public View getItemView() {
            return null;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.recycler_item_task_ext_remark;
        }

        @Override
        public boolean isForViewType(OutWorkSchedulesViewModel item, int position) {
            // Matches only EXT_VO rows, so the two delegates split the list by mType between them.
            return item.mType == OutWorkSchedulesViewModel.EXT_VO;
        }

        @Override
        public void convert(final ViewHolder holder, OutWorkSchedulesViewModel o, int position) {
            ServiceOrderExtVo extVo = o.mExtVo;
            // The header reads "备注：" followed by the creator and the create date, separated by a
            // space.
            String remarkNameTimeStr = "备注：" + extVo.getCreateUser() + " " + extVo.getCreateDate();
            ((TextView) holder.getView(R.id.tv_name_time)).setText(remarkNameTimeStr);
            ((TextView) holder.getView(R.id.tv_remark)).setText(extVo.getRemark());

            // 若最后一项是外勤任务备注，则在底部加上间隔
            if (position == getItemCount() - 1) {
                // Uses the full item count, so this applies only when a remark row is the last row
                // of the whole list. After layout it sets a 16 dp bottom margin once, casting the
                // item's layout params to RecyclerView.LayoutParams.
                holder.getConvertView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.getConvertView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
                        layoutParams.bottomMargin = DimensionUtil.dp2px(16);
                        holder.getConvertView().setLayoutParams(layoutParams);
                    }
                });
            }
        }
    }
}
