package com.calbero.android.ftsp.common.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;

import java.util.List;

/**
 * Access to cached infrastructure users. The ftsp_infra_user table created at version 150 uses
 * mt_no_ as its primary key, while id_ is an ordinary column. As a result, only mtNo is unique by
 * schema.
 */
public interface FtspInfraUserDAO {

    /**
     * 插入
     *
     * @param infraUser
     * @return
     */
    boolean insert(FtspInfraUserVO infraUser);

    /**
     * 更新
     *
     * @param infraUser
     * @return
     */
    boolean update(FtspInfraUserVO infraUser);

    /**
     * <br>根据id查询</br>
     *
     * @param id
     * @return
     */
    FtspInfraUserVO findById(String id);

    /**
     * <br>根据mtNo查询</br>
     *
     * @param mtNo
     * @return
     */
    FtspInfraUserVO findByMtNo(String mtNo);

    /**
     * 全部查询
     *
     * @return
     */
    List<FtspInfraUserVO> queryAll();

    /**
     * 查询全部代帐公司成员
     *
     * @return
     */
    List<FtspInfraUserVO> queryAgentUsers();

    /**
     * 查询全部代帐公司成员
     *
     * @return
     */
    List<FtspInfraUserVO> queryAgentUsers(String filter);

    /**
     * 查询全部企业成员
     *
     * @return
     */
    List<FtspInfraUserVO> queryEnterpriseUsers();

    /**
     * 查询全部企业成员（支持过滤）
     *
     * @return
     */
    List<FtspInfraUserVO> queryEnterpriseUsers(String filter);

    /**
     * 删除全部
     */
    void deleteAll();

    /**
     * 分页查询用户列表
     *
     * @param userType
     * @param keywords
     * @return
     */
    List<FtspInfraUserVO> query(String keywords, int userType);
    List<FtspInfraUserVO> query(String keywords);

}
