/*
 * Plain holder with a getter and setter for one key and its value; nothing here reads or writes
 * the table itself.
 */
package com.calbero.android.ftsp.common.ftspapi.bean;

/**
 * One key/value row of a local cache table (columns key_ and value_).
 */
public class FtspCacheBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
