/*
 * Caches home-page lists under their own keys in storage named "service_repository": bill
 * notifications, taxes, account-balance and tax-settlement confirmations, proxy services,
 * recommended enterprises and system messages. Every saver passes its list to BaseRepository's
 * saveList and returns that boolean. Every getter calls getList with the element class, so the
 * stored list comes back as that type. clearForLogout calls clearAll on this storage.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.repository.BaseRepository;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ServiceRepository;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspDjQdtz;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.common.ftspapi.bean.sb.SbxxCollectionVo;
import com.calbero.android.ftsp.common.ftspapi.bean.tjqy.FtspTjqyVO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjFwxmVO;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.List;

/**
 * 缓存首页的回项目消息
 */
public class ServiceRepositoryImpl extends BaseRepository implements ServiceRepository {
    /**
     * There are seven keys, one per list; the three SbxxCollectionVo lists share an element type,
     * so only these keys keep taxes, account-balance and tax-settlement confirmations apart.
     */
    private static final String KEY_STRING_ACCOUNT_BALANCE_CONFIRMATIONS = "accountBalanceConfirmations";
    private static final String KEY_STRING_BILL_NOTIFICATIONS = "billNotifications";
    private static final String KEY_STRING_PROXY_SERVICES = "proxyServices";
    private static final String KEY_STRING_RECOMMEND_ENTERPRISES = "recommendEnterprises";
    private static final String KEY_STRING_SYSTEM_MESSAGES = "systemMessages";
    private static final String KEY_STRING_TAXES_CONFIRMATIONS = "taxesConfirmations";
    private static final String KEY_STRING_TAX_SETTLEMENT_CONFIRMATIONS = "taxSettlementConfirmations";
    private static final String SERVICE_SHARED_PREF_NAME = "service_repository";

    public ServiceRepositoryImpl(@NonNull Context context) {
        super(context, SERVICE_SHARED_PREF_NAME);
    }

    @Override
    public boolean saveBillNotifications(@NonNull List<FtspDjQdtz> list) {
        // super.saveList and the unqualified saveList used elsewhere reach the same inherited
        // method, since this class does not override it; the same holds for getList.
        return super.saveList(KEY_STRING_BILL_NOTIFICATIONS, list);
    }

    @Override
    @NonNull
    public List<FtspDjQdtz> getSavedBillNotifications() {
        return super.getList(KEY_STRING_BILL_NOTIFICATIONS, FtspDjQdtz.class);
    }

    @Override
    public boolean saveTaxesConfirmations(@NonNull List<SbxxCollectionVo> list) {
        return saveList(KEY_STRING_TAXES_CONFIRMATIONS, list);
    }

    @Override
    @NonNull
    public List<SbxxCollectionVo> getSavedTaxesConfirmations() {
        return getList(KEY_STRING_TAXES_CONFIRMATIONS, SbxxCollectionVo.class);
    }

    @Override
    @NonNull
    public List<SbxxCollectionVo> getSavedAccountBalanceConfirmations() {
        // Here the getter comes before its saver; the two are paired only by both using
        // KEY_STRING_ACCOUNT_BALANCE_CONFIRMATIONS.
        return getList(KEY_STRING_ACCOUNT_BALANCE_CONFIRMATIONS, SbxxCollectionVo.class);
    }

    @Override
    public boolean saveAccountBalanceConfirmations(@NonNull List<SbxxCollectionVo> list) {
        return super.saveList(KEY_STRING_ACCOUNT_BALANCE_CONFIRMATIONS, list);
    }

    @Override
    @NonNull
    public List<SbxxCollectionVo> getSavedTaxSettlementConfirmations() {
        // Uses the same element class as the two other confirmation lists, so passing the wrong
        // key constant would still compile and return another list.
        return getList(KEY_STRING_TAX_SETTLEMENT_CONFIRMATIONS, SbxxCollectionVo.class);
    }

    @Override
    public boolean saveTaxSettlementConfirmations(@NonNull List<SbxxCollectionVo> list) {
        return super.saveList(KEY_STRING_TAX_SETTLEMENT_CONFIRMATIONS, list);
    }

    @Override
    @NonNull
    public List<FtspZjFwxmVO> getSavedProxyServices() {
        return getList(KEY_STRING_PROXY_SERVICES, FtspZjFwxmVO.class);
    }

    @Override
    public boolean saveProxyServices(@NonNull List<FtspZjFwxmVO> list) {
        return super.saveList(KEY_STRING_PROXY_SERVICES, list);
    }

    @Override
    @NonNull
    public List<FtspTjqyVO> getSavedRecommendEnterprises() {
        return getList(KEY_STRING_RECOMMEND_ENTERPRISES, FtspTjqyVO.class);
    }

    @Override
    public boolean saveRecommendEnterprises(@NonNull List<FtspTjqyVO> list) {
        return super.saveList(KEY_STRING_RECOMMEND_ENTERPRISES, list);
    }

    @Override
    public boolean saveSystemMessage(@NonNull List<ImNotificationBean> list) {
        // Stores the whole list, which getSavedSystemMessages reads back under
        // KEY_STRING_SYSTEM_MESSAGES.
        return super.saveList(KEY_STRING_SYSTEM_MESSAGES, list);
    }

    @Override
    @NonNull
    public List<ImNotificationBean> getSavedSystemMessages() {
        return getList(KEY_STRING_SYSTEM_MESSAGES, ImNotificationBean.class);
    }

    @Override
    public void clearForLogout() {
        // Any exception from clearAll is caught and only its message is logged, so logout is not
        // interrupted and the caller gets no sign of failure.
        try {
            clearAll();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }
}
