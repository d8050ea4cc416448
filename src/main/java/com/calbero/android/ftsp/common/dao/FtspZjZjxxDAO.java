package com.calbero.android.ftsp.common.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;

/**
 * The finder takes no id. The ftsp_zj_zjxx table holds only id_, area_code_ and name_.
 */
public interface FtspZjZjxxDAO {
    /**
     * 保存报税证件信息
     * <br>保存证件信息</br>
     *
     * @param ftspZjZjxxBean 需要保存的报税宝证件信息
     * @return<br>
     *     <li>1>T保存成功<br>
     *     <li>2>F数据库操作报错<br>
     */
    boolean insertFtspZjZjxx(FtspZjZjxxBean ftspZjZjxxBean);

    /**
     * 查询报税宝证件信息
     * <br>查询证件信息</br>
     */
    FtspZjZjxxBean findFtspZjZjxx();

    /**
     * 删除全部
     */
    void deleteAll();
}
