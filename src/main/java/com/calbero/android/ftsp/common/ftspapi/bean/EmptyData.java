/*
 * Parcelable bean that carries only the id and createUser inherited from FtspObject.
 */
package com.calbero.android.ftsp.common.ftspapi.bean;

/**
 * 表示一个空的数据对象
 *
 */

public class EmptyData extends FtspObject {

    public EmptyData() {
    }
}
