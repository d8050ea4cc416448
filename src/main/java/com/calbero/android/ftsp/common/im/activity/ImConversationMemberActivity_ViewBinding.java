/*
 * Binds two views of the group member screen and routes clicks on one of them to the activity. The
 * constructor finds the expandable member list and the title TextView under a source view, stores
 * them in the activity's fields, and gives the title a debounced click listener that calls the
 * activity's onClick. unbind clears those fields and the listener, and it may run only once.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;

public class ImConversationMemberActivity_ViewBinding implements Unbinder {
    private ImConversationMemberActivity target;

    private View view213c;

    @UiThread
    public ImConversationMemberActivity_ViewBinding(ImConversationMemberActivity target) {
        // The window's decor view is the lookup root, so the activity's content view must already
        // be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImConversationMemberActivity_ViewBinding(final ImConversationMemberActivity target, View source) {
        this.target = target;

        target.mGroupMembersListView = Utils.findRequiredViewAsType(source, R.id.lv_contact_list, "field 'mGroupMembersListView'", BaseFtspExpandableListView.class);
        View view = Utils.findRequiredView(source, R.id.group_chat_title_tv, "field 'mGroupChatTitleTv' and method 'onClick'");
        target.mGroupChatTitleTv = Utils.castView(view, R.id.group_chat_title_tv, "field 'mGroupChatTitleTv'", TextView.class);
        // The view is kept so that unbind can detach its click listener later.
        view213c = view;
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
        ImConversationMemberActivity target = this.target;
        // Calling unbind a second time throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupMembersListView = null;
        target.mGroupChatTitleTv = null;

        view213c.setOnClickListener(null);
        view213c = null;
    }
}
