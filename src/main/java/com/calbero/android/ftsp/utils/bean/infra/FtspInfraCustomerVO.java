/*
 * Carries one page's list of FtspInfraCustomer rows on top of FtspObject.
 */
package com.calbero.android.ftsp.utils.bean.infra;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.ArrayList;

/**
 * One page of client companies as the server returns it: the rows.
 */
public class FtspInfraCustomerVO extends FtspObject {

    /**
     * The field has no initializer and no setter here, so getList returns null until something
     * fills it.
     */
    private ArrayList<FtspInfraCustomer> list;

    public ArrayList<FtspInfraCustomer> getList() {
        return list;
    }
}
