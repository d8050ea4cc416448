/*
 * Butter Knife view binding for ImAgentContactSelectedActivity. The constructor looks up each
 * required view by id under a root view and assigns it to the activity's fields. unbind nulls
 * those fields and drops the activity reference, so it can run only once per binding.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;

public class ImAgentContactSelectedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private ImAgentContactSelectedActivity target;

  @UiThread
  public ImAgentContactSelectedActivity_ViewBinding(ImAgentContactSelectedActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImAgentContactSelectedActivity_ViewBinding(ImAgentContactSelectedActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view is not the given class;
    // the quoted field name identifies the field in that error.
    target.mClearTextIv = Utils.findRequiredViewAsType(source, R.id.iv_delect, "field 'mClearTextIv'", ImageView.class);
    target.mSearchUserEt = Utils.findRequiredViewAsType(source, R.id.group_chat_search_edittext, "field 'mSearchUserEt'", EditText.class);
    target.mNoGroupHintLl = Utils.findRequiredViewAsType(source, R.id.no_group_hint, "field 'mNoGroupHintLl'", LinearLayout.class);
    target.mSelectedAgentLayout = Utils.findRequiredViewAsType(source, R.id.layout_user_select_agent, "field 'mSelectedAgentLayout'", LinearLayout.class);
    target.mSelectedAgentScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_user_select_agent, "field 'mSelectedAgentScrollView'", HorizontalScrollView.class);
    // Plain View lookup with no cast, since the split line is used only as a View.
    target.mSplitLintView = Utils.findRequiredView(source, R.id.view_user_split_line, "field 'mSplitLintView'");
    target.mCandidateUserListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mCandidateUserListView'", BaseFtspExpandableListView.class);
    target.mCommitTv = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mCommitTv'", TextView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mBottomView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImAgentContactSelectedActivity target = this.target;
    // The reference is cleared before the fields, so any later unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearTextIv = null;
    target.mSearchUserEt = null;
    target.mNoGroupHintLl = null;
    target.mSelectedAgentLayout = null;
    target.mSelectedAgentScrollView = null;
    target.mSplitLintView = null;
    target.mCandidateUserListView = null;
    target.mCommitTv = null;
    target.mBottomView = null;
  }
}
