/*
 * Carries a purchase product type's name, readable through its one getter.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中采购产品类型
 */
public class FtspZtCplxVO extends FtspObject {

    private String cpMc; // 产品名称

    public String getCpMc() {
        return cpMc;
    }
}
