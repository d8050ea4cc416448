/*
 * Shows picture paths as RecyclerView rows, loading each into its thumbnail with Glide. Tapping a
 * row's delete icon reports that row's path to the listener given at construction. The list starts
 * empty and is replaced whole by setDatas, which rebinds every row.
 */
package com.calbero.android.ftsp.proxy.outwork.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.proxy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 待提交的外勤记录（+外勤任务、+日程）
 */
public class ScheduleToSubmitAdapter extends RecyclerView.Adapter<ScheduleToSubmitAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before setDatas is first called.
     */
    private List<String> mImgPaths = new ArrayList<>();
    private OnDeleteImageViewClickListener mOnDeleteImageViewClickListener;

    public ScheduleToSubmitAdapter(Context context, OnDeleteImageViewClickListener onDeleteImageViewClickListener) {
        mContext = context;
        mOnDeleteImageViewClickListener = onDeleteImageViewClickListener;
    }

    /**
     * Keeps the given list itself and calls notifyDataSetChanged, so all rows rebind from it.
     */
    public void setDatas(List<String> imgPath) {
        mImgPaths = imgPath;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_picture, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String picturePath = mImgPaths.get(position);

        Glide.with(mContext)
                .load(picturePath)
                .into(holder.mIvSchedule);

        // 有删除操作则设置删除事件监听
        if (mOnDeleteImageViewClickListener != null) {
            // The path is captured at bind time, so the callback receives the path the row was
            // last bound with. With a null listener, the delete icon gets no click handler.
            holder.mIvScheduleDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnDeleteImageViewClickListener.delete(picturePath);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mImgPaths.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvSchedule;
        ImageView mIvScheduleDel;

        public ViewHolder(View itemView) {
            super(itemView);
            // Stores the holder as the item view's tag, so code that holds only the view can get
            // back to its holder.
            itemView.setTag(this);
            mIvSchedule = (ImageView) itemView.findViewById(R.id.iv_schedule);
            mIvScheduleDel = (ImageView) itemView.findViewById(R.id.iv_del_schedule);
        }
    }

    public interface OnDeleteImageViewClickListener {
        void delete(String imgPath);
    }
}
