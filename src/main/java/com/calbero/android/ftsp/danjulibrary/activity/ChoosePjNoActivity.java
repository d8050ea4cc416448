/*
 * Lets the user pick one FtspZbPjxx for FormCommonCache.CURR_ZT_ZTXX_ID and CURR_KJQJ.
 * loadViewLayout reads "toChooseSdList" and "title" from the launching intent. Then it either
 * shows a no-network placeholder or shows a progress dialog and asks FtspDjxxService.selectFtspPj
 * to reply through handler. The handler keeps only entries whose getPjFx() is "1" when
 * toChooseSdList is true, or "2" otherwise. It shows them in a three-column grid, or shows a
 * placeholder when none remain. Tapping an entry returns the incoming extras plus "pjxx" and
 * "zbPjxxId" with RESULT_OK. The header back button and the hardware back key return
 * RESULT_CANCELED with an empty bundle.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspZbPjxxAdapter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZbPjxx;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

import java.util.ArrayList;
import java.util.List;

public class ChoosePjNoActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(ChoosePjNoActivity.class);

    /**
     * Chooses which getPjFx() value the handler keeps. It is false when the caller omits the key,
     * because Bundle.getBoolean defaults to false.
     */
    boolean toChooseSdList = false;
    private String title;

    private LinearLayout piaojuLayout;
    private RelativeLayout piaojuNoneLayout;
    private RecyclerView piaojuListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("needLogin")) {
            setContentView(R.layout.activity_kaichuchengduihuipiao);

        }
    }

    // 设置布局文件
    @Override
    public void loadViewLayout() {
        // The launching intent must carry extras, since they are read without a null check and are
        // reused again in the item click.
        Bundle bundle = getIntent().getExtras();
        toChooseSdList = bundle.getBoolean("toChooseSdList");
        title = bundle.getString("title");

        setbottomTabVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setHeadRightCompleteVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);

        setContentView(R.layout.activity_kaichuchengduihuipiao);

        piaojuLayout = (LinearLayout) findViewById(R.id.piaoju_layout);
        piaojuNoneLayout = (RelativeLayout) findViewById(R.id.piaoju_none_display_layout);
        piaojuListView = (RecyclerView) findViewById(R.id.piaojuListView);
        // 网络未连接时显示无网络占位
        if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            // On this path the placeholder gets a null listener, so there is no retry, and the
            // title is never set.
            piaojuLayout.setVisibility(View.GONE);
            piaojuNoneLayout.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder4NoNet(piaojuNoneLayout, null);
        } else {
            setTitle(title);
            // The handler closes this dialog when the reply message arrives.
            DialogUtil.showRoundProcessDialog(ChoosePjNoActivity.this);
            // The handler below reads the reply as message what REQ_CODE_PJLIST, with arg1 1 for a loaded list,
            // 2 for a timeout and 0 for any other error.
            FtspDjxxService.getInstance().selectFtspPj(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, handler);
        }
    }

    // 初始化页面组件
    @Override
    public void initViews() {

    }

    /**
     * Sets up the grid for one loaded result. The click listener captures the same list that is
     * given to the adapter, so a tapped position maps straight into choosablePjxxs.
     */
    private void setAdapter(final List<FtspZbPjxx> choosablePjxxs) {
        // 设置点击事件
        FtspZbPjxxAdapter.OnItemClickLitener onItemClickListener
                = new FtspZbPjxxAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                FtspZbPjxx pjxx = choosablePjxxs.get(position);
                if (pjxx != null) {
                    // The caller's extras are reused, so its keys come back together with the
                    // chosen entry and its id.
                    Bundle bundle = getIntent().getExtras();
                    bundle.putParcelable("pjxx", pjxx);
                    bundle.putString("zbPjxxId", pjxx.getId());
                    ActivityUtil.startIntentBundleResult(ChoosePjNoActivity.this, bundle, RESULT_OK);
                }
            }

            // Long presses are deliberately ignored.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        };

        // 设置布局管理器
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        piaojuListView.setLayoutManager(mGridLayoutManager);
        FtspZbPjxxAdapter piaojuAdapter = new FtspZbPjxxAdapter(choosablePjxxs);
        piaojuAdapter.setOnItemClickLitener(onItemClickListener);
        piaojuListView.setAdapter(piaojuAdapter);
    }

    // 设置监听器，触发事件
    @Override
    public void setListener() {
        // 返回按钮监听器
        headLeftBtn.setOnClickListener(this);
    }

    // 根据控件的id来捕捉单击事件，做出相应操作
    @Override
    public void onClick(View v) {
        // 点击返回按钮返回
        if (v == headLeftBtn) {
            Bundle bundle = new Bundle();
            ActivityUtil.startIntentBundleResult(this, bundle, RESULT_CANCELED);
        }
    }

    @Override
    // 手机返回键监听
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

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

    /**
     * A field initializer runs when the activity is constructed, so this handler already exists
     * when loadViewLayout passes it to the service. With no Looper argument, it binds to the
     * constructing thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FormCommonConst.REQ_CODE_PJLIST:
                    // The arg1 cases are separate ifs, but only one value can match a given
                    // message.
                    if (1 == msg.arg1) {
                        // 成功加载票据信息
                        List<FtspZbPjxx> pjAllList = (List<FtspZbPjxx>) msg.obj;
                        List<FtspZbPjxx> choosablePjxxs = new ArrayList<>();
                        // A null or empty reply leaves choosablePjxxs empty, which leads to the
                        // "none" placeholder below.
                        if (pjAllList != null && pjAllList.size() > 0) {
                            for (FtspZbPjxx pj : pjAllList) {
                                // For getPjFx() values "1", "2", "1", a true flag keeps 2 entries
                                // and a false flag keeps 1. Any other value, including null, is
                                // dropped either way because the constant is the receiver of
                                // equals.
                                if (toChooseSdList) {
                                    if ("1".equals(pj.getPjFx())) {
                                        choosablePjxxs.add(pj);
                                    }
                                } else {
                                    if ("2".equals(pj.getPjFx())) {
                                        choosablePjxxs.add(pj);
                                    }
                                }
                            }
                        }
                        if (choosablePjxxs.size() == 0) {
                            piaojuLayout.setVisibility(View.GONE);
                            piaojuNoneLayout.setVisibility(View.VISIBLE);
                            PlaceHolder.showPlaceHolder(piaojuNoneLayout, R.string.piaoju_none_text);
                        } else {
                            piaojuLayout.setVisibility(View.VISIBLE);
                            piaojuNoneLayout.setVisibility(View.GONE);
                            log.info("票据条数：" + choosablePjxxs.size());
                            setAdapter(choosablePjxxs);
                        }
                        // The dialog is closed only after the list or the placeholder has been
                        // shown.
                        DialogUtil.closeRoundProcessDialog();
                    }

                    if (2 == msg.arg1) {
                        // 加载票据信息时出错
                        DialogUtil.closeRoundProcessDialog();
                        // The placeholder with a retry appears only when msg.obj equals the
                        // no_net_available text. Any other obj just closes the dialog and leaves
                        // the screen unchanged.
                        if (msg.obj.equals(getText(R.string.no_net_available))) {
                            piaojuLayout.setVisibility(View.GONE);
                            piaojuNoneLayout.setVisibility(View.VISIBLE);

                            // Retry repeats the original load with the same handler, but only when
                            // the network is back. Otherwise the tap does nothing and the
                            // placeholder stays.
                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 判断网络连接情况
                                    if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance()
                                            .getApplicationContext())) {
                                        setTitle(title);
                                        DialogUtil.showRoundProcessDialog(ChoosePjNoActivity.this);
                                        FtspDjxxService.getInstance().selectFtspPj(FormCommonCache.CURR_ZT_ZTXX_ID,
                                                FormCommonCache.CURR_KJQJ, handler);
                                    }
                                }
                            };

                            PlaceHolder.showPlaceHolder4NoNet(piaojuNoneLayout, onClickListener);
                        }
                    }

                    if (0 == msg.arg1) {
                        // 服务器返回失败或请求出错
                        DialogUtil.closeRoundProcessDialog();
                        // The server's message is shown as a toast only when one is present; the
                        // screen itself is not changed.
                        if (msg.obj != null) {
                            FtspToast.showShort(ChoosePjNoActivity.this, msg.obj.toString());
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
