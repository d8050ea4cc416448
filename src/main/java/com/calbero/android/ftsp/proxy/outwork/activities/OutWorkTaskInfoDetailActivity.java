/*
 * Shows the detail of one field-work task: checkBundleArgs reads the task and item ids from the
 * launching Bundle, and onCreateOk binds the views and asks the presenter for the task detail, or
 * shows a no-network placeholder with retry. When the presenter delivers the task bean, the header
 * rows, title-bar action, tabs, fragments and bottom buttons are all built from it, and its status
 * decides which actions appear. The three document kinds (originals, copies, digital) share one
 * tab whose custom title view records which kind is showing, and reselecting that tab opens an
 * action sheet to switch kind. Fragments are added to one container and switched by hiding all of
 * them and showing the one named by a tab. Submit and feedback screens are started for a result,
 * and a successful result closes this screen with a result of its own.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.activity.NoticeAttachmentActivity;
import com.calbero.android.ftsp.common.business.global.widget.BaseActionSheet;
import com.calbero.android.ftsp.common.business.global.widget.LineItemBar;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkBeansMapper;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkScheduleBean;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkTaskBean;
import com.calbero.android.ftsp.common.business.serviceorder.SubmitScheduleBean;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.contracts.OutWorkTaskDetailContract;
import com.calbero.android.ftsp.proxy.outwork.fragments.CopyDocumentFragment;
import com.calbero.android.ftsp.proxy.outwork.fragments.DeliveryFilesFragment;
import com.calbero.android.ftsp.proxy.outwork.fragments.DigitalDocumentFragment;
import com.calbero.android.ftsp.proxy.outwork.fragments.MatterAttentionItemFragment;
import com.calbero.android.ftsp.proxy.outwork.fragments.OriginalDocumentFragment;
import com.calbero.android.ftsp.proxy.outwork.presenters.OutWorkTaskDetailPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 外勤任务详情Activity。
 *
 */
public class OutWorkTaskInfoDetailActivity extends DefaultTitleBarActivity
        implements TabLayout.OnTabSelectedListener, OutWorkTaskDetailContract.View {

    /**
     * Tab and fragment names: each string is at once a visible tab title, an action-sheet item
     * title and a key that showFragmentByTagName switches on, so editing one changes all three
     * roles.
     */
    private static final String TAG_NAME_ORIGINAL_DOCS = "资料清单-原件";
    private static final String TAG_NAME_COPY_DOCS = "复印件";
    private static final String TAG_NAME_DIGITAL_DOCS = "电子文档";
    private static final String TAG_NAME_MATTER_ATTENTION = "注意事项";
    private static final String TAG_NAME_DELIVERY_ITEMS = "交付件";
    /**
     * Shown as the tab title in place of TAG_NAME_ORIGINAL_DOCS; showFragmentByTagName maps it
     * back to the originals fragment.
     */
    private static final String TAG_NAME_INFO_LIST = "资料清单";

    /**
     * Bundle keys shared by both start methods and checkBundleArgs.
     */
    private static final String EXTRA_KEY_TASK_ID = "task_id";
    private static final String EXTRA_KEY_FWXM_ID = "fwsx_id";
    private static final String EXTRA_KEY_TASK_NAME = "task_name";

    /**
     * Filled by checkBundleArgs; the two ids are required, while the name is optional and only
     * serves as an early title.
     */
    private String mTaskId;
    private String mWqTaskFwsxId;
    private String mTaskName;
    /**
     * Set when the presenter delivers the detail and replaced when the document-list editor
     * returns an updated bean; null before the first load, which onPhoneNumberClick checks.
     */
    private OutWorkTaskBean mOutWorkTask;

    private TitleBar mTitleBar;
    private NestedScrollView mScrollView;
    private LinearLayout mLlPlaceHolder;

    private LineItemBar mAbSubPart;
    private LineItemBar mLiTaxAdviserName;
    private TextView mTvCustomerName;
    private TextView mLibSiteName;
    private LineItemBar mLibSaleAdviser;
    private LineItemBar mLibTaxAdviser;
    private TextView mTvContractName;
    private LineItemBar mLibAttachments;
    private TextView mTvRemark;
    private TabLayout mTabLayout;

    /**
     * Custom title of the document tab; its text records the currently chosen document kind and
     * onTabSelected reads it back. Stays null when the task has no document kind.
     */
    private TextView mTvTabDocumentList;
    /**
     * Created only when more than one document kind exists.
     */
    private ImageView mIvTabDocumentIcon;

    /**
     * Titles of the document kinds present, in the fixed order originals, copies, digital; an
     * action-sheet index maps straight into this array.
     */
    private String[] mDocumentListSltSheetTitles;
    /**
     * Built lazily on the first reselect of the document tab, then reused.
     */
    private BaseActionSheet mDocumentListSltSheet;

    /**
     * Schedule step whose id equals the task's current step id; stays null when none matches.
     */
    private OutWorkScheduleBean mCurrentPart;
    private OutWorkTaskDetailContract.Presenter mPresenter;

    /**
     * Each fragment is created only when its data exists, so any may stay null;
     * hideAllNonNullFragments checks for null, while showFragmentByTagName is only handed names of
     * tabs that were created.
     */
    private OriginalDocumentFragment mOriginalDocumentFragment;
    private CopyDocumentFragment mCopyDocumentFragment;
    private DigitalDocumentFragment mDigitalDocumentFragment;
    private MatterAttentionItemFragment mMatterAttentionItemFragment;
    private DeliveryFilesFragment mDeliveryFilesFragment;

    /**
     * Name of the fragment to show; empty until initFragmentsAndSaveStates picks the first created
     * fragment.
     */
    private String mCurrentTabName = "";

    /**
     * Results for this code, for REQ_SCHEDULE_FEED_BACK and for the extended submit screen all
     * close this screen with RESULT_OK.
     */
    private static final int REQ_SCHEDULE_SUBMIT = 2;

    private static final int REQ_SCHEDULE_FEED_BACK = 4;

    /**
     * Starts the screen for a result from a list item, passing its task id, item id and title;
     * when a submission here succeeds, the caller receives RESULT_OK with a submitResult extra of
     * 1 under its requestCode.
     */
    public static void start(Activity activity, OutWorkListBean outWorkListBean, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_TASK_ID, outWorkListBean.wqTaskId);
        bundle.putString(EXTRA_KEY_FWXM_ID, outWorkListBean.getId());
        bundle.putString(EXTRA_KEY_TASK_NAME, outWorkListBean.title);

        ActivityUtil.startIntentBundleForResult(activity,
                OutWorkTaskInfoDetailActivity.class, bundle, requestCode);
    }

    /**
     * Starts without expecting a result and without a title, so the title bar keeps its default
     * until the detail arrives.
     */
    public static void start(Activity activity, String taskId, String fwsxId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_TASK_ID, taskId);
        bundle.putString(EXTRA_KEY_FWXM_ID, fwsxId);

        ActivityUtil.startIntentBundle(activity,
                OutWorkTaskInfoDetailActivity.class, bundle);
    }

    /**
     * Reads the three extras; the result is true only when both ids are non-empty, and a null
     * bundle leaves the fields null and so yields false.
     */
    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mTaskId = bundle.getString(EXTRA_KEY_TASK_ID);
            mWqTaskFwsxId = bundle.getString(EXTRA_KEY_FWXM_ID);
            mTaskName = bundle.getString(EXTRA_KEY_TASK_NAME);
        }
        return StringUtils.isNotEmpty(mTaskId) && StringUtils.isNotEmpty(mWqTaskFwsxId);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_out_work_task_detail;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        // The title from the extras is shown only until initTitleBar replaces it with the task's
        // own name.
        mTitleBar = titleBar;
        if (StringUtils.isNotEmpty(mTaskName)) mTitleBar.setTitle(mTaskName);
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {

        // Views and click handlers are bound before the presenter is created and the request is
        // sent, because the presenter's callbacks write into these views.
        super.onCreateOk(savedInstanceState);

        mLlPlaceHolder = findViewById(R.id.ll_place_holder);
        mScrollView = findViewById(R.id.content_view);
        mAbSubPart = findViewById(R.id.ab_sub_part);
        mLiTaxAdviserName = findViewById(R.id.lib_tax_adviser_name);
        mTvCustomerName = findViewById(R.id.tv_customer_name_label);
        mLibSiteName = findViewById(R.id.lib_site_name);
        mLibSaleAdviser = findViewById(R.id.lib_sale_adviser);
        mLibTaxAdviser = findViewById(R.id.lib_tax_adviser);
        mTvContractName = findViewById(R.id.tv_contract_name);
        mLibAttachments = findViewById(R.id.lib_attachments);
        mTvRemark = findViewById(R.id.tv_remark);
        // The tab layout id comes from another module's R class, not this module's.
        mTabLayout = findViewById(com.calbero.smscaptcha.R.id.tab_layout);

        findViewById(R.id.iv_icon_call_1).setOnClickListener(this::onPhoneNumberClick);
        findViewById(R.id.btn_submit).setOnClickListener(this::onBtnSubmitClick);
        findViewById(R.id.btn_finish_all).setOnClickListener(this::onBtnFinishAllClick);
        findViewById(R.id.btn_repeat_finish).setOnClickListener(this::onBtnRepeatFinish);

        // 控制器初始化
        mPresenter = new OutWorkTaskDetailPresenter(this);

        requestNetwork();
    }

    /**
     * With a network, asks the presenter for this task and item for the cached user id; the answer
     * returns through onRequestTaskDetailComplete or onTaskHasBeenTransferred. Without one, hides
     * the content and shows a no-network placeholder whose click calls this method again, so each
     * tap retries.
     */
    private void requestNetwork() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            mPresenter.requestTaskDetail(mTaskId, mWqTaskFwsxId,
                    FtspInfraUserService.getInstance(mContext).getCacheUserId());
        } else {
            mScrollView.setVisibility(View.GONE);
            mLlPlaceHolder.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder4NoNet(mLlPlaceHolder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestNetwork();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are acted on; every result is still passed to the superclass at
        // the end.
        if (resultCode == Activity.RESULT_OK) {

            // A completed submit, feedback or extended submit changes the task, so this screen
            // hands RESULT_OK with submitResult 1 to its own caller and closes.
            if (requestCode == REQ_SCHEDULE_SUBMIT ||
                    requestCode == REQ_SCHEDULE_FEED_BACK ||
                    requestCode == OutWorkTaskExtSubmitActivity.REQUEST_CODE) {

                setResult(Activity.RESULT_OK, new Intent().putExtra("submitResult", 1));
                finish();

            } else if (requestCode == EditTaskDocumentListActivity.REQUEST_CODE && data != null) {

                // The document-list editor returns an updated task bean under "result"; it
                // replaces the current bean, and the originals fragment is told of the change only
                // while it is visible.
                OutWorkTaskBean outWorkTaskBean = (OutWorkTaskBean) data.getSerializableExtra("result");
                if (outWorkTaskBean != null) {
                    mOutWorkTask = outWorkTaskBean;
                    mOutWorkTask.setWqTaskId(mOutWorkTask.getWqTaskId());
                    if (mOriginalDocumentFragment != null && mOriginalDocumentFragment.isVisible()) {
                        mOriginalDocumentFragment.onDataChanged(mOutWorkTask);
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While the document-kind action sheet is visible, back does nothing here; otherwise the
     * default back handling runs.
     */
    @Override
    public void onBackPressed() {
        // 选择表单显示时不返回
        if (mDocumentListSltSheet != null && mDocumentListSltSheet.isVisible()) {
            // 不作处理
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the whole page from the delivered task; tabs are appended with addTab, so this
     * expects a tab layout that has no tabs yet.
     */
    @Override
    public void onRequestTaskDetailComplete(OutWorkTaskBean outWorkTask) {

        mOutWorkTask = outWorkTask;
        mLlPlaceHolder.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);

        initTitleBar();

        // The first schedule entry whose id equals the task's current step id wins; for example,
        // entries with ids a, b, c and a task step id b select the second entry.
        List<OutWorkScheduleBean> taskSchedule = mOutWorkTask.getTaskSchedule();

        if (taskSchedule != null && taskSchedule.size() > 0) {
            for (int i = 0; i < taskSchedule.size(); i++) {
                OutWorkScheduleBean scheduleBean = taskSchedule.get(i);
                if (StringUtils.equals(mOutWorkTask.getWqTaskBslcId(), scheduleBean.getWqFwsxBslcId())) {
                    mCurrentPart = scheduleBean;
                    break;
                }
            }
        }

        // Tapping the step row opens the schedule list for a result with request code 100.
        mAbSubPart.addAction(new LineItemBar.Action() {
            @Override
            public void performAction(View view) {
                OutWorkSchedulesActivity.startForResult(
                        OutWorkTaskInfoDetailActivity.this,
                        mOutWorkTask, 100);
            }
        });

        if (mCurrentPart != null) {
            mAbSubPart.setActionText(mCurrentPart.getName());
        }

        // An empty remark hides both the remark text and its title.
        if (StringUtils.isNotEmpty(mOutWorkTask.getRemarks())) {
            mTvRemark.setText(mOutWorkTask.getRemarks());
        } else {
            findViewById(R.id.tv_remark_title).setVisibility(View.GONE);
            mTvRemark.setVisibility(View.GONE);
        }

        // The attachments row gets a tap action only when there are attachments; otherwise the row
        // is hidden.
        if (mOutWorkTask.getAttachments() != null && mOutWorkTask.getAttachments().size() > 0) {
            mLibAttachments.addAction(new LineItemBar.Action() {
                @Override
                public void performAction(View view) {
                    NoticeAttachmentActivity.start(
                            OutWorkTaskInfoDetailActivity.this,
                            mOutWorkTask.getAttachments());
                }
            });
        } else {
            mLibAttachments.setVisibility(View.GONE);
        }

        // Each row is filled from a format and its value and hidden when the value is empty; the
        // contact name is shown without a format.
        setTextAndHideView(mTvCustomerName, "客户：%s", mOutWorkTask.getCustomerName(), null);
        setTextAndHideView(mTvContractName, "", mOutWorkTask.getContractPeopleName(), null);
        setTextAndHideView(mLibTaxAdviser, "安排人：%s",
                mOutWorkTask.getTaxAdviserName(),
                new DialPhoneAction(mContext, mOutWorkTask.getTaxAdviserPhone()));

        // When the sale adviser has the same name and phone as the tax adviser, that row would
        // repeat the one above, so it is hidden.
        if (StringUtils.equals(mOutWorkTask.getTaxAdviserName(), mOutWorkTask.getSaleAdviserName())
                && StringUtils.equals(mOutWorkTask.getTaxAdviserPhone(), mOutWorkTask.getSaleAdviserPhone())) {
            mLibSaleAdviser.setVisibility(View.GONE);
        } else {
            setTextAndHideView(mLibSaleAdviser, "销售顾问：%s",
                    mOutWorkTask.getSaleAdviserName(),
                    new DialPhoneAction(mContext, mOutWorkTask.getSaleAdviserPhone()));
        }

        setTextAndHideView(mLibSiteName, "办事地点：%s",
                mOutWorkTask.getSiteName(), null);
        setTextAndHideView(mLiTaxAdviserName, "预约时间：%s",
                mOutWorkTask.getAppointmentTime(), null);

        // Tabs are added in this order: document list, notes, deliveries; these calls create the
        // fragments that initFragmentsAndSaveStates then adds, so they must run first.
        initTabForDocumentList();
        initTabForMatterAttention();
        initTabForDeliveryItem();

        initFragmentsAndSaveStates();

        // The status picks the bottom bar: 0, 1 and 5 show it with its default buttons, 7 shows it
        // with only the repeat-finish button, and every other value, 3 included, hides it.
        switch (mOutWorkTask.getStatus()){
            case 5:
            case 0:
            case 1:
                findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                break;
            case 7:
                findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_submit).setVisibility(View.GONE);
                findViewById(R.id.btn_finish_all).setVisibility(View.GONE);
                findViewById(R.id.btn_repeat_finish).setVisibility(View.VISIBLE);
                break;
            case 3:
            default:
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                break;
        }

        // Registered only after the tabs are added, so the automatic selection of the first added
        // tab does not call onTabSelected before the fragments exist.
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Replaces the page with a transferred-task placeholder and titles the bar with the given task
     * name.
     */
    @Override
    public void onTaskHasBeenTransferred(String taskName) {
        mTitleBar.setTitle(taskName);
        mScrollView.setVisibility(View.GONE);
        mLlPlaceHolder.setVisibility(View.VISIBLE);
        PlaceHolder.showPlaceHolder(mLlPlaceHolder, R.string.task_transferred);
    }

    /**
     * Sets the task's name as title; for statuses 0, 1 and 5 (the same statuses that show the
     * bottom bar) it adds a feedback action that maps the task to a submit bean and opens the
     * submit screen in "feedBack" mode with REQ_SCHEDULE_FEED_BACK.
     */
    private void initTitleBar() {
        mTitleBar.setTitle(mOutWorkTask.getTaskName());

        switch (mOutWorkTask.getStatus()){
            case 5:
            case 0:
            case 1:
                mTitleBar.setActionTextColor(ContextCompat.getColor(mContext, R.color.B1));
                mTitleBar.addAction(new TitleBar.Action() {
                    @Override
                    public String getText() {
                        return "反馈异常";
                    }

                    @Override
                    public int getDrawable() {
                        return 0;
                    }

                    @Override
                    public View getCustomView() {
                        return null;
                    }

                    @Override
                    public void performAction(View view) {

                        // 反馈异常，走提交流程
                        SubmitScheduleBean submitScheduleBean = OutWorkBeansMapper.mapperToSubmitScheduleBean(mOutWorkTask);
                        ScheduleToSubmitActivity.startActivity(OutWorkTaskInfoDetailActivity.this,
                                REQ_SCHEDULE_FEED_BACK, submitScheduleBean,
                                "feedBack"
                        );
                    }
                });
                break;

            default:
                break;
        }

    }

    /**
     * Formats newContent into format unless format is empty; for example "客户：%s" with "A" gives
     * "客户：A". The text goes into a LineItemBar label, with the optional action added, or into a
     * TextView; a LineItemBar is checked for first. Empty content hides the view instead.
     */
    private void setTextAndHideView(View view, String format, String newContent, LineItemBar.Action performAction) {
        if (StringUtils.isNotEmpty(newContent)) {
            if (StringUtils.isNotEmpty(format)) {
                newContent = String.format(Locale.CHINA, format, newContent);
            }

            if (view instanceof LineItemBar) {
                LineItemBar lineItemBar = (LineItemBar) view;
                lineItemBar.setLabelText(newContent);
                if (performAction != null) {
                    lineItemBar.addAction(performAction);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setText(newContent);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Adds each created fragment to the one container in tab order, making the first one added the
     * current one; for example, with only copies and notes present, copies is shown. All are then
     * hidden and the current one shown within the same transaction.
     */
    private void initFragmentsAndSaveStates() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //资料清单—原件
        if (mOriginalDocumentFragment != null) {
            // Only the three document fragments get tags; the notes and delivery fragments are
            // reached through their fields alone.
            fragmentTransaction.add(R.id.fl_container, mOriginalDocumentFragment, TAG_NAME_ORIGINAL_DOCS);
            mCurrentTabName = TAG_NAME_ORIGINAL_DOCS;
        }
        //复印件
        if (mCopyDocumentFragment != null) {
            fragmentTransaction.add(R.id.fl_container, mCopyDocumentFragment, TAG_NAME_COPY_DOCS);
            if (StringUtils.isEmpty(mCurrentTabName)) mCurrentTabName = TAG_NAME_COPY_DOCS;
        }
        //电子文档
        if (mDigitalDocumentFragment != null) {
            fragmentTransaction.add(R.id.fl_container, mDigitalDocumentFragment, TAG_NAME_DIGITAL_DOCS);
            if (StringUtils.isEmpty(mCurrentTabName)) mCurrentTabName = TAG_NAME_DIGITAL_DOCS;
        }
        //注意事项
        if (mMatterAttentionItemFragment != null) {
            fragmentTransaction.add(R.id.fl_container, mMatterAttentionItemFragment);
            if (StringUtils.isEmpty(mCurrentTabName)) mCurrentTabName = TAG_NAME_MATTER_ATTENTION;
        }
        //交付件
        if (mDeliveryFilesFragment != null) {
            fragmentTransaction.add(R.id.fl_container, mDeliveryFilesFragment);
            if (StringUtils.isEmpty(mCurrentTabName)) mCurrentTabName = TAG_NAME_DELIVERY_ITEMS;
        }

        hideAllNonNullFragments(fragmentTransaction);
        showFragmentByTagName(fragmentTransaction, mCurrentTabName);
        // commitAllowingStateLoss lets the transaction commit even when the detail arrives after
        // the activity state was saved; such a transaction is then not part of the restored state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The delivery tab, titled with its tag name, appears only when the task has delivery items.
     */
    private void initTabForDeliveryItem() {
        if (mOutWorkTask.getDeliveryItems() != null && mOutWorkTask.getDeliveryItems().size() > 0) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(TAG_NAME_DELIVERY_ITEMS);
            mTabLayout.addTab(tab);

            mDeliveryFilesFragment = DeliveryFilesFragment.newInstance(mOutWorkTask);
        }
    }

    /**
     * The notes tab appears when either of the two note texts is non-empty, and its fragment
     * receives both texts.
     */
    private void initTabForMatterAttention() {
        OutWorkTaskBean outWorkTaskBean = mOutWorkTask;
        String matterAttentionsDocuments = outWorkTaskBean.getMatterAttentionsDocuments();
        String specialAttentionsDocuments = outWorkTaskBean.getSpecialAttentionsDocuments();
        if (StringUtils.isNotEmpty(matterAttentionsDocuments) || StringUtils.isNotEmpty(specialAttentionsDocuments)) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(TAG_NAME_MATTER_ATTENTION);
            mTabLayout.addTab(tab);

            mMatterAttentionItemFragment = MatterAttentionItemFragment.newInstance(matterAttentionsDocuments, specialAttentionsDocuments);
        }
    }

    /**
     * Collects the document kinds present in fixed order and makes a single tab for all of them.
     * Its text is the first kind, shown as TAG_NAME_INFO_LIST for originals; the tab listeners
     * recognise this tab by that fixed text, while the custom view's text follows the chosen kind.
     * For example, copies and digital only give the tab text 复印件 and sheet titles 复印件, 电子文档.
     */
    private void initTabForDocumentList() {
        OutWorkTaskBean outWorkTaskBean = mOutWorkTask;
        List<String> documentListSltSheetTitles = new ArrayList<>();

        if (outWorkTaskBean.getOriginalDocs() != null && outWorkTaskBean.getOriginalDocs().size() > 0) {
            documentListSltSheetTitles.add(TAG_NAME_ORIGINAL_DOCS);
            mOriginalDocumentFragment = OriginalDocumentFragment.newInstance(mOutWorkTask);
        }

        if (outWorkTaskBean.getCopyDocs() != null && outWorkTaskBean.getCopyDocs().size() > 0) {
            documentListSltSheetTitles.add(TAG_NAME_COPY_DOCS);
            mCopyDocumentFragment = CopyDocumentFragment.newInstance(mOutWorkTask);
        }

        if (outWorkTaskBean.getDigitalDocs() != null && outWorkTaskBean.getDigitalDocs().size() > 0) {
            documentListSltSheetTitles.add(TAG_NAME_DIGITAL_DOCS);
            mDigitalDocumentFragment = DigitalDocumentFragment.newInstance(mOutWorkTask);
        }

        // The array keeps the list order, so an action-sheet index picks the same kind.
        mDocumentListSltSheetTitles = new String[documentListSltSheetTitles.size()];
        documentListSltSheetTitles.toArray(mDocumentListSltSheetTitles);

        if (documentListSltSheetTitles.size() > 0) {
            TabLayout.Tab tab = mTabLayout.newTab();
            String firstTabName = documentListSltSheetTitles.get(0);
            if (firstTabName.equals(TAG_NAME_ORIGINAL_DOCS)) {
                tab.setText(TAG_NAME_INFO_LIST);
            } else {
                tab.setText(firstTabName);
            }

            LinearLayout linearLayout = initLayoutOfDocumentListTab(documentListSltSheetTitles, firstTabName);
            tab.setCustomView(linearLayout);

            mTabLayout.addTab(tab);
        }
    }

    /**
     * Builds the document tab's custom view: a title text view and, only when there is more than
     * one kind to choose from, an 8dp down-arrow icon. Both are kept in fields so tab selection
     * can recolor them and the action sheet can retitle the text.
     */
    private LinearLayout initLayoutOfDocumentListTab(List<String> documentListSltSheetTitles, String firstTabName) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);

        TextView tvTitle = new TextView(this);
        mTvTabDocumentList = tvTitle;
        tvTitle.setText(firstTabName);

        // Originals are displayed under the list title, which showFragmentByTagName maps back to
        // the originals fragment.
        if (firstTabName.equals(TAG_NAME_ORIGINAL_DOCS)) {
            tvTitle.setText(TAG_NAME_INFO_LIST);
        } else {
            tvTitle.setText(firstTabName);
        }

        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.A1));
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8dp gap between the title and the arrow icon.
        titleLayoutParams.setMargins(0, 0, DimensionUtil.dp2px(8), 0);
        linearLayout.addView(tvTitle, titleLayoutParams);

        if (1 < documentListSltSheetTitles.size()) {
            ImageView ivIcon = new ImageView(this);
            mIvTabDocumentIcon = ivIcon;
            ivIcon.setImageResource(R.drawable.triangle_down_blue);
            LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(
                    DimensionUtil.dp2px(8), DimensionUtil.dp2px(8));
            ivLayoutParams.gravity = Gravity.CENTER;
            linearLayout.addView(ivIcon, ivLayoutParams);
        }

        LinearLayout.LayoutParams linearLayoutLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutLayoutParams);

        return linearLayout;
    }

    /**
     * Dials the contact phone; does nothing before the task is loaded or when the number is empty.
     */
    private void onPhoneNumberClick(View view) {
        if (mOutWorkTask == null) return;

        String phoneNumber = mOutWorkTask.getContractPhoneNumber();
        if (StringUtils.isNotEmpty(phoneNumber)) {
            ActivityUtil.startPhone(mContext, phoneNumber);
        }
    }

    /**
     * Partial submit with finishAll false; both submit buttons use REQ_SCHEDULE_SUBMIT, so either
     * one's success closes this screen.
     */
    private void onBtnSubmitClick(View view) {
        SubmitScheduleBean submitScheduleBean = OutWorkBeansMapper.mapperToSubmitScheduleBean(mOutWorkTask);
        submitScheduleBean.setFinishAll(false);
        ScheduleToSubmitActivity.startActivity(this, REQ_SCHEDULE_SUBMIT, submitScheduleBean, "submit");
    }
    /**
     * Same flow as the submit button, but with finishAll set to true.
     */
    private void onBtnFinishAllClick(View view) {
        SubmitScheduleBean submitScheduleBean = OutWorkBeansMapper.mapperToSubmitScheduleBean(mOutWorkTask);
        submitScheduleBean.setFinishAll(true);
        ScheduleToSubmitActivity.startActivity(this, REQ_SCHEDULE_SUBMIT, submitScheduleBean, "submit");

    }

    /**
     * Opens the extended submit screen; its result arrives under
     * OutWorkTaskExtSubmitActivity.REQUEST_CODE in onActivityResult.
     */
    private void onBtnRepeatFinish(View view){
        OutWorkTaskExtSubmitActivity.startForResult(this, mOutWorkTask.getId());
    }



    /**
     * For the document-list tab, whichever kind its fixed text names, the fragment to show follows
     * the title text, which the action sheet may have changed to another kind. Other tabs use their
     * own text.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without text is treated as empty, so it falls through to a name that
        // showFragmentByTagName does not match, and the transaction only hides fragments.
        String tabText = "";
        if (tab.getText() != null) tabText = tab.getText().toString();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllNonNullFragments(fragmentTransaction);

        // The document tab is recognised by its fixed tab text, but the kind to show is read from
        // the custom title, which the action sheet may have changed.
        if (StringUtils.equals(tabText, TAG_NAME_INFO_LIST) ||
                StringUtils.equals(tabText, TAG_NAME_COPY_DOCS) ||
                StringUtils.equals(tabText, TAG_NAME_DIGITAL_DOCS)) {
            mCurrentTabName = mTvTabDocumentList.getText().toString();
        } else {
            mCurrentTabName = tabText;
        }

        showFragmentByTagName(fragmentTransaction, mCurrentTabName);
        fragmentTransaction.commitAllowingStateLoss();

        // Recolors the document tab: active title color and blue arrow while it is selected, grey
        // title and closed arrow otherwise; the null checks cover tasks with no document tab or
        // with a single kind.
        if (StringUtils.equals(tabText, TAG_NAME_INFO_LIST) ||
                StringUtils.equals(tabText, TAG_NAME_COPY_DOCS) ||
                StringUtils.equals(tabText, TAG_NAME_DIGITAL_DOCS)) {
            mTvTabDocumentList.setTextColor(ContextCompat.getColor(mContext, R.color.A1));
            if (mIvTabDocumentIcon != null)
                mIvTabDocumentIcon.setImageResource(R.drawable.triangle_down_blue);
        } else {
            // 没有资料清单时不存在该标签
            if (mTvTabDocumentList != null)
                mTvTabDocumentList.setTextColor(ContextCompat.getColor(mContext, R.color.C2));
            if (mIvTabDocumentIcon != null)
                mIvTabDocumentIcon.setImageResource(R.drawable.tab_triangle_close_gray);
        }


    }

    /**
     * Reselecting the document tab opens the kind chooser; other tabs ignore reselection.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        String tabText = "";
        if (tab.getText() != null) tabText = tab.getText().toString();
        if (StringUtils.equals(tabText, TAG_NAME_INFO_LIST) ||
                StringUtils.equals(tabText, TAG_NAME_COPY_DOCS)
                || StringUtils.equals(tabText, TAG_NAME_DIGITAL_DOCS)) {
            onTabClick();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Does nothing with one or no kinds. The first call builds a single-choice sheet over the
     * stored titles; later calls show the same instance again under the same tag.
     */
    private void onTabClick() {
        if (1 >= mDocumentListSltSheetTitles.length) return;

        if (mDocumentListSltSheet == null) {
            mDocumentListSltSheet = BaseActionSheet.createBuilder(this,
                    getSupportFragmentManager())
                    .singleChoiceChecked()
                    .setListener(new BaseActionSheet.BaseActionSheetListener() {
                        @Override
                        public void onItemButtonClick(BaseActionSheet actionSheet, int index) {
                            // The index selects from the stored titles; the chosen fragment is
                            // shown directly and the tab title retitled, which is what
                            // onTabSelected later reads to return to this kind.
                            String tabName = mDocumentListSltSheetTitles[index];
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            hideAllNonNullFragments(fragmentTransaction);
                            showFragmentByTagName(fragmentTransaction, tabName);
                            fragmentTransaction.commitAllowingStateLoss();

                            if (tabName.equals(TAG_NAME_ORIGINAL_DOCS)) {
                                mTvTabDocumentList.setText(TAG_NAME_INFO_LIST);
                            } else {
                                mTvTabDocumentList.setText(tabName);
                            }

                        }

                        @Override
                        public void onDismiss(BaseActionSheet actionSheet, boolean isCancel) {
                        }
                    })
                    .setItemButtonTitles(mDocumentListSltSheetTitles)
                    .setTag("bottomActionSheet")
                    .show();
        }else {
            mDocumentListSltSheet.show(getSupportFragmentManager(), "bottomActionSheet");
        }
    }

    /**
     * Maps the list title to the originals, then shows the fragment for the name; an unknown or
     * empty name shows nothing. Callers hide all fragments first in the same transaction.
     */
    private void showFragmentByTagName(FragmentTransaction fragmentTransaction, String tabName) {
        if (tabName.equals(TAG_NAME_INFO_LIST)) {
            tabName = TAG_NAME_ORIGINAL_DOCS;
        }
        switch (tabName) {
            case TAG_NAME_ORIGINAL_DOCS:
                fragmentTransaction.show(mOriginalDocumentFragment);
                break;
            case TAG_NAME_COPY_DOCS:
                fragmentTransaction.show(mCopyDocumentFragment);
                break;
            case TAG_NAME_DIGITAL_DOCS:
                fragmentTransaction.show(mDigitalDocumentFragment);
                break;
            case TAG_NAME_MATTER_ATTENTION:
                fragmentTransaction.show(mMatterAttentionItemFragment);
                break;
            case TAG_NAME_DELIVERY_ITEMS:
                fragmentTransaction.show(mDeliveryFilesFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Hides each created fragment; a null one was never added to the container.
     */
    private void hideAllNonNullFragments(FragmentTransaction fragmentTransaction) {
        if (mOriginalDocumentFragment != null) fragmentTransaction.hide(mOriginalDocumentFragment);
        if (mCopyDocumentFragment != null) fragmentTransaction.hide(mCopyDocumentFragment);
        if (mDigitalDocumentFragment != null) fragmentTransaction.hide(mDigitalDocumentFragment);
        if (mMatterAttentionItemFragment != null) fragmentTransaction.hide(mMatterAttentionItemFragment);
        if (mDeliveryFilesFragment != null) fragmentTransaction.hide(mDeliveryFilesFragment);
    }

    /**
     * Keeps the presenter created in onCreateOk; only a null field is filled.
     */
    @Override
    public void setPresenter(OutWorkTaskDetailContract.Presenter presenter) {
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    /**
     * Row action that dials a number fixed at construction; an empty number makes a tap do
     * nothing.
     */
    private static class DialPhoneAction implements LineItemBar.Action {

        private Context mContext;
        private String mPhoneNumber;

        DialPhoneAction(Context context, String phoneNumber) {
            mContext = context;
            mPhoneNumber = phoneNumber;
        }

        @Override
        public void performAction(View view) {

            if (StringUtils.isNotEmpty(mPhoneNumber)) {
                ActivityUtil.startPhone(mContext, mPhoneNumber);
            }
        }
    }
}
