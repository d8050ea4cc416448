/*
 * Declares the Room operations on the upload_express_bill_task table: inserting and updating
 * single tasks, changing status for a list of mail numbers or for every row in status 2, looking
 * rows up by status or by mail_no_ plus qjr_name_, and deleting rows in status 4.
 * UploadExpressTaskDAO_Impl carries out each call as SQL against a RoomDatabase.
 */
package com.calbero.android.ftsp.common.business.repository.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calbero.android.ftsp.common.business.repository.room.entities.UploadExpressTaskEntity;

@Dao
public interface UploadExpressTaskDAO {

    /**
     * On a conflict the clashing row is replaced rather than the insert failing. The returned long
     * is the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(UploadExpressTaskEntity task);

    /**
     * 更新元素
     *
     * @param tasks 待更新数据
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(UploadExpressTaskEntity... tasks);

    /**
     * 批更新
     *
     * @param status  状态
     * @param mailNos 录入邮寄单号
     */
    @Query("UPDATE upload_express_bill_task SET status_ = :status WHERE mail_no_ in (:mailNos)")
    void batchUpdateStatus(int status, String... mailNos);

    /**
     * 查询某状态的任务
     *
     * @param status 状态
     * @return 任务
     */
    @Query("SELECT * FROM upload_express_bill_task WHERE status_ = :status")
    UploadExpressTaskEntity[] findAllByStatus(int status);

    /**
     * 删除所有已经上传成功的任务
     */
    @Query("DELETE FROM upload_express_bill_task WHERE status_ = 4")
    void deleteStatusSuccess();


    /**
     * 查询
     *
     * @param mailNo  录入邮寄单号
     * @param qjrName 签收人
     * @return 任务
     */
    @Query("SELECT * FROM upload_express_bill_task WHERE mail_no_ = :mailNo AND qjr_name_ = :qjrName LIMIT 1")
    UploadExpressTaskEntity findByMailNoAndQjrName(String mailNo, String qjrName);

    /**
     * 所有上传中的任务更新为上传成功
     */
    @Query("UPDATE upload_express_bill_task SET status_ = 4 WHERE status_ = 2")
    void UpdateALLUploadIngToSuccess();
}
