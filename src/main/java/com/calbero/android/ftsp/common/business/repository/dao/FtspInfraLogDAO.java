/*
 * Declares access to log records: full or filtered reads by login name and type, duplicate lookup,
 * insertion and bulk deletion.
 */
package com.calbero.android.ftsp.common.business.repository.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraLogBean;

import java.util.List;

public interface FtspInfraLogDAO {
    List<FtspInfraLogBean> queryAll();

    List<FtspInfraLogBean> queryAll(String loginName);

    List<FtspInfraLogBean> queryAll(String loginName, String logType);

    FtspInfraLogBean queryRepeatLog(FtspInfraLogBean log);

    boolean insert(FtspInfraLogBean log);

    boolean deleteAll(String loginName, String logType, String lastLogTime);

}
