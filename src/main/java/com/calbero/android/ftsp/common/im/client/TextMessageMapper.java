/*
 * Text-message mapper that adds nothing: it produces no extension elements and leaves the message
 * object untouched when reading a packet.
 */
package com.calbero.android.ftsp.common.im.client;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;

import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public class TextMessageMapper implements ImpMapper {
    @Override
    public List<? extends ExtensionElement> produceEE(ImMessage imMessage) {
        // Returns the shared immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    @Override
    public void filledInImMessageByExtensionElement(Message packet, ImMessage imMessage) {

    }
}
