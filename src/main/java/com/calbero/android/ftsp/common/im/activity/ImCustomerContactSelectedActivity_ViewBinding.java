/*
 * Looks up the nine views of the contact selection screen by resource id inside a root view,
 * stores them in the activity's fields, and clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, so it only works after the activity's content view
 * is set. Each lookup is a required lookup, so a layout without one of these ids fails at bind
 * time instead of leaving a null field. Unbind may run only once.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;

/**
 * 会话用户选择页ButterKnifeInject
 */
public class ImCustomerContactSelectedActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private ImCustomerContactSelectedActivity target;

    @UiThread
    public ImCustomerContactSelectedActivity_ViewBinding(ImCustomerContactSelectedActivity target) {
        // Uses the whole window as the search root, so every id below must be somewhere in the
        // activity's current content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImCustomerContactSelectedActivity_ViewBinding(ImCustomerContactSelectedActivity target, View source) {
        // The target is stored before any lookup so that unbind can later clear the same instance.
        this.target = target;
        //查找ivClearText视图
        target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.iv_delect, "field 'mIvClearText'", ImageView.class);
        //查找etSearch视图
        target.mEtSearchUser = Utils.findRequiredViewAsType(source, R.id.edtTxt_contact_search, "field 'mEtSearchUser'", EditText.class);
        //查找llNoContactHint视图
        target.mLlNoContactHint = Utils.findRequiredViewAsType(source, R.id.layout_search_no_result, "field 'mLlNoContactHint'", LinearLayout.class);
        //查找llSelectedAgents视图
        target.mLlSelectedAgents = Utils.findRequiredViewAsType(source, R.id.layout_user_select_agent, "field 'mLlSelectedAgents'", LinearLayout.class);
        //查找hvSelectedAgents视图
        target.mHsvSelectedAgents = Utils.findRequiredViewAsType(source, R.id.hsv_user_select_agent, "field 'mHsvSelectedAgents'", HorizontalScrollView.class);
        //查找llSpliteLine视图
        target.mSplitLine = Utils.findRequiredView(source, R.id.view_user_split_line, "field 'mSplitLine'");
        //查找mLvCandidateUser视图
        target.mLvCandidateUser = Utils.findRequiredViewAsType(source, R.id.lv_candidate_user, "field 'mLvCandidateUser'", ListView.class);
        //查找tvCommit视图
        target.mTvCommitBtn = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommitBtn'", TextView.class);
        //查找rlBottom视图
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImCustomerContactSelectedActivity target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.mIvClearText = null;
        target.mEtSearchUser = null;
        target.mLlNoContactHint = null;
        target.mLlSelectedAgents = null;
        target.mHsvSelectedAgents = null;
        target.mSplitLine = null;
        target.mLvCandidateUser = null;
        target.mTvCommitBtn = null;
        target.mRlBottom = null;
    }
}
