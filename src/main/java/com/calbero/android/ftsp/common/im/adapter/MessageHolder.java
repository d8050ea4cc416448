/*
 * Contract for chat row binders: createView looks up child views once, handlerMessage fills them
 * per message, getTimeTextView exposes the time view.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.view.View;
import android.widget.TextView;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;

public interface MessageHolder {

    void createView(View view);

    void handlerMessage(final ImMessage message, final int position, boolean hideSenderName);

    TextView getTimeTextView();
}
