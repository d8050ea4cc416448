/*
 * Declares storage operations for FtspFpSumBean records: insert, update, delete by id, batch
 * insert, lookup by id, and a list query filtered by ztZtxxId and kjQj.
 */
package com.calbero.android.ftsp.common.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpSumBean;

import java.util.List;

/**
 * 功能：发票汇总信息dao
 */
public interface FtspFpSumDAO {

    boolean insertFtspFpSum(FtspFpSumBean bean);
    boolean updateFtspFpSum(FtspFpSumBean bean);
    boolean delectFtspFpSum(String id);
    /**
     * DatabaseHelper's version-4 upgrade passes rows copied from the proxy database to this
     * method.
     */
    boolean batchInsertFtspFpSum(List<FtspFpSumBean> fpSums) ;

    FtspFpSumBean findFpSum(String id);
    List<FtspFpSumBean> selectFpSum(String ztZtxxId, String kjQj);
}
