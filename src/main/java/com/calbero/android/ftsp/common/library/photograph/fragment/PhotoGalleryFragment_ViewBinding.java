/*
 * Binds a PhotoGalleryFragment to its layout by finding the album grid, bottom bar, choose and
 * cancel texts and title, and storing each in a fragment field. The choose and cancel texts also
 * forward clicks to the fragment's single onClick(View). unbind() may run once; it nulls all five
 * fields and detaches both listeners.
 */
package com.calbero.android.ftsp.common.library.photograph.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;

public class PhotoGalleryFragment_ViewBinding implements Unbinder {
  private PhotoGalleryFragment target;

  private View view2131493414;

  private View view2131492962;

  @UiThread
  public PhotoGalleryFragment_ViewBinding(final PhotoGalleryFragment target, View source) {
    this.target = target;

    View view;
    target.mAlbumGridView = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'mAlbumGridView'", GridView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    // The view is found first and cast separately, because it is needed both for the field and for
    // the click listener that this class keeps.
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'mTvChoose' and method 'onClick'");
    target.mTvChoose = Utils.castView(view, R.id.tv_choose, "field 'mTvChoose'", TextView.class);
    view2131493414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn_tv, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.cancel_btn_tv, "field 'mTvCancel'", TextView.class);
    view2131492962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing id at any step throws at once, so fields bound later in the constructor stay
    // unset.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumGridView = null;
    target.mRlBottom = null;
    target.mTvChoose = null;
    target.mTvCancel = null;
    target.mTvTitle = null;

    view2131493414.setOnClickListener(null);
    view2131493414 = null;
    view2131492962.setOnClickListener(null);
    view2131492962 = null;
  }
}
