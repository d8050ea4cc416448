/*
 * Binds a PhotoPreviewFragment to its layout: the picture view becomes the mPhotoIV field. The
 * cancel and choose texts only get click listeners, which forward to the fragment's onClick(View).
 * unbind() reverses both steps and throws if it is run a second time.
 */
package com.calbero.android.ftsp.common.library.photograph.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.ZoomImageView;

public class PhotoPreviewFragment_ViewBinding implements Unbinder {
  private PhotoPreviewFragment target;

  private View view2131492962;

  private View view2131493414;

  @UiThread
  public PhotoPreviewFragment_ViewBinding(final PhotoPreviewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and throws if the view is missing or is not a
    // ZoomImageView.
    target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'mPhotoIV'", ZoomImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn_tv, "method 'onClick'");
    view2131492962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onClick'");
    view2131493414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoIV = null;

    // Listeners are removed before the references are dropped; after this, the fragment gets no
    // clicks from these views.
    view2131492962.setOnClickListener(null);
    view2131492962 = null;
    view2131493414.setOnClickListener(null);
    view2131493414 = null;
  }
}
