/*
 * Carries the code and name of another document type, both exposed read-only through getters.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中其他单据类型
 */
public class FtspZtQtlx extends FtspObject {

    private String djBm; // 单据编码
    private String djMc; // 单据名称

    public String getDjBm() {
        return djBm;
    }

    public String getDjMc() {
        return djMc;
    }
}
