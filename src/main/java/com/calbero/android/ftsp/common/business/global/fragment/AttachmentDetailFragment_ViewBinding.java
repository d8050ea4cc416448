/*
 * Binds seven views from an AttachmentDetailFragment's layout to its fields, and releases them
 * again, in the ButterKnife Unbinder pattern. The constructor finds each id in the source view and
 * casts it to the expected widget type. findRequiredViewAsType fails if an id is absent, and its
 * message names the quoted field. unbind clears the stored target before it nulls the fields, so
 * calling it a second time throws IllegalStateException.
 */
package com.calbero.android.ftsp.common.business.global.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;

public class AttachmentDetailFragment_ViewBinding implements Unbinder {
  private AttachmentDetailFragment target;

  /**
   * Must run on the main thread, once the fragment's view hierarchy containing these ids exists.
   */
  @UiThread
  public AttachmentDetailFragment_ViewBinding(AttachmentDetailFragment target, View source) {
    this.target = target;

    target.mIvDesc = Utils.findRequiredViewAsType(source, R.id.desc_iv, "field 'mIvDesc'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mTvName'", TextView.class);
    target.mTvOperation = Utils.findRequiredViewAsType(source, R.id.oper_tv, "field 'mTvOperation'", TextView.class);
    target.mLlDown = Utils.findRequiredViewAsType(source, R.id.down_ll, "field 'mLlDown'", LinearLayout.class);
    target.mDownProgressBar = Utils.findRequiredViewAsType(source, R.id.down_progress_bar, "field 'mDownProgressBar'", ProgressBar.class);
    target.mIvDownCancel = Utils.findRequiredViewAsType(source, R.id.down_cancel_iv, "field 'mIvDownCancel'", ImageView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mTvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be nulled at once as the already-unbound marker,
    // while the views are still cleared through the local.
    AttachmentDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDesc = null;
    target.mTvName = null;
    target.mTvOperation = null;
    target.mLlDown = null;
    target.mDownProgressBar = null;
    target.mIvDownCancel = null;
    target.mTvSize = null;
  }
}
