/*
 * Carries a single id string as a custom XMPP packet extension, serialized as <id>value</id>;
 * IDProvider builds instances from the parsed element text, and getId returns the stored value.
 */
package com.calbero.android.ftsp.common.xmpp;

import org.jivesoftware.smack.packet.DefaultExtensionElement;

public class IDExtensionElement extends DefaultExtensionElement {

    public static final String ELEMENT_NAME = "id";
    public static final String ELEMENT_NAMESPACE = "jabber:client";

    private String mId;

    public IDExtensionElement(String id){
        super(IDExtensionElement.ELEMENT_NAME,IDExtensionElement.ELEMENT_NAMESPACE);
        this.mId = id;
    }


    @Override
    public String getNamespace() {
        return IDExtensionElement.ELEMENT_NAMESPACE;
    }

    @Override
    public String getElementName() {
        return IDExtensionElement.ELEMENT_NAME;
    }

    @Override
    public CharSequence toXML() {
        StringBuilder builder = new StringBuilder();
        // The output has no xmlns attribute, and the id is appended verbatim; a null id becomes
        // the literal text null.
        builder.append("<").append(IDExtensionElement.ELEMENT_NAME).append(">");
        builder.append(this.mId);
        builder.append("</").append(IDExtensionElement.ELEMENT_NAME).append(">");
        return builder.toString();
    }


    public String getId(){
        return this.mId;
    }



}
