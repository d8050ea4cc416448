/*
 * Binds a list of FtspZbPjxx bills to yinhang_piaoju_item rows showing number, formatted amount
 * and direction, and reports row taps to the OnItemClickLitener a caller sets.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZbPjxx;

import java.util.List;

/**
 * List of bills to choose from: number, amount and whether the bill was received or issued.
 */
public class FtspZbPjxxAdapter extends RecyclerView.Adapter<FtspZbPjxxAdapter.MyViewHolder> {

    private List<FtspZbPjxx> mDatas;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public FtspZbPjxxAdapter(List<FtspZbPjxx> datas) {
        mDatas = datas;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.yinhang_piaoju_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        FtspZbPjxx bean = mDatas.get(position);
        holder.piaoju_hao.setText(bean.getPjNo());
        // A null amount shows blank instead of reaching moneyFormat.
        holder.piaoju_jinE.setText(bean.getJe() == null ? "" : MoneyNumberFormat.moneyFormat(bean.getJe()));
        // getPjFx() equal to "1" shows 收到的票据; any other value, null included, shows 开出的票据.
        holder.piaoju_laiyuan.setText("1".equals(bean.getPjFx()) ? "收到的票据" : "开出的票据");
        // A new listener is set on every bind, so a recycled row never keeps an old row's action;
        // it reads mOnItemClickLitener at tap time, so one set later still applies, and with none
        // set taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // getAdapterPosition() is taken at tap time, so it stays right after items
                    // move, unlike the position passed to this bind.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView piaoju_hao;
        TextView piaoju_jinE;
        TextView piaoju_laiyuan;

        MyViewHolder(View view) {
            super(view);
            // The three text views are looked up once per holder, not on every bind.
            piaoju_hao = (TextView) view.findViewById(R.id.piaoju_hao);
            piaoju_jinE = (TextView) view.findViewById(R.id.piaoju_jinE);
            piaoju_laiyuan = (TextView) view.findViewById(R.id.piaoju_laiyuan);
        }
    }
}
