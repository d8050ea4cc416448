/*
 * Declares storage for FtspInfraCustomer records: lookup by id, single and batch insert, deleting
 * every row, and listing all rows.
 */
package com.calbero.android.ftsp.common.dao;

import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomer;

import java.util.List;

public interface FtspInfraCustomerDAO {
    FtspInfraCustomer findById(String id);

    boolean insert(FtspInfraCustomer bean);
    boolean batchInsert(List<FtspInfraCustomer> beans);

    void deleteAll();

    List<FtspInfraCustomer> queryAll();
}
