package com.calbero.android.ftsp.common.library.pinyin;

/**
 * A mutable CN that holds one string, returned by both chinese() and getContent(). setContent
 * replaces that string.
 */
public class StringCN implements CN {

    private String mContent;

    public StringCN(String content) {
        this.mContent = content;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public String chinese() {
        return mContent;
    }

}
