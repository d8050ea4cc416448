/*
 * Shows a keyword entry box with a list of past keywords, and sends the chosen keyword either back
 * to the caller or on to the result screen. onCreateOk reads an optional "content" extra. That
 * extra pre-fills the box and switches search into return-a-result mode. initView then wires up
 * the search bar and the history list. Typing and pressing search, or tapping a history row, both
 * end in search, which closes the screen and records the keyword through add2History. History is
 * kept in shared preferences under HISTORY_KEY, stored oldest first and shown newest first.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.business.global.widget.CancelableEditText;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.SharedPrefsListUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 外勤任务搜索
 */
public class OutWorkSearchActivity extends BaseActivity
        implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener,
        View.OnClickListener {
    //历史搜索记录
    private static final String HISTORY_KEY = "key_history_out_work";
    /**
     * Display copy of the stored history, newest first. Row positions in historyLv index into it,
     * and its size marks where the footer row sits.
     */
    private List<String> historyData = new ArrayList<>();
    //是否是从表单页跳转，表单中的搜索
    private String formResultContent;
    /**
     * Set when the launching intent carries a "content" extra, even an empty one. Search then
     * returns the keyword with setResult instead of opening OutWorkSearchResultActivity.
     */
    private boolean formResult = false;

    private ListView historyLv;
    private CommonAdapter<String> historySearchAdapter;

    private CancelableEditText searchEt;
    private TextView cancelTv;
    private LinearLayout placeHolderLayout;

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        //获取点进来传进来的值，用于判断是从哪个页面来的
        setDispatchTouchEvent(false);
        formResultContent = getIntent().getStringExtra("content");
        if (formResultContent != null) {
            formResult = true;
        }

        initView();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_out_work_search;
    }

    private void initView() {
        historyLv = findViewById(R.id.lv_history);
        searchEt = findViewById(com.calbero.android.ftsp.proxy.ftsp.release.R.id.et_search);
        cancelTv = findViewById(R.id.tv_cancle);
        cancelTv.setOnClickListener(this);

        placeHolderLayout = findViewById(R.id.layout_placeholder);
        initSearchBar();
        initListView();
    }

    private void initSearchBar() {
        searchEt.focus(true);
        // The keyboard request runs on a Timer thread 200 ms later, after focus has already been
        // given to the box.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                searchEt.showSoftInput(mContext);
            }
        }, 200);
        if (!StringUtils.isEmpty(formResultContent)) {
            searchEt.setText(formResultContent);
        }
        searchEt.getEditText().setOnEditorActionListener(this);
    }

    private void initListView() {
        View view = View.inflate(this, R.layout.footer_search, null);
        historyLv.addFooterView(view);
        // The stored list is oldest first, so reversing it puts the latest keyword at row 0.
        historyData = SharedPrefsListUtil.getStrListValue(this, HISTORY_KEY);
        Collections.reverse(historyData);
        historySearchAdapter = new CommonAdapter<String>(this, historyData, R.layout.list_customer) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.name, s);
            }
        };
        historyLv.setAdapter(historySearchAdapter);
        // An empty history hides the list and shows the placeholder, the same rule
        // refreshPlaceHolder applies later.
        if (historyData.size() > 0) {
            historyLv.setVisibility(View.VISIBLE);
            placeHolderLayout.setVisibility(View.GONE);
        } else {
            historyLv.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.VISIBLE);
        }
        historyLv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that come within a second of the previous one are dropped.
        if (AppUtil.isFastClickInOneSecond()) {
            return;
        }
        if (v == cancelTv) {
            finish();
        }
    }

    /**
     * Re-reads the stored list, moves the keyword to the end, caps the list at ten entries by
     * dropping the oldest, and saves it. Example: with ten stored keywords, a new one makes eleven
     * and index 0 is removed. Repeating an existing keyword removes its old copy first, so no
     * duplicate remains and the count does not grow. The list is reversed only after saving, so
     * storage stays oldest first while historyData is newest first.
     */
    private void add2History(String data) {
        historyData = SharedPrefsListUtil.getStrListValue(this, HISTORY_KEY);
        historyData.remove(data);

        historyData.add(data);
        if (historyData.size() > 10) {
            historyData.remove(0);
        }
        SharedPrefsListUtil.putStrListValue(this, HISTORY_KEY, historyData);
        Collections.reverse(historyData);
        if (historySearchAdapter != null) {
            historySearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新历史页面空占位
     */
    private void refreshPlaceHolder(boolean isShowList) {
        if (isShowList) {
            historyLv.setVisibility(View.VISIBLE);
            placeHolderLayout.setVisibility(View.GONE);
        } else {
            historyLv.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            // A hardware Enter key sends both a down and an up event. Only the down event runs the
            // search, so one press searches once.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            String content = searchEt.getText();
            // Blank input is consumed without searching; otherwise the trimmed text is searched.
            if (StringUtils.isBlank(content)) {
                return true;
            }
            search(content.trim());

        }
        // Returning true for every action keeps the editor from applying its own default handling.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer added in initListView sits right after the last history row, so a position
        // equal to the row count means the footer was tapped and history is cleared.
        if (position == historyData.size()) {
            //clean data
            SharedPrefsListUtil.removeStrList(this, HISTORY_KEY);
            historySearchAdapter.notifyDataSetChanged();
            refreshPlaceHolder(false);
        } else {
            search(historySearchAdapter.getItem(position));
        }
    }

    /**
     * Both branches call finish before add2History. finish does not end the method, so the keyword
     * is still recorded.
     */
    public void search(String keyword) {
        if (formResult) {
            Intent intent = new Intent();
            intent.putExtra("content", keyword.trim());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("content", keyword.trim());

            ActivityUtil.startIntentBundle(this, OutWorkSearchResultActivity.class, bundle);
            finish();
        }

        add2History(keyword);
    }
}
