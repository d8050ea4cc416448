/*
 * Binds ImUserDetailActivity's annotated view fields to views in its layout through ButterKnife
 * and clears them again on unbind. The constructors look up each required view by id and type.
 * unbind() nulls every field and can run only once.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;

public class ImUserDetailActivity_ViewBinding implements Unbinder {
  private ImUserDetailActivity target;

  @UiThread
  public ImUserDetailActivity_ViewBinding(ImUserDetailActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImUserDetailActivity_ViewBinding(ImUserDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_detail_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_user_detail_name, "field 'mTvUsername'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_detail_mobile, "field 'mTvMobile'", TextView.class);
    target.mIvDialButton = Utils.findRequiredViewAsType(source, R.id.iv_user_detail_dial, "field 'mIvDialButton'", ImageView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tx_user_detail_email, "field 'mTvEmail'", TextView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tx_user_detail_wechat, "field 'mTvWechat'", TextView.class);
    target.mTvQqNumber = Utils.findRequiredViewAsType(source, R.id.tx_user_detail_QQ, "field 'mTvQqNumber'", TextView.class);
    target.mRlSendMessage = Utils.findRequiredViewAsType(source, R.id.layout_user_detail_sendMessage, "field 'mRlSendMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImUserDetailActivity target = this.target;
    // The target is cleared first, so a second unbind fails at this check instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mTvMobile = null;
    target.mIvDialButton = null;
    target.mTvEmail = null;
    target.mTvWechat = null;
    target.mTvQqNumber = null;
    target.mRlSendMessage = null;
  }
}
