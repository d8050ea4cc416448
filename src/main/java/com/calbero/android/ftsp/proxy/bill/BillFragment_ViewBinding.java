/*
 * Binds the bill list fragment's title bar, date sticker, refresh container, list and scan icon
 * into the fragment's fields, and sends taps on the scan icon to onBillScanClicked. unbind drops
 * those references and removes the listener, so it must run only once per binding.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.calbero.android.ftsp.common.business.global.widget.DefaultTitleBar;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateSticker;
import com.calbero.android.ftsp.proxy.R;

public class BillFragment_ViewBinding implements Unbinder {
  private BillFragment target;

  private View mScanView;

  /**
   * Unlike the activity bindings, there is no one-argument form here: the caller passes in the
   * fragment's own root view to search.
   */
  @UiThread
  public BillFragment_ViewBinding(final BillFragment target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", DefaultTitleBar.class);
    target.mDateSticker = Utils.findRequiredViewAsType(source, R.id.date_sticker, "field 'mDateSticker'", DateSticker.class);
    target.mXrefreshView = Utils.findRequiredViewAsType(source, R.id.xrv_refresh, "field 'mXrefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onBillScanClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    mScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the handler receives the scan icon itself.
        target.onBillScanClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BillFragment target = this.target;
    // Throws if unbind is called a second time on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mDateSticker = null;
    target.mXrefreshView = null;
    target.mRecyclerView = null;
    target.mIvScan = null;

    // Detaching the listener releases the listener's captured reference to the fragment.
    mScanView.setOnClickListener(null);
    mScanView = null;
  }
}
