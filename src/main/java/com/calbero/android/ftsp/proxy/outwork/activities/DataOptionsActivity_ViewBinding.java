/*
 * Binds the data options activity's image, header, divider and list views, and sends clicks on the
 * add-image icon, picture area, top row and delete icon to onViewClicked, and list row taps to
 * onItemClick. All lookups happen in the constructor, which fails on a missing or mistyped view.
 * unbind reverses this once: it nulls the six activity fields and then detaches the five listeners
 * through the binding's own fields.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.proxy.R;

public class DataOptionsActivity_ViewBinding implements Unbinder {
    private DataOptionsActivity target;

    private View view7f0e027c;
    private View view7f0e027b;
    private View view7f0e0279;
    private View view7f0e027d;
    private View view7f0e027a;

    @UiThread
    public DataOptionsActivity_ViewBinding(DataOptionsActivity target) {
        // The decor view is the search root, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataOptionsActivity_ViewBinding(final DataOptionsActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a failed lookup reports which
        // bindings needed the view.
        view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'mIvAddImg' and method 'onViewClicked'");
        target.mIvAddImg = Utils.castView(view, R.id.iv_add_img, "field 'mIvAddImg'", ImageView.class);
        view7f0e027c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_pic, "field 'mRlPic' and method 'onViewClicked'");
        target.mRlPic = Utils.castView(view, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
        view7f0e027b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_top, "field 'mRlTop' and method 'onViewClicked'");
        target.mRlTop = Utils.castView(view, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        view7f0e0279 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mDividerView is bound as a plain View, so no class check is applied to it.
        target.mDividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
        view = Utils.findRequiredView(source, R.id.lv_doc, "field 'mLvDoc' and method 'onItemClick'");
        target.mLvDoc = Utils.castView(view, R.id.lv_doc, "field 'mLvDoc'", ListView.class);
        // List rows get a plain item listener rather than a debouncing one, so repeated row taps
        // each reach onItemClick with the row's position and id.
        view7f0e027d = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(parent, itemView, position, id);
            }
        });
        // The delete icon is looked up only for its click handler, and no activity field holds it,
        // so view7f0e027a is the only reference unbind has to it.
        view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
        view7f0e027a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DataOptionsActivity target = this.target;
        // target was nulled by the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAddImg = null;
        target.mIvPic = null;
        target.mRlPic = null;
        target.mRlTop = null;
        target.mDividerView = null;
        target.mLvDoc = null;

        // Listeners are removed through the binding's own fields because the activity fields are
        // already null. The list view is held as a plain View, so clearing its item listener needs
        // a cast to AdapterView.
        view7f0e027c.setOnClickListener(null);
        view7f0e027c = null;
        view7f0e027b.setOnClickListener(null);
        view7f0e027b = null;
        view7f0e0279.setOnClickListener(null);
        view7f0e0279 = null;
        ((AdapterView<?>) view7f0e027d).setOnItemClickListener(null);
        view7f0e027d = null;
        view7f0e027a.setOnClickListener(null);
        view7f0e027a = null;
    }
}
