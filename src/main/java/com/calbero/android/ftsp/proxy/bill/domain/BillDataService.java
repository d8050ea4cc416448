/*
 * Keeps, for the whole process, the bills submitted from this device in two maps, one for fpLx 1
 * and one for fpLx 2, each keyed by number, code and type. It also keeps a copy of the list the
 * screen last showed. merge first drops from the matching map every bill the server list already
 * contains, then appends what is still cached, so a submitted bill stays visible until the server
 * returns it. addCache, contain and remove share one key rule; addCache and remove ignore any
 * other fpLx value, and contain answers false for it.
 */
package com.calbero.android.ftsp.proxy.bill.domain;

import android.text.TextUtils;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillDataService {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile BillDataService sInstance;

    private Map<String, FtspFpListBean> mSubmittedXsfpCache = new HashMap<>(0);
    private Map<String, FtspFpListBean> mSubmittedJxFpCache = new HashMap<>(0);

    private List<FtspFpListBean> mViewListCached = new ArrayList<>(0);

    private static final int XSFP_LX = 1;
    private static final int JXFP_LX = 2;

    private BillDataService() {

    }

    public static BillDataService getInstance() {
        if (sInstance == null) {
            synchronized (BillDataService.class) {
                if (sInstance == null) {
                    sInstance = new BillDataService();
                }
            }
        }
        return sInstance;
    }


    /**
     * 查询提交的发票（当前提交的以及用户已经操作过的）的缓存中是否存在当前发票
     */
    public boolean contain(String fphm, String fpdm, int fpLx) {

        String key = buildKey(fphm, fpdm, fpLx);
        // An empty key means a missing number or code, so such a bill is never reported as cached.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        switch (fpLx) {
            case XSFP_LX:
                return mSubmittedXsfpCache.containsKey(key);
            case JXFP_LX:
                return mSubmittedJxFpCache.containsKey(key);
        }
        return false;
    }

    /**
     * 保存提交结果
     */
    public void addCache(FtspFpListBean ftspFpListBean, int fpLx) {

        // Accepts only fpLx 1 and 2; a null bean or any other type is dropped silently.
        if (ftspFpListBean == null || XSFP_LX > fpLx || JXFP_LX < fpLx) {
            return;
        }

        String key = buildKey(ftspFpListBean.getFpHm(), ftspFpListBean.getFpDm(), fpLx);

        if (TextUtils.isEmpty(key)) {
            return;
        }

        switch (fpLx) {
            case XSFP_LX:

                // The first bean stored under a key wins; a later add with the same number, code
                // and type leaves the earlier bean in place.
                if (mSubmittedXsfpCache.containsKey(key)) {
                    return;
                }
                FtspLog.debug("add " + ftspFpListBean.toString());

                mSubmittedXsfpCache.put(key, ftspFpListBean);
                break;

            case JXFP_LX:

                if (mSubmittedJxFpCache.containsKey(key)) {
                    return;
                }
                FtspLog.debug("add " + ftspFpListBean.toString());

                mSubmittedJxFpCache.put(key, ftspFpListBean);
                break;
        }
    }


    /**
     * 移除缓存中的当前发票
     */
    public void remove(String fphm, String fpdm, int fpLx) {

        String key = buildKey(fphm, fpdm, fpLx);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        switch (fpLx) {
            case XSFP_LX:
                if (mSubmittedXsfpCache.containsKey(key)) {
                    FtspLog.debug("remove key " + key);
                    mSubmittedXsfpCache.remove(key);
                }
                break;
            case JXFP_LX:
                if (mSubmittedJxFpCache.containsKey(key)) {
                    FtspLog.debug("remove key " + key);
                    mSubmittedJxFpCache.remove(key);
                }
                break;
        }
    }

    /**
     * 发票组合键
     */
    private String buildKey(String fphm, String fpdm, int fpLx) {
        // Number "123", code "456" and type 1 give "123:456:1"; a missing part gives "", which
        // makes callers skip the bill.
        if (TextUtils.isEmpty(fphm) || TextUtils.isEmpty(fpdm)) {
            return "";
        }
        return fphm + ":" + fpdm + ":" + fpLx;
    }


    /**
     * 用于保持页面的刷新
     *
     * @param proxyRefreshList 接口返回的发票数据
     */
    public List<FtspFpListBean> merge(List<FtspFpListBean> proxyRefreshList, int fplx) {
        //先剔除已经存在接口响应的发票列表中的已经提交的数据
        for (FtspFpListBean ftspFpListBean : proxyRefreshList) {
            // Removing these matches first keeps a bill from appearing twice once the server
            // returns it.
            remove(ftspFpListBean.getFpHm(), ftspFpListBean.getFpDm(), fplx);
        }

        switch (fplx) {
            case XSFP_LX:
                FtspLog.debug("mSubmittedXsfpCache.size() = " + mSubmittedXsfpCache.size());
                if (mSubmittedXsfpCache.size() > 0) {
                    // The passed list is changed and returned, with cached bills appended after
                    // the server's in HashMap order. A server list of A, B with cache B, C gives
                    // A, B, C, and C stays cached.
                    proxyRefreshList.addAll(mSubmittedXsfpCache.values());
                }
                break;
            case JXFP_LX:
                FtspLog.debug("mSubmittedJxFpCache.size() = " + mSubmittedJxFpCache.size());
                if (mSubmittedJxFpCache.size() > 0) {
                    proxyRefreshList.addAll(mSubmittedJxFpCache.values());
                }
                break;
        }

        return proxyRefreshList;
    }


    /**
     * Matches code and number only, ignoring type, against the last saved view list.
     */
    public boolean existInViewCache(String fphm, String fpdm) {
        for (FtspFpListBean ftspFpListBean : mViewListCached) {
            if (StringUtils.equals(fpdm, ftspFpListBean.getFpDm())
                    && StringUtils.equals(fphm, ftspFpListBean.getFpHm())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存当前页面加载出来的数据
     */
    public void saveViewCache(List<FtspFpListBean> ftspFpListBeans) {
        // Replaces the previous contents rather than adding to them.
        mViewListCached.clear();
        mViewListCached.addAll(ftspFpListBeans);
    }

}
