/*
 * Wraps an ImServiceInfo as a <service> packet extension whose body is the object's JSON form,
 * produced through JsonUtil when toXML runs rather than at construction. ServiceProvider rebuilds
 * the element from that JSON, and getImServiceInfoToJson returns the same string that toXML places
 * in the body.
 */
package com.calbero.android.ftsp.common.xmpp;

import com.calbero.android.ftsp.common.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.utils.JsonUtil;

import org.jivesoftware.smack.packet.DefaultExtensionElement;

public class ServiceExtensionElement extends DefaultExtensionElement {

    public static final String ELEMENT_NAME = "service";
    public static final String ELEMENT_NAMESPACE = "jabber:client";

    private ImServiceInfo mImServiceInfo;

    public ServiceExtensionElement(ImServiceInfo info) {
        super(ServiceExtensionElement.ELEMENT_NAME, ServiceExtensionElement.ELEMENT_NAMESPACE);
        this.mImServiceInfo = info;
    }

    /**
     * Factory with the same effect as calling the constructor directly; it adds no extra setup.
     */
    public static ServiceExtensionElement newInstance(ImServiceInfo info) {
        return new ServiceExtensionElement(info);
    }

    @Override
    public String getNamespace() {
        return ServiceExtensionElement.ELEMENT_NAMESPACE;
    }

    @Override
    public String getElementName() {
        return ServiceExtensionElement.ELEMENT_NAME;
    }

    @Override
    public CharSequence toXML() {
        StringBuilder builder = new StringBuilder();
        builder.append("<").append(ServiceExtensionElement.ELEMENT_NAME).append(">");
        // The JSON is generated again on each call, so any later changes to the referenced
        // ImServiceInfo would appear in the next serialization.
        String serviceJson = JsonUtil.toJson(mImServiceInfo);
        builder.append(serviceJson);
        builder.append("</").append(ServiceExtensionElement.ELEMENT_NAME).append(">");
        return builder.toString();
    }

    public String getImServiceInfoToJson() {
        return JsonUtil.toJson(mImServiceInfo);
    }
}
