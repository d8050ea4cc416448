/*
 * Converts image chat messages between ImMessage and an img XMPP extension element, carrying the
 * original and thumbnail values plus the content. The same mapper object serves both the outgoing
 * direction (produceEE) and the incoming direction (filledInImMessageByExtensionElement).
 */
package com.calbero.android.ftsp.common.im.client;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage.MessageAttribute;
import com.calbero.android.ftsp.common.im.xmpp.packet.ImgExtensionElement;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public class ImageMessageMapper implements ImpMapper {
    @Override
    public List<? extends ExtensionElement> produceEE(ImMessage imMessage) {
        List<ExtensionElement> extensionElements;
        MessageAttribute messageAttr = imMessage.getMessageAttr();
        // With no attribute, an empty list is returned and nothing is attached.
        if (messageAttr != null) {
            ExtensionElement ee = ImgExtensionElement.newInstance(messageAttr.getOriginal(), messageAttr.getThumbnail(), imMessage.getContent());
            // Logs the element's string form at warning level for every outgoing image.
            FtspLog.warning(ee.toString());
            extensionElements = Collections.singletonList(ee);
        } else {
            extensionElements = Collections.emptyList();
        }
        return extensionElements;
    }

    @Override
    public void filledInImMessageByExtensionElement(Message message, ImMessage imMessage) {
        // Looks up the element by "img" and "jabber:client", matching the factory key
        // "img_jabber:client". An element of a different class under that name makes the cast
        // throw.
        ImgExtensionElement ee = (ImgExtensionElement) message.getExtension("img", "jabber:client");
        if (ee != null) {
            imMessage.setMessageType(ImMessage.IMAGE_MESSAGE_TYPE);
            String original = ee.getOriginal();
            String thumbnail = ee.getThumbnail();
            String fileInfoId = ee.getFileInfoId();
            // A new attribute is built, so only original and thumbnail are set and any earlier
            // attribute on imMessage is discarded.
            MessageAttribute attribute = new MessageAttribute();
            attribute.setOriginal(original);
            attribute.setThumbnail(thumbnail);
            // The content becomes the file info id and replaces whatever it held before.
            imMessage.setContent(fileInfoId);
            imMessage.setMessageAttr(attribute);
        }
    }
}
