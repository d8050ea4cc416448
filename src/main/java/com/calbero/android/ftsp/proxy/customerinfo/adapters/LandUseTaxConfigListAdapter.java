/*
 * Fills one land-use-tax config row from an FtspKhSzhdTdsys item. It sets the filing period label
 * and months, the land ids and grade, three numeric values and the first-use registration time.
 * Text fields are set only when present, and each numeric value hides its own row when null.
 */
package com.calbero.android.ftsp.proxy.customerinfo.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdTdsys;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class LandUseTaxConfigListAdapter extends CommonAdapter<FtspKhSzhdTdsys> {

    public LandUseTaxConfigListAdapter(Context context, List<FtspKhSzhdTdsys> items) {
        super(context, items, R.layout.item_me_tdsys);
    }

    @Override
    public void convert(ViewHolder viewHolder, FtspKhSzhdTdsys me, int position) {
        // 申报周期
        TextView sbzq = (TextView) viewHolder.getView(R.id.sbzq_tv);
        TextView sbyf_tv = (TextView) viewHolder.getView(R.id.sbyf_tv);
        // Stays null for an unknown period code or when month parsing fails, and the month view is
        // then left unchanged.
        String sbyf = null;
        try {
            // Code "1" is monthly with fixed text, "2" quarterly from four months, "3" yearly from
            // one month and "4" half-yearly from two.
            if ("1".equals(me.getSbzqCode())) {
                sbzq.setText("月报");
                sbyf = "每月";
            } else if ("2".equals(me.getSbzqCode())) {
                sbzq.setText("季报");
                // Any exception here is caught and logged, including NumberFormatException from a
                // null or non-numeric month. The period label set just before stays in place.
                int sbyf1 = Integer.parseInt(me.getSbyf1());
                int sbyf2 = Integer.parseInt(me.getSbyf2());
                int sbyf3 = Integer.parseInt(me.getSbyf3());
                int sbyf4 = Integer.parseInt(me.getSbyf4());
                // With months "3", "6", "9" and "12" this yields "3月，6月，9月，12月".
                sbyf = sbyf1 + "月，" + sbyf2 + "月，" + sbyf3 + "月，" + sbyf4 + "月";
            } else if ("3".equals(me.getSbzqCode())) {
                sbzq.setText("年报");
                int sbyf1 = Integer.parseInt(me.getSbyf1());
                sbyf = sbyf1 + "月";
            } else if ("4".equals(me.getSbzqCode())) {
                sbzq.setText("半年报");
                int sbyf1 = Integer.parseInt(me.getSbyf1());
                int sbyf2 = Integer.parseInt(me.getSbyf2());
                sbyf = sbyf1 + "月," + sbyf2 + "月";
            }
        } catch (Exception e) {
            FtspLog.error(e.getMessage(), e);
        }
        // Runs after the try block. Since sbyf is assigned only after all of its months parse, a
        // partly built month string is never shown.
        if (!StringUtils.isEmpty(sbyf)) {
            sbyf_tv.setText(sbyf);
        }
        // 土地使用编号
        TextView tdsybh_tv = (TextView) viewHolder.getView(R.id.tdsybh_tv);
        // 土地证号
        TextView tdzjdh_tv = (TextView) viewHolder.getView(R.id.tdzjdh_tv);

        if (StringUtils.isNotEmpty(me.getTdsybh())) {
            tdsybh_tv.setText(me.getTdsybh());
        }
        if (StringUtils.isNotEmpty(me.getTdzjdh())) {
            tdzjdh_tv.setText(me.getTdzjdh());
        }
        // 土地等级
        TextView tddj_tv = (TextView) viewHolder.getView(R.id.tddj_tv);
        // Each row container is hidden only when its value below is null; for example, a null
        // getTdzmj hides the land-certificate area row.
        LinearLayout tdzmj_ll = (LinearLayout) viewHolder.getView(R.id.tdzmj_ll);
        if (StringUtils.isNotEmpty(me.getTddj())) {
            tddj_tv.setText(me.getTddj());
        }
        // 土地证面积
        TextView tdzmj_tv = (TextView) viewHolder.getView(R.id.tdzmj_tv);
        // 免税土地面积
        LinearLayout mstdmj_ll = (LinearLayout) viewHolder.getView(R.id.mstdmj_ll);
        if (me.getTdzmj() != null) {
            // Area values go through the same money formatting as the per-unit tax amount.
            tdzmj_tv.setText(MoneyNumberFormatUtil.moneyFormat(me.getTdzmj().doubleValue()));
        } else {
            tdzmj_ll.setVisibility(View.GONE);
        }
        // 免税土地面积
        TextView mstdmj_tv = (TextView) viewHolder.getView(R.id.mstdmj_tv);
        // 单位税额
        LinearLayout dwse_ll = (LinearLayout) viewHolder.getView(R.id.dwse_ll);
        if (me.getMstdmj() != null) {
            mstdmj_tv.setText(MoneyNumberFormatUtil.moneyFormat(me.getMstdmj().doubleValue()));
        } else {
            mstdmj_ll.setVisibility(View.GONE);
        }
        // 单位税额
        TextView dwse_tv = (TextView) viewHolder.getView(R.id.dwse_tv);
        // 首用登记时间
        TextView sydj_tv = (TextView) viewHolder.getView(R.id.sydj_tv);
        if (me.getDwse() != null) {
            dwse_tv.setText(MoneyNumberFormatUtil.moneyFormat(me.getDwse().doubleValue()));
        } else {
            dwse_ll.setVisibility(View.GONE);
        }
        // The registration time is shown as the raw string.
        if (StringUtils.isNotEmpty(me.getSydjsj())) {
            sydj_tv.setText(me.getSydjsj());
        }
    }

}
