/*
 * Binds three views of UniversalComprehensiveReportActivity into its fields: two LinearLayouts and
 * the ListView stored in mLvSzsm. unbind clears all three again and throws if it is called a
 * second time.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class UniversalComprehensiveReportActivity_ViewBinding implements Unbinder {
    private UniversalComprehensiveReportActivity target;

    @UiThread
    public UniversalComprehensiveReportActivity_ViewBinding(UniversalComprehensiveReportActivity target) {
        // The decor view is the search root, so the activity's content view must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UniversalComprehensiveReportActivity_ViewBinding(UniversalComprehensiveReportActivity target, View source) {
        this.target = target;

        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        target.mLlPlaceholder = Utils.findRequiredViewAsType(source, R.id.layout_placeholder, "field 'mLlPlaceholder'", LinearLayout.class);
        // Throws if szsm_lv is missing from the layout or is not a ListView.
        target.mLvSzsm = Utils.findRequiredViewAsType(source, R.id.szsm_lv, "field 'mLvSzsm'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is nulled before the fields so that the null check rejects any later unbind
        // call.
        UniversalComprehensiveReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlMain = null;
        target.mLlPlaceholder = null;
        target.mLvSzsm = null;
    }
}
