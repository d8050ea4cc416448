/*
 * Wraps the Zj service-item and order endpoints: listing and fetching service items, and counting,
 * paging, deleting and inserting orders. Each method builds a form parameter map, posts it to a
 * URL from a string resource, and answers through the caller's Handler. The reply is one Message
 * whose what is a REQ_CODE_ZJFW constant and whose arg1 is 1 on success and 0 otherwise. Some
 * replies are parsed into typed SapApiBean envelopes with Gson; others read success, message and
 * data directly from a JSONObject. queryZjfw also stores the fetched item list in
 * FtspZjFwxmCache.ZJFWS, the only shared state this class writes.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjFwOrder;
import com.calbero.android.ftsp.common.bean.zj.FtspZjFwOrderVO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjFwxmVO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.cache.zj.FtspZjFwxmCache;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FtspZjService extends AbstractBaseAppService {
    /**
     * Codes 132 to 137 go into Message.what so that a Handler can route each reply.
     */
    public static final int REQ_CODE_ZJFW_QUERY = 132;
    public static final int REQ_CODE_ZJFW_FIND = 133;
    public static final int REQ_CODE_ZJFW_ORDER_QUERY = 134;
    public static final int REQ_CODE_ZJFW_ORDER_DELETES = 135;
    public static final int REQ_CODE_ZJFW_ORDER_INSERT = 136;
    public static final int REQ_CODE_ZJFW_ORDER_COUNT = 137;

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspZjService.class);

    /**
     * Created lazily by getInstance; the instance holds no per-user state.
     */
    private static FtspZjService instance;

    private FtspZjService() {
    }

    /**
     * 获取单例对象
     *
     * @return 实例
     */
    public static FtspZjService getInstance() {
        if (instance == null) {
            synchronized (FtspKhxxService.class) {
                if (instance == null) {
                    instance = new FtspZjService();
                }
            }
        }
        return instance;
    }

    /**
     * 获取服务项目列表
     *
     * @param handler Handler
     */
    public void queryZjfw(final Handler handler) {
        String url = getResourcesURL(R.string.sap_zjfw_query);
        log.info("url=" + url);
        Map<String, String> paramsMap = new HashMap<>();
        // Asks for items with status 1 and a page size of 1000, so the whole list is expected in a
        // single page.
        paramsMap.put("status", "1");
        paramsMap.put("pageSize", "1000");

        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_ZJFW_QUERY;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String response, FtspObject objectBean) {
                // The TypeToken keeps the nested generic type, so Gson builds FtspZjFwxmVO objects
                // inside the PagedResult.
                SapApiBean<PagedResult<FtspZjFwxmVO>> sapApiBean = new Gson().fromJson(response, new TypeToken<SapApiBean<PagedResult<FtspZjFwxmVO>>>() {
                }.getType());
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    // obj is the item list inside the page, not the page itself.
                    msg.obj = sapApiBean.getData().getData();
                    ArrayList<FtspZjFwxmVO> zjFwxmVOs = new ArrayList<>();
                    // A null list is replaced by an empty ArrayList before caching, so ZJFWS is
                    // never set to null here; the Handler still receives the null obj.
                    if (msg.obj != null)
                        zjFwxmVOs = (ArrayList<FtspZjFwxmVO>) msg.obj;
                    // 保存到缓存
                    FtspZjFwxmCache.ZJFWS = zjFwxmVOs;
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 根据id查询服务项目详细信息
     *
     * @param handler
     * @param id
     */
    public void findZjfwById(final Handler handler, final String id) {
        String url = getResourcesURL(R.string.sap_zjfw_find);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);

        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_ZJFW_FIND;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {

                SapApiBean<FtspZjFwxmVO> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspZjFwxmVO.class);
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean.getData();
                } else {
                    msg.arg1 = 0;
                    // On failure obj is the error code from getErrCode, not the message text the
                    // other methods send.
                    msg.obj = sapApiBean.getErrCode();
                }
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 根据订单状态获取订单数量
     *
     * @param handler
     * @param status
     */
    public void countOrderByStatus(final Handler handler, final String status) {
        String url = getResourcesURL(R.string.sap_zjfw_order_count);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("status", status);

        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_ZJFW_ORDER_COUNT;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    // Read with a plain JSONObject; data must be an integer count.
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("success")) {
                        msg.arg1 = 1;
                        msg.obj = object.getInt("data");

                    } else {
                        msg.arg1 = 0;
                        msg.obj = object.getString("message");
                    }
                } catch (Exception e) {
                    log.error(e.getMessage());
                }
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 根据订单状态分页查询订单信息
     *
     * @param handler
     * @param pageIndex
     * @param status     订单状态
     * @param pageSize
     */
    public void findOrderById(final Handler handler, final String status, int pageIndex, int pageSize) {
        String url = getResourcesURL(R.string.sap_zjfw_order_query);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("status", status);
        // Clamps paging: pageSize below 10 becomes 10, and pageIndex below 1 becomes 1. For
        // example, pageIndex 0 and pageSize 5 are sent as 1 and 10; larger values pass unchanged.
        pageSize = 10 > pageSize ? 10 : pageSize;
        paramsMap.put("pageIndex", String.valueOf(1 > pageIndex ? 1 : pageIndex));
        paramsMap.put("pageSize", String.valueOf(pageSize));

        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_ZJFW_ORDER_QUERY;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String response, FtspObject objectBean) {
                SapApiBean<PagedResult<FtspZjFwOrderVO>> sapApiBean = new Gson().fromJson(response, new TypeToken<SapApiBean<PagedResult<FtspZjFwOrderVO>>>() {
                }.getType());
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    // obj is the whole PagedResult, so the caller gets the paging data along with
                    // the orders, unlike in queryZjfw.
                    msg.obj = sapApiBean.getData();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 根据id删除订单
     *
     * @param handler
     * @param id
     */
    public void deleteOrderById(final Handler handler, final String id) {
        String url = getResourcesURL(R.string.sap_zjfw_order_delete);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        // Sends the id together with status 8 to the delete URL.
        paramsMap.put("status", "8");

        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_ZJFW_ORDER_DELETES;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    // When success is false, nothing sets arg1 or obj, so the reply carries 0 and
                    // null. The finally block sends the message on every path; a JSONException
                    // sets a fixed error text first.
                    if (success) {
                        msg.arg1 = 1;
                        msg.obj = jsonObject.getString("message");
                    }
                } catch (JSONException e) {
                    log.error("Json转换异常", e);
                    msg.arg1 = 0;
                    msg.obj = "Json转换异常";
                } finally {
                    handler.sendMessage(msg);
                }
            }

        });
    }

    /**
     * 新增订单
     *
     * @param order
     * @param handler
     */
    public void insertOrder(final FtspZjFwOrder order, final Handler handler) {
        String url = getResourcesURL(R.string.sap_zjfw_order_insert);
        Map<String, String> paramsMap = new HashMap<>();
        // The whole order is serialized with Gson into a single form field, zjFwOrder.
        paramsMap.put("zjFwOrder", new Gson().toJson(order));

        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_ZJFW_ORDER_INSERT;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    JSONObject object = new JSONObject(response);
                    boolean success = object.getBoolean("success");
                    // message is read before the branch, so a response without it throws and skips
                    // both assignments.
                    String message = object.getString("message");
                    if (success) {
                        msg.arg1 = 1;
                        msg.obj = message;
                    } else {
                        msg.arg1 = 0;
                        msg.obj = message;
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the message is still sent with arg1 0 and obj
                    // null from obtainMessage.
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        });
    }
}
