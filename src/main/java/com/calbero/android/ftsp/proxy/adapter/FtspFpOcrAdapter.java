/*
 * List adapter for invoice OCR records (FtspFpSumBean). It shows a single placeholder row when the
 * list is empty and one row per record otherwise. Each row shows the saved photo, and then either
 * the recognised invoice details (status "4") or a status text and icon chosen by updateItem. For
 * statuses "10" and "102" the icon becomes a retry button that resends the file upload or the OCR
 * insert, with results going to the handler passed to the constructor. Rows reuse an OcrViewHolder
 * stored in the view tag, so each bind clears the old retry listener before it sets a new one.
 */
package com.calbero.android.ftsp.proxy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpSumBean;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.bean.fp.FtspFpJxOcrVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.service.FtspFpOcrService;
import com.calbero.android.ftsp.common.business.repository.service.LoadFtspFileService;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.activity.ShowPicActivity;
import com.calbero.android.ftsp.proxy.fragment.JinXiangFaPiaoFragment;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.ImageLoader;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class FtspFpOcrAdapter extends BaseAdapter {

    /**
     * Replaced as a whole by setDatas; the adapter itself never adds or removes records.
     */
    private List<FtspFpSumBean> fpSums;
    private Context mContext;
    private final Handler handler;

    public FtspFpOcrAdapter(Context context, List<FtspFpSumBean> fpSums, Handler handler) {
        mContext = context;
        this.fpSums = fpSums;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // Returns 1 for an empty list so the ListView still asks for one view, which getView fills
        // with the placeholder.
        return fpSums.size() == 0 ? 1 : fpSums.size();
    }

    @Override
    public Object getItem(int position) {
        // Binding does not use getItem; getView reads fpSums directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 复用convertView
        View mView;
        // The placeholder is inflated fresh each time and has no OcrViewHolder tag, so the check
        // below never reuses it as a record row.
        if (fpSums.size() == 0) {
            mView = View.inflate(mContext, R.layout.layout_common_placeholder, null);
            TextView placeHolderText = (TextView) mView.findViewById(R.id.tv_placeholder);
            Button refreshBtn = (Button) mView.findViewById(R.id.btn_refresh);
            placeHolderText.setText(R.string.no_invoice_hint);
            Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.service_standby);
            placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            refreshBtn.setVisibility(View.GONE);
        } else {
            final OcrViewHolder holder;
            // The instanceof check rejects a recycled placeholder; any other convertView gets a
            // newly inflated row and holder.
            if (convertView != null && convertView.getTag() instanceof OcrViewHolder) {
                mView = convertView;
                holder = (OcrViewHolder) mView.getTag();
            } else {
                mView = View.inflate(mContext, R.layout.fp_ocr_item, null);
                holder = new OcrViewHolder(mView);
            }
            final FtspFpSumBean sum = fpSums.get(position);

            // Tapping the photo opens ShowPicActivity with the record id as picName.
            holder.ocr_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("picName", sum.getId());
                    bundle.putBoolean("isShow", true);
                    ActivityUtil.startIntentBundle(mContext, ShowPicActivity.class, bundle);
                }
            });

            // Cleared first because a recycled row may still hold a retry listener from a record
            // with a different status.
            holder.not_success_iv.setOnClickListener(null);
            // 状态10、102：点击重新上传
            if ("10".equals(sum.getStatus())) {
                holder.not_success_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Upload metadata: the record id serves as both file name and foreign id,
                        // the customer and account set ids come from FormCommonCache, and the
                        // zjZjxx id comes from the local DAO record.
                        FtspZjZjxxBean zjZjxx = DaoManager.getFtspZjZjxxDAO(mContext).findFtspZjZjxx();
                        FtspApiFileInfo fileInfo = new FtspApiFileInfo();
                        fileInfo.setName(sum.getId());
                        fileInfo.setForeignId(sum.getId());
                        fileInfo.setMkPath("ocr");
                        fileInfo.setSuffix("jpeg");
                        fileInfo.setIsSlt(1);
                        fileInfo.setStlx(1);
                        fileInfo.setKhKhxxId(FormCommonCache.CURR_CUSTOMER_ID);
                        fileInfo.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
                        fileInfo.setZjZjxxId(zjZjxx.getId());
                        // countMap is replaced rather than added to, so during the retry it holds
                        // only this record's id, mapped to 3.
                        JinXiangFaPiaoFragment.countMap = new HashMap<String, Integer>();
                        JinXiangFaPiaoFragment.countMap.put(sum.getId(), 3);
                        // Text and icon change at once so the user sees that the retry has
                        // started; the outcome arrives later through handler.
                        holder.not_success_tv.setText("发票上传中...");
                        holder.not_success_iv.setBackgroundResource(0);
                        LoadFtspFileService.getInstance(mContext).uploadImage(fileInfo, handler);
                    }
                });

            }

            if ("102".equals(sum.getStatus())) {
                holder.not_success_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 102 retries the OCR insert instead of the file upload, sending
                        // the record id, the current accounting period and the account set id.
                        JinXiangFaPiaoFragment.countMap = new HashMap<String, Integer>();
                        JinXiangFaPiaoFragment.countMap.put(sum.getId(), 3);
                        FtspFpJxOcrVO ocrVo = new FtspFpJxOcrVO();
                        ocrVo.setId(sum.getId());
                        ocrVo.setSsQj(FormCommonCache.CURR_KJQJ);
                        ocrVo.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
                        holder.not_success_tv.setText("发票上传中...");
                        FtspFpOcrService.getInstance().insertFpOcr(ocrVo, handler);
                        holder.not_success_iv.setBackgroundResource(0);
                    }
                });
            }

            // The photo is read from the app's private files directory as <id>.jpg, using the same
            // id that the retry path uploads under.
            String imagePath = mContext.getFilesDir().getAbsolutePath() + "/" + sum.getId() + ".jpg";

            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(imagePath, holder.ocr_iv);
            // Status "4" shows the success layout. Any other non-empty status is parsed as an
            // integer for updateItem, and Integer.parseInt throws NumberFormatException on
            // non-numeric text.
            if (!"4".equals(sum.getStatus())) {
                if (!StringUtils.isEmpty(sum.getStatus())) {
                    updateItem(holder, position, Integer.parseInt(sum.getStatus()));
                }
            } else {
                holder.not_suc_layout.setVisibility(View.GONE);
                holder.suc_layout.setVisibility(View.VISIBLE);
                // kpRq must have at least ten characters; the first ten are shown, for example the
                // date part of a date-time string.
                holder.fp_date_tv.setText(sum.getKpRq().substring(0, 10));
                holder.fp_xf_tv.setText(sum.getXfMc());
                holder.fp_jshj_tv.setText(MoneyNumberFormat.moneyFormat(sum.getJshj()));
            }
        }
        return mView;
    }

    /**
     * Switches the row to the status layout and sets the text and icon for each listed numeric
     * status; any other status changes only the layout visibility and the text colour.
     */
    public void updateItem(OcrViewHolder holder, int position, int status) {
        holder.suc_layout.setVisibility(View.GONE);
        holder.not_suc_layout.setVisibility(View.VISIBLE);
        // Gray is reset on every call because cases 2 and 13 turn the text red, and a recycled row
        // would otherwise keep that colour.
        holder.not_success_tv.setTextColor(Color.rgb(96, 96, 96));
        switch (status) {
            case 0:
            case 12:
                holder.not_success_tv.setText(mContext.getText(R.string.identificating));
                holder.not_success_iv.setVisibility(View.GONE);
                break;
            case 1:
                holder.not_success_tv.setText(mContext.getText(R.string.identificate_finish));
                holder.not_success_iv.setVisibility(View.VISIBLE);
                holder.not_success_iv.setBackgroundResource(R.drawable.icon_partial);
                break;
            case 2:
            case 13:
                holder.not_success_tv.setText(mContext.getText(R.string.takephotoagain));
                holder.not_success_tv.setTextColor(Color.RED);
                holder.not_success_iv.setVisibility(View.VISIBLE);
                holder.not_success_iv.setBackgroundResource(R.drawable.icon_failed);
                break;
            case 10:
            case 102:
                holder.not_success_tv.setText(mContext.getText(R.string.reupload));
                holder.not_success_iv.setVisibility(View.VISIBLE);
                holder.not_success_iv.setBackgroundResource(R.drawable.icon_refresh);
                break;
            case 11:
                holder.not_success_tv.setText(mContext.getText(R.string.uploading));
                holder.not_success_iv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Swaps the backing list; getCount and getView read the new list on the next refresh.
     */
    public void setDatas(List<FtspFpSumBean> ftspFpSumBeans) {
        this.fpSums = ftspFpSumBeans;
    }
}
