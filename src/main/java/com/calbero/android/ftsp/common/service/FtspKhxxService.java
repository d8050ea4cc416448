/*
 * Fetches customer data from the back end and reports each result to a caller-supplied Handler.
 * Every request method obtains its Message from the handler before posting, fills arg1 (1 for
 * success) and obj or a Bundle in the callback, then sends it. One method also replaces the
 * locally stored customer table. The singleton keeps the first Context it receives and uses it
 * only to reach the customer DAO.
 */
package com.calbero.android.ftsp.common.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhGzjd;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FtspKhxxService extends AbstractBaseAppService {
    /**
     * Message codes (what) that the caller's handler uses to tell replies apart: customer detail,
     * customer list and enterprise list.
     */
    public static final  byte                 REQ_CODE_CUSTOMER_DETAIL = 5;
    public static final  byte                 REQ_CODE_CUSTOMER_LIST   = 4;
    public static final  int                  REQ_CODE_ENTERPRISE_LIST = 101;
    private static final FtspLog              log                      = FtspLog.getFtspLogInstance(FtspKhxxService.class);
    private static       FtspKhxxService      instance;
    private              Context              mContext;

    /**
     * Private so the Context stored here is always the one from the first getInstance call.
     */
    private FtspKhxxService(Context context) {
        mContext = context;
    }


    /**
     * 获取本类的单例对象
     */
    public static FtspKhxxService getInstance(Context context) {
        // Double-checked locking: the outer test avoids locking once the instance exists, and the
        // inner test prevents a second construction when two threads race past the first test.
        if (instance == null) {
            synchronized (FtspKhxxService.class) {
                if (instance == null) {

                    instance = new FtspKhxxService(context);
                }
            }
        }
        return instance;
    }

    public void findCustomerByKhid(final Handler handler, String khId) {
        String url = getResourcesURL(R.string.khxx_findbyid);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("khId", khId);
        // handler must not be null, because the message is taken from it before the request is
        // posted.
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_CUSTOMER_DETAIL;
        post(url, paramsMap, new AbstractFtspCallback() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, Object objectBean) {
                // There is no try/catch, so a parse error escapes onSuccess and the handler is
                // sent nothing.
                SapApiBean<FtspInfraCustomers> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspInfraCustomers.class);
                // getData on a Message creates an empty Bundle when none is set, so the put below
                // writes straight into the message.
                Bundle data = msg.getData();
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    // The whole response bean goes into the Bundle as a Parcelable under
                    // "sapApiBean"; on failure only arg1 = 0 is set.
                    data.putParcelable("sapApiBean", sapApiBean);
                } else {
                    msg.arg1 = 0;
                }
                handler.sendMessage(msg);
            }
        });
    }

    public void selectFtspInfraCustomer(final Handler handler) {
        String url = getResourcesURL(R.string.khgl_querlistbyztzjnameorcode);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // A single page of up to 1000 customers is requested, so customers beyond the first 1000
        // are not fetched.
        paramsMap.put("pageIndex", "1");
        paramsMap.put("pageSize", "1000");
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_CUSTOMER_LIST;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                // A TypeToken captures the nested generic
                // SapApiBean<PagedResult<FtspInfraCustomer>> so Gson builds typed customers inside
                // the paged wrapper.
                SapApiBean<PagedResult<FtspInfraCustomer>> sapApiBean = new Gson().fromJson(response, new TypeToken<SapApiBean<PagedResult<FtspInfraCustomer>>>() {
                }.getType());

                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    // The table is wiped before the insert so it holds exactly the fetched page.
                    // On a failed reply the wipe is skipped, the old rows stay, and arg1 stays at
                    // the default 0.
                    DaoManager.getFtspInfraCustomerDAO(mContext).deleteAll();
                    DaoManager.getFtspInfraCustomerDAO(mContext).batchInsert(sapApiBean.getData().getData());
                }
                handler.sendMessage(msg);
            }
        });
    }

    public void listFtspInfraCustomer(final Handler handler) {
        String url = getResourcesURL(R.string.khgl_listbyqyzid);
        Map<String, String> paramsMap = new HashMap<>();
        // As in the other methods, a null handler throws here, before any request is made.
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_ENTERPRISE_LIST;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                SapApiBean4List<FtspInfraCustomer> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspInfraCustomer.class);

                if (sapApiBean4List.isSuccess()) {
                    msg.arg1 = 1;
                    // On success the parsed customer list goes in obj. On failure arg1 stays 0 and
                    // obj stays null, but the message is still sent.
                    msg.obj = sapApiBean4List.getData();
                }
                handler.sendMessage(msg);
            }
        });
    }
    /**
     * 根据客户信息id和所属月份查询工作节点列表
     *
     * @param khKhxxId 客户信息Id
     * @param ssyf     所属月份
     * @param handler  handler
     */
    public void listGzjdByKhidAndSsyf(String khKhxxId, String ssyf, final Handler handler) {
        String url = getResourcesURL(R.string.sap_home_listgzjd);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // ssyf is the month the nodes belong to, per the method doc; both values are posted
        // exactly as given, without checks.
        paramsMap.put("khKhxxId", khKhxxId);
        paramsMap.put("ssyf", ssyf);
        // The endpoint's resource id is used as the message code.
        final Message msg = handler.obtainMessage(R.string.sap_home_listgzjd);
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                SapApiBean4List<FtspKhGzjd> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspKhGzjd.class);
                if (sapApiBean4List.isSuccess()) {
                    msg.arg1 = 1;
                    Bundle bundle = new Bundle();
                    // The whole list bean, not just its data, is stored as a Parcelable under
                    // "gzjdList".
                    bundle.putParcelable("gzjdList", sapApiBean4List);
                    msg.setData(bundle);
                } else {
                    msg.arg1 = 0;
                    // On failure the server's message text is passed in obj for the handler to
                    // show or log.
                    msg.obj = sapApiBean4List.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

}
