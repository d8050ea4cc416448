/*
 * Carries a payment type's code, its name and its counterpart-unit type. The class offers getters
 * only.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中付款类型
 */
public class FtspZtFklxVO extends FtspObject {

    private String fkBm; // 付款编码
    private String fkMc; // 付款名称
    private String wldwLx; // 往来单位类型

    public String getFkBm() {
        return fkBm;
    }

    public String getFkMc() {
        return fkMc;
    }

    public String getWldwLx() {
        return wldwLx;
    }
}
