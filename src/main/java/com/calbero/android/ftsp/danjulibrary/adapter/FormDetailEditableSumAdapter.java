/*
 * Shows FormDetailEditableSummary rows with one or two detail lines and an amount, each wrapped in
 * a SlideView that slides open to reveal a delete area. Deletion is passed to the
 * ListAdapterListener through removeItem with the row position; the list itself is never changed
 * here. onSlide keeps at most one row open by shrinking the one opened before. setmMessageItems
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
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据详情
 */
public class FormDetailEditableSumAdapter extends BaseAdapter implements SlideView.OnSlideListener {

    private Context mContext;
    /**
     * Held by reference; a null list becomes an empty one on the first getCount, giving a count of
     * 0.
     */
    private List<FormDetailEditableSummary> items;
    private LayoutInflater mInflater;

    public void setmMessageItems(List<FormDetailEditableSummary> mMessageItems) {
        this.items = mMessageItems;
    }

    public FormDetailEditableSumAdapter(Context context, List<FormDetailEditableSummary> mMessageItems) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        items=mMessageItems;
    }

    @Override
    public int getCount() {
        if (items == null){
            items = new ArrayList<>();
        }
        return items.size();
    }

    private ListAdapterListener mlistAdapterListener;

    public void setListAdapterListener(ListAdapterListener listAdapterListener) {
        this.mlistAdapterListener = listAdapterListener;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are SlideViews created below, so the cast holds for views this adapter
        // produced.
        SlideView slideView = (SlideView) convertView;

        final FormDetailEditableSummary item = items.get(position);

        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.jiesuanjine_item_view, null);
            // item_tv is hidden once, when the view is inflated; recycled views keep it hidden
            // because nothing shows it again.
            itemView.findViewById(R.id.item_tv).setVisibility(View.GONE);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);
            ViewHolder holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(this);
            slideView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) slideView.getTag();

        // The item is linked to its current view and shrunk, so a recycled view never starts open.
        item.slideView = slideView;
        item.slideView.shrink();
        // The top padding depends on the second line. For example, detailOne "现金" with an empty
        // detailTwo gets 8dp, leaving room for a single line. A non-empty detailTwo gets 3dp so
        // both lines fit.
        if (StringUtils.isEmpty(item.getDetailTwo())) {
            holder.type.setPadding(
                    0,
                    DimensionUtil.dp2px(mContext, 8),
                    0,
                    0
            );
        } else {
            holder.type.setPadding(
                    0,
                    DimensionUtil.dp2px(mContext, 3),
                    0,
                    0
            );
        }
        holder.type.setText(item.getDetailOne());
        holder.type02.setText(item.getDetailTwo());
        holder.type_count.setText(MoneyNumberFormat.moneyFormat(item.getMoney()));
        // A new listener is set on each bind so that it captures this row's position.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistAdapterListener != null) {
                    mlistAdapterListener.removeItem(position);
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

        // Sliding a different row closes the previously open one. Only an ON status replaces the
        // stored row.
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
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            type = (TextView) view.findViewById(R.id.type);
            type02 = (TextView) view.findViewById(R.id.type02);
            // type02's padding is cleared once, when the holder is built; getView never changes
            // it.
            type02.setPadding(0, 0, 0, 0);
            type_count = (TextView) view.findViewById(R.id.type_count);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the position of the row whose
     * delete area was tapped.
     */
    public interface ListAdapterListener {

        void removeItem(int position);

    }
}
