/*
 * Declares storage for customer records: single and batch inserts, a full listing, lookup by id, a
 * keyword search that returns a non-null list, and clearing the table.
 */
package com.calbero.android.ftsp.common.business.repository.dao;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;

import java.util.List;

public interface FtspInfraCustomerDAO {

    boolean insert(FtspInfraCustomer bean);

    boolean batchInsert(List<FtspInfraCustomer> list);

    List<FtspInfraCustomer> queryAll();

    FtspInfraCustomer findById(String id);

    @NonNull
    List<FtspInfraCustomer> findByKeyword(String keyword);

    void deleteAll();
}
