/*
 * Finds the document list view under the activity's window or a given root, stores it in mLvDoc,
 * and nulls it again on unbind; no listeners are attached.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class EditTaskDocumentListActivity_ViewBinding implements Unbinder {
    private EditTaskDocumentListActivity target;

    @UiThread
    public EditTaskDocumentListActivity_ViewBinding(EditTaskDocumentListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditTaskDocumentListActivity_ViewBinding(EditTaskDocumentListActivity target, View source) {
        this.target = target;

        // Throws, naming mLvDoc, if the id is missing or the view is not a ListView.
        target.mLvDoc = Utils.findRequiredViewAsType(source, R.id.lv_doc, "field 'mLvDoc'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTaskDocumentListActivity target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvDoc = null;
    }
}
