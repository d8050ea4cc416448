/*
 * Shows the entries from getPiaoJulist() on the cached document FormCommonCache.CURR_JJD, or a
 * placeholder in the nodata_layout area when there is nothing to list. initView runs on creation
 * and again through update(). Each pass chooses one of three states: a no-network placeholder
 * whose tap asks the hosting JjdMainActivity to reload, an empty-list placeholder, or the list
 * view bound to a fresh JjdBankBillListAdapter. In each state exactly one of the two areas is
 * visible and the other is gone.
 */
package com.calbero.android.ftsp.common.view.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.view.activity.JjdMainActivity;
import com.calbero.android.ftsp.common.view.adapter.JjdBankBillListAdapter;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZbPjxx;

import java.util.ArrayList;
import java.util.List;

public class JjdYinHangPiaoJuFragment extends Fragment implements
        View.OnClickListener {
    /**
     * 界面
     */
    private View xiaoShouDanJulayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated once per view creation; both initView and update() look up their views in this
        // tree.
        xiaoShouDanJulayout = inflater.inflate(
                R.layout.fragment_yinhangpiaoju, container, false);
        initView();
        setListener();
        return xiaoShouDanJulayout;
    }

    public void update() {
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Offline, the no-network placeholder appears only when nothing is cached to show. If a
        // cached list exists, it is shown as when online.
        if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())
                && (FormCommonCache.CURR_JJD == null || FormCommonCache.CURR_JJD.getPiaoJulist() == null
                || FormCommonCache.CURR_JJD.getPiaoJulist().size() == 0)) {
            if (FormCommonCache.CURR_JJD == null || FormCommonCache.CURR_JJD.getPiaoJulist() == null
                    ||FormCommonCache.CURR_JJD.getPiaoJulist().size() == 0) {
                xiaoShouDanJulayout.findViewById(R.id.nodata_layout).setVisibility(
                        View.VISIBLE);
                xiaoShouDanJulayout.findViewById(R.id.piaojuListView).setVisibility(
                        View.GONE);
                // Tapping the placeholder calls loadData on the host, so the cast requires the
                // fragment to be hosted by JjdMainActivity.
                PlaceHolder.showPlaceHolder4NoNet((ViewGroup) xiaoShouDanJulayout.findViewById(R.id.nodata_layout),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((JjdMainActivity)getActivity()).loadData();
                            }
                        });
            }
        } else {
            // Starts as an empty list so that a missing cached document leads to the empty
            // placeholder. getPiaoJulist() may still return null, which the next check also treats
            // as empty.
            List<FtspZbPjxx> listviewData = new ArrayList<FtspZbPjxx>();
            if (FormCommonCache.CURR_JJD != null) {
                listviewData = FormCommonCache.CURR_JJD.getPiaoJulist();
            }
            // This branch is reached when the network is available or a non-empty cached list
            // exists, so an empty result here only happens while online.
            if (listviewData == null || listviewData.size() == 0) {
                // 显示空图标
                PlaceHolder.showPlaceHolder((ViewGroup) xiaoShouDanJulayout.findViewById(R.id.nodata_layout), R.string.yhpj_none);
                xiaoShouDanJulayout.findViewById(R.id.nodata_layout).setVisibility(
                        View.VISIBLE);
                xiaoShouDanJulayout.findViewById(R.id.piaojuListView).setVisibility(
                        View.GONE);
            } else {
                xiaoShouDanJulayout.findViewById(R.id.nodata_layout).setVisibility(
                        View.GONE);
                xiaoShouDanJulayout.findViewById(R.id.piaojuListView).setVisibility(
                        View.VISIBLE);
                ListView listView = (ListView) xiaoShouDanJulayout
                        .findViewById(R.id.piaojuListView);
                // A new adapter is created on every initView pass, so update() rebinds the list to
                // the current cached entries.
                JjdBankBillListAdapter adapter = new JjdBankBillListAdapter(getActivity(),
                        listviewData);
                listView.setAdapter(adapter);

                // Taps on an item do nothing, and the long-click handler returns false, leaving
                // that event unconsumed.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                    }

                });

                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                   int position, long id) {
                        return false;
                    }
                });
            }
        }
    }

    private void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

}
