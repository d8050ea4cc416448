/*
 * Collects a remark, photos and document choices for a schedule and hands them to a presenter,
 * either as a progress submission or as an exception report. The mode comes from the flag given to
 * startActivity, which checkBundleArgs reads before setTitleBar and onCreateOk shape the screen.
 * The screen holds one SubmitScheduleBean: DataOptionsActivity results replace it, and commit
 * fills its remark before passing it on. Photo requests first go through AndPermission, whose
 * callback opens the camera or the gallery. Picture paths go to the presenter, and showPictures
 * redraws the strip from the list it is given.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder;
import com.calbero.android.ftsp.common.business.global.widget.LineItemBar;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.serviceorder.ReferItemBean;
import com.calbero.android.ftsp.common.business.serviceorder.SubmitScheduleBean;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.PopupWindowUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.adapters.ScheduleToSubmitAdapter;
import com.calbero.android.ftsp.proxy.outwork.contracts.ScheduleToSubmitContract;
import com.calbero.android.ftsp.proxy.outwork.presenters.ScheduleToSubmitPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.Android7Uri;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleToSubmitActivity extends DefaultTitleBarActivity implements ScheduleToSubmitContract.View, ScheduleToSubmitAdapter.OnDeleteImageViewClickListener {

    /**
     * Bundle keys that startActivity writes and checkBundleArgs reads back.
     */
    private static final String EXTRA_PARAM_SUBMIT_SCHEDULE_BEAN = "submitScheduleBean";
    private static final String EXTRA_PARAM_FLAG = "flag";
    /**
     * Flag values a caller passes to startActivity to pick submit mode or feedback mode.
     */
    public static final String TAG_TO_SUBMIT = "submit";
    public static final String TAG_FEED_BACK = "feedBack";

    /**
     * Each code serves twice: once as the AndPermission request code and once as the
     * startActivityForResult code, so onSucceed and onActivityResult branch on the same values.
     */
    private static final int REQ_ALBUM = 0;
    private static final int REQ_DATA_OPTIONS = 1;
    private static final int REQ_CAMERA = 2;

    private EditText mEtRemark;
    private RecyclerView mRvAddedImg;
    private ImageView mIvAddImg;
    private TextView mTvSubmit;
    private ScheduleToSubmitAdapter mAdapter;
    private LineItemBar mLibNewestGet;
    private LineItemBar mLibBackAdviser;
    private LineItemBar mLibBackCustomer;
    private ScheduleToSubmitContract.Presenter mPresenter;

    // 提交的调度信息
    private SubmitScheduleBean mSubmitScheduleBean;
    /**
     * Shared by both photo buttons; it shows the library's stock rationale dialog when the system
     * asks for an explanation.
     */
    private final RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AndPermission.rationaleDialog(ScheduleToSubmitActivity.this, rationale).show();
        }
    };
    /**
     * Camera output paths keyed 1, 2, 3… because each new entry uses size()+1; onActivityResult
     * reads key size() to get the newest one. For example, after two shots the keys are 1 and 2,
     * and get(2) is the second file. Entries are never removed, so a cancelled shot still counts.
     */
    private Map<Integer, String> mCameraPaths = new HashMap<>();
    /**
     * Runs after the permission request started by either popup button; the request code decides
     * whether the camera or the gallery opens.
     */
    private final PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == REQ_CAMERA) {
                // The file name is the current time in milliseconds plus ".jpg", so shots taken at
                // different moments get different files.
                File photoFile = AppUtil.genFtspApiDownloadFile(mContext, String.valueOf(System.currentTimeMillis()) + ".jpg");
                // The path is recorded before the camera starts, because the camera's result
                // Intent carries no path and REQ_CAMERA in onActivityResult relies on this entry.
                mCameraPaths.put(mCameraPaths.size() + 1, photoFile.getAbsolutePath());
                // Removes any file already at that path so the camera writes into an empty target.
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("orientation", 0);
                // The camera app writes straight into photoFile through a content URI that has
                // write permission granted.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Android7Uri.grantUriPermission(getApplicationContext(), photoFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                startActivityForResult(intent, REQ_CAMERA);
            } else if (requestCode == REQ_ALBUM) {
                PhotoGalleryActivity.startActivityForPreviewResult(ScheduleToSubmitActivity.this, REQ_ALBUM, 4, 1);
            }


        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Both photo actions share one denial message, whichever permission was refused.
            if (requestCode == REQ_CAMERA || requestCode == REQ_ALBUM) {
                toastMessage("权限不足, 请在设置界面检查相机权限是否开启");
            }
        }
    };
    /**
     * At most one of these becomes true, and only when the flag equals one of the two TAG values.
     */
    private boolean mIsToSubmit = false;
    private boolean mIsFeedBack = false;
    /**
     * Label of the quick-remark chip that is checked. It is null before any click and "" after the
     * checked chip is clicked again.
     */
    private String mTextRemarkFromChecked;

    /**
     * Starts the screen for a result; the caller receives RESULT_OK only through onCommitSuccess.
     */
    public static void startActivity(Activity activity, int requestCode, SubmitScheduleBean bean, String flag) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PARAM_SUBMIT_SCHEDULE_BEAN, bean);
        args.putString(EXTRA_PARAM_FLAG, flag);
        ActivityUtil.startIntentBundleForResult(activity, ScheduleToSubmitActivity.class, args, requestCode);
    }

    /**
     * Reports false whenever no bean could be read, including when the bundle itself is null. An
     * unknown or missing flag still passes this check, with both mode flags left false.
     */
    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        boolean result = true;
        if (bundle != null) {
            mSubmitScheduleBean = (SubmitScheduleBean) bundle.getSerializable(EXTRA_PARAM_SUBMIT_SCHEDULE_BEAN);
            String flag = bundle.getString(EXTRA_PARAM_FLAG);
            if (TAG_TO_SUBMIT.equals(flag)) {
                mIsToSubmit = true;
            } else if (TAG_FEED_BACK.equals(flag)) {
                mIsFeedBack = true;
            }
        }
        if (mSubmitScheduleBean == null) {
            result = false;
        }

        return result;
    }

    /**
     * Submit mode uses a string resource and feedback mode a literal title; with neither flag set
     * the title is left unchanged.
     */
    @Override
    protected void setTitleBar(TitleBar titleBar) {
        if (mIsToSubmit) {
            titleBar.setTitle(R.string.commit_progress);
        } else if (mIsFeedBack) {
            titleBar.setTitle("反馈异常");
        }
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mEtRemark = findViewById(R.id.et_remark);
        mRvAddedImg = findViewById(R.id.rv_added_img);
        mIvAddImg = findViewById(R.id.iv_add_img);
        mLibNewestGet = findViewById(R.id.lib_newest_get);
        mLibBackAdviser = findViewById(R.id.lib_back_charge);
        mLibBackCustomer = findViewById(R.id.lib_back_customer);
        mTvSubmit = findViewById(R.id.tv_submit);

        // Every clickable view shares onViewClicked, which dispatches on the view id.
        findViewById(R.id.iv_add_img).setOnClickListener(this::onViewClicked);
        findViewById(R.id.lib_newest_get).setOnClickListener(this::onViewClicked);
        findViewById(R.id.lib_back_charge).setOnClickListener(this::onViewClicked);
        findViewById(R.id.lib_back_customer).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_submit).setOnClickListener(this::onViewClicked);
        // In feedback mode the submit button starts disabled, and the selector draws it in B1 when
        // enabled and C4 when disabled. It is enabled again only once validateCommitBtnEnable sees
        // a typed remark or a checked chip.
        if (mIsFeedBack) {
            StateListDrawable drawableSelector = new StateListDrawable();
            drawableSelector.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(getResources().getColor(R.color.B1)));
            drawableSelector.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(getResources().getColor(R.color.C4)));
            mTvSubmit.setBackground(drawableSelector);
            mTvSubmit.setEnabled(false);
            mEtRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    validateCommitBtnEnable();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Feedback mode hides the "newest get" document row, so only the two return rows can
            // be opened there.
            mLibNewestGet.setVisibility(View.GONE);

            // 快捷办理备注选项
            RecyclerView rvFastRemarkOpts = findViewById(R.id.recycler_fast_remark);
            // Fixed quick-remark choices; the adapter lets at most one of them be checked at a
            // time.
            List<Model> options = new ArrayList<>();
            options.add(new Model("客户临时有事，无法到现场"));
            options.add(new Model("资料不齐，无法办理"));
            options.add(new Model("办事人员不在岗，无法办理"));
            rvFastRemarkOpts.setAdapter(new FastRemarkOptAdapter(mContext, options, new FastRemarkOptAdapter.Callback() {
                @Override
                public void onCheckChanged(String labelFromChecked) {
                    mTextRemarkFromChecked = labelFromChecked;
                    validateCommitBtnEnable();
                }
            }));
            rvFastRemarkOpts.addItemDecoration(new ScheduleToSubmitActivity.MarginItemDecoration(ScheduleToSubmitActivity.this.mContext));
            // Chips are laid out in rows with their own scrolling turned off.
            rvFastRemarkOpts.setLayoutManager(ChipsLayoutManager.newBuilder(this)
                    .setScrollingEnabled(false)
                    .setOrientation(1)
                    .setRowStrategy(1)
                    .withLastRow(true)
                    .build());
            // The quick-remark group is shown only here, so submit mode never shows it.
            findViewById(R.id.ll_remark_group).setVisibility(View.VISIBLE);
        }

        // Horizontal strip of attached pictures; this activity is passed as the adapter's delete
        // listener, which routes deletes to delete().
        mRvAddedImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new ScheduleToSubmitAdapter(this, this);
        mRvAddedImg.setAdapter(mAdapter);

        // The presenter is created last, after every view it may call back into has been looked
        // up.
        mPresenter = new ScheduleToSubmitPresenter(this);
    }

    /**
     * The button is disabled only when both the checked chip label and the typed text are empty.
     * For example, a null chip label with text "a" enables it, while "" with "" disables it.
     */
    private void validateCommitBtnEnable() {
        String remarkInput = mEtRemark.getText().toString();
        if (!StringUtils.isNotEmpty(mTextRemarkFromChecked) && !StringUtils.isNotEmpty(remarkInput)) {
            mTvSubmit.setEnabled(false);
        } else {
            mTvSubmit.setEnabled(true);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_schedule_to_submit;
    }

    /**
     * The three document rows open DataOptionsActivity with the same request code and differ only
     * in the category code. The results are therefore told apart by the selection counts in
     * onActivityResult, not by the request code.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lib_newest_get:
                DataOptionsActivity.start(ScheduleToSubmitActivity.this, mSubmitScheduleBean, DataOptionsActivity.CODE_NEW_OBTAIN, REQ_DATA_OPTIONS);
                break;
            case R.id.lib_back_charge:
                DataOptionsActivity.start(ScheduleToSubmitActivity.this, mSubmitScheduleBean, DataOptionsActivity.CODE_ADVISER, REQ_DATA_OPTIONS);
                break;
            case R.id.lib_back_customer:
                DataOptionsActivity.start(ScheduleToSubmitActivity.this, mSubmitScheduleBean, DataOptionsActivity.CODE_CUSTOMER, REQ_DATA_OPTIONS);
                break;
            case R.id.iv_add_img:
                showChoosePicMenu();
                break;
            case R.id.tv_submit:
                commit();
                break;
        }
    }

    /**
     * Without a network only a toast is shown, and the bean's remark is left unchanged.
     */
    private void commit() {
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance())) {
            String remarkFromInput = mEtRemark.getText().toString();
            // A checked chip comes first and is joined to the typed text with a full-width comma.
            // For example, "资料不齐，无法办理" plus "明天补交" gives "资料不齐，无法办理，明天补交". An empty chip label
            // means the typed text alone is used, even when it is empty.
            if (StringUtils.isNotEmpty(mTextRemarkFromChecked)) {
                if (StringUtils.isNotEmpty(remarkFromInput)) {
                    mSubmitScheduleBean.setRemark(mTextRemarkFromChecked + "，" + remarkFromInput);
                } else {
                    mSubmitScheduleBean.setRemark(mTextRemarkFromChecked);
                }
            } else {
                mSubmitScheduleBean.setRemark(remarkFromInput);
            }
            // The same filled bean goes to a different presenter call depending on the mode; with
            // neither mode set, nothing is sent.
            if (mIsToSubmit) {
                mPresenter.submitSchedule(mSubmitScheduleBean);
            } else if (mIsFeedBack) {
                mPresenter.submitFeedBack(mSubmitScheduleBean);
            }
        } else {
            toastMessage(getText(R.string.no_net_available));
        }
    }

    /**
     * Called by the picture adapter when a picture's delete icon is tapped; the presenter removes
     * it by name.
     */
    @Override
    public void delete(String deletePicName) {
        mPresenter.removePicture(deletePicName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, including a cancelled camera shot whose path
        // stays in mCameraPaths.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ALBUM:
                    if (data != null && data.getExtras() != null) {
                        // The gallery returns the chosen picture under the "result" extra; an
                        // empty or missing value adds nothing.
                        String picName = data.getStringExtra("result");
                        if (StringUtils.isNotEmpty(picName)) {
                            mPresenter.addPicture(picName);
                        }
                    }
                    break;
                case REQ_DATA_OPTIONS:
                    if (data != null && data.getExtras() != null) {
                        // The task id is read from the current bean before it is replaced, then
                        // copied onto the bean that comes back.
                        String wqTaskId = mSubmitScheduleBean.getWqTaskId();
                        mSubmitScheduleBean = (SubmitScheduleBean) data.getSerializableExtra("submitScheduleBean");
                        if (mSubmitScheduleBean != null) {
                            mSubmitScheduleBean.setWqTaskId(wqTaskId);
                            // The three counts are rebuilt from scratch on each return, so the row
                            // labels always match the bean that came back.
                            int selectedItemsForNewestGet = 0;
                            int selectedItemsForBackAdviser = 0;
                            int selectedItemsForBackCustomer = 0;
                            // belongTo 2 counts toward the adviser row; every other value counts
                            // toward the customer row. These match CODE_ADVISER and CODE_CUSTOMER passed
                            // in onViewClicked.
                            for (ReferItemBean refer : mSubmitScheduleBean.getReturnToAvailableItems()) {
                                if (refer.isSelected()) {
                                    if (ReferItemBean.BELONG_TO_TAX_ADVISER == refer.getBelongTo()) {
                                        selectedItemsForBackAdviser++;
                                    } else {
                                        selectedItemsForBackCustomer++;
                                    }
                                }
                            }
                            // Every selected newly obtained item counts toward the "newest get"
                            // row, whatever its belongTo value.
                            for (ReferItemBean refer : mSubmitScheduleBean.getNewObtainedAvailableItems()) {
                                if (refer.isSelected()) {
                                    selectedItemsForNewestGet++;
                                }
                            }
                            // A row shows its selected-item count, or the "选择文件" prompt when the
                            // count is zero. For example, two selected adviser items make the
                            // adviser row read "2".
                            mLibNewestGet.setActionText(selectedItemsForNewestGet == 0 ? "选择文件" : selectedItemsForNewestGet + "");
                            mLibBackAdviser.setActionText(selectedItemsForBackAdviser == 0 ? "选择文件" : selectedItemsForBackAdviser + "");
                            mLibBackCustomer.setActionText(selectedItemsForBackCustomer == 0 ? "选择文件" : selectedItemsForBackCustomer + "");
                        }
                    }
                    break;
                case REQ_CAMERA:
                    // The newest recorded path is the file the camera was just told to write.
                    String path = mCameraPaths.get(mCameraPaths.size());
                    mPresenter.addPicture(path);
                    break;
            }
        }
    }

    /**
     * Keeps only the first presenter; once onCreateOk has assigned one, later calls change
     * nothing.
     */
    @Override
    public void setPresenter(ScheduleToSubmitContract.Presenter presenter) {
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showPictures(List<String> pictureList) {
        // The add button is hidden when exactly three pictures are shown and visible for any other
        // count.
        if (3 == pictureList.size()) {
            mIvAddImg.setVisibility(View.GONE);
        } else {
            mIvAddImg.setVisibility(View.VISIBLE);
        }
        mAdapter.setDatas(pictureList);
    }

    /**
     * Sets RESULT_OK for the caller of startActivity before closing the screen.
     */
    @Override
    public void onCommitSuccess() {
        setResult(RESULT_OK);
        toastMessage("提交成功");
        finish();
    }

    /**
     * Reuses a bottom-menu layout from elsewhere and relabels its buttons for taking a photo and
     * choosing from the album. The popup is shown at the bottom of the decor view.
     */
    private void showChoosePicMenu() {
        @SuppressLint("InflateParams") final View contentView = getLayoutInflater().inflate(R.layout.bottom_menu_contact_us, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.findViewById(R.id.view_gap).setVisibility(View.VISIBLE);
        final PopupWindow popWindow = PopupWindowUtil.getInstance(contentView);
        setUpBtnTakePic(contentView, popWindow);
        setUpBtnCall(contentView, popWindow);
        contentView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        Window window = getWindow();
        View decorView = window.getDecorView();
        popWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        // The dim backdrop colour is applied 350 ms after the popup is shown rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentView.setBackgroundColor(Color.parseColor("#6f918d8d"));
            }
        }, 350);
    }

    /**
     * The layout's call button becomes the album entry. It asks for storage and camera permissions
     * under REQ_ALBUM, and on success mPermissionListener opens the gallery.
     */
    private void setUpBtnCall(View popupView, final PopupWindow popupWindow) {
        Button btnCall = (Button) popupView.findViewById(R.id.btn_call_us);
        btnCall.setText("从手机相册选择");
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(ScheduleToSubmitActivity.this)
                        .requestCode(REQ_ALBUM)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .rationale(mRationaleListener)
                        .callback(mPermissionListener)
                        .start();
                // The popup closes right after the permission request starts, without waiting for
                // its result.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the take-photo button and ties it to a REQ_CAMERA permission request, whose success
     * path creates the output file and opens the camera.
     */
    private void setUpBtnTakePic(View view, final PopupWindow popupWindow) {
        Button btnTakePic = (Button) view.findViewById(R.id.btn_takepic);
        btnTakePic.setText("拍照");
        btnTakePic.setVisibility(View.VISIBLE);
        btnTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(ScheduleToSubmitActivity.this)
                        .requestCode(REQ_CAMERA)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .rationale(mRationaleListener)
                        .callback(mPermissionListener)
                        .start();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * One quick-remark chip; label is both the text shown and the value sent through Callback.
     */
    private static class Model {
        String label;

        Model(String label) {
            this.label = label;
        }
    }

    /**
     * Single-choice chip adapter; mLastCheckedPos is the adapter position of the checked chip, or
     * -1 when none is checked.
     */
    private static class FastRemarkOptAdapter extends CommonAdapter<Model> {
        private Callback mCallback;
        private int mLastCheckedPos = -1;

        /**
         * Gets the checked label, or "" when the checked chip is cleared, so the activity can
         * combine it with the typed text.
         */
        interface Callback {
            void onCheckChanged(String labelFromChecked);
        }

        FastRemarkOptAdapter(Context context, List<Model> data, Callback callback) {
            super(context, data, R.layout.recycler_item_fast_remark_option);
            mCallback = callback;
        }

        @Override
        protected void convertItem(ViewHolder holder, Model model, int position) {
            CheckBox cbRemarkOpt = holder.getView(R.id.cb_remark_opt);
            cbRemarkOpt.setText(model.label);
            // The checked state is taken from mLastCheckedPos on every bind, so rebinding shows at
            // most one chip checked.
            cbRemarkOpt.setChecked(mLastCheckedPos == position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking with nothing checked checks the clicked chip. Clicking the checked
                    // chip clears it and reports "". Clicking another chip moves the check and
                    // rebinds all rows so the old chip is unchecked.
                    if (mLastCheckedPos == -1) { // 未选择
                        mLastCheckedPos = position;
                        mCallback.onCheckChanged(model.label);
                    } else if (mLastCheckedPos == position) { // 取消选择
                        mLastCheckedPos = -1;
                        mCallback.onCheckChanged("");
                    } else { // 选择其他项
                        mLastCheckedPos = position;
                        notifyDataSetChanged();
                        mCallback.onCheckChanged(model.label);
                    }
                }
            });
        }
    }

    /**
     * Adds 6 dp above, below and to the right of each chip, but none on the left.
     */
    private class MarginItemDecoration extends RecyclerView.ItemDecoration {

        private final int mMargin;

        MarginItemDecoration(Context context) {
            this.mMargin = DimensionUtil.dp2px(6);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = mMargin;
            outRect.bottom = mMargin;
            outRect.right = mMargin;
        }
    }
}
