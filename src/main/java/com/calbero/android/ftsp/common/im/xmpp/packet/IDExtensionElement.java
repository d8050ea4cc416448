/*
 * Represents an <id> child carrying a message identifier, which IDProvider turns back into an
 * instance by reading the element text. The factory methods always produce a non-empty id by
 * falling back to a generated UUID, while the public constructor stores whatever it is given,
 * including null or empty.
 */
package com.calbero.android.ftsp.common.im.xmpp.packet;

import com.calbero.android.ftsp.utils.StringUtils;

import org.jivesoftware.smack.packet.DefaultExtensionElement;

/**
 * 描述：ID的扩展类
 *
 * @ClassName IDExtensionElement
 */
public class IDExtensionElement extends DefaultExtensionElement {

    public static final String ELEMENT_NAME = "id";

    public static final String ELEMENT_NAMESPACE = "jabber:client";

    private String mId;


    public IDExtensionElement(String id) {
        super(ELEMENT_NAME, ELEMENT_NAMESPACE);
        mId = id;
    }


    public static IDExtensionElement newInstance() {
        return getInstance(StringUtils.generateUUID("MSG"));
    }

    public static IDExtensionElement newInstance(String id) {
        return getInstance(id);
    }

    /**
     * A null or empty id is replaced with StringUtils.generateUUID("MSG"), so newInstance("")
     * behaves the same as newInstance().
     */
    private static IDExtensionElement getInstance(String id) {
        if (StringUtils.isNotEmpty(id)) {
            return new IDExtensionElement(id);
        }
        return new IDExtensionElement(StringUtils.generateUUID("MSG"));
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
        return "<" + ELEMENT_NAME + ">" +
                escapeXml(mId) +
                "</" + ELEMENT_NAME + ">";
    }

    /**
     * The ampersand is replaced first so that the & inside the entities added later is not escaped
     * again; for example a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public String getId() {
        return mId;
    }
}
