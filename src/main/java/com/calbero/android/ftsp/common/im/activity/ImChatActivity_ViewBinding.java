/*
 * Butter Knife view binding for ImChatActivity. It wires the service-information header, the
 * message list and the input bar widgets into the activity's fields. Lookups run in the
 * constructor against a root view, and unbind reverses them exactly once.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.im.xlistview.MessageListView;

public class ImChatActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private ImChatActivity target;

  @UiThread
  public ImChatActivity_ViewBinding(ImChatActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImChatActivity_ViewBinding(ImChatActivity target, View source) {
    this.target = target;

    // The first seven lookups cover the service card (avatar, title, subtitle, price and unit,
    // send button, container); the rest are the message list and the input controls.
    target.mSvcImgIv = Utils.findRequiredViewAsType(source, R.id.service_avatar_iv, "field 'mSvcImgIv'", ImageView.class);
    target.mSvcTitleTv = Utils.findRequiredViewAsType(source, R.id.service_title_tv, "field 'mSvcTitleTv'", TextView.class);
    target.mSvcSubTitleTv = Utils.findRequiredViewAsType(source, R.id.service_sub_title_tv, "field 'mSvcSubTitleTv'", TextView.class);
    target.mSvcPricesTv = Utils.findRequiredViewAsType(source, R.id.service_prices_tv, "field 'mSvcPricesTv'", TextView.class);
    target.mSvcPricesUnitTv = Utils.findRequiredViewAsType(source, R.id.service_prices_unit, "field 'mSvcPricesUnitTv'", TextView.class);
    target.mSendSvcInfoBtn = Utils.findRequiredViewAsType(source, R.id.send_service_information_btn, "field 'mSendSvcInfoBtn'", Button.class);
    target.mSvcInfoRl = Utils.findRequiredViewAsType(source, R.id.service_information_rl, "field 'mSvcInfoRl'", RelativeLayout.class);
    target.mMessageLv = Utils.findRequiredViewAsType(source, R.id.lv_message_list, "field 'mMessageLv'", MessageListView.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.msg_et, "field 'mMessageEditText'", EditText.class);
    target.mSendMessageBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'mSendMessageBtn'", Button.class);
    target.mMsgMicIv = Utils.findRequiredViewAsType(source, R.id.msg_mic_iv, "field 'mMsgMicIv'", ImageView.class);
    target.mMsgCameraIv = Utils.findRequiredViewAsType(source, R.id.msg_camera_iv, "field 'mMsgCameraIv'", ImageView.class);
    target.mMsgImageIv = Utils.findRequiredViewAsType(source, R.id.msg_image_iv, "field 'mMsgImageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImChatActivity target = this.target;
    // Guards against a second unbind, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the activity object may still be
    // referenced.
    target.mSvcImgIv = null;
    target.mSvcTitleTv = null;
    target.mSvcSubTitleTv = null;
    target.mSvcPricesTv = null;
    target.mSvcPricesUnitTv = null;
    target.mSendSvcInfoBtn = null;
    target.mSvcInfoRl = null;
    target.mMessageLv = null;
    target.mMessageEditText = null;
    target.mSendMessageBtn = null;
    target.mMsgMicIv = null;
    target.mMsgCameraIv = null;
    target.mMsgImageIv = null;
  }
}
