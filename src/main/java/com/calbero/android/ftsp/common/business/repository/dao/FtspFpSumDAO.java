package com.calbero.android.ftsp.common.business.repository.dao;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpSumBean;

import java.util.List;

/**
 * 电子档案 CRUD接口
 *
 */
public interface FtspFpSumDAO {

    /**
     * 插入电子档案信息
     *
     * @param bean {@link FtspFpSumBean}
     * @return true:成功，false：失败
     */
    boolean insert(FtspFpSumBean bean);

    /**
     * 批量插入电子档案信息
     */
    boolean batchInsert(List<FtspFpSumBean> list);

    /**
     * 根据ID更新电子档案信息
     *
     * @param bean {@link FtspFpSumBean}
     * @return true:成功，false：失败
     */
    boolean update(@NonNull FtspFpSumBean bean);

    /**
     * Deletes the row whose id_ equals key; true only when at least one row was removed.
     */
    boolean deleteByKey(String key);

    /**
     * 根据ID查询电子档案信息
     *
     * @param key {@link String}
     * @return {@link FtspFpSumBean}
     */
    FtspFpSumBean findByKey(String key);

    /**
     * Never null: rows matching both ztxxId and kjQj, newest create_time_ first, and an empty list
     * when nothing matches.
     */
    @NonNull
    List<FtspFpSumBean> findByZtxxIdAndKjqj(String ztxxId, String kjQj);
}
