/*
 * Caches the selected customer, the selected account and the account list, plus a last-customer id
 * for each login name, in the "customer_repository" store. Objects are written as JSON strings and
 * parsed again on every read, so each getCurrentAccount* accessor re-reads and decodes the
 * selected account. saveSelectedCustomer spreads one customer across several keys, and
 * clearCacheAccounts deletes the fixed keys together. The cached login name from
 * FtspInfraUserService links a customer selection to its last-customer-id entry.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.BaseDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.Collections;
import java.util.List;

/**
 * 客户和账套信息的缓存
 *
 */
public class CustomerDataReposImpl extends BaseDataRepos implements CustomerDataRepos {
    private static final String CSZZ_SHARED_PREF = "customer_repository";
    private static final String CURR_ZZSNSLX = "CURR_ZZSNSLX";
    private static final String SELECTED_ACCOUNT_INFO = "SELECTED_ACCOUNT_INFO";
    private static final String SELECTED_CUSTOMER = "SELECTED_CUSTOMER";
    private static final String KEY_FTSP_ZTXXS_LIST = "KEY_FTSP_ZTXXS_LIST";
    private static final String CURRENT_CUSTOMER_NAME = "CURRENT_CUSTOMER_NAME";
    private static final String SOBOT_KF_ID = "SOBOT_KF_ID";
    private static final String CONTRACT_START_QJ = "ZT_CONTRACT_START_QJ";
    private static final String CONTRACT_END_QJ = "ZT_CONTRACT_END_QJ";


    /**
     * Supplies the cached login name, which becomes the key for last-customer ids when no login
     * name is passed in.
     */
    private final FtspInfraUserService mFtspInfraUserService;


    public CustomerDataReposImpl(Context context) {
        super(context, CSZZ_SHARED_PREF);
        mFtspInfraUserService = FtspInfraUserService.getInstance(context);
    }

    /**
     * The last customer id is stored under the login name itself as the key, with no prefix, so it
     * shares this file with the fixed keys. An empty loginName falls back to the cached login
     * name.
     */
    @Override
    public String getLastCustomerId(String loginName) {
        if (StringUtils.isEmpty(loginName)) {
            loginName = mFtspInfraUserService.getCacheLoginName();
        }
        FtspLog.debug("getLastCustomerId = " + loginName);
        // Returns "" when no id has been stored under this login name.
        return super.getObject(loginName, String.class, "");
    }

    @Override
    public void saveLastCustomerId(String loginName, String customerId) {
        // Without a login name there is no key to store under, so nothing is saved.
        if (StringUtils.isEmpty(loginName)) {
            FtspLog.info("loginName is empty");
            return;
        }
        FtspLog.debug(loginName + ", saveLastCustomerId = " + customerId);
        saveObject(loginName, customerId);
    }

    @Override
    public String getCurrentZzsnslx() {
        return getObject(CURR_ZZSNSLX, String.class, "");
    }

    @Override
    public void saveCurrentZzsnslx(String zzsnslx) {
        saveObject(CURR_ZZSNSLX, zzsnslx);
    }


    @Override
    public String getCurrentAccountId() {
        // Comes from the stored selected account rather than from a key of its own, so it is ""
        // whenever that account is missing or fails to parse.
        FtspZtZtxx ztxx = getSelectedAccount();
        if (ztxx == null) {
            return "";
        } else {
            return ztxx.getId();
        }
    }

    @Override
    public void saveSelectedCustomerName(String customerName) {
        // An empty name keeps the previously stored name instead of clearing it.
        if (StringUtils.isEmpty(customerName)) {
            return;
        }
        try {
            saveObject(CURRENT_CUSTOMER_NAME, customerName);
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }

    @Override
    public String getSelectedCustomerName() {
        return getObject(CURRENT_CUSTOMER_NAME, String.class, "");
    }

    @Override
    public void saveSelectedAccount(FtspZtZtxx ztxx) {
        try {
            // Passing null deletes the entry, after which getSelectedAccount returns null.
            if (ztxx == null) {
                deleteObject(SELECTED_ACCOUNT_INFO);
            } else {
                saveObject(SELECTED_ACCOUNT_INFO, JsonUtil.toJson(ztxx));
            }
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }

    @Override
    public FtspZtZtxx getSelectedAccount() {
        String json = getObject(SELECTED_ACCOUNT_INFO, String.class, null);
        // A missing entry reads as null, so both an absent and an empty value return null; a JSON
        // parse failure is logged and also returns null.
        if (StringUtils.isNotEmpty(json)) {
            try {
                return JsonUtil.toObject(json, FtspZtZtxx.class);
            } catch (JsonParseException e) {
                FtspLog.error(e.getMessage());
            }
        }
        return null;
    }

    @Override
    public List<FtspZtZtxx> getAccountsList() {
        return getList(KEY_FTSP_ZTXXS_LIST, FtspZtZtxx.class);
    }


    @Override
    public void saveAccountsList(List<FtspZtZtxx> list) {
        // Sorts the caller's list in place by FtspZtZtxx's natural order before saving, so the
        // argument is left sorted as well; a null list throws here.
        Collections.sort(list);
        super.saveList(KEY_FTSP_ZTXXS_LIST, list);
    }

    @Override
    public void saveSelectedCustomer(FtspInfraCustomer customer) {
        // Writes four things in order: the customer JSON, the name, the zzsnslx, then the last
        // customer id under the cached login name, and that last write is skipped if the login
        // name is empty. The name is stored without the empty check that saveSelectedCustomerName
        // applies.
        saveObject(SELECTED_CUSTOMER, JsonUtil.toJson(customer));
        saveObject(CURRENT_CUSTOMER_NAME, customer.getName());
        saveObject(CURR_ZZSNSLX, customer.getZzsnslx());
        saveLastCustomerId(mFtspInfraUserService.getCacheLoginName(), customer.getId());
    }

    @Override
    public FtspInfraCustomer getSelectedCustomer() {
        try {
            // Only JsonParseException is caught; it is logged and null is returned.
            return JsonUtil.toObject(getObject(SELECTED_CUSTOMER, String.class, null), FtspInfraCustomer.class);
        } catch (JsonParseException e) {
            FtspLog.error(e.getMessage());
        }
        return null;
    }

    @Override
    public FtspZtZtxx getAccountByCustomerIdFromList(String customerId) {

        FtspZtZtxx result = null;

        List<FtspZtZtxx> ztxxList = getAccountsList();
        // Scans the whole list and keeps the last match, so when khxxId values repeat the later
        // entry wins; the result is null when nothing matches.
        for (FtspZtZtxx ztxx : ztxxList) {
            if (customerId.equals(ztxx.getKhxxId())) {
                result = ztxx;
            }
        }
        return result;
    }

    @Override
    public String getCurrentAccountCurrMonth() {
        String result = "";
        FtspZtZtxx ztxx = getSelectedAccount();
        if (ztxx != null) {
            String currMonth = ztxx.getCurrMonth();
            if (!StringUtils.isEmpty(currMonth)) {
                // Only a two-character month is accepted: "03" is returned, while "3" or "003"
                // gives "".
                if (2 == currMonth.length()) {
                    result = currMonth;
                }
            }
        }
        return result;
    }

    @Override
    public String getCurrentAccountCurrYear() {
        String result = "";
        FtspZtZtxx ztxx = getSelectedAccount();
        if (ztxx != null) {
            String currYear = ztxx.getCurrYear();
            if (!StringUtils.isEmpty(currYear)) {
                // The year must be exactly four characters; a two-character year gives "".
                if (4 == currYear.length()) {
                    result = currYear;
                }
            }
        }
        return result;
    }

    @Override
    public String getCurrentAccountStartMonth() {
        String result = "";
        FtspZtZtxx ztxx = getSelectedAccount();
        if (ztxx != null) {
            String startMonth = ztxx.getStartMonth();
            if (!StringUtils.isEmpty(startMonth)) {
                // Uses the same two-character rule as the current month.
                if (2 == startMonth.length()) {
                    result = startMonth;
                }
            }
        }
        return result;
    }

    @Override
    public String getCurrentAccountStartYear() {
        String result = "";
        FtspZtZtxx ztxx = getSelectedAccount();
        if (ztxx != null) {
            String startYear = ztxx.getStartYear();
            if (!StringUtils.isEmpty(startYear)) {
                // Uses the same four-character rule as the current year.
                if (4 == startYear.length()) {
                    result = startYear;
                }
            }
        }
        return result;
    }

    @Override
    public String getCurrentAccountContractStartQj() {
        // The contract period bounds are kept under their own keys, outside the selected account
        // JSON, and read as "" when absent.
        return getObject(CONTRACT_START_QJ, String.class, "");
    }

    @Override
    public String getCurrentAccountContractEndQj() {
        return getObject(CONTRACT_END_QJ, String.class, "");
    }

    @Override
    public void saveCurrentAccountContractValidQj(String startQj, String endQj) {
        // Both bounds are written by this one call, one after the other.
        saveObject(CONTRACT_START_QJ, startQj);
        saveObject(CONTRACT_END_QJ, endQj);
    }

    @Override
    public void clearCacheAccounts() {
        // Deletes only the fixed keys; last-customer-id entries keyed by login name remain, so
        // getLastCustomerId still finds them after this clear.
        deleteObject(CURR_ZZSNSLX);
        deleteObject(KEY_FTSP_ZTXXS_LIST);
        deleteObject(SELECTED_ACCOUNT_INFO);
        deleteObject(SELECTED_CUSTOMER);
        deleteObject(CURRENT_CUSTOMER_NAME);
        deleteObject(CONTRACT_START_QJ);
        deleteObject(CONTRACT_END_QJ);
        deleteObject(SOBOT_KF_ID);
    }
}
