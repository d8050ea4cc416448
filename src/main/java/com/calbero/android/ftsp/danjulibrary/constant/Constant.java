/*
 * Two static, mutable name strings, null until code assigns them.
 */
package com.calbero.android.ftsp.danjulibrary.constant;

public class Constant {


    public static String context_name = null;

    public static String ViewMiddle_context_name= null;
}
