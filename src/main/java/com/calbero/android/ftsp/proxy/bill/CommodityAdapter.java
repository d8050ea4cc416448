/*
 * Binds each invoice line item to a list row showing name, amount, unit price, tax, quantity and
 * tax rate. The unit price is derived as amount divided by quantity, and the tax rate string is
 * turned into a whole percentage. Missing or unparseable values fall back to "--" or zero.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpMxBean;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * 商品 adapter
 */
public class CommodityAdapter extends CommonAdapter<FtspFpMxBean> {

    /**
     * Placeholder shown for a missing name or an unusable tax rate.
     */
    private static final String LINE = "--";
    private static final String DOLLARS = "￥";

    CommodityAdapter(Context context, List<FtspFpMxBean> list) {
        super(context, list, R.layout.item_commodity_list);
    }

    @Override
    public void convert(ViewHolder holder, FtspFpMxBean bean, int position) {
        TextView tvCommodityName = (TextView) holder.getView(R.id.tv_commodity_name);
        TextView tvTotalMoney = (TextView) holder.getView(R.id.tv_total_money);
        TextView tvUnitPrice = (TextView) holder.getView(R.id.tv_unit_price);
        TextView tvInclusiveMoney = (TextView) holder.getView(R.id.tv_inclusive_money);
        TextView tvAmount = (TextView) holder.getView(R.id.tv_amount);
        TextView tvTaxRate = (TextView) holder.getView(R.id.tv_tax_rate);

        String name = bean.getName();
        tvCommodityName.setText("商品：" + (StringUtils.isEmpty(name) ? LINE : name));
        tvTotalMoney.setText("金额：" + DOLLARS + MoneyNumberFormatUtil.moneyFormat(bean.getJe()));
        // Stays 0 when the quantity string is empty or does not parse, which selects the zero unit
        // price below.
        double num = 0;
        if (!TextUtils.isEmpty(bean.getNum())) {
            try {
                num = Double.parseDouble(bean.getNum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String dj;
        // Avoids dividing by zero. For example, amount 100 and quantity "4" give a unit price of
        // 25, formatted with the ￥ prefix.
        if (0 == num) {
            dj = DOLLARS + MoneyNumberFormatUtil.moneyFormat(0D);
        } else {
            dj = DOLLARS + MoneyNumberFormatUtil.moneyFormat(bean.getJe() / num);
        }
        tvUnitPrice.setText("单价：" + dj);
        tvInclusiveMoney.setText("税额：" + DOLLARS + MoneyNumberFormatUtil.moneyFormat(bean.getSe()));

        String sl;
        // Shows the quantity string as given, such as "4.0", and shows "0" when it is empty, zero
        // or unparseable.
        if (!StringUtils.isEmpty(bean.getNum())
                && 0 != num) {
            // 数量
            sl = bean.getNum();
        } else {
            sl = "0";
        }
        tvAmount.setText("数量：" + sl);

        // 格式化数值，如0.09显示为9%
        String synum = LINE;
        if (StringUtils.isNotEmpty(bean.getSl())) {
            try {
                // The int cast truncates, so "0.165" gives 16%; an unparseable rate keeps the "--"
                // placeholder.
                synum = ((int) (Double.parseDouble(bean.getSl()) * 100)) + "%";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        tvTaxRate.setText("税率：" + synum);
    }
}
