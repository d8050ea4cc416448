/*
 * Lets a user mark which document items in a service-order schedule go back to the customer, go to
 * the tax adviser, or are newly obtained, depending on the mode code passed in, and returns the
 * updated SubmitScheduleBean to the caller. The bean and the mode arrive through start and are
 * read in checkBundleArgs. onCreateOk builds the list from getDataByCode, and each row tap flips
 * an item's selected flag and reruns refreshUi. The title-bar confirm action writes ownership onto
 * the listed items, then hands the bean back with RESULT_OK. In customer mode an optional photo,
 * taken with the camera or picked from the gallery after a permission request, is stored as the
 * bean's picture path and previewed.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.activity.UseCameraActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.serviceorder.ReferItemBean;
import com.calbero.android.ftsp.common.business.serviceorder.SubmitScheduleBean;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.PopupWindowUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.adapters.DataOptionAdapter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.Android7Uri;
import com.calbero.android.ftsp.utils.StringUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also receives list row clicks through AdapterView.OnItemClickListener; the selection state lives
 * in the ReferItemBean objects held by DataOptionAdapter, not in the row views.
 */
public class DataOptionsActivity extends DefaultTitleBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Bundle keys shared by start, checkBundleArgs and the result bundle built in
     * handleConfirmBtnClick, so the caller reads the bean back under the same key it passed it in
     * with.
     */
    private static final String CODE = "code";
    private static final String SUBMIT_SCHEDULE_BEAN = "submitScheduleBean";

    //从交还资料跳转
    public static final int CODE_CUSTOMER = 1;
    public static final int CODE_ADVISER = 2;
    //从新领资料跳转
    public static final int CODE_NEW_OBTAIN = 3;

    /**
     * Each value serves both as the AndPermission request code and as the startActivityForResult
     * request code, so onPermissionSucceed and onActivityResult branch on the same values.
     */
    private static final int REQ_CAMERA = 7;
    private static final int REQ_ALBUM = 8;

    /**
     * Overwritten in checkBundleArgs, where -1 means the mode was missing from the bundle.
     */
    private int mCode = CODE_CUSTOMER;
    private SubmitScheduleBean mSubmitScheduleBean;

    private TitleBar mTitleBar;
    private ImageView mIvAddImg;
    private ImageView mIvPic;
    /**
     * Kept as a field so onCreateOk can remove the confirm action again when there is nothing to
     * list.
     */
    private TitleBar.TextAction mSureAction;
    private RelativeLayout mRlPic;
    private RelativeLayout mRlTop;
    private ListView mLvDoc;
    private DataOptionAdapter mAdapter;

    /**
     * 进度条界面选中的数量 - 用来判断是否已上传图片
     * 如果选中数量 > 0 并且图片路径为空 弹出提示 提醒是否上传
     */
    private int mSelectCountAtProgress;

    /**
     * Row to scroll to in customer mode: onItemClick sets it to the tapped row, and refreshUi sets
     * it to the last selected row on creation.
     */
    private int mLastSelectedPositionOfList = 0;
    private View mDividerView;
    /**
     * Built lazily by checkHasPicture and then reused; onDestroy dismisses it so a dialog that is
     * still showing is not left attached to a destroyed window.
     */
    private Dialog mDialogForCodeCustomer;

    public static void start(Activity activity, SubmitScheduleBean submitScheduleBean, int code, int reqCode) {
        Bundle args = new Bundle();
        args.putSerializable(SUBMIT_SCHEDULE_BEAN, submitScheduleBean);
        // code goes in as a boxed Integer, and Bundle.getInt in checkBundleArgs still reads it
        // back as an int.
        args.putSerializable(CODE, code);
        ActivityUtil.startIntentBundleForResult(activity, DataOptionsActivity.class, args, reqCode);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            // -1 is the sentinel for a missing mode; it makes this method return false, as does a
            // null bean.
            mCode = bundle.getInt(CODE, -1);
            mSubmitScheduleBean = (SubmitScheduleBean) bundle.getSerializable(SUBMIT_SCHEDULE_BEAN);
        }
        return mCode != -1 && mSubmitScheduleBean != null;
    }


    @Override
    protected void onCreateOk(Bundle savedInstanceState) {


        mIvAddImg = findViewById(R.id.iv_add_img);
        mIvPic = findViewById(R.id.iv_pic);
        mRlPic = findViewById(R.id.rl_pic);
        mRlTop = findViewById(R.id.rl_top);
        mDividerView = findViewById(R.id.divider_view);
        mLvDoc = findViewById(R.id.lv_doc);
        // Only iv_add_img and iv_del have a case in onViewClicked; clicks on the other two views
        // fall through the switch.
        findViewById(R.id.iv_add_img).setOnClickListener(v -> DataOptionsActivity.this.onViewClicked(v));
        findViewById(R.id.iv_del).setOnClickListener(v -> DataOptionsActivity.this.onViewClicked(v));
        findViewById(R.id.rl_pic).setOnClickListener(v -> DataOptionsActivity.this.onViewClicked(v));
        findViewById(R.id.rl_top).setOnClickListener(v -> DataOptionsActivity.this.onViewClicked(v));
        List<ReferItemBean> list = getDataByCode();
        if (list == null || list.size() == 0) {//当本次交还资料或新领取的资料为空时，不让提交
            int content = 0;
            switch (mCode) {
                case CODE_CUSTOMER://交还客户资料
                case CODE_ADVISER://交还主管资料
                    content = R.string.res_no_data;
                    break;
                case CODE_NEW_OBTAIN://新领取资料
                    content = R.string.new_obtain_no_data;
                    break;

            }
            // With nothing to act on, the confirm action is removed and a placeholder text is
            // shown; mTitleBar and mSureAction must already have been set by setTitleBar.
            // Returning here leaves mAdapter null, which refreshUi tolerates.
            mTitleBar.removeAction(mSureAction);
            PlaceHolder.showPlaceHolder((ViewGroup) findViewById(R.id.ll_place_holder), content);
            return;
        }
        // The adapter, not this activity, is registered as the list's item click listener.
        mAdapter = new DataOptionAdapter(getApplicationContext(), list, mCode, this);
        mLvDoc.setAdapter(mAdapter);
        mLvDoc.setOnItemClickListener(mAdapter);

        refreshUi(true);
    }

    /**
     * Builds the list for the current mode. The two return modes filter getReturnToAvailableItems,
     * dropping items already given to the other party: customer mode drops BELONG_TO_TAX_ADVISER
     * and adviser mode drops BELONG_TO_CUSTOMER. The filtered list is new but holds the same item
     * objects, so the ownership set on confirm reaches them. New-obtain mode returns
     * getNewObtainedAvailableItems unfiltered, and any other code yields null.
     */
    private List<ReferItemBean> getDataByCode() {
        List<ReferItemBean> baseData = null;
        List<ReferItemBean> relData = null;
        switch (mCode) {
            case CODE_CUSTOMER://交还客户资料
                String ghpjListPath = mSubmitScheduleBean.getGhpjListPath();
                // Restores a photo path already recorded on the bean, so a page opened again shows
                // the earlier picture.
                if (StringUtils.isNotEmpty(ghpjListPath)) {//有图片则显示出来
                    showPic(ghpjListPath);
                }
                baseData = mSubmitScheduleBean.getReturnToAvailableItems();
                //把已交还给主管的资料过滤掉
                relData = new ArrayList<>();
                for (ReferItemBean bean : baseData) {
                    if (ReferItemBean.BELONG_TO_TAX_ADVISER != bean.getBelongTo()) {
                        relData.add(bean);
                    }
                }
                break;
            case CODE_ADVISER://交还主管资料
                baseData = mSubmitScheduleBean.getReturnToAvailableItems();
                //把已交还给客户的资料过滤掉
                relData = new ArrayList<>();
                for (ReferItemBean bean : baseData) {
                    if (ReferItemBean.BELONG_TO_CUSTOMER != bean.getBelongTo()) {
                        relData.add(bean);
                    }
                }
                break;
            case CODE_NEW_OBTAIN://新领取资料
                relData = mSubmitScheduleBean.getNewObtainedAvailableItems();
                break;
        }
        return relData;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        String title;
        switch (mCode) {
            case CODE_CUSTOMER://交还客户资料
                title = "交还客户资料";
                break;
            case CODE_ADVISER://交还主管资料
                title = "交还主管资料";
                break;
            case CODE_NEW_OBTAIN://新领取资料
                title = "新领取证照";
                break;
            default:
                title = "";
        }
        titleBar.setTitle(title);
        titleBar.setActionTextColor(ContextCompat.getColor(mContext, R.color.A1));
        // In customer mode the tap first goes through checkHasPicture, which may show a prompt and
        // stop the submit; the other modes submit straight away.
        mSureAction = new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                if (mCode == CODE_CUSTOMER) {
                    if (checkHasPicture()) {
                        handleConfirmBtnClick();
                    }
                } else {
                    handleConfirmBtnClick();
                }
            }
        };
        titleBar.addAction(mSureAction);
    }

    /**
     * Applies the mode's ownership rules to the adapter's items, then puts the same bean under
     * SUBMIT_SCHEDULE_BEAN and hands it back with RESULT_OK. mAdapter must be non-null here; when
     * the list was empty, onCreateOk removed the confirm action.
     */
    private void handleConfirmBtnClick() {
        switch (mCode) {
            case CODE_CUSTOMER://交还客户资料
                handlerForCodeCustomer();
                break;
            case CODE_ADVISER://交还主管资料
                handlerForCodeAdviser();
                break;
            case CODE_NEW_OBTAIN://新领取资料
                handlerForCodeNewObtain();
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(SUBMIT_SCHEDULE_BEAN, mSubmitScheduleBean);
        ActivityUtil.startIntentBundleResult(DataOptionsActivity.this, bundle, Activity.RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        if (mDialogForCodeCustomer != null && mDialogForCodeCustomer.isShowing()) {
            mDialogForCodeCustomer.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns true when the submit may go ahead, meaning no rows are selected or a picture path is
     * present. Otherwise it shows the prompt and returns false. The prompt's continue button calls
     * handleConfirmBtnClick directly, skipping this check, and its upload button opens the picture
     * menu through mIvAddImg. Example: two rows selected and an empty path, including after iv_del
     * set it to "", shows the prompt.
     */
    private boolean checkHasPicture() {
        if (mSelectCountAtProgress > 0 && StringUtils.isEmpty(mSubmitScheduleBean.getGhpjListPath())) {//未上传图片
            if (mDialogForCodeCustomer == null) {
                //弹出提示框 提示是否继续提交
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast_for_submit_to_customer, null);
                contentView.findViewById(R.id.tv_continue_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleConfirmBtnClick();//继续提交
                        if (mDialogForCodeCustomer != null) {
                            mDialogForCodeCustomer.dismiss();
                        }
                    }
                });
                contentView.findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//上传图片

                        mIvAddImg.performClick();
                        if (mDialogForCodeCustomer != null) {
                            mDialogForCodeCustomer.dismiss();
                        }
                    }
                });

                mDialogForCodeCustomer = new AlertDialog
                        .Builder(this)
                        .setView(contentView)
                        .create();
            }

            // The dialog is reused, so show is only called when it is not already visible.
            if (!mDialogForCodeCustomer.isShowing()) {
                mDialogForCodeCustomer.show();
            }
            return false;
        }
        return true;
    }

    /**
     * Every listed item gets an owner: selected items go to the customer and unselected items go
     * back to the outworker. Adviser mode, in the next method, does the same with the tax adviser.
     */
    private void handlerForCodeCustomer() {
        List<ReferItemBean> list = mAdapter.getDatas();
        for (ReferItemBean bean : list) {
            if (bean.isSelected()) {
                bean.setBelongTo(ReferItemBean.BELONG_TO_CUSTOMER);
            } else {
                bean.setBelongTo(ReferItemBean.BELONG_TO_OUTWORKER);
            }
        }
    }

    private void handlerForCodeAdviser() {
        List<ReferItemBean> list = mAdapter.getDatas();
        for (ReferItemBean bean : list) {
            if (bean.isSelected()) {
                bean.setBelongTo(ReferItemBean.BELONG_TO_TAX_ADVISER);
            } else {
                bean.setBelongTo(ReferItemBean.BELONG_TO_OUTWORKER);
            }
        }
    }

    /**
     * Syncs the bean's return list with this page's choices by item name. Selected items become
     * outworker-owned, and their clones with the selected flag cleared are queued for adding when
     * their name is not yet in the return list. Unselected items become owned by nobody, and any
     * return entry with that name is queued for removal. Example: return list [A, B], page selects
     * A and C and leaves B, so C is added, B removed, giving [A, C].
     */
    private void handlerForCodeNewObtain() {
        List<ReferItemBean> needAdd = new ArrayList<>(0);
        List<ReferItemBean> needRemove = new ArrayList<>(0);
        List<ReferItemBean> selectedListAtPage = new ArrayList<>(0);
        List<String> unSelectedNameAtPage = new ArrayList<>(0);
        List<ReferItemBean> returnItems = mSubmitScheduleBean.getReturnToAvailableItems();
        List<ReferItemBean> pageItems = mAdapter.getDatas();
        for (ReferItemBean bean : pageItems) {
            ReferItemBean copy = bean.clone();
            copy.setSelected(false);
            if (bean.isSelected()) {
                bean.setBelongTo(ReferItemBean.BELONG_TO_OUTWORKER);
                selectedListAtPage.add(copy);
            } else {
                bean.setBelongTo(ReferItemBean.BELONG_TO_NOBODY);
                unSelectedNameAtPage.add(copy.getName());
            }
        }

        List<String> returnItemNames = new ArrayList<>(returnItems.size());
        for (ReferItemBean item : returnItems) {
            returnItemNames.add(item.getName());
        }

        // An empty return list takes every selected copy; otherwise only copies whose name is not
        // already present are added.
        for (ReferItemBean bean : selectedListAtPage) {
            if (returnItems.size() == 0) {
                needAdd.add(bean);
            } else if (!returnItemNames.contains(bean.getName())) {
                needAdd.add(bean);
            }
        }

        // needRemove holds elements taken from returnItems itself, so removeAll below finds them.
        for (ReferItemBean bean : returnItems) {
            if (unSelectedNameAtPage.contains(bean.getName())) {
                needRemove.add(bean);
            }
        }

        // Newly selected names are appended first, then every entry whose name was left unselected
        // on this page is removed. returnItems is changed in place and set back onto the bean.
        returnItems.addAll(needAdd);
        returnItems.removeAll(needRemove);

        mSubmitScheduleBean.setReturnToAvailableItems(returnItems);
    }

    /**
     * iv_del clears the stored path to an empty string, which checkHasPicture then treats as no
     * picture.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_img:
                showChoosePicMenu();
                break;
            case R.id.iv_del:
                mSubmitScheduleBean.setGhpjListPath("");
                mIvAddImg.setVisibility(View.VISIBLE);
                mRlPic.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Toggles from the row checkbox's current state, writes the result into the adapter's item,
     * and records the row so refreshUi scrolls to it. Example: tapping unchecked row 3 checks it,
     * marks item 3 selected and sets the scroll target to 3.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CheckBox checkBox = view.findViewById(R.id.cb_choose);
        boolean selected = !checkBox.isChecked();
        checkBox.setChecked(selected);
        mLastSelectedPositionOfList = position;
        mAdapter.getItem(position).setSelected(selected);
        refreshUi(false);
    }

    /**
     * Recounts the selected items into mSelectCountAtProgress and tracks the last selected index.
     * With onCreate true, that index becomes the scroll target: rows 1 and 4 selected give a count
     * of 2 and a scroll to 4. On later calls the tapped row is kept as the target. Only customer
     * mode shows or hides the top area.
     */
    private void refreshUi(boolean onCreate) {
        mSelectCountAtProgress = 0;
        int lastPosition = 0;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getDatas().size(); ++i) {
                ReferItemBean bean = mAdapter.getDatas().get(i);
                if (bean.isSelected()) {
                    ++mSelectCountAtProgress;
                    lastPosition = i;
                }
            }
        }

        if (onCreate) {
            mLastSelectedPositionOfList = lastPosition;
        }

        //交还客户资料时，有选中项则显示顶部区域并滚动到最后选中的位置
        if (mCode == CODE_CUSTOMER) {
            if (mSelectCountAtProgress > 0) {
                mRlTop.setVisibility(View.VISIBLE);
                mDividerView.setVisibility(View.VISIBLE);
                //滚动到这个位置
                mLvDoc.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvDoc.smoothScrollToPosition(mLastSelectedPositionOfList, 200);
                    }
                });

            } else {
                mRlTop.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 弹出选择图片方式的菜单：拍照或从手机相册选择
     */
    private void showChoosePicMenu() {

        // Reuses a bottom menu layout: btn_takepic is relabelled and made visible for the camera,
        // and btn_call_us is relabelled for the gallery.
        View contentView = getLayoutInflater().inflate(R.layout.bottom_menu_contact_us, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        final PopupWindow menu = PopupWindowUtil.getInstance(contentView);

        Button takePic = contentView.findViewById(R.id.btn_takepic);
        takePic.setText("拍照");
        View viewGap = contentView.findViewById(R.id.view_gap);
        takePic.setVisibility(View.VISIBLE);
        viewGap.setVisibility(View.VISIBLE);

        Button takeAlbum = contentView.findViewById(R.id.btn_call_us);
        takeAlbum.setText("从手机相册选择");

        Button takeCancle = contentView.findViewById(R.id.btn_cancle);

        PermissionListener listener = new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                onPermissionSucceed(requestCode);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == REQ_CAMERA || requestCode == REQ_ALBUM) {
                    toastMessage("权限不足, 请在设置界面检查相机权限是否开启");
                }
            }
        };

        setOnClickListener(menu, takePic, takeAlbum, takeCancle, listener);

        menu.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The popup background is darkened 350 ms after the popup appears rather than at once.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // 设置背景颜色变暗
                contentView.setBackgroundColor(Color.parseColor("#6f918d8d"));
            }

        }, 350);
    }

    /**
     * Both choices request storage and camera permissions, differing only in request code, and
     * dismiss the menu right after starting the request; the outcome arrives later in the listener
     * passed in. A rationale dialog is shown when AndPermission asks for one.
     */
    private void setOnClickListener(final PopupWindow menu, Button takePic, Button takeAlbum, Button takeCancle, final PermissionListener listener) {
        takePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(DataOptionsActivity.this)
                        .requestCode(REQ_CAMERA)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(DataOptionsActivity.this, rationale).show();
                            }
                        })
                        .callback(listener)
                        .start();
                menu.dismiss();
            }
        });

        takeAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(DataOptionsActivity.this)
                        .requestCode(REQ_ALBUM)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(DataOptionsActivity.this, rationale).show();
                            }
                        })
                        .callback(listener)
                        .start();
                menu.dismiss();
            }
        });

        takeCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.dismiss();
            }
        });
    }

    /**
     * Runs once permissions are granted. For the camera it deletes any earlier temp JPEG so that
     * only a new capture can exist at that path. It then opens either UseCameraActivity or the
     * system capture intent, which writes to that file through a URI granted write permission. For
     * the gallery it opens PhotoGalleryActivity for a preview result.
     */
    private void onPermissionSucceed(int requestCode) {
        if (requestCode == REQ_CAMERA) {
            File imgFile = AppUtil.genInternalTempJpgFile(mContext);
            if (imgFile.exists()) {
                imgFile.delete();
            }
            if (ActivityUtil.shouldUseCameraActivity()) {
                ActivityUtil.startIntentBundleForResult(DataOptionsActivity.this, UseCameraActivity.class, new Bundle(), REQ_CAMERA);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                Uri uri = Android7Uri.grantUriPermission(getApplicationContext(), imgFile,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQ_CAMERA);
            }
        } else if (requestCode == REQ_ALBUM) {
            PhotoGalleryActivity.startActivityForPreviewResult(this, REQ_ALBUM, 4, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String picPath;
            switch (requestCode) {
                case REQ_CAMERA:
                    picPath = AppUtil.genInternalTempJpgFile(mContext).getAbsolutePath();
                    mSubmitScheduleBean.setGhpjListPath(picPath);
                    showPic(picPath);
                    refreshUi(false);
                    break;
                case REQ_ALBUM:
                    if (data != null && data.hasExtra("result")) {
                        picPath = data.getStringExtra("result");
                        mSubmitScheduleBean.setGhpjListPath(picPath);
                        showPic(picPath);
                        refreshUi(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the add button, shows the preview, and loads the image with memory and disk caching
     * off, so a file rewritten at the same path is shown as it now is rather than from a cache.
     */
    private void showPic(String picPath) {
        mIvAddImg.setVisibility(View.INVISIBLE);
        mRlPic.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(picPath)
                .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(mIvPic);
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_data_options;
    }
}
