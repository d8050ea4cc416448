/*
 * Declares access to user records: lookups by id, mt number or name, single and batch insert,
 * update, and clearing. It also covers enterprise- and agent-scoped queries, plain or filtered by
 * a name condition and user type.
 */
package com.calbero.android.ftsp.common.business.repository.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;

import java.util.List;

public interface FtspInfraUserDAO {
    List<FtspInfraUserVO> queryByName(String name);

    List<FtspInfraUserVO> queryAll();

    boolean insert(FtspInfraUserVO user);

    /**
     * Batch form of insert; one boolean reports the outcome for the whole list, not per user.
     */
    boolean insert(List<FtspInfraUserVO> users);

    boolean update(FtspInfraUserVO user);

    /**
     * 清空所有数据
     */
    void deleteAll();

    FtspInfraUserVO findById(String userId);

    FtspInfraUserVO findByMtNo(String mtno);

    /**
     * 查询当前企业所有有效员工
     */
    List<FtspInfraUserVO> queryEnterpriseUsers();

    /**
     * 查询代账企业下所有员工
     */
    List<FtspInfraUserVO> queryAgentUsers();

    /**
     * 查询企业名称或员工姓名包含key的员工
     */
    List<FtspInfraUserVO> queryEnterpriseUsersByName(String condition);

    /**
     * 查询企业名称或员工姓名包含key的员工
     */
    List<FtspInfraUserVO> queryAgentUsersByName(String condition);

    /**
     * 查询员工姓名
     *
     * @param userName 员工姓名
     * @param userType 用户身份
     * @return 姓名符合的员工
     */
    List<FtspInfraUserVO> queryByNameAndUserType(String userName, int userType);
}
