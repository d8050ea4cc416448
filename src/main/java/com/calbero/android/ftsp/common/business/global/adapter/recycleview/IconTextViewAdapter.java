/*
 * Shows a list of text-and-icon tiles, each built in code as an IconTextView instead of being
 * inflated from a layout. Model pairs a caption with a drawable resource id. onCreateViewHolder
 * styles each new tile once with color, 13 dp text, background and a fixed height. convertItem
 * then only sets the text and icon of the row being bound.
 */
package com.calbero.android.ftsp.common.business.global.adapter.recycleview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.IconTextView;
import com.calbero.android.ftsp.utils.DimensionUtil;

import java.util.List;

/**
 * 自定义IconTextView的展示adapter
 */
public class IconTextViewAdapter extends CommonAdapter<IconTextViewAdapter.Model> {

    /**
     * Fields are package-private so convertItem can read them directly; iconRes must be a drawable
     * resource id.
     */
    public static class Model {
        String text;
        @DrawableRes
        int iconRes;

        public Model(String text, @DrawableRes int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }
    }


    public IconTextViewAdapter(@NonNull Context ctx, List<Model> dataList,
                               @NonNull View emptyHintView) {
        super(ctx, dataList, emptyHintView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IconTextView target = new IconTextView(parent.getContext());
        target
                .setTextColor(ContextCompat.getColor(mContext, R.color.C2));
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        target.setBackgroundColor(ContextCompat.getColor(mContext, R.color.C7));
        // Width fills the parent and height is fixed at 110 dp, converted to pixels for the
        // current screen density.
        target.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dp2px(mContext, 110)));
        return ViewHolder.createViewHolder(mContext, target);
    }

    @Override
    protected void convertItem(ViewHolder holder, Model item, int position) {
        // The cast holds because onCreateViewHolder makes the IconTextView itself the holder's
        // item view.
        IconTextView iconTextView = (IconTextView) holder.itemView;
        iconTextView.setText(item.text);
        iconTextView.setImageResource(item.iconRes);
    }


}
