/*
 * Holds shared text constants, each given as a String and, for most, also as the matching char, so
 * callers can use whichever type an API needs.
 */
package com.calbero.android.ftsp.utils;

/**
 * 常用的文本常量
 */

public final class TextConst {
    private TextConst() {
        // Throwing here blocks instantiation even through reflection.
        throw new RuntimeException();
    }

    public static final String tab = "\t";
    public static final char tabChar = '\t';
    public static final String lineBreak = "\n";
    public static final char lineBreakChar = '\n';
    public static final char underScoreChar = '_';
    public static final String underScore = "_";
    public final static String comma = ",";
    public final static char commaChar = ',';
    public final static String hyphen = "-";
    public final static char hyphenChar = '-';
    public final static String hyphensWhiteSpace = "- -";
    public final static String dot = ".";
    public final static char dotChar = '.';
}
