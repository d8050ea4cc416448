/*
 * Binds a PhotoClipFragment to its layout: the clip image view goes into a fragment field. The
 * choose and cancel texts both send clicks to the same onClick(View), which receives the clicked
 * view and so can tell them apart by id. unbind() clears the field and both listeners.
 */
package com.calbero.android.ftsp.common.library.photograph.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.ClipSquareImageView;

public class PhotoClipFragment_ViewBinding implements Unbinder {
  private PhotoClipFragment target;

  private View view2131493414;

  private View view2131492962;

  @UiThread
  public PhotoClipFragment_ViewBinding(final PhotoClipFragment target, View source) {
    this.target = target;

    View view;
    // Only this view is kept in a fragment field; the choose and cancel views are held solely by
    // this class, so that unbind can detach their listeners.
    target.mClipSquareImageView = Utils.findRequiredViewAsType(source, R.id.clip_square_iv, "field 'mClipSquareImageView'", ClipSquareImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onClick'");
    view2131493414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn_tv, "method 'onClick'");
    view2131492962 = view;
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
    PhotoClipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClipSquareImageView = null;

    view2131493414.setOnClickListener(null);
    view2131493414 = null;
    view2131492962.setOnClickListener(null);
    view2131492962 = null;
  }
}
