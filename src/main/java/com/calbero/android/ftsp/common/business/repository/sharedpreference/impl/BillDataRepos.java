/*
 * Caches invoice lists per account and period in the base repository's "bill_repository" store.
 * The public save and get methods map invoice type fplx to a key prefix and pass it to private
 * helpers that prepend KEY_BILL_LIST. A list is found again only when get is called with the same
 * account id, period and fplx used to save it.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;

import com.calbero.android.ftsp.common.business.repository.sharedpreference.BaseDataRepos;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票相关的缓存
 *
 */
public class BillDataRepos extends BaseDataRepos {

    private static final String FILE_NAME = "bill_repository";
    private static final String KEY_BILL_LIST = "bill_list";
    private static final String KEY_CAI_GOU_BILL = "cai_gou_bill";
    private static final String KEY_XIAO_SHOU_BILL = "xiao_shou_bill";

    public BillDataRepos(Context context) {
        super(context, FILE_NAME);
    }

    /**
     * The full key is KEY_BILL_LIST joined to the suffix with no separator: fplx 1, account "A1"
     * and period "P3" give "bill_listxiao_shou_bill_A1_P3".
     */
    private void saveBillList(String keySuffix, List<FtspFpListBean> fpListBeans) {
        super.saveList(KEY_BILL_LIST + keySuffix, fpListBeans);
    }

    /**
     * Returns whatever the base class's getList yields for the combined key, typed as
     * FtspFpListBean.
     */
    private List<FtspFpListBean> getBillList(String keySuffix) {
        return getList(KEY_BILL_LIST + keySuffix, FtspFpListBean.class);
    }

    /**
     * fplx 1 saves under the KEY_XIAO_SHOU_BILL key and 2 under the KEY_CAI_GOU_BILL key, both
     * scoped by account id and period. Any other fplx writes nothing.
     */
    public void saveBillList(String ztZtxxId, String ssQj, int fplx, List<FtspFpListBean> fpListBeans) {
        switch (fplx) {
            case 1:
                saveBillList(KEY_XIAO_SHOU_BILL + "_" + ztZtxxId + "_" + ssQj, fpListBeans);
                break;
            case 2:
                saveBillList(KEY_CAI_GOU_BILL + "_" + ztZtxxId + "_" + ssQj, fpListBeans);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same suffix as the saving method; any fplx other than 1 or 2 returns a new empty
     * list without reading storage.
     */
    public List<FtspFpListBean> getBillList(String ztZtxxId, String ssQj, int fplx) {
        String keySuffix;
        switch (fplx) {
            case 1:
                keySuffix = KEY_XIAO_SHOU_BILL + "_" + ztZtxxId + "_" + ssQj;
                break;
            case 2:
                keySuffix = KEY_CAI_GOU_BILL + "_" + ztZtxxId + "_" + ssQj;
                break;
            default:
                return new ArrayList<>(0);
        }
        return getBillList(keySuffix);
    }

}
