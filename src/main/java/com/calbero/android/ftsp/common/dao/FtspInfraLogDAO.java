/*
 * Declares storage for FtspInfraLogBean entries: insert, queries by mtNo with or without a log
 * type, a first-entry lookup, and a deleteAll that takes mtNo, a log type and a last log time.
 */
package com.calbero.android.ftsp.common.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraLogBean;

import java.util.List;

/**
 * 功能：日志记录dao
 */
public interface FtspInfraLogDAO {
    boolean insert(FtspInfraLogBean bean);
    boolean deleteAll(String mtNo, String logType, String lastLogTime);
    List<FtspInfraLogBean> queryAll(String mtNo);
    List<FtspInfraLogBean> queryAll(String mtNo, String logType);
    FtspInfraLogBean queryFirstLog(String mtNo);
}
