/*
 * Lists the bank accounts from FormCommonCache.ZT_YHZH_LIST. When one is tapped, the view records
 * its id and either writes the other-form's amount directly or opens CalculatorActivity. Names and
 * ids are collected into two parallel lists in init, so a tapped position maps to the account at
 * the same index. The click handler reads the form code from FormOtherCache.NEW_FORM_OTHER and, on
 * the direct path, casts the context to JieSuanLeiXingOtherActivity.
 */
package com.calbero.android.ftsp.danjulibrary.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.CalculatorActivity;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingOtherActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailTypeAdapter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtYhzh;

import java.util.ArrayList;

public class ViewMiddle_Other extends LinearLayout {

    private ListView regionListView;

    private FormDetailTypeAdapter earaListViewAdapter;

    public ViewMiddle_Other(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMiddle_Other(Context context) {
        super(context);
        init(context);

    }

    public  void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);
        ArrayList<String> payName = new ArrayList<>();
        // Declared final so the click listener can capture it; it stays parallel to payName, with
        // one entry per account in cache order.
        final ArrayList<String> payId = new ArrayList<>();


        // The account list is read only once, here in init.
        for (FtspZtYhzh yhzh : FormCommonCache.ZT_YHZH_LIST) {
            payName.add(yhzh.getYhMc());
            payId.add(yhzh.getId());
        }
        regionListView = (ListView) findViewById(R.id.listView);
        // This adapter overload takes the ids as its second list, and no second-level list is set
        // up in this view.
        earaListViewAdapter = new FormDetailTypeAdapter(context, payName, payId, R.drawable.choose_item_selected, R.color.danju_lib_white);
        earaListViewAdapter.setTextSize(14);
        regionListView.setAdapter(earaListViewAdapter);
        // 银行账户被选择后, 直接写入单据金额或进入金额输入
        earaListViewAdapter.setOnItemClickListener(new FormDetailTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String yhzhId = payId.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("ztYhzhId", yhzhId);
                String currDjbm = FormOtherCache.NEW_FORM_OTHER.getQtdjBm();

                // QT007 and QT006 take the form's whole amount getJe as the account amount and
                // hand it to writeMoneyCallback with no calculator step; for example, code QT006
                // records getJe at once.
                if (currDjbm.equals("QT007") || currDjbm.equals("QT006")) {
                    bundle.putDouble("money", FormOtherCache.NEW_FORM_OTHER.getJe());
                    JieSuanLeiXingOtherActivity activity = (JieSuanLeiXingOtherActivity) context;
                    activity.writeMoneyCallback(bundle);
                } else {
                    // All other form codes enter the amount through the calculator under request
                    // code REQ_CODE_MONEY.
                    ActivityUtil.startIntentBundleForResult(context, CalculatorActivity.class, bundle, JieSuanLeiXingOtherActivity.REQ_CODE_MONEY);
                }
            }
        });
    }
}
