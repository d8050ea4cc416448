/*
 * Builds a summary screen for the document held in FormCommonCache.CURR_JJD: three text figures at
 * the top, a vertical bar chart of up to four tax amounts, and six labelled horizontal bars, each
 * paired with an editable count box. initView does all the work, both on creation and on each
 * update() call. Each pass re-finds views in the one inflated layout and reassigns the six public
 * static EditText fields. The document's submit status decides whether those boxes accept digits
 * or are read-only, and onDestroyView clears the static fields so they do not outlive this layout.
 */
package com.calbero.android.ftsp.common.view.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.bean.JjdTaxVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJjqdVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.view.JjdHorizontalBarView;
import com.calbero.android.ftsp.common.view.JjdVerticalBarChartView;
import com.calbero.android.ftsp.common.view.activity.JjdMainActivity;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JjdShuJuHuiZongFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Every initView call writes this array and sorts it ascending, so after a pass it holds the
     * current document's six amounts from smallest to largest. Being static, it keeps the last
     * values after the view is gone.
     */
    public static double[] sortedAmounts;
    /**
     * 界面
     */
    private View shuJuHuiZongLayout;

    private JjdVerticalBarChartView verticalBarRecycleView;

    /**
     * Each initView overwrites these with the boxes of the most recently built layout, so if two
     * instances are live, the fields point at the later one's views.
     */
    public static EditText saleCount;
    public static EditText purchaseCount;
    public static EditText expenseCount;
    public static EditText receiptCount;
    public static EditText paymentCount;
    public static EditText otherCount;

    /**
     * Assigned in initView, so setScrollViewPosition needs initView to have run first.
     */
    private ScrollView root_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated only once per view creation; initView and update() both read
        // every view from this same tree.
        shuJuHuiZongLayout = inflater.inflate(
                R.layout.fragment_shujuhuizong, container, false);
        initView();
        setListener();
        return shuJuHuiZongLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static views only while they still belong to this fragment's layout.
        if (shuJuHuiZongLayout != null
                && saleCount == shuJuHuiZongLayout.findViewById(R.id.chart_sale).findViewById(R.id.ed_count)) {
            // Another instance's initView may have replaced these fields, and in that case they
            // are left alone so that instance's boxes stay reachable.
            saleCount = null;
            purchaseCount = null;
            expenseCount = null;
            receiptCount = null;
            paymentCount = null;
            otherCount = null;
        }
    }

    /**
     * Re-reads CURR_JJD and redraws everything in place, re-registering listeners on the same
     * boxes; any text in the count boxes is replaced by the document's values.
     */
    public void update() {
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        TextView shouRuZongEValue = (TextView) shuJuHuiZongLayout
                .findViewById(R.id.shouru_zonge_value);
        TextView yuJiShuiJinValue = (TextView) shuJuHuiZongLayout
                .findViewById(R.id.yuji_shuijin_value);
        TextView zengzhishui_shuifu_value = (TextView) shuJuHuiZongLayout
                .findViewById(R.id.zengzhishui_shuifu_value);

        root_view = (ScrollView) shuJuHuiZongLayout.findViewById(R.id.root_view);
        // When the isProxy flag is false, the margins of root_view are zeroed; the cast requires
        // root_view's parent to be a RelativeLayout.
        if (!JjdMainActivity.isProxy) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) root_view.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            root_view.setLayoutParams(layoutParams);
        }

        // 平行柱状图 —— 销售
        LinearLayout saleChart = (LinearLayout) shuJuHuiZongLayout
                .findViewById(R.id.chart_sale);
        // All six rows share the ids tv_category, horizontal_bar and ed_count, so each lookup is
        // made inside its own row container; a lookup from the whole layout would return the first
        // matching row's view.
        TextView saleLabel = (TextView) saleChart.findViewById(R.id.tv_category);
        saleLabel.setText("销售");
        JjdHorizontalBarView saleBar = (JjdHorizontalBarView) saleChart
                .findViewById(R.id.horizontal_bar);
        saleCount = (EditText) saleChart.findViewById(R.id.ed_count);

        // 平行柱状图 —— 采购
        LinearLayout purchaseChart = (LinearLayout) shuJuHuiZongLayout
                .findViewById(R.id.chart_purchase);
        TextView purchaseLabel = (TextView) purchaseChart
                .findViewById(R.id.tv_category);
        purchaseLabel.setText("采购");
        JjdHorizontalBarView purchaseBar = (JjdHorizontalBarView) purchaseChart
                .findViewById(R.id.horizontal_bar);
        purchaseCount = (EditText) purchaseChart.findViewById(R.id.ed_count);

        // 平行柱状图 —— 费用
        LinearLayout expenseChart = (LinearLayout) shuJuHuiZongLayout
                .findViewById(R.id.chart_expense);
        TextView expenseLabel = (TextView) expenseChart
                .findViewById(R.id.tv_category);
        expenseLabel.setText("费用");
        JjdHorizontalBarView expenseBar = (JjdHorizontalBarView) expenseChart
                .findViewById(R.id.horizontal_bar);
        expenseCount = (EditText) expenseChart.findViewById(R.id.ed_count);

        // 平行柱状图 —— 收款
        LinearLayout receiptChart = (LinearLayout) shuJuHuiZongLayout
                .findViewById(R.id.chart_receipt);
        TextView receiptLabel = (TextView) receiptChart
                .findViewById(R.id.tv_category);
        receiptLabel.setText("收款");
        JjdHorizontalBarView receiptBar = (JjdHorizontalBarView) receiptChart
                .findViewById(R.id.horizontal_bar);
        receiptCount = (EditText) receiptChart.findViewById(R.id.ed_count);

        // 平行柱状图 —— 付款
        LinearLayout paymentChart = (LinearLayout) shuJuHuiZongLayout
                .findViewById(R.id.chart_payment);
        TextView paymentLabel = (TextView) paymentChart
                .findViewById(R.id.tv_category);
        paymentLabel.setText("付款");
        JjdHorizontalBarView paymentBar = (JjdHorizontalBarView) paymentChart
                .findViewById(R.id.horizontal_bar);
        paymentCount = (EditText) paymentChart.findViewById(R.id.ed_count);

        // 平行柱状图 —— 其他
        LinearLayout otherChart = (LinearLayout) shuJuHuiZongLayout
                .findViewById(R.id.chart_other);
        TextView otherLabel = (TextView) otherChart.findViewById(R.id.tv_category);
        otherLabel.setText("其他");
        JjdHorizontalBarView otherBar = (JjdHorizontalBarView) otherChart
                .findViewById(R.id.horizontal_bar);
        otherCount = (EditText) otherChart.findViewById(R.id.ed_count);

        // Must run after all six boxes are assigned, because each listener refers to the next box
        // in the chain.
        setOnEditorActionListener();
        // 获取数据
        FtspDjJjqdVO jjd = new FtspDjJjqdVO();
        // Without a cached document, a freshly constructed FtspDjJjqdVO supplies every figure and
        // setEdittextState is not called, so the boxes keep their current key handling.
        if (FormCommonCache.CURR_JJD != null) {
            jjd = FormCommonCache.CURR_JJD;
            setEdittextState(jjd.getSubmitStatus());
        }

        verticalBarRecycleView = (JjdVerticalBarChartView) shuJuHuiZongLayout.
                findViewById(R.id.vertical_bar_recycle_view);

        // 收入总额，赋值
        shouRuZongEValue.setText(MoneyNumberFormat.moneyFormat(jjd.getSrze()));
        // 预计税金合计，赋值
        yuJiShuiJinValue.setText(MoneyNumberFormat.moneyFormat(jjd.getYjsjHj()));
        // 增值税税负率，赋值
        if (jjd.getYjsjZzs() == 0 || jjd.getSrze() == 0) {
            // A zero numerator or denominator shows the fixed text, which also keeps the division
            // below from running with a zero divisor.
            zengzhishui_shuifu_value.setText("0.00%");
        } else {
            // Example: getYjsjZzs() 3 and getSrze() 100 give 0.03, which the percent format
            // renders as "3.00%" under the default locale's rules.
            double shuifuRatio = jjd.getYjsjZzs() / jjd.getSrze();
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMinimumFractionDigits(2);// 控制保留小数点后几位
            String result = nf.format(shuifuRatio);
            // A result whose text is "NaN" falls back to the same fixed text as the zero case.
            if ("NaN".equals(result)) {
                zengzhishui_shuifu_value.setText("0.00%");
            } else {
                zengzhishui_shuifu_value.setText(result);
            }
        }

        // 画立式柱状图
        renderVerticalBar(jjd);

        // Appending "" turns each numeric count into its decimal text for the box.
        saleCount.setText(jjd.getXsTj() + "");
        purchaseCount.setText(jjd.getCgTj() + "");
        expenseCount.setText(jjd.getFyTj() + "");
        receiptCount.setText(jjd.getSkTj() + "");
        paymentCount.setText(jjd.getFkTj() + "");
        otherCount.setText(jjd.getQtTj() + "");

        // 取最大金额作为各平行柱状图的基准
        sortedAmounts = new double[]{jjd.getXsJe(), jjd.getCgJe(), jjd.getFyJe(),
                jjd.getSkJe(), jjd.getFkJe(), jjd.getQtJe()};
        // Sorting exactly six values ascending puts the largest at index 5. Example: amounts 50,
        // 200, 0, 80, 10, 30 sort to [0, 10, 30, 50, 80, 200], so every bar is scaled against 200.
        Arrays.sort(sortedAmounts);
        double moneyMax = sortedAmounts[5];
        saleBar.initData(jjd.getXsJe(), moneyMax);
        purchaseBar.initData(jjd.getCgJe(), moneyMax);
        expenseBar.initData(jjd.getFyJe(), moneyMax);
        receiptBar.initData(jjd.getSkJe(), moneyMax);
        paymentBar.initData(jjd.getFkJe(), moneyMax);
        otherBar.initData(jjd.getQtJe(), moneyMax);

    }

    private void setOnEditorActionListener() {
        // Pressing Next on the keyboard moves focus down the rows in the order sale, purchase,
        // expense, receipt, payment, other. Returning true consumes the action, and any other
        // action returns false so it gets default handling. otherCount, the last box, gets no
        // listener here.
        saleCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // 焦点移到下一个输入框
                    purchaseCount.setFocusable(true);
                    purchaseCount.setFocusableInTouchMode(true);
                    purchaseCount.requestFocus();
                    return true;
                }
                return false;
            }

        });
        purchaseCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    expenseCount.setFocusable(true);
                    expenseCount.setFocusableInTouchMode(true);
                    expenseCount.requestFocus();
                    return true;
                }
                return false;
            }

        });
        expenseCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    receiptCount.setFocusable(true);
                    receiptCount.setFocusableInTouchMode(true);
                    receiptCount.requestFocus();
                    return true;
                }
                return false;
            }

        });
        receiptCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    paymentCount.setFocusable(true);
                    paymentCount.setFocusableInTouchMode(true);
                    paymentCount.requestFocus();
                    return true;
                }
                return false;
            }

        });
        paymentCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    otherCount.setFocusable(true);
                    otherCount.setFocusableInTouchMode(true);
                    otherCount.requestFocus();
                    return true;
                }
                return false;
            }

        });
    }

    private void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only the exact string "1" makes the boxes read-only by removing their key listener; null or
     * any other value enables digit-only entry.
     */
    public void setEdittextState(String state) {
        if ("1".equals(state)) {
            // 状态为1时禁止编辑
            saleCount.setKeyListener(null);
            purchaseCount.setKeyListener(null);
            expenseCount.setKeyListener(null);
            receiptCount.setKeyListener(null);
            paymentCount.setKeyListener(null);
            otherCount.setKeyListener(null);
        } else {
            // 只允许输入数字
            NumberKeyListener numberKeyListener = new NumberKeyListener() {

                // The input type asks for a numeric keyboard, while getAcceptedChars limits keys
                // to the ten digits, so signs, decimal points and separators are rejected.
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }

                @Override
                protected char[] getAcceptedChars() {
                    return new char[]{'1', '2', '3', '4', '5', '6', '7', '8',
                            '9', '0'};
                }
            };
            // One listener instance is shared by all six boxes.
            saleCount.setKeyListener(numberKeyListener);
            purchaseCount.setKeyListener(numberKeyListener);
            expenseCount.setKeyListener(numberKeyListener);
            receiptCount.setKeyListener(numberKeyListener);
            paymentCount.setKeyListener(numberKeyListener);
            otherCount.setKeyListener(numberKeyListener);

            // Also shared by all six boxes, so the view passed in identifies which box changed. On
            // gaining focus, a lone "0" is cleared for typing; on losing focus, a box left empty
            // after trimming is set back to "0".
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText editText = (EditText) v;

                    String count = editText.getText().toString().trim();
                    if (!hasFocus) {
                        if (StringUtils.isEmpty(count)) {
                            editText.setText("0");
                        }
                    } else {
                        if (!StringUtils.isEmpty(count) && "0".equals(count)) {
                            editText.setText("");
                        }
                    }

                }
            };

            saleCount.setOnFocusChangeListener(onFocusChangeListener);
            purchaseCount.setOnFocusChangeListener(onFocusChangeListener);
            expenseCount.setOnFocusChangeListener(onFocusChangeListener);
            receiptCount.setOnFocusChangeListener(onFocusChangeListener);
            paymentCount.setOnFocusChangeListener(onFocusChangeListener);
            otherCount.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * 绘制垂直柱形图
     *
     * @param jjd 当前单据数据
     */
    public void renderVerticalBar(FtspDjJjqdVO jjd) {
        // Stays 0 when no tax amount is positive, in which case the chart receives an empty list
        // and a maximum of 0.
        double verticalMax = 0;
        List<JjdTaxVO> dataList = new ArrayList<>();
        // Only amounts above zero become bars, so the list holds between none and four entries, in
        // the order the checks appear.
        if (jjd.getYjsjZzs() > 0) {
            JjdTaxVO jjdTaxVO = new JjdTaxVO();
            jjdTaxVO.setMoney(jjd.getYjsjZzs());
            jjdTaxVO.setName(getResources().getString(R.string.shuizhong01));
            dataList.add(jjdTaxVO);
        }
        if (jjd.getYjsjYys() > 0) {
            JjdTaxVO jjdTaxVO = new JjdTaxVO();
            jjdTaxVO.setMoney(jjd.getYjsjYys());
            jjdTaxVO.setName(getResources().getString(R.string.shuizhong02));
            dataList.add(jjdTaxVO);
        }

        // Three getters are summed into one bar, shown only when the sum is positive. For example,
        // 10, 2 and 1 give a single bar of 13.
        if ((jjd.getYjsjCj() + jjd.getYjsjJyfj() + jjd.getYjsjDfjyfj()) > 0) {
            JjdTaxVO jjdTaxVO = new JjdTaxVO();
            jjdTaxVO.setMoney(jjd.getYjsjCj() + jjd.getYjsjJyfj() + jjd.getYjsjDfjyfj());
            jjdTaxVO.setName(getResources().getString(R.string.shuizhong04));
            dataList.add(jjdTaxVO);
        }
        if ((jjd.getYjsjWhsyjs()) > 0) {
            JjdTaxVO jjdTaxVO = new JjdTaxVO();
            jjdTaxVO.setMoney(jjd.getYjsjWhsyjs());
            jjdTaxVO.setName(getResources().getString(R.string.shuizhong05));
            dataList.add(jjdTaxVO);
        }

        // Copies the money values so the largest can be found by sorting. For example, bars of
        // 300, 40 and 13 sort to [13, 40, 300], making 300 the chart's maximum.
        double[] array = new double[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            array[i] = dataList.get(i).getMoney();
        }

        Arrays.sort(array);

        if (array.length > 0) {
            verticalMax = array[array.length - 1];
        }

        // dataList keeps its insertion order; only the maximum is taken from the sorted copy.
        verticalBarRecycleView.initData(dataList, verticalMax);

    }

    /**
     * Scrolls the summary back to the top; relies on root_view having been set by initView.
     */
    public void setScrollViewPosition(){
        root_view.smoothScrollTo(0,0);
    }

}
