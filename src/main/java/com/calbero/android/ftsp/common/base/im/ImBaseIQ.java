/*
 * Base Smack IQ that carries a typed payload; the no-argument constructor sets the child element
 * to imp in the platform namespace, while subclasses may pass their own name and namespace.
 */
package com.calbero.android.ftsp.common.base.im;

import org.jivesoftware.smack.packet.SimpleIQ;

/**
 * IM IQ
 */
public abstract class ImBaseIQ<T> extends SimpleIQ {

    public static final String ELEMENT_NAME = "imp";
    public static final String ELEMENT_NAMESPACE = "http://imp.calbero.com/protocol";

    /**
     * The payload is only held here; this class does not write it into the IQ's XML.
     */
    private T data;

    protected ImBaseIQ() {
        super(ELEMENT_NAME, ELEMENT_NAMESPACE);
    }

    protected ImBaseIQ(String childElementName, String childElementNamespace) {
        super(childElementName, childElementNamespace);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
