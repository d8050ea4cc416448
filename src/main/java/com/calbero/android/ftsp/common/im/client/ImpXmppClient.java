/*
 * Converts between ImMessage and a Smack Message: the outgoing result is declared non-null, and
 * the incoming result may be null.
 */
package com.calbero.android.ftsp.common.im.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;

import org.jivesoftware.smack.packet.Message;

public interface ImpXmppClient {

    @NonNull
    Message prepareXMPPMessage(ImMessage imMessage);

    @Nullable
    ImMessage prepareImMessageFromServer(Message message);
}
