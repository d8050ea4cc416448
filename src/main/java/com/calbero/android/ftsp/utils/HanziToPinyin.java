package com.calbero.android.ftsp.utils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

/**
 * The full pinyin of a Chinese text, in lower case, without separators; other characters stay.
 */
public class HanziToPinyin {

    private HanziToPinyin() {
    }

    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        return Pinyin.toPinyin(text, "").toLowerCase(Locale.ROOT);
    }
}
