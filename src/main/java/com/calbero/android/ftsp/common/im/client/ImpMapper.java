/*
 * Two-way contract for one message kind: produceEE turns an ImMessage into the extension elements
 * to attach, and the other method fills an ImMessage from a received Message.
 */
package com.calbero.android.ftsp.common.im.client;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;

import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public interface ImpMapper {
    List<? extends ExtensionElement> produceEE(ImMessage imMessage);

    void filledInImMessageByExtensionElement(Message message, ImMessage imMessage);
}
