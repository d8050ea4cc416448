package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;

/**
 * 数据仓库接口，仅保存一条FtspZjZjxx信息。
 *
 */
public interface ZjxxDataRepos {

    /**
     * 获取FtspZjZjxx信息
     */
    FtspZjZjxxBean findFtspZjZjxx();

    /**
     * 保存FtspZjZjxx信息
     */
    boolean insertFtspZjZjxx(FtspZjZjxxBean bean);

    /**
     * 删除所有
     */
    void deleteAll();

}
