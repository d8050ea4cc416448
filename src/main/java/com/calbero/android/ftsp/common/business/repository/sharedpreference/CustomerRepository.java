/*
 * Declares a cache of customer accounts (FtspZtZtxx), the current account id with its year, month
 * and period values, the selected customer and the selected account. Most savers return a boolean
 * success flag, while clearCacheAccounts returns nothing.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.List;

/**
 * 客户数据的缓存，缓存到sharePreference中
 */
public interface CustomerRepository {
    @NonNull
    List<FtspZtZtxx> getAccountsList();

    boolean saveAccountsList(@NonNull List<FtspZtZtxx> list);

    @NonNull
    String getCurrentAccountId();

    boolean saveCurrentAccountId(@Nullable String accountId);

    @Nullable
    String getCurrentAccountCurrYear();

    @Nullable
    String getCurrentAccountCurrMonth();

    @Nullable
    String getCurrentAccountStartYear();

    @Nullable
    String getCurrentAccountStartMonth();

    @Nullable
    String getZtMaxSubmitKjqj();

    @Nullable
    String getCurrentAccountContractStartQj();

    @Nullable
    String getCurrentAccountContractEndQj();

    boolean saveZtMaxSubmitKjqj(@NonNull String kjqj);

    /**
     * The contract start and end periods are saved together in one call but read back by two
     * separate getters.
     */
    boolean saveCurrentAccountContractValidQj(@NonNull String startQj, @NonNull String endQj);

    /**
     * Takes an account id alongside the customer id, and getLastCustomerId takes an account id as
     * its only argument.
     */
    boolean saveLastCustomerId(@NonNull String customerId, @NonNull String accountId);

    String getLastCustomerId(String currentAccountId);

    @NonNull
    String getCurrentZzsnslx();

    boolean saveCurrentZzsnslx(String zzsnslx);

    void clearCacheAccounts();

    @Nullable
    FtspZtZtxx getAccountByCustomerIdFromList(@NonNull String customerId);

    boolean saveSelectedCustomer(@NonNull FtspInfraCustomer ftspInfraCustomer);

    @Nullable
    FtspInfraCustomer getSelectedCustomer();

    @Nullable
    String getSelectedCustomerName();

    boolean saveSelectedCustomerName(@NonNull String customerName);

    boolean saveSelectedAccount(@Nullable FtspZtZtxx ftspZtZtxx);

    @Nullable
    FtspZtZtxx getSelectedAccount();
}
