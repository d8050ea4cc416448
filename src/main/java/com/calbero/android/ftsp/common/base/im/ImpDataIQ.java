/*
 * IQ with a string payload; its child element is written with only the closing bracket, with no
 * attributes or body.
 */
package com.calbero.android.ftsp.common.base.im;

/**
 * 平台 IQ
 */
public class ImpDataIQ extends ImBaseIQ<String> {

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        return xml;
    }

}
