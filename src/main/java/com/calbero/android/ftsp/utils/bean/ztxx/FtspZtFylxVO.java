/*
 * Carries a fee type's name, readable through its one getter.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中费用类型
 */
public class FtspZtFylxVO extends FtspObject {

    private String fyMc; // 费用名称

    public String getFyMc() {
        return fyMc;
    }
}
