/*
 * Converts audio chat messages between the app's ImMessage form and a voice XMPP extension
 * element. produceEE builds the element from the message attribute and the content when sending,
 * and filledInImMessageByExtensionElement does the reverse on a received Message. Both directions
 * leave the message unchanged or empty when the needed data is missing.
 */
package com.calbero.android.ftsp.common.im.client;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage.MessageAttribute;
import com.calbero.android.ftsp.common.im.xmpp.packet.VoiceExtensionElement;

import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public class AudioMessageMapper implements ImpMapper {
    @Override
    public List<? extends ExtensionElement> produceEE(ImMessage imMessage) {
        List<ExtensionElement> extensionElements;
        // A message without an attribute produces an empty list, so nothing is attached and no
        // exception is thrown.
        MessageAttribute messageAttr = imMessage.getMessageAttr();
        if (messageAttr != null) {
            String path = messageAttr.getPath();
            int length = messageAttr.getLength();
            VoiceExtensionElement ee = VoiceExtensionElement.newInstance(path, imMessage.getContent(), length);
            extensionElements = Collections.singletonList(ee);
        } else {
            extensionElements = Collections.emptyList();
        }
        return extensionElements;
    }

    @Override
    public void filledInImMessageByExtensionElement(Message message, ImMessage imMessage) {
        // The name and namespace match the "voice_jabber:client" key in ImpMapperFactory. The cast
        // throws ClassCastException if an element of another type sits under that name.
        VoiceExtensionElement ee = (VoiceExtensionElement) message.getExtension("voice", "jabber:client");
        // If the element is absent, imMessage keeps its previous type, content and attribute.
        if (ee != null) {
            imMessage.setMessageType(ImMessage.AUDIO_MESSAGE_TYPE);
            String path = ee.getPath();
            String fileInfoId = ee.getFileInfoId();
            int length = ee.getLength();
            MessageAttribute attribute = new MessageAttribute();
            attribute.setLength(length);
            // Status is reset to false for every message read this way.
            attribute.setStatus(false);
            attribute.setPath(path);
            // The content is overwritten with the file info id, and any earlier attribute is
            // replaced by this new one.
            imMessage.setContent(fileInfoId);
            imMessage.setMessageAttr(attribute);
        }
    }
}
