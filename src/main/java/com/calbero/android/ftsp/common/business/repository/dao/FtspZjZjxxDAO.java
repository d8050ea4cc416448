package com.calbero.android.ftsp.common.business.repository.dao;

import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;

/**
 * 账结表 CRUD接口
 *
 */
public interface FtspZjZjxxDAO {
    /**
     * 插入账结
     *
     * @param bean {@link FtspZjZjxxBean}
     * @return true:成功，false：失败
     */
    boolean insertFtspZjZjxx(FtspZjZjxxBean bean);

    /**
     * 查询账结信息
     *
     * @return {@link FtspZjZjxxBean}
     */
    @Nullable
    FtspZjZjxxBean findFtspZjZjxx();


    /**
     * 删除所有
     */
    void deleteAll();
}
