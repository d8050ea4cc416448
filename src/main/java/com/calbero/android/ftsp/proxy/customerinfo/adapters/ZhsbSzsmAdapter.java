/*
 * Fills one comprehensive-report tax item row from an FtspKhSzhdSzsmVO. It shows the
 * collection-project name, looked up from the first two characters of the item code. It also shows
 * the filing period label, an optional sub-item row, the item name and the formatted rate.
 */
package com.calbero.android.ftsp.proxy.customerinfo.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdSzsmVO;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.DoubleUtils;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * 综合申报
 */
public class ZhsbSzsmAdapter extends CommonAdapter<FtspKhSzhdSzsmVO> {
    public ZhsbSzsmAdapter(Context context, List<FtspKhSzhdSzsmVO> items) {
        super(context, items, R.layout.item_me_szsm);
    }

    @Override
    public void convert(ViewHolder viewHolder, FtspKhSzhdSzsmVO me, int position) {

        // 征收项目
        TextView zsxm = (TextView) viewHolder.getView(R.id.zsxm_tv);
        // getSmBh must be non-null and at least two characters long, otherwise substring throws.
        zsxm.setText(getZsxmName(me.getSmBh()));
        // 申报周期
        TextView sbzq = (TextView) viewHolder.getView(R.id.sbzq_tv);
        // Only codes "1" and "2" get a label; for any other code the view keeps its existing text.
        if ("1".equals(me.getSbzqCode())) {
            sbzq.setText("月报");
        }
        if ("2".equals(me.getSbzqCode())) {
            sbzq.setText("季报");
        }

        // 征收子目
        TextView zszm = (TextView) viewHolder.getView(R.id.zszm_tv);
        // 征收品目
        TextView zspm = (TextView) viewHolder.getView(R.id.zspm_tv);
        // Visibility is set in both branches, so the sub-item row follows each item's own value.
        if (!StringUtils.isEmpty(me.getZmMc())) {
            viewHolder.getView(R.id.ll_zszm).setVisibility(View.VISIBLE);
            zszm.setText(me.getZmMc());
        } else {
            viewHolder.getView(R.id.ll_zszm).setVisibility(View.GONE);
        }
        // The item name and the rate are set on every bind, whatever their values.
        zspm.setText(me.getSmMc());
        // 税率
        TextView sl = (TextView) viewHolder.getView(R.id.sl_tv);
        sl.setText(DoubleUtils.getSL(me.getSl()));
    }

    /**
     * Looks up the two-character prefix of smBh in a fixed chain of code-to-name pairs. For
     * example, "0101..." has prefix "01" and maps to 增值税, while an unlisted prefix such as "10"
     * gives "- -".
     */
    private String getZsxmName(String smBh) {
        String sbqzh = smBh.substring(0, 2);
        // The initial value is always replaced by one of the branches below.
        String zsxmMc = "";
        // Each prefix appears only once in the chain, so the order of the checks does not change
        // the result.
        if ("26".equals(sbqzh)) {
            zsxmMc = "个人所得税生产经营所得";
        } else if ("16".equals(sbqzh)) {
            zsxmMc = "城市维护建设税";
        } else if ("09".equals(sbqzh)) {
            zsxmMc = "印花税";
        } else if ("51".equals(sbqzh)) {
            zsxmMc = "专项收入";
        } else if ("99".equals(sbqzh)) {
            zsxmMc = "政府性基金收入";
        } else if ("04".equals(sbqzh)) {
            zsxmMc = "企业所得税";
        } else if ("01".equals(sbqzh)) {
            zsxmMc = "增值税";
        } else if ("02".equals(sbqzh)) {
            zsxmMc = "营业税";
        } else if ("03".equals(sbqzh)) {
            zsxmMc = "消费税";
        } else if ("13".equals(sbqzh)) {
            zsxmMc = "资源税";
        } else if ("14".equals(sbqzh)) {
            zsxmMc = "城镇土地使用税";
        } else if ("15".equals(sbqzh)) {
            zsxmMc = "土地增值税";
        } else if ("07".equals(sbqzh)) {
            zsxmMc = "房产税";
        } else if ("08".equals(sbqzh)) {
            zsxmMc = "车船税";
        } else if ("61".equals(sbqzh)) {
            zsxmMc = "教育费附加";
        } else if ("67".equals(sbqzh)) {
            zsxmMc = "地方教育费附加";
        } else if ("66".equals(sbqzh)) {
            zsxmMc = "契税";
        } else if ("95".equals(sbqzh)) {
            zsxmMc = "排污费";
        } else if ("06".equals(sbqzh)) {
            zsxmMc = "个人所得税";
        } else if ("82".equals(sbqzh)) {
            zsxmMc = "基本养老保险";
        } else if ("85".equals(sbqzh)) {
            zsxmMc = "失业保险";
        } else if ("86".equals(sbqzh)) {
            zsxmMc = "基本医疗保险";
        } else if ("87".equals(sbqzh)) {
            zsxmMc = "工伤保险";
        } else if ("88".equals(sbqzh)) {
            zsxmMc = "生育保险";
        } else if ("91".equals(sbqzh)) {
            zsxmMc = "残疾人就业保障金";
        } else if ("92".equals(sbqzh)) {
            zsxmMc = "工会经费";
        } else if ("93".equals(sbqzh)) {
            zsxmMc = "堤围费";
        } else if ("65".equals(sbqzh)) {
            zsxmMc = "防洪费";
        } else if ("19".equals(sbqzh)) {
            zsxmMc = "江海堤防工程维护管理费";
        } else if ("11".equals(sbqzh)) {
            zsxmMc = "文化事业建设费";
        } else if ("96".equals(sbqzh)) {
            zsxmMc = "水利建设基金";
        } else if ("98".equals(sbqzh)) {
            zsxmMc = "河道工程修建维护管理费";
        } else if ("94".equals(sbqzh)) {
            zsxmMc = "中央水利建设基金";
        } else if ("97".equals(sbqzh)) {
            zsxmMc = "地方水利建设基金";
        } else {
            // Fallback for any prefix not in the list above, so the label is never empty.
            zsxmMc = "- -";
        }
        return zsxmMc;
    }
}
