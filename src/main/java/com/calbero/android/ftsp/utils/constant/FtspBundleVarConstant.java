/*
 * Holds the string keys used to pass values between screens in a bundle; the private constructor
 * blocks instances.
 */
package com.calbero.android.ftsp.utils.constant;

/**
 * 带参赋值专用常量类
 */
public final class FtspBundleVarConstant {

    public static final String TAG_VAR_CHAT_TYPE_CONVERSATION = "VAR_VO_CONVERSATION"; // 会话
    public static final String TAG_VAR_VIEW_FROM = "from"; // 当前来源于那个View

    private FtspBundleVarConstant(){}

}
