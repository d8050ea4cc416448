/*
 * Carries the newly chosen customer's name, account-set id, customer record id and account info as
 * one event object. The four-argument constructor fills every field at once. The empty constructor
 * together with the setters lets callers fill the fields one at a time. The @NonNull marks on the
 * getters hold only if the fields were set through the full constructor or given non-null values
 * through the setters.
 */
package com.calbero.android.ftsp.common.business.global.eventbus;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

/**
 * 选择一个公司，客户name已经发生变化事件.
 */
public class ChooseEnterpriseNameEvent {

    /**
     * 客户名称
     */
    private String currCustomerName;

    /**
     * 客户帐套ztxxId
     */
    private String ztZtxxId;

    private String khxxId;

    /**
     * 客户账套信息
     */
    private FtspZtZtxx accountInfo;

    /**
     * Leaves every field null until the setters are called.
     */
    public ChooseEnterpriseNameEvent(){}

    public ChooseEnterpriseNameEvent(@NonNull String currCustomerName,
                                     @NonNull String ztZtxxId,
                                     @NonNull String khxxId,
                                     @NonNull FtspZtZtxx accountInfo) {
        this.currCustomerName = currCustomerName;
        this.ztZtxxId = ztZtxxId;
        this.khxxId = khxxId;
        this.accountInfo = accountInfo;
    }

    public String getCurrCustomerName() {
        return currCustomerName;
    }

    public void setCurrCustomerName(String currCustomerName) {
        this.currCustomerName = currCustomerName;
    }

    @NonNull
    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    @NonNull
    public String getKhxxId() {
        return khxxId;
    }

    public void setKhxxId(String khxxId) {
        this.khxxId = khxxId;
    }

    @NonNull
    public FtspZtZtxx getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(FtspZtZtxx accountInfo) {
        this.accountInfo = accountInfo;
    }

    @Override
    public String toString() {
        // accountInfo is printed through its own toString, so the output is only as detailed as
        // FtspZtZtxx makes it.
        return "ChooseEnterpriseNameEvent{" +
                "currCustomerName='" + currCustomerName + '\'' +
                ", ztZtxxId='" + ztZtxxId + '\'' +
                ", khxxId='" + khxxId + '\'' +
                ", accountInfo=" + accountInfo +
                '}';
    }
}
