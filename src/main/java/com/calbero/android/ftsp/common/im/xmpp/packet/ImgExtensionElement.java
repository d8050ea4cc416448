/*
 * Describes an image message as an <img> element whose original and thumbnail attributes hold
 * /skin/sap/ paths and whose text holds the file info id. The constructor turns bare names into
 * paths, and toXML writes the element with every value XML-escaped. ImgProvider reads the same
 * attribute names back into a new instance, so parsed values pass through the constructor's path
 * rules again.
 */
package com.calbero.android.ftsp.common.im.xmpp.packet;

import com.calbero.android.ftsp.utils.StringUtils;

import java.util.Locale;

import org.jivesoftware.smack.packet.DefaultExtensionElement;

/**
 * 描述：实现IMG消息的Element
 *
 * @ClassName ImgExtensionElement
 */
public class ImgExtensionElement extends DefaultExtensionElement {

    public static final String ELEMENT_NAME = "img";

    public static final String ELEMENT_NAMESPACE = "jabber:client";

    private static final String THUMBNAIL_PATH_FORMAT = "/skin/sap/%s.jpg";

    private static final String ORIGINAL_PATH_FORMAT = "/skin/sap/%s.jpg";

    /**
     * 原始图片地址
     */
    private String original;
    /**
     * 缩略图地址
     */
    private String thumbnail;
    /**
     * 文件信息ID
     */
    private String fileInfoId;

    public static final String PROPERTY_ORIGINAL = "original";
    public static final String PROPERTY_THUMBNAIL = "thumbnail";

    public ImgExtensionElement(String original, String thumbnail, String fileInfoId) {
        super(ELEMENT_NAME, ELEMENT_NAMESPACE);
        // A non-empty original without the /skin/sap/ prefix is treated as a bare name, so abc
        // becomes /skin/sap/abc.jpg. A value that already has the prefix, or is empty or null, is
        // kept as it is.
        if(StringUtils.isNotEmpty(original) && !original.startsWith("/skin/sap/")){
            this.original = String.format(Locale.ENGLISH,ORIGINAL_PATH_FORMAT,original);
        } else {
            this.original = original;
        }
        // This test also checks original, not thumbnail. So when original is a bare name, the
        // thumbnail argument is not used, and thumbnail gets the same /skin/sap/abc.jpg path as
        // original, because both format strings are identical.
        if(StringUtils.isNotEmpty(original) && !original.startsWith("/skin/sap/")){
            this.thumbnail = String.format(Locale.ENGLISH,THUMBNAIL_PATH_FORMAT,original);
        } else {
            this.thumbnail = thumbnail;
        }
        this.fileInfoId = fileInfoId;
    }

    public static ImgExtensionElement newInstance(String original, String thumbnail, String fileInfoId) {
        return new ImgExtensionElement(original, thumbnail, fileInfoId);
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
        // A null field is written as the text null, because escapeXml goes through String.valueOf.
        return new StringBuilder().append("<").append(ELEMENT_NAME).append(" ")//分隔标签名和属性
                .append(PROPERTY_ORIGINAL).append("=\"").append(escapeXml(original)).append("\"")
                .append(" ")//分隔属性
                .append(PROPERTY_THUMBNAIL).append("=\"").append(escapeXml(thumbnail)).append("\"")
                .append(">")//标签闭合
                .append(escapeXml(fileInfoId)).append("</").append(ELEMENT_NAME).append(">");//内容和闭标签
    }

    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * 获取原始图片地址
     *
     * @return details
     */
    public String getOriginal() {
        return original;
    }

    /**
     * 获取缩略图地址
     *
     * @return details
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * 获取文件信息ID
     *
     * @return details
     */
    public String getFileInfoId() {
        return fileInfoId;
    }
}
