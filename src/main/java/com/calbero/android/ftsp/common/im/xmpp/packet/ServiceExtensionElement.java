/*
 * Wraps an ImServiceInfo object as JSON text inside a <service> element. toXML serializes the
 * object on each call, and ServiceProvider parses the text back, substituting a default
 * ImServiceInfo when the text is empty.
 */
package com.calbero.android.ftsp.common.im.xmpp.packet;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.utils.JsonUtil;

import org.jivesoftware.smack.packet.DefaultExtensionElement;

/**
 * 描述：提供从第三方获取的数据为json格式并且定义服务的ExtensionElement
 *
 * @ClassName ServiceExtensionElement
 */
public class ServiceExtensionElement extends DefaultExtensionElement {

    public static final String ELEMENT_NAME = "service";

    public static final String ELEMENT_NAMESPACE = "jabber:client";

    private ImServiceInfo mImServiceInfo;


    public ServiceExtensionElement(ImServiceInfo imServiceInfo) {
        super(ELEMENT_NAME, ELEMENT_NAMESPACE);
        this.mImServiceInfo = imServiceInfo;
    }

    public static ServiceExtensionElement newInstance(ImServiceInfo imServiceInfo) {
        return new ServiceExtensionElement(imServiceInfo);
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
        // The JSON is escaped into element text, so its quotes become &quot;. The parser's
        // nextText turns them back, and ServiceProvider gets valid JSON.
        return "<" + ELEMENT_NAME + ">" + escapeXml(JsonUtil.toJson(mImServiceInfo)) + "</" + ELEMENT_NAME + ">";
    }

    /**
     * The ampersand goes first so the entities added afterwards keep their own &. For example,
     * {"a":"x&y"} becomes {&quot;a&quot;:&quot;x&amp;y&quot;}.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * 得到json格式的字符串
     *
     * @return details
     */
    public String getImServiceInfoToJson() {
        // Serializes again on each call rather than reusing the text from toXML, so the result
        // reflects the object's current fields.
        return JsonUtil.toJson(mImServiceInfo);
    }
}
