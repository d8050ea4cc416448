/*
 * Base for grids of named items: a subclass supplies the layout, the text view id and nameOf, and
 * this class inflates the cells, writes each item's name and forwards taps and long presses to one
 * listener.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid of voucher types: each cell shows the name of its item (nameOf) in the text view textId of
 * layoutId; taps go to the OnItemClickLitener with the item's position in the list.
 */
public abstract class TypeGridAdapter<T> extends RecyclerView.Adapter<TypeGridAdapter.MyViewHolder> {

    private final LayoutInflater mInflater;
    private final List<T> mDatas;
    private final int mLayoutId;
    private final int mTextId;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    protected TypeGridAdapter(Context context, List<T> datas, int layoutId, int textId) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mLayoutId = layoutId;
        mTextId = textId;
    }

    /**
     * Called on every bind with the item at that position; its result becomes the cell's text.
     */
    protected abstract String nameOf(T item);

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mLayoutId, parent, false);
        // The text view is found once per holder and kept, so binding does no lookup.
        return new MyViewHolder(view, (TextView) view.findViewById(mTextId));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv.setText(nameOf(mDatas.get(position)));
        // Listeners are replaced on each bind and read mOnItemClickLitener and
        // getAdapterPosition() at tap time, so a listener set after binding still applies and the
        // position follows moved items; with no listener taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed, so on release the view
                // performs its click as well: a long press reports onItemLongClick and then
                // onItemClick.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tv;

        MyViewHolder(View view, TextView tv) {
            super(view);
            this.tv = tv;
        }
    }
}
