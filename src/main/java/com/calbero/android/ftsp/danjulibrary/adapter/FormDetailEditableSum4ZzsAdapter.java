/*
 * Binds FormDetailEditableSummary rows into a list, wrapping each row in a SlideView so it can be
 * slid open to reveal a delete area. Tapping that area only reports the row position to the
 * registered ListAdapterListener through removeItemWithZzs; the adapter does not change its list
 * itself. onSlide keeps at most one row open by shrinking the one opened before. setmMessageItems
 * swaps the list reference, and nothing here calls notifyDataSetChanged.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailEditableSummary;
import com.calbero.android.ftsp.danjulibrary.view.SlideView;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据详情     增值税
 */
public class FormDetailEditableSum4ZzsAdapter extends BaseAdapter implements SlideView.OnSlideListener {

    private Context mContext;
    /**
     * Held by reference; a null list is replaced by an empty one the first time getCount runs,
     * giving a count of 0.
     */
    private List<FormDetailEditableSummary> mMessageItems;
    private LayoutInflater mInflater;

    private static final FtspLog log = FtspLog.getFtspLogInstance(FormDetailEditableSum4ZzsAdapter.class);

    public void setmMessageItems(List<FormDetailEditableSummary> mMessageItems) {
        this.mMessageItems = mMessageItems;
    }

    public FormDetailEditableSum4ZzsAdapter(Context context, List<FormDetailEditableSummary> mMessageItems) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mMessageItems=mMessageItems;
    }

    @Override
    public int getCount() {
        if (mMessageItems == null){
            mMessageItems = new ArrayList<>();
        }
        return mMessageItems.size();

    }

    private ListAdapterListener mlistAdapterListener;

    public void setListAdapterListener(ListAdapterListener listAdapterListener) {
        this.mlistAdapterListener = listAdapterListener;
    }

    @Override
    public Object getItem(int position) {
        return mMessageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are the SlideViews built below, so the cast holds for views this adapter
        // produced.
        SlideView slideView = (SlideView) convertView;

        final FormDetailEditableSummary item = mMessageItems.get(position);

        // New row: inflate the content, wrap it in a SlideView, attach a holder as its tag and
        // register this adapter for slide events.
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.jiesuanjine_zzs_item_view, null);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);

            ViewHolder holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(this);
            slideView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) slideView.getTag();

        // The item records the view that currently shows it. Shrinking resets a recycled view so
        // it does not open with a delete area left over from another row.
        item.slideView = slideView;
        item.slideView.shrink();

        // The 18 here is raw pixels, not dp.
        holder.type.setPadding(0,18,0,0);
        holder.type.setText(item.getDetailOne());
        holder.type_count.setText(item.getDetailTwo());

        holder.zengzhishui_count.setText(MoneyNumberFormat.moneyFormat(item.getMoney()));
        // A new listener is set on each bind so that it captures the current position.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistAdapterListener != null) {
                    mlistAdapterListener.removeItemWithZzs(position);
                }
            }
        });
        return slideView;
    }


    /**
     * The last row that reported SLIDE_STATUS_ON; it may by now be a view recycled for another
     * row.
     */
    private SlideView mLastSlideViewWithStatusOn;

    @Override
    public void onSlide(View view, int status) {

        // If row A is open and row B is slid, A is shrunk first; B is then stored only if its
        // status is ON, so closing B leaves the old reference in place.
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        if (status == SlideView.SLIDE_STATUS_ON) {
            mLastSlideViewWithStatusOn = (SlideView) view;

        }

    }


    class ViewHolder {
        TextView type;
        TextView type02;
        TextView type_count;
        TextView zengzhishui_count;
        ViewGroup deleteHolder;

        ViewHolder(View view) {

            type = (TextView) view.findViewById(R.id.type);
            type02 = (TextView) view.findViewById(R.id.type02);
            type_count = (TextView) view.findViewById(R.id.type_count);
            zengzhishui_count = (TextView) view.findViewById(R.id.zengzhishui_count);
            // The delete area revealed when the row slides open.
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the adapter position of the row
     * whose delete area was tapped and decides what to remove.
     */
    public interface ListAdapterListener {

        void removeItemWithZzs(int position);

    }


}
