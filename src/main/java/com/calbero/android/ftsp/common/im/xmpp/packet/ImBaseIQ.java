/*
 * Abstract IQ base that carries one typed payload in data. By default the IQ element is imp in
 * ELEMENT_NAMESPACE, and the second constructor lets subclasses choose both the element name and
 * the namespace.
 */
package com.calbero.android.ftsp.common.im.xmpp.packet;

import org.jivesoftware.smack.packet.SimpleIQ;

/**
 * 描述：长连接定义请求和获取数据的接口IQ
 *
 * @ClassName ImBaseIQ
 */
public abstract class ImBaseIQ<T> extends SimpleIQ {

    public static final String ELEMENT_NAME = "imp";

    public static final String ELEMENT_NAMESPACE = "http://imp.calbero.com/protocol";

    private T data;

    protected ImBaseIQ() {
        super(ELEMENT_NAME, ELEMENT_NAMESPACE);
    }

    protected ImBaseIQ(String elementName, String namespace) {
        super(elementName, namespace);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
