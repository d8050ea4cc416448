/*
 * Looks up the eight views of the user detail screen by resource id inside a root view, assigns
 * them to the activity's fields, and nulls those fields on unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. Each lookup is
 * required and typed, so a missing id or a view of the wrong class fails at bind time. A second
 * unbind throws IllegalStateException.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;

/**
 * 代账会计接口用户信息页ButterKnifeInject
 */
public class ImCustomerDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; nulled by unbind so that a repeated call can be detected.
     */
    private ImCustomerDetailActivity target;

    @UiThread
    public ImCustomerDetailActivity_ViewBinding(ImCustomerDetailActivity target) {
        // Searches the whole window, so these ids must all be in the activity's current layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImCustomerDetailActivity_ViewBinding(ImCustomerDetailActivity target, View source) {
        // Stored before the lookups so that unbind clears exactly this activity's fields.
        this.target = target;
        //查找ivUserAvatar视图
        target.mUserAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_user_detail_avatar, "field 'mUserAvatarImageView'", ImageView.class);
        //查找tvUserName视图
        target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_detail_name, "field 'mUserNameTextView'", TextView.class);
        //查找tvUserMobilePhone视图
        target.mTvUserMobilePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_detail_mobile, "field 'mTvUserMobilePhone'", TextView.class);
        //查找ivUserDial视图
        target.mTvDialPhone = Utils.findRequiredViewAsType(source, R.id.iv_user_detail_dial, "field 'mTvDialPhone'", ImageView.class);
        //查找tvUserEmail视图
        target.mTvUserEmail = Utils.findRequiredViewAsType(source, R.id.tx_user_detail_email, "field 'mTvUserEmail'", TextView.class);
        //查找tvUserWeChat视图
        target.mTvUserWeChat = Utils.findRequiredViewAsType(source, R.id.tx_user_detail_wechat, "field 'mTvUserWeChat'", TextView.class);
        //查找tvSendMessage视图
        target.mTvSendMessage = Utils.findRequiredViewAsType(source, R.id.layout_user_detail_sendMessage, "field 'mTvSendMessage'", TextView.class);
        //查找llAddReplyList视图
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'mLlMain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImCustomerDetailActivity target = this.target;
        // Unbinding twice throws rather than clearing an activity that is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserAvatarImageView = null;
        target.mUserNameTextView = null;
        target.mTvUserMobilePhone = null;
        target.mTvDialPhone = null;
        target.mTvUserEmail = null;
        target.mTvUserWeChat = null;
        target.mTvSendMessage = null;
        target.mLlMain = null;
    }
}
