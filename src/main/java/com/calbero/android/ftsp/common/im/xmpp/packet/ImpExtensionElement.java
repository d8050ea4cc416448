/*
 * Carries a single timestamp value in an <imp> extension. toXML writes it as a timestamp child,
 * and ImpProvider reads it back, rejecting a missing or zero value. Unlike the other elements in
 * this package, it writes its own xmlns attribute.
 */
package com.calbero.android.ftsp.common.im.xmpp.packet;

import org.jivesoftware.smack.packet.DefaultExtensionElement;

/**
 * 描述：同步结果时间的Element扩展
 *
 * @ClassName ImpExtensionElement
 */
public class ImpExtensionElement extends DefaultExtensionElement {

    public static final String ELEMENT_NAME = "imp";
    public static final String ELEMENT_NAMESPACE = "http://imp.calbero.com/protocol";

    /**
     * 当前时间
     */
    private long timestamp;

    //时间
    public static final String PROPERTY_ORIGINAL = "timestamp";


    /**
     * getNamespace and getElementName return the constants whatever name and namespace are passed
     * here. The timestamp stays 0 until setTimestamp is called.
     */
    public ImpExtensionElement(String name, String namespace) {
        super(name, namespace);
    }

    public ImpExtensionElement(long timestamp) {
        super(ELEMENT_NAME, ELEMENT_NAMESPACE);
        this.timestamp = timestamp;
    }

    @Override
    public String getNamespace() {
        return ELEMENT_NAMESPACE;
    }

    @Override
    public String getElementName() {
        return ELEMENT_NAME;
    }

    @Override
    public CharSequence toXML() {
        // Writes <imp xmlns="ELEMENT_NAMESPACE"> <timestamp>N</timestamp></imp>, where N is the decimal long. The child name
        // comes from PROPERTY_ORIGINAL, which ImpProvider matches on.
        return new StringBuilder().append("<").append(ELEMENT_NAME)
                .append(" xmlns=\"").append(ELEMENT_NAMESPACE).append("\">")
                .append(" ")
                .append("<").append(PROPERTY_ORIGINAL).append(">").append(timestamp).append("</").append(PROPERTY_ORIGINAL).append(">")
                .append("</").append(ELEMENT_NAME).append(">");//内容和闭标签
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
