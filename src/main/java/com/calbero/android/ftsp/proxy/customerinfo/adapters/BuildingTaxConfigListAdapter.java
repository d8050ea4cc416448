/*
 * Fills one property-tax config row from an FtspKhSzhdFcs item. convert first sets the
 * calculation-mode label and the visibility of the value-based rows, then the filing period and
 * months, then each field. Later null checks may hide rows that the mode step made visible, so
 * that order must hold. A month parse failure is logged and leaves only the month text unset.
 */
package com.calbero.android.ftsp.proxy.customerinfo.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdFcs;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.DoubleUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class BuildingTaxConfigListAdapter extends CommonAdapter<FtspKhSzhdFcs> {
    /**
     * Period codes compared against getSbzqCode are "1" monthly, "2" quarterly and "3" yearly; the
     * half-year code "4" is written inline below. MONTHDOT is the 月 suffix plus the full-width
     * comma placed between quarterly months.
     */
    private static final String ONE = "1";
    private static final String TWO = "2";
    private static final String THREE = "3";
    private static final String MONTH = "月";
    private static final String MONTHDOT = "月，";

    public BuildingTaxConfigListAdapter(Context context, List<FtspKhSzhdFcs> items) {
        super(context, items, R.layout.item_me_fcs);
    }

    @Override
    public void convert(ViewHolder viewHolder, FtspKhSzhdFcs me, int position) {
        // 计税方式
        getViewSetText(viewHolder, me);
        // 设置申报周期
        setUpSbzqAndSbyf(viewHolder, me);
        // 房产证编号
        TextView fcbh = (TextView) viewHolder.getView(R.id.fcbh_tv);
        LinearLayout fcyz_ll = (LinearLayout) viewHolder.getView(R.id.fcyz_ll);
        // Text is set only when present; otherwise the view keeps whatever text it already had.
        if (StringUtils.isNotEmpty(me.getFybh())) {
            fcbh.setText(me.getFybh());
        }

        // 房产原值
        TextView fcyz = (TextView) viewHolder.getView(R.id.fcyz_tv);
        LinearLayout czfcyz_ll = (LinearLayout) viewHolder.getView(R.id.czfcyz_ll);
        // For example, with mode "2" and a null getFcyz, the row made visible by getViewSetText is
        // hidden here.
        if (me.getFcyz() != null) {
            fcyz.setText(MoneyNumberFormatUtil.moneyFormat(me.getFcyz().doubleValue()));
        } else {
            fcyz_ll.setVisibility(View.GONE);
        }
        // 出租房产原值
        TextView czfcyz = (TextView) viewHolder.getView(R.id.czfcyz_tv);
        // 税率
        TextView sl = (TextView) viewHolder.getView(R.id.sl_tv);
        if (me.getCzfcyz() != null) {
            czfcyz.setText(MoneyNumberFormatUtil.moneyFormat(me.getCzfcyz().doubleValue()));
        } else {
            czfcyz_ll.setVisibility(View.GONE);
        }
        // 减除率
        TextView kcl = (TextView) viewHolder.getView(R.id.kcl_tv);
        // 首用登记时间
        TextView sydjsj = (TextView) viewHolder.getView(R.id.sydj_tv);
        // The tax rate and the deduction rate both go through the same DoubleUtils.getSL
        // formatting.
        sl.setText(DoubleUtils.getSL(me.getSl()));
        kcl.setText(DoubleUtils.getSL(me.getJcl()));
        if (StringUtils.isNotEmpty(me.getSydjsj())) {
            sydjsj.setText(me.getSydjsj());
        }
    }

    /**
     * 设置申报周期，例如年度，季度，月度
     */
    private void setUpSbzqAndSbyf(ViewHolder viewHolder, FtspKhSzhdFcs me) {
        TextView sbzq = (TextView) viewHolder.getView(R.id.sbzq_tv);
        // Stays null for an unknown period code, and the month view is then left unchanged.
        String sbyf = null;
        try {
            if (ONE.equals(me.getSbzqCode())) {
                sbzq.setText("月报");
                sbyf = "每月";
            } else if (TWO.equals(me.getSbzqCode())) {
                sbzq.setText("季报");
                // A null or non-numeric month throws NumberFormatException, which is caught below.
                // The period label has already been set by then, but the month text is not.
                int sbyf1 = Integer.parseInt(me.getSbyf1());
                int sbyf2 = Integer.parseInt(me.getSbyf2());
                int sbyf3 = Integer.parseInt(me.getSbyf3());
                int sbyf4 = Integer.parseInt(me.getSbyf4());
                // With months "1", "4", "7" and "10" this gives "1月，4月，7月，10月".
                sbyf = sbyf1 + MONTHDOT + sbyf2 + MONTHDOT + sbyf3 + MONTHDOT + sbyf4 + MONTH;
            } else if (THREE.equals(me.getSbzqCode())) {
                sbzq.setText("年报");
                int sbyf1 = Integer.parseInt(me.getSbyf1());
                sbyf = sbyf1 + MONTH;
            } else if ("4".equals(me.getSbzqCode())) {
                sbzq.setText("半年报");
                int sbyf1 = Integer.parseInt(me.getSbyf1());
                int sbyf2 = Integer.parseInt(me.getSbyf2());
                // With months "1" and "7" this gives "1月,7月".
                sbyf = sbyf1 + "月," + sbyf2 + "月";
            }

            TextView sbyf_tv = (TextView) viewHolder.getView(R.id.sbyf_tv);
            if (!StringUtils.isEmpty(sbyf)) {
                sbyf_tv.setText(sbyf);
            }
        } catch (NumberFormatException e) {
            FtspLog.error(e.getMessage(), e);
        }
    }

    /**
     * Sets the calculation-mode label from getFcsType. Type "1" hides the four value-based rows
     * and type "2" shows them. An empty or other type leaves both the label and the row visibility
     * as they were.
     */
    private void getViewSetText(ViewHolder viewHolder, FtspKhSzhdFcs me) {
        LinearLayout kcl_ll = (LinearLayout) viewHolder.getView(R.id.kcl_ll);
        LinearLayout sydj_ll = (LinearLayout) viewHolder.getView(R.id.sydj_ll);

        TextView jsfs = (TextView) viewHolder.getView(R.id.jsfs_tv);
        LinearLayout fcyz_ll = (LinearLayout) viewHolder.getView(R.id.fcyz_ll);
        LinearLayout czfcyz_ll = (LinearLayout) viewHolder.getView(R.id.czfcyz_ll);

        if (StringUtils.isNotEmpty(me.getFcsType())) {
            if ("1".equals(me.getFcsType())) {
                jsfs.setText("从租计征");
                fcyz_ll.setVisibility(View.GONE);
                czfcyz_ll.setVisibility(View.GONE);
                kcl_ll.setVisibility(View.GONE);
                sydj_ll.setVisibility(View.GONE);
            }
            if ("2".equals(me.getFcsType())) {
                jsfs.setText("从价计征");
                fcyz_ll.setVisibility(View.VISIBLE);
                czfcyz_ll.setVisibility(View.VISIBLE);
                kcl_ll.setVisibility(View.VISIBLE);
                sydj_ll.setVisibility(View.VISIBLE);
            }
        }
    }
}
