/*
 * Reads IM and REST connection settings from string resources of the common module. Each public
 * getter passes one resource id to getString, which returns the resolved text, or an empty string
 * when the lookup throws, so callers get no exception from a bad id or a null context. The class
 * keeps no state apart from its logger and cannot be instantiated.
 */
package com.calbero.android.ftsp.common.config;

import android.content.Context;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.base.FtspLog;

/**
 * im 配置文件
 */
public class ImConfig {

    private final static FtspLog log = FtspLog.getFtspLogInstance(ImConfig.class);

    /**
     * Private constructor, so the class is used only through its static getters.
     */
    private ImConfig() {
    }

    /**
     * Like every getter here, a failed lookup gives an empty string rather than null, so callers
     * must treat an empty value as not configured.
     */
    public static String getRestHost(Context context) {
        return getString(context, R.string.ftsp_im_rest_host);
    }

    public static String getImConversationUnreadUrl(Context context) {
        return getString(context, R.string.ftsp_im_conversation_unread);
    }

    public static String getImConversationListUrl(Context context) {
        return getString(context, R.string.ftsp_im_conversation_list);
    }

    public static String getImConversationCreateUrl(Context context) {
        return getString(context, R.string.ftsp_im_conversation_create);
    }

    public static String getImConversationUpdateUrl(Context context) {
        return getString(context, R.string.ftsp_im_conversation_update);
    }

    public static String getImConversationGetUrl(Context context) {
        return getString(context, R.string.ftsp_im_conversation_get);
    }

    public static String getImConversationContentUrl(Context context) {
        return getString(context, R.string.ftsp_im_conversation_content);
    }

    public static String getImServerName(Context context){
        return getString(context, R.string.ftsp_im_server_name);
    }

    public static String getImHost(Context context){
        return getString(context, R.string.ftsp_im_host);
    }

    public static String getImPort(Context context){
        return getString(context, R.string.ftsp_im_port);
    }

    public static String getImResource(Context context){
        return getString(context, R.string.ftsp_im_resource);
    }

    public static String getImEncrypt(Context context){
        return getString(context, R.string.ftsp_im_encrypt);
    }

    public static String getImEncryptKey(Context context){
        return getString(context, R.string.ftsp_im_encrypt_key);
    }

    public static String getImEncryptOffset(Context context){
        return getString(context, R.string.ftsp_im_encrypt_offset);
    }

    /**
     * Catches any Exception from the lookup, including a NullPointerException from a null context
     * or a missing resource id. It logs the error and returns the initial empty string instead.
     */
    private static String getString(Context context, int resId) {
        String resStr = "";
        try {
            resStr = context.getString(resId);
        } catch (Exception ex) {
            log.error("获取资源错误", ex);
        }
        return resStr;
    }
}
