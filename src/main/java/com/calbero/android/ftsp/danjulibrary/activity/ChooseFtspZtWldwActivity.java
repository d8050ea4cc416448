/*
 * Shows a searchable list of FtspZtWldw entries taken from FormCommonCache.ZT_WLDW_LIST and
 * returns the id of the tapped row to the caller under "ztWldwId" with RESULT_OK. Typing in the
 * search box re-filters the adapter, and the clear icon empties the box. The header add button
 * opens AddFtspZtWldwActivity for a result. When that succeeds, the list is rebuilt from the cache
 * and its first row is clicked automatically, which closes this screen with that row chosen. The
 * header back button and the hardware back key both return RESULT_CANCELED with an empty bundle.
 * setListener depends on initViews having already assigned iv_delect.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSubAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSub;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtWldw;

public class ChooseFtspZtWldwActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Holds the rows currently shown. Click positions index its getItems(), so filtering or
     * setItems changes which entry a position refers to.
     */
    private FormDetailSubAdapter detailSubAdapter;
    private EditText wanglai_danwei_search_edit;
    private ListView wanglai_danwei_listview;
    /**
     * Passed to the adapter's filter together with each query.
     */
    public LinearLayout wldw_none;
    private RelativeLayout wanglai_danwei_search_edit_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set here only when restoring a state whose "needLogin" flag is true;
        // otherwise loadViewLayout sets it.
        if (savedInstanceState != null && savedInstanceState.getBoolean("needLogin")) {
            setContentView(R.layout.activity_wanglaidanwei);
        }
    }

    // 设置布局文件
    @Override
    public void loadViewLayout() {
        setbottomTabVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setHeadRightAddVisibility(View.VISIBLE);
        setHeadTitleImageVisibility(View.GONE);
        setTitle("计提费用");
        setContentView(R.layout.activity_wanglaidanwei);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = data.getExtras();
        // Only AddFtspZtWldwActivity.REQ_CODE, which onClick uses to open AddFtspZtWldwActivity, is handled.
        // Any other result is ignored.
        switch (requestCode) {

            // 增加一个往来单位
            case AddFtspZtWldwActivity.REQ_CODE:
                if (RESULT_OK == resultCode) {
                    FtspZtWldw wldw = bundle.getParcelable("wldw");
                    wldw.setId(bundle.getString("id"));
                    // The rows are rebuilt from the shared cache list rather than from the
                    // returned entry, and the list is scrolled to the top so that position 0 is
                    // the first cache entry when the delayed click runs.
                    detailSubAdapter.setItems(FormDetailSub.fromWldws(FormCommonCache.ZT_WLDW_LIST));
                    detailSubAdapter.notifyDataSetChanged();
                    wanglai_danwei_listview.setSelection(0);
                    // The click is posted 500 ms later to give the list time to lay out the new
                    // rows. getChildAt(0) is the first visible child, which after setSelection(0)
                    // is row 0.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 自动选中列表第一项
                            wanglai_danwei_listview.performItemClick(wanglai_danwei_listview.getChildAt(0), 0,
                                    wanglai_danwei_listview.getItemIdAtPosition(0));
                        }
                    }, 500);

                }
                break;
            default:
                break;
        }
    }

    // 初始化页面组件
    @Override
    public void initViews() {
        wanglai_danwei_search_edit = (EditText) findViewById(R.id.wanglai_danwei_search_edit);
        // The adapter is built from the cache before any view lookups, so the list starts
        // unfiltered.
        detailSubAdapter = new FormDetailSubAdapter(this, R.layout.wldw_search_item, FormDetailSub.fromWldws(FormCommonCache.ZT_WLDW_LIST));
        wldw_none = (LinearLayout) findViewById(R.id.wldw_none);
        iv_delect = (ImageView) findViewById(R.id.iv_delect);
        wanglai_danwei_search_edit_layout = (RelativeLayout) findViewById(R.id.wanglai_danwei_search_edit_layout);
        // 往来单位
        wanglai_danwei_listview = (ListView) findViewById(R.id.wanglai_danwei_listview);
        wanglai_danwei_listview.setFastScrollEnabled(true);
        wanglai_danwei_listview.setDividerHeight(0);
        wanglai_danwei_listview.setAdapter(detailSubAdapter);

        wanglai_danwei_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            // 点击单位选择，跳转
            public void onItemClick(AdapterView<?> adapter, View view, int position, long index) {

                // The incoming intent's extras are reused, so any keys the caller supplied go back
                // together with "ztWldwId". position indexes the possibly filtered items, not the
                // full cache list.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("ztWldwId", detailSubAdapter.getItems().get(position).getId());
                ActivityUtil.startIntentBundleResult(ChooseFtspZtWldwActivity.this, bundle, RESULT_OK);
            }
        });
        wanglai_danwei_search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear icon is visible for any non-empty text. The filter gets trimmed text,
                // so "  ab " searches "ab" and text of only spaces searches "".
                iv_delect.setVisibility(View.VISIBLE);
                if (s.length() == 0) {
                    iv_delect.setVisibility(View.GONE);
                }
                detailSubAdapter.filter(s.toString().trim(), wldw_none);
            }
        });
    }

    // 设置监听器，触发事件
    @Override
    public void setListener() {
        // 清除按钮监听器
        iv_delect.setOnClickListener(this);
        // 返回按钮监听器
        headLeftBtn.setOnClickListener(this);
        // 新增往来单位按钮监听器
        head_right_add.setOnClickListener(this);

        wanglai_danwei_search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The search box layout is left-aligned while it is being edited and centred
                // otherwise.
                if (hasFocus) {
                    //获取焦点
                    wanglai_danwei_search_edit_layout.setGravity(Gravity.LEFT);
                } else {
                    //失去焦点
                    wanglai_danwei_search_edit_layout.setGravity(Gravity.CENTER);
                }
            }
        });
    }

    // 根据控件的id来捕捉单击事件，做出相应操作
    @Override
    public void onClick(View v) {
        // 点击返回按钮返回
        if (v == headLeftBtn) {
            // A fresh empty bundle is used here, so none of the caller's extras are echoed back on
            // cancel.
            Bundle bundle = new Bundle();
            ActivityUtil.startIntentBundleResult(this, bundle, RESULT_CANCELED);
        }
        // 点击新增按钮跳转新增往来单位页面
        if (v == head_right_add) {
            // 初始化一个空的Bundle对象
            Bundle bundle = new Bundle();
            // 跳转
            ActivityUtil.startIntentBundleForResult(this, AddFtspZtWldwActivity.class, bundle, AddFtspZtWldwActivity.REQ_CODE);
        }
        // Setting empty text also runs afterTextChanged, which hides the icon and re-filters with
        // "". The explicit hide repeats that.
        if (v == iv_delect) {
            wanglai_danwei_search_edit.setText("");
            iv_delect.setVisibility(View.GONE);
        }
    }

    @Override
    // 手机返回键监听
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Back is consumed by returning true without calling super, so only the cancel result path
        // closes the screen. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 初始化一个空的Bundle对象
            Bundle bundle = new Bundle();
            ActivityUtil.startIntentBundleResult(this, bundle, RESULT_CANCELED);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
