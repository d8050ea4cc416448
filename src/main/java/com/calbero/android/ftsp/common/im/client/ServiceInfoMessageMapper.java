/*
 * Converts service-info chat messages between ImMessage and a service XMPP extension element.
 * Outgoing, it wraps the message's ImServiceInfo. Incoming, it stores the element's JSON form as
 * the message content.
 */
package com.calbero.android.ftsp.common.im.client;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.im.xmpp.packet.ServiceExtensionElement;

import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public class ServiceInfoMessageMapper implements ImpMapper {
    @Override
    public List<? extends ExtensionElement> produceEE(ImMessage imMessage) {
        List<ExtensionElement> extensionElements;
        // A message without service info yields an empty list, so nothing is attached.
        ImServiceInfo svcInfo = imMessage.getSvcInfo();
        if (svcInfo != null) {
            ExtensionElement ee;
            ee = ServiceExtensionElement.newInstance(svcInfo);
            extensionElements = Collections.singletonList(ee);
        } else {
            extensionElements = Collections.emptyList();
        }
        return extensionElements;
    }

    @Override
    public void filledInImMessageByExtensionElement(Message message, ImMessage imMessage) {
        // Uses the "service" / "jabber:client" pair, which matches the factory key
        // "service_jabber:client". The cast throws if another element type uses that name.
        ServiceExtensionElement ee = (ServiceExtensionElement) message.getExtension("service", "jabber:client");
        if (ee != null) {
            imMessage.setMessageType(ImMessage.SERVICE_INFO_MESSAGE_TYPE);
            String json = ee.getImServiceInfoToJson();
            // Only the type and the content change here. The service info arrives as JSON text in
            // the content, not through setSvcInfo, and any existing attribute is left as it was.
            imMessage.setContent(json);
        }
    }
}
