/*
 * Caches invoice lists (FtspFpListBean) and one FtspFpWlf list in storage named "bill_repository"
 * through BaseRepository's saveList and getList. Invoice lists are kept apart by a key suffix that
 * the caller supplies.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.repository.BaseRepository;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpWlf;

import java.util.List;

/**
 * 发票缓存
 */
public class BillRepository extends BaseRepository {
    private static final String FILE_NAME = "bill_repository";
    public static final String KEY_BILL_LIST = "bill_list";
    public static final String KEY_WLF_LIST = "key_wlf_list";

    public BillRepository(@NonNull Context context) {
        super(context, FILE_NAME);
    }

    public void saveBillList(String keySuffix, List<FtspFpListBean> list) {
        // The key is "bill_list" plus the suffix, so suffix "2" gives "bill_list2" and a null
        // suffix gives "bill_listnull"; getBillList must receive the same suffix to read this list
        // back.
        saveList("bill_list" + keySuffix, list);
    }

    public List<FtspFpListBean> getBillList(String keySuffix) {
        return getList("bill_list" + keySuffix, FtspFpListBean.class);
    }

    public void savaWlfList(List<FtspFpWlf> list) {
        saveList(KEY_WLF_LIST, list);
    }

    public List<FtspFpWlf> getWlfList() {
        return getList(KEY_WLF_LIST, FtspFpWlf.class);
    }
}
