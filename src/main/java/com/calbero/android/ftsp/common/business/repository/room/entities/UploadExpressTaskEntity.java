/*
 * A plain data holder for one upload task row, with a getter and setter for each field and no
 * logic of its own. It carries a mail number, creation and upload dates kept as strings, an int
 * status and the creating user.
 */
package com.calbero.android.ftsp.common.business.repository.room.entities;

public class UploadExpressTaskEntity {
    public static final String TABLE_NAME = "upload_express_bill_task";

    /**
     * Status codes run from 0 to 4, but setStatus accepts any int and nothing here checks that the
     * value is one of them.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_UPLOADING = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_SUCCESS = 4;

    private String mailNo;
    private String qjrName;
    private String createDate;
    private String uploadDate;
    /**
     * Defaults to 0, which equals STATUS_INIT, until setStatus is called.
     */
    private int status;
    private String zjxxId;
    private String createUser;

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getQjrName() {
        return qjrName;
    }

    public void setQjrName(String qjrName) {
        this.qjrName = qjrName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getZjxxId() {
        return zjxxId;
    }

    public void setZjxxId(String zjxxId) {
        this.zjxxId = zjxxId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
