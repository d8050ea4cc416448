/*
 * Binds the attachment RecyclerView from a fragment's layout to
 * AttachmentListFragment.mAttachmentRecycler and nulls it on unbind, following the ButterKnife
 * Unbinder pattern.
 */
package com.calbero.android.ftsp.common.business.global.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;

public class AttachmentListFragment_ViewBinding implements Unbinder {
  private AttachmentListFragment target;

  @UiThread
  public AttachmentListFragment_ViewBinding(AttachmentListFragment target, View source) {
    this.target = target;

    target.mAttachmentRecycler = Utils.findRequiredViewAsType(source, R.id.attachment_recycler, "field 'mAttachmentRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttachmentRecycler = null;
  }
}
