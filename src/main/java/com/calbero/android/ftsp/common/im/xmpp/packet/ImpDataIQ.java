/*
 * Generic IQ on the imp element that either builds an outgoing get request or holds a parsed
 * reply's data string and timestamp. builderGet returns an anonymous subclass whose child XML
 * carries version, channel and operation attributes plus a request block built from a map. On the
 * reply side, ImpDataProvider creates instances and fills data and timestamp through the setters.
 */
package com.calbero.android.ftsp.common.im.xmpp.packet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.im.bean.ImIqConstant;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.SimpleIQ;

/**
 * 描述：带数据的IQ数据返回结构
 *
 * @ClassName ImpDataIQ
 */
public class ImpDataIQ<T> extends SimpleIQ {

    public static final String ELEMENT_NAME = "imp";
    public static final String ELEMENT_NAMESPACE = "http://imp.calbero.com/protocol";

    private T data;

    /**
     * Reply timestamp; it holds 0 when the reply carried no parseable timestamp element.
     */
    private long timestamp;

    protected ImpDataIQ() {
        super(ELEMENT_NAME, ELEMENT_NAMESPACE);
    }

    protected ImpDataIQ(String element, String namespace) {
        super(element, namespace);
    }

    @Nullable
    public static ImpDataIQ builderGet(@NonNull final String operationValue, final Map<String, String> propertyMap) {
        ImpDataIQ iq = new ImpDataIQ() {
            @Override
            protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
                xml.attribute("version", ImIqConstant.IQ_VERSION);
                xml.attribute("channel", AppUtil.getChannel(SysApplication.getInstance()));
                xml.attribute("operation", operationValue);
                xml.rightAngleBracket();
                xml.append("<request>");
                // Each non-empty value becomes a child element named by its key, in the map's
                // iteration order. Keys are written unescaped and empty or null values are
                // dropped, so {uid=7, name=""} gives <request><uid>7</uid></request>. propertyMap
                // must not be null, since its keySet is iterated directly.
                for (String key : propertyMap.keySet()) {
                    String value = propertyMap.get(key);
                    if (StringUtils.isNotEmpty(value)) {
                        xml.append("<" + key + ">").escape(value).append("</" + key + ">");
                    }
                }
                xml.append("</request>");
                return xml;
            }
        };
        iq.setType(IQ.Type.get);
        FtspLog.debug(iq.toString());
        return iq;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        return xml;
    }
}
