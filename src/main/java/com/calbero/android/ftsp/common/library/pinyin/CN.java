/*
 * Serializable contract for an object that supplies its text through chinese().
 */
package com.calbero.android.ftsp.common.library.pinyin;

import java.io.Serializable;

public interface CN extends Serializable {
    String chinese();
}
