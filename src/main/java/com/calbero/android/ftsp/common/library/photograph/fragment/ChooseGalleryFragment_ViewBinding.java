/*
 * Wires a ChooseGalleryFragment to its layout: the constructor finds the directory list and the
 * cancel text and stores them in the fragment's fields. It then routes list item clicks and cancel
 * clicks back into the fragment. unbind() reverses this, clearing the fields and listeners so the
 * fragment stops holding its views.
 */
package com.calbero.android.ftsp.common.library.photograph.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;

public class ChooseGalleryFragment_ViewBinding implements Unbinder {
  private ChooseGalleryFragment target;

  private View view2131493106;

  private View view2131492962;

  @UiThread
  public ChooseGalleryFragment_ViewBinding(final ChooseGalleryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the string names the field
    // and method for that error; the cast comes only after the lookup succeeds.
    view = Utils.findRequiredView(source, R.id.id_list_dir, "field 'mDirListview' and method 'onItemClick'");
    target.mDirListview = Utils.castView(view, R.id.id_list_dir, "field 'mDirListview'", ListView.class);
    view2131493106 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn_tv, "field 'mCancleText' and method 'onCancel'");
    target.mCancleText = Utils.castView(view, R.id.cancel_btn_tv, "field 'mCancleText'", TextView.class);
    view2131492962 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a fast double tap calls
    // onCancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGalleryFragment target = this.target;
    // A second unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDirListview = null;
    target.mCancleText = null;

    ((AdapterView<?>) view2131493106).setOnItemClickListener(null);
    view2131493106 = null;
    view2131492962.setOnClickListener(null);
    view2131492962 = null;
  }
}
