/*
 * Holds the views of one fp_ocr_item row. They are looked up once in the constructor and attached
 * to the row with setTag, so FtspFpOcrAdapter can fetch them again when the row is recycled. The
 * fields are package-private so the adapter can reach them directly.
 */
package com.calbero.android.ftsp.proxy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.proxy.R;

/**
 * 进项发票OCR适配器holder(复用)
 */
public class OcrViewHolder {
    ImageView ocr_iv;
    LinearLayout not_suc_layout;
    TextView not_success_tv;
    ImageView not_success_iv;
    RelativeLayout suc_layout;
    TextView fp_date_tv;
    TextView fp_xf_tv;
    TextView fp_jshj_tv;

    public OcrViewHolder(View view) {
        ocr_iv = (ImageView) view.findViewById(R.id.ocr_iv);
        not_suc_layout = (LinearLayout) view.findViewById(R.id.not_suc_layout);
        not_success_tv = (TextView) view.findViewById(R.id.not_success_tv);
        not_success_iv = (ImageView) view.findViewById(R.id.not_success_iv);
        suc_layout = (RelativeLayout) view.findViewById(R.id.suc_layout);
        fp_date_tv = (TextView) view.findViewById(R.id.fp_date_tv);
        fp_xf_tv = (TextView) view.findViewById(R.id.fp_xf_tv);
        fp_jshj_tv = (TextView) view.findViewById(R.id.fp_jshj_tv);
        // The adapter recognises a reusable row only by this OcrViewHolder tag.
        view.setTag(this);
    }

}
