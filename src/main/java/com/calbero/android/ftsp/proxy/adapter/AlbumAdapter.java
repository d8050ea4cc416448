/*
 * Grid adapter for image paths that shows each thumbnail with a selection mark and, on tap,
 * toggles the path in the shared AlbumActivity.mSelectedImage collection. The mark is drawn from
 * that shared collection on every bind and after every tap, so selections stay correct when cells
 * are recycled and other screens can read them. After every tap, including one rejected by the
 * limit, a message goes to the handler given at construction so the owner can react to the new
 * selection.
 */
package com.calbero.android.ftsp.proxy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.calbero.android.ftsp.common.base.BaseViewHolder;
import com.calbero.android.ftsp.common.base.CommonAdapter;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.activity.AlbumActivity;

import java.util.List;

public class AlbumAdapter extends CommonAdapter {

    private final Handler handler;

    public AlbumAdapter(Context context, List<String> mDatas,
                        int itemLayoutId, Handler handler) {
        super(context, mDatas, itemLayoutId);
        this.handler = handler;
    }

    /**
     * Replaces the list reference only; it does not refresh the grid by itself.
     */
    public void setData(List mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final int position) {
        // The placeholder image and the unselected mark are set first, so a recycled cell does not
        // keep the previous item's image or mark.
        baseViewHolder.setImageResource(R.id.iv_image, R.drawable.pictures_no);
        baseViewHolder.setImageResource(R.id.id_item_select, R.drawable.select_send_unclick);
        baseViewHolder.setImageByUrl(R.id.iv_image, mDatas.get(position));

        // 得到图片
        final ImageView mImageView = (ImageView) baseViewHolder.getView(R.id.iv_image);
        // 得到选中图标
        final ImageView mSelect = (ImageView) baseViewHolder.getView(R.id.id_item_select);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlbumActivity.mSelectedImage.contains(mDatas.get(position))) {
                    AlbumActivity.mSelectedImage.remove(mDatas.get(position));
                    mSelect.setBackgroundResource(R.drawable.select_send_unclick);
                } else {
                    AlbumActivity.mSelectedImage.add(mDatas.get(position));
                    mSelect.setBackgroundResource(R.drawable.select_send_click);
                }
                // At most 10 paths are kept. An eleventh tap first adds the path, then this block
                // drops the last element again, resets the mark and shows a notice dialog.
                if (AlbumActivity.mSelectedImage.size() > 10) {
                    AlbumActivity.mSelectedImage.remove(AlbumActivity.mSelectedImage.size() - 1);
                    mSelect.setBackgroundResource(R.drawable.select_send_unclick);
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, 5);
                    dialog.setTitle("提示");
                    dialog.setMessage("您最多只能选择10张照片");
                    dialog.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                // Sent on every tap so the owner can read the new selection size; the handler
                // tells this message apart by its what value.
                Message msg = handler.obtainMessage();
                msg.what = 17;
                handler.sendMessage(msg);
            }
        });

        // 判断是否被选中
        if (AlbumActivity.mSelectedImage != null && AlbumActivity.mSelectedImage.contains(mDatas.get(position))) {
            mSelect.setBackgroundResource(R.drawable.select_send_click);
        } else {
            mSelect.setBackgroundResource(R.drawable.select_send_unclick);
        }
    }
}
