/*
 * Defines the cache for the selected customer, with its name and tax type (zzsnslx), plus the last
 * customer id stored per login name. It also covers the cached list of account sets (FtspZtZtxx),
 * the selected account set, its id, its creation year and month, its current year and month, and
 * its contract start and end periods (qj). getAccountByCustomerIdFromList looks up an entry in the
 * locally cached list by customer id.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.List;

/**
 * 客户数据仓库，缓存客户及账套数据。
 *
 */
public interface CustomerDataRepos {

    /**
     * 保存当前选择的客户
     */
    void saveSelectedCustomer(FtspInfraCustomer ftspInfraCustomer);

    /**
     * 获取当前选择的客户
     */
    FtspInfraCustomer getSelectedCustomer();

    /**
     * 保存最后一次选择的客户ID
     */
    void saveLastCustomerId(String loginName, String customerId);

    /**
     * 获取最后一次选择的客户ID
     */
    String getLastCustomerId(String loginName);

    /**
     * 删除列表中缓存的账套
     */
    void clearCacheAccounts();

    /**
     * 保存账套列表
     */
    void saveAccountsList(List<FtspZtZtxx> accountList);

    /**
     * 获取账套列表
     */
    List<FtspZtZtxx> getAccountsList();

    /**
     * 保存当前选择的账套
     */
    void saveSelectedAccount(FtspZtZtxx account);

    /**
     * 获取当前选择的账套
     */
    FtspZtZtxx getSelectedAccount();

    /**
     * 账套创建的年月
     */
    String getCurrentAccountStartYear();

    /**
     * Month half of the account set's creation year and month described above, read together with
     * getCurrentAccountStartYear.
     */
    String getCurrentAccountStartMonth();

    /**
     * 保存起止期间
     */
    void saveCurrentAccountContractValidQj(String qjq, String qjz);

    /**
     * 获取-账套生效期间-起
     */
    String getCurrentAccountContractStartQj();

    /**
     * 获取-账套生效期间-止
     */
    String getCurrentAccountContractEndQj();

    /**
     * 获取当前账套年
     */
    String getCurrentAccountCurrYear();

    /**
     * 获取当前账套月
     */
    String getCurrentAccountCurrMonth();

    /**
     * 从本地拉取的账套列表中，通过customerId获取账套相关数据
     */
    FtspZtZtxx getAccountByCustomerIdFromList(String customerId);

    /**
     * 保存当前选择的客户名称
     */
    void saveSelectedCustomerName(String customerName);

    /**
     * 获取当前选择的客户名称
     */
    String getSelectedCustomerName();

    /**
     * 保存当前选择的客户纳税类型
     */
    void saveCurrentZzsnslx(String zzsnslx);

    /**
     * 获取当前选择的客户纳税类型
     */
    String getCurrentZzsnslx();

    /**
     * 获取当前账套id
     */
    String getCurrentAccountId();
}
