/*
 * Lets the user write a remark of up to MAX_CONTENT_LENGTH characters for one task and submit it
 * through SubmitScheduleUnfinishUseCase, returning RESULT_OK to the caller on success. Callers
 * start it with startForResult, which puts the task id in the bundle that checkBundleArgs later
 * reads and requires to be non-empty. onCreateOk wires a text watcher that keeps the
 * remaining-character tip and the commit button's enabled state in step with the text. The commit
 * button runs onBtnSubmitClick.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.domain.SubmitScheduleUnfinishUseCase;
import com.calbero.android.ftsp.utils.ActivityUtil;

public class OutWorkTaskExtSubmitActivity extends DefaultTitleBarActivity {
    private static final int MAX_CONTENT_LENGTH = 300;
    private static final String EXTRA_TASK_FWSX_ID = "taskFwsxId";

    /**
     * Request code the caller receives in onActivityResult after startForResult.
     */
    public static final int REQUEST_CODE = 10;
    private String mTaskFwsxId;
    private SubmitScheduleUnfinishUseCase mSubmitScheduleUnfinishUseCase;
    private EditText mEtRemark;
    private TextView mTvSizeTips;

    public static void startForResult(Activity activity, String taskFwsxId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TASK_FWSX_ID, taskFwsxId);
        ActivityUtil.startIntentBundleForResult(activity, OutWorkTaskExtSubmitActivity.class, bundle, REQUEST_CODE);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // A missing id defaults to an empty string, so a missing id and an empty id both make the
        // check return false.
        mTaskFwsxId = bundle.getString(EXTRA_TASK_FWSX_ID, "");
        return !TextUtils.isEmpty(mTaskFwsxId);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.commit_progress);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_out_work_task_ext_submit;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mEtRemark = findViewById(R.id.et_remark);

        mTvSizeTips = findViewById(R.id.tv_size_tips);
        mTvSizeTips.setText(getString(R.string.out_work_ext_submit_content_tips, MAX_CONTENT_LENGTH));
        findViewById(R.id.btn_commit).setOnClickListener(this::onBtnSubmitClick);
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = s.length();
                if (textLength > MAX_CONTENT_LENGTH) {
                    // Over-long text, such as a long paste, is replaced by its leading part. That
                    // setText call fires this watcher again with the shorter text.
                    mEtRemark.setText(s.subSequence(0, MAX_CONTENT_LENGTH - 1));
                    mTvSizeTips.setText(getString(R.string.out_work_ext_submit_content_tips, 0));
                } else {
                    // Example: 120 characters leave 180 in the tip.
                    mTvSizeTips.setText(getString(R.string.out_work_ext_submit_content_tips, MAX_CONTENT_LENGTH - textLength));
                }
                // The commit button is enabled only while the box holds at least one character.
                if (textLength > 0) {
                    findViewById(R.id.btn_commit).setEnabled(true);
                } else {
                    findViewById(R.id.btn_commit).setEnabled(false);
                }
            }
        });
    }

    private void onBtnSubmitClick(View view) {
        String content = mEtRemark.getText().toString();
        // Empty text is rejected with a toast before any request is made.
        if (TextUtils.isEmpty(content)) {
            toastMessage("请输入备注");
            return;
        }
        // The use case is built on the first submit and reused for later ones.
        if (mSubmitScheduleUnfinishUseCase == null) {
            mSubmitScheduleUnfinishUseCase = new SubmitScheduleUnfinishUseCase();
        }
        // The task id and remark go to the use case. On success it toasts, sets RESULT_OK and
        // closes. On error it only toasts the message and leaves the screen open for another try.
        UseCaseHandler.getInstance().execute(mSubmitScheduleUnfinishUseCase,
                new SubmitScheduleUnfinishUseCase.RequestValues(mTaskFwsxId, content), new UseCase.UseCaseCallback<SubmitScheduleUnfinishUseCase.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(SubmitScheduleUnfinishUseCase.ResponseValue response) {
                        toastMessage("提交成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        toastMessage(error.getMessage());
                    }
                });
    }
}
