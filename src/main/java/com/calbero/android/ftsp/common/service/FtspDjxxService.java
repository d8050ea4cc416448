/*
 * Wraps the server calls for the six form types (XS, CG, FY, SK, FK, QT), for the qdtz notices,
 * for the jjd/jjqd records, for bills and for per-entity settings, and hands each result back
 * through an Android Handler. Every public method resolves a URL from a string resource with the
 * inherited getResourcesURL and builds a String parameter map. It then prepares one Message with
 * its what code and posts through the inherited post with an anonymous AbstractFtspCallback. The
 * callback parses the JSON reply, fills arg1 and obj, often writes the result into static fields
 * of the Form*Cache or FtspCsZkCache classes, and then sends the Message. Across methods arg1 1
 * means the server reported success and 0 means it reported failure; 0 also marks a parse error in
 * some methods, while others use 2 for a parse or request error.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.danju.FtspDjCgVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjDjlxJsfs;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJjqdVO;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspDjQdtz;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspDjQdtzCount;
import com.calbero.android.ftsp.common.bean.danju.FtspDjQtVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsVO;
import com.calbero.android.ftsp.common.cache.cszk.FtspCsZkCache;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormExpenseCache;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomerVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZbPjxx;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtCplxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtFklxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtFylxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtQtlxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSklxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSrlxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtWldw;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtYhzh;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FtspDjxxService extends AbstractBaseAppService {

    /**
     * Shared by all callbacks; it is written to only in the parse-failure branches and in two
     * debug prints.
     */
    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspDjxxService.class);

    /**
     * Filled when the class loads, and nothing in this class sets it back to null; the private
     * constructor keeps other classes from creating their own service.
     */
    private static FtspDjxxService instance = new FtspDjxxService();

    private FtspDjxxService() {
    }

    /**
     * Returns the single shared service; because the field is already set at class load, the lazy
     * branch is not reached in practice.
     */
    public static FtspDjxxService getInstance() {
        if (instance == null) {
            instance = new FtspDjxxService();
        }
        return instance;
    }

    /**
     * Used as msg.what by countAllQdtzStatus; it is a byte constant that widens to int when
     * assigned to what.
     */
    public static final byte REQ_CODE_QD_COUNT = 17; // 统计取单通状态个数

    /**
     * 方法描述：服务器上获取付款单据列表信息
     */
    public void selectFtspDjFk(String kjQj, String ztZtxxId, final Handler handler) {
        // Takes kjQj and ztZtxxId as the only parameters; on success the returned list both goes
        // to the handler and replaces FormPaymentCache.LIST_PAYMENT.
        String url = getResourcesURL(R.string.fkdj_list);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kjQj", kjQj);
        paramsMap.put("ztZtxxId", ztZtxxId);
        // Created before the request so the callback can fill it in later; each path through
        // onSuccess sends it exactly once.
        final Message msg = new Message();
        msg.what = FormCommonConst.REQ_CODE_LIST_FK;
        // The anonymous callback captures msg and handler, which is why both are declared final.
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {

                try {
                    // JsonUtil receives the wrapper class and the element class, so the data list
                    // comes back typed as FtspDjFkVO.
                    SapApiBean4List<FtspDjFkVO> sapApiBean = JsonUtil.toObject(ret, SapApiBean4List.class,
                            FtspDjFkVO.class);

                    // The cache is written only in the success branch, so a refused or unparsable
                    // reply leaves the previously cached list in place.
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                        FormPaymentCache.LIST_PAYMENT = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    String errMsg = "JSON转换异常";
                    log.error(errMsg, e);

                    msg.arg1 = 2;
                    msg.obj = errMsg;
                }
                // Placed after the try/catch so the handler gets exactly one message whichever
                // branch ran.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 方法描述：服务器上获取费用单据列表信息
     */
    public void selectFtspDjFy(String kjQj, String ztZtxxId, final Handler handler) {
        // Follows the same flow as selectFtspDjFk, using the FY resource, REQ_CODE_LIST_FY and
        // FormExpenseCache.LIST_EXPENSE.
        String url = getResourcesURL(R.string.fydj_list);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kjQj", kjQj);
        paramsMap.put("ztZtxxId", ztZtxxId);
        final Message msg = new Message();
        msg.what = FormCommonConst.REQ_CODE_LIST_FY;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {

                try {
                    SapApiBean4List<FtspDjFyVO> sapApiBean = JsonUtil.toObject(ret, SapApiBean4List.class,
                            FtspDjFyVO.class);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                        // Replaces the expense list cache only when the server reports success.
                        FormExpenseCache.LIST_EXPENSE = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    String errMsg = "JSON转换异常";
                    log.error(errMsg, e);

                    msg.arg1 = 2;
                    msg.obj = errMsg;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 方法描述：服务器上获取收款单据列表信息
     */
    public void selectFtspDjSk(String kjQj, String ztZtxxId, final Handler handler) {
        // Follows the same flow as the other list queries, but parses with its own Gson instance
        // and the inherited type helper instead of JsonUtil.
        String url = getResourcesURL(R.string.skdj_list);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kjQj", kjQj);
        paramsMap.put("ztZtxxId", ztZtxxId);
        final Message msg = new Message();
        msg.what = FormCommonConst.REQ_CODE_LIST_SK;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                try {
                    Gson gson = new Gson();
                    // The helper builds the parameterized type SapApiBean4List<FtspDjSkVO>; given
                    // only the raw class, Gson would build untyped maps for the elements instead
                    // of FtspDjSkVO objects.
                    Type jsonType = type(SapApiBean4List.class, FtspDjSkVO.class);
                    SapApiBean4List<FtspDjSkVO> sapApiBean = gson.fromJson(ret, jsonType);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                        // On success FormReceiptCache.LIST_RECEIPT becomes the very list that is
                        // handed over in obj.
                        FormReceiptCache.LIST_RECEIPT = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    String errMsg = "JSON转换异常";
                    log.error(errMsg, e);

                    msg.arg1 = 2;
                    msg.obj = errMsg;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 方法描述：服务器上获取销售单据列表信息
     */
    public void selectFtspDjXs(String kjQj, String ztZtxxId, final Handler handler) {
        // Uses the XS resource and writes FormSaleCache.LIST_SALE; it is the only list query here
        // that also reports a failed request.
        String url = getResourcesURL(R.string.xsdj_list);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kjQj", kjQj);
        paramsMap.put("ztZtxxId", ztZtxxId);
        final Message msg = new Message();
        msg.what = FormCommonConst.REQ_CODE_LIST_XS;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }


            // A failed request still sends what REQ_CODE_LIST_XS with arg1 2, but obj stays null,
            // so receivers cannot rely on obj holding text when arg1 is 2.
            @Override
            public void onError(Exception ex, FtspObject objectBean) {
                msg.arg1 = 2;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {

                try {
                    Gson gson = new Gson();
                    Type jsonType = type(SapApiBean4List.class, FtspDjXsVO.class);
                    // Gson-based parsing like selectFtspDjSk, typed to FtspDjXsVO through the type
                    // helper.
                    SapApiBean4List<FtspDjXsVO> sapApiBean = gson.fromJson(ret, jsonType);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                        FormSaleCache.LIST_SALE = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    String errMsg = "JSON转换异常";
                    log.error(errMsg, e);

                    msg.arg1 = 2;
                    msg.obj = errMsg;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 方法描述：服务器上获取采购单据列表信息
     */
    public void selectFtspDjCg(String kjQj, String ztZtxxId, final Handler handler) {
        // Follows the same flow as selectFtspDjFk, using the CG resource, REQ_CODE_LIST_CG and
        // FormPurchaseCache.LIST_PURCHASE.
        String url = getResourcesURL(R.string.cgdj_list);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kjQj", kjQj);
        paramsMap.put("ztZtxxId", ztZtxxId);
        final Message msg = new Message();
        msg.what = FormCommonConst.REQ_CODE_LIST_CG;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {

                try {
                    SapApiBean4List<FtspDjCgVO> sapApiBean = JsonUtil.toObject(ret, SapApiBean4List.class,
                            FtspDjCgVO.class);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                        FormPurchaseCache.LIST_PURCHASE = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    String errMsg = "JSON转换异常";
                    log.error(errMsg, e);

                    msg.arg1 = 2;
                    msg.obj = errMsg;
                }
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 方法描述：服务器上获取其他单据列表信息
     */
    public void selectFtspDjQt(String kjQj, String ztZtxxId, final Handler handler) {
        // Follows the same Gson-based flow as selectFtspDjSk, using the QT resource,
        // REQ_CODE_LIST_QT and FormOtherCache.LIST_OTHER.
        String url = getResourcesURL(R.string.qtdj_list);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kjQj", kjQj);
        paramsMap.put("ztZtxxId", ztZtxxId);
        final Message msg = new Message();
        msg.what = FormCommonConst.REQ_CODE_LIST_QT;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {

                try {
                    Gson gson = new Gson();
                    Type jsonType = type(SapApiBean4List.class, FtspDjQtVO.class);
                    SapApiBean4List<FtspDjQtVO> sapApiBean = gson.fromJson(ret, jsonType);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                        FormOtherCache.LIST_OTHER = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    String errMsg = "JSON转换异常";
                    log.error(errMsg, e);

                    msg.arg1 = 2;
                    msg.obj = errMsg;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 方法描述：按单据类型获取主体单号
     */
    public void getZtdh(final String ztZtxxId, final String kjQj, final String djlx, final Handler handler) {
        // Requests the ztdh for one djlx. Unlike the list queries, msg.what is not known until the
        // reply arrives, because onSuccess chooses it from djlx.
        String url = getResourcesURL(R.string.ggff_getztdh);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        paramsMap.put("kjQj", kjQj);
        paramsMap.put("djlx", djlx);
        // what stays 0, the default of a new Message, until the switch below assigns it.
        final Message msg = new Message();
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject object) {
                try {
                    JSONObject jsonObj = new JSONObject(ret);
                    // success is read as text and compared to "true"; if the success or message
                    // key is missing, getString throws JSONException and control moves to the
                    // catch.
                    String retStr = jsonObj.getString("success");
                    String msgStr = jsonObj.getString("message");
                    // obj carries the server message in every branch, success included; the ztdh
                    // value itself reaches callers only through the caches set below.
                    msg.obj = msgStr;
                    if (retStr != null && retStr.equals("true")) {
                        msg.arg1 = 1;
                        // data is fetched as a string and parsed again as its own object. If it is
                        // not object text or lacks ztdh, the JSONException arrives after arg1 was
                        // set to 1, and the catch resets it to 0.
                        JSONObject dataJsonObj = new JSONObject(jsonObj.getString("data"));
                        String ztDh = dataJsonObj.getString("ztdh");
                        // Each djlx code picks both the reply code and the cache that receives
                        // ztdh; for example djlx "FK" sends REQ_CODE_ZTDH_FK and stores the value
                        // in FormPaymentCache.ZT_DH. Any other code still ends with arg1 1, but
                        // what stays 0 and no cache is written.
                        switch (djlx) {
                            case "XS":
                                msg.what = FormCommonConst.REQ_CODE_ZTDH_XS;
                                FormSaleCache.ZT_DH = ztDh;
                                break;
                            case "CG":
                                msg.what = FormCommonConst.REQ_CODE_ZTDH_CG;
                                FormPurchaseCache.ZT_DH = ztDh;
                                break;
                            case "FY":
                                msg.what = FormCommonConst.REQ_CODE_ZTDH_FY;
                                FormExpenseCache.ZT_DH = ztDh;
                                break;
                            case "SK":
                                msg.what = FormCommonConst.REQ_CODE_ZTDH_SK;
                                FormReceiptCache.ZT_DH = ztDh;
                                break;
                            case "FK":
                                msg.what = FormCommonConst.REQ_CODE_ZTDH_FK;
                                FormPaymentCache.ZT_DH = ztDh;
                                break;
                            case "QT":
                                msg.what = FormCommonConst.REQ_CODE_ZTDH_QT;
                                FormOtherCache.ZT_DH = ztDh;
                                break;
                            default:
                                break;
                        }
                    } else {
                        msg.arg1 = 0;
                    }
                } catch (JSONException e) {
                    log.error("JSON转换异常", e);
                    msg.arg1 = 0;
                    msg.obj = "JSON转换异常";
                } finally {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 方法描述：根据主体id和会计期间获取票据列表
     *
     * @param ztZtxxId
     * @param kjQj
     * @param handler
     */
    public void selectFtspPj(String ztZtxxId, String kjQj, final Handler handler) {
        // Fetches the bill list for one ztZtxxId and kjQj; nothing is cached, so obj is the only
        // place the result arrives.
        String url = getResourcesURL(R.string.pjgl_listbyztid);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        paramsMap.put("kjQj", kjQj);
        final Message msg = new Message();
        msg.what = FormCommonConst.REQ_CODE_PJLIST;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onError(Exception ex, FtspObject objectBean) {
                // Only an exception whose class name contains "TimeoutError" gets arg1 2 and the
                // no_net_available text. Any other failure is still sent, but with arg1 0 and obj
                // null, the defaults of a new Message.
                if (ex.getClass().getName().contains("TimeoutError")) {
                    msg.arg1 = 2;
                    msg.obj = SysApplication.getInstance().getText(R.string.no_net_available);
                }
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String ret, FtspObject object) {
                Gson gson = new Gson();
                // The helper gives Gson the type SapApiBean4List<FtspZbPjxx>, so data holds
                // FtspZbPjxx elements.
                Type jsonType = type(SapApiBean4List.class, FtspZbPjxx.class);
                SapApiBean4List<FtspZbPjxx> sapApiBean = gson.fromJson(ret, jsonType);
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean.getData();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                // The send is guarded by a null check here, matching the onError path above.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 方法描述： 保存单据信息到服务器
     */
    public void saveFtspDj(String json, final String ztZtxxId, int type, final Handler handler) {
        // type drives three lookups: the save URL from DJ_SAVE_MAP, the parameter name from
        // DJ_STR_MAP and msg.what from the switch below.
        String url = getResourcesURL(DJ_SAVE_MAP.get(type));
        Map<String, String> paramsMap = new HashMap<>();
        // The JSON goes under the lower-cased code plus "dj": type XS sends "xsdj" and FK sends
        // "fkdj". A type missing from DJ_STR_MAP makes toLowerCase throw NullPointerException, so
        // nothing is posted.
        paramsMap.put(DJ_STR_MAP.get(type).toLowerCase() + "dj", json);
        final Message msg = new Message();
        // A type outside the six cases leaves what at 0 while the request still goes out.
        switch (type) {
            case FormCommonConst.XS:
                msg.what = FormCommonConst.REQ_CODE_SAVE_XS;
                break;
            case FormCommonConst.CG:
                msg.what = FormCommonConst.REQ_CODE_SAVE_CG;
                break;
            case FormCommonConst.FY:
                msg.what = FormCommonConst.REQ_CODE_SAVE_FY;
                break;
            case FormCommonConst.SK:
                msg.what = FormCommonConst.REQ_CODE_SAVE_SK;
                break;
            case FormCommonConst.FK:
                msg.what = FormCommonConst.REQ_CODE_SAVE_FK;
                break;
            case FormCommonConst.QT:
                msg.what = FormCommonConst.REQ_CODE_SAVE_QT;
                break;
            default:
                break;
        }
        // ztZtxxId is sent alongside the form JSON for every type.
        paramsMap.put("ztZtxxId", ztZtxxId);
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                log.debug(ret);
                SapApiBean<FtspObject> sapApiBean = JsonUtil.toObject(ret, SapApiBean.class,
                        FtspObject.class);
                // Both branches put the server message in obj; only arg1 tells the caller whether
                // the save went through. This method has no onError override, so a failed request
                // is left to the inherited callback.
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean.getMessage();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 方法描述：删除服务器上单据信息
     *
     * @param id
     * @param ztZtxxId
     * @param type
     * @param handler
     */
    public void deleteFtspDj(String id, String ztZtxxId, int type, final Handler handler) {
        // Reads the same lookup tables as saveFtspDj. The id goes under the lower-cased code plus
        // "Id": type CG sends "cgId" and QT sends "qtId".
        String url = getResourcesURL(DJ_DELETE_MAP.get(type));
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(DJ_STR_MAP.get(type).toLowerCase() + "Id", id);
        paramsMap.put("ztZtxxId", ztZtxxId);
        final Message msg = new Message();
        // REQ_CODE_DELETE_FORM (822) is used for every type, so the receiver cannot tell from
        // what which kind was deleted.
        msg.what = FormCommonConst.REQ_CODE_DELETE_FORM;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                SapApiBean<FtspObject> sapApiBean = JsonUtil.toObject(ret, SapApiBean.class,
                        FtspObject.class);
                // obj is set before the check, so success and failure both carry the server
                // message.
                msg.obj = sapApiBean.getMessage();
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * These maps are filled once in the static block below, keyed by the form-type constants of
     * FormCommonConst: save URL resource ids, delete URL resource ids, and the two-letter code
     * used to build parameter names. saveFtspDj and deleteFtspDj look them up with their int type
     * argument.
     */
    public static final Map<Object, Integer> DJ_SAVE_MAP = new HashMap<>();
    public static final Map<Object, Integer> DJ_DELETE_MAP = new HashMap<>();
    public static final Map<Object, String> DJ_STR_MAP = new HashMap<>();

    static {

        DJ_SAVE_MAP.put(FormCommonConst.XS, R.string.xsdj_save);
        DJ_SAVE_MAP.put(FormCommonConst.CG, R.string.cgdj_save);
        DJ_SAVE_MAP.put(FormCommonConst.FY, R.string.fydj_save);
        DJ_SAVE_MAP.put(FormCommonConst.SK, R.string.skdj_save);
        DJ_SAVE_MAP.put(FormCommonConst.FK, R.string.fkdj_save);
        DJ_SAVE_MAP.put(FormCommonConst.QT, R.string.qtdj_save);

        DJ_DELETE_MAP.put(FormCommonConst.XS, R.string.xsdj_delete);
        DJ_DELETE_MAP.put(FormCommonConst.CG, R.string.cgdj_delete);
        DJ_DELETE_MAP.put(FormCommonConst.FY, R.string.fydj_delete);
        DJ_DELETE_MAP.put(FormCommonConst.SK, R.string.skdj_delete);
        DJ_DELETE_MAP.put(FormCommonConst.FK, R.string.fkdj_delete);
        DJ_DELETE_MAP.put(FormCommonConst.QT, R.string.qtdj_delete);

        // These six codes are the same strings that getZtdh switches on for djlx.
        DJ_STR_MAP.put(FormCommonConst.XS, "XS");
        DJ_STR_MAP.put(FormCommonConst.CG, "CG");
        DJ_STR_MAP.put(FormCommonConst.FY, "FY");
        DJ_STR_MAP.put(FormCommonConst.SK, "SK");
        DJ_STR_MAP.put(FormCommonConst.FK, "FK");
        DJ_STR_MAP.put(FormCommonConst.QT, "QT");
    }

    public final static int FIND_DJ_XS = 1;

    public final static int FIND_DJ_CG = 2;

    public final static int FIND_DJ_FY = 3;

    public final static int FIND_DJ_FK = 4;

    public final static int FIND_DJ_SK = 5;

    public final static int FIND_DJ_QT = 6;

    /**
     * 保存寄件单
     *
     * @param jjd
     * @param handler
     */
    public void saveFtspDjJjd(String jjd, boolean isToSend, final Handler handler) {
        // url is assigned in both branches of the isToSend test below.
        String url;
        // obtainMessage takes a pooled Message already targeted at this handler, so handler must
        // be non-null when the method is called, not only when the reply arrives.
        final Message msg = handler.obtainMessage();
        // isToSend picks both the endpoint and the reply code. true uses jjqd_saveandsend with
        // REQ_CODE_JJD_SUBMIT; false uses jjqd_save with REQ_CODE_JJD_SAVE; so the receiver can
        // tell which action finished.
        if (isToSend) {
            msg.what = FormCommonConst.REQ_CODE_JJD_SUBMIT;
            url = getResourcesURL(R.string.jjqd_saveandsend);
        } else {
            msg.what = FormCommonConst.REQ_CODE_JJD_SAVE;
            url = getResourcesURL(R.string.jjqd_save);
        }
        Map<String, String> paramsMap = new HashMap<>();
        // jjd is already serialized text and goes as the only parameter; no ztZtxxId is added
        // here.
        paramsMap.put("jjd", jjd);
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                SapApiBean<FtspObject> sapApiBean = JsonUtil.toObject(ret, SapApiBean.class,
                        FtspObject.class);
                // Like saveFtspDj, both branches put the server message in obj and only arg1
                // differs.
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean.getMessage();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据主体id和月份获取寄件单信息
     */
    public void findFtspDjJjqd(String ztZtxxId, String kjQj, final Handler handler) {
        // Looks up the jjqd record for one ztZtxxId and kjQj and keeps it as the current record.
        String url = getResourcesURL(R.string.jjqd_findbyztidandkjqj);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        paramsMap.put("kjQj", kjQj);
        final Message msg = handler.obtainMessage();
        msg.what = FormCommonConst.REQ_CODE_JJD;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                // The reply is a single SapApiBean, not a list. Its FtspDjJjqdVO becomes
                // FormCommonCache.CURR_JJD only on success, so a failed lookup keeps the earlier
                // value.
                SapApiBean<FtspDjJjqdVO> sapApiBean = JsonUtil.toObject(ret, SapApiBean.class,
                        FtspDjJjqdVO.class);
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean.getData();
                    FormCommonCache.CURR_JJD = sapApiBean.getData();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 修改取单通知状态
     *
     * @param qdtzId
     * @param khly
     * @param hasGzbd
     * @param hasKjfp
     * @param wlgs
     * @param kddh
     * @param handler
     */
    public void updateFtspDjQdtz(String qdtzId, String khly, String hasGzbd, String hasKjfp, String wlgs, String kddh, final Handler handler) {
        // Sends a status change for one qdtz notice; khly, wlgs and kddh are passed exactly as
        // given.
        String url = getResourcesURL(R.string.qdtz_updatestatus);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("qdtzId", qdtzId);
        paramsMap.put("khly", khly);
        // When StringUtils.isEmpty reports a flag empty, "0" is sent instead: hasGzbd "" becomes
        // "0", while "1" passes through unchanged. hasKjfp follows the same rule.
        paramsMap.put("hasGzbd", StringUtils.isEmpty(hasGzbd) ? "0" : hasGzbd);
        paramsMap.put("hasKjfp", StringUtils.isEmpty(hasKjfp) ? "0" : hasKjfp);
        paramsMap.put("wlgs", wlgs);
        paramsMap.put("kddh", kddh);
        final Message msg = handler.obtainMessage();
        msg.what = FormCommonConst.REQ_CODE_QD_UPDATE_STATUS;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                // The callback reads only success and message from the reply; obj carries the
                // message in both branches.
                Gson gson = new Gson();
                Type jsonType = type(SapApiBean.class, FtspObject.class);
                SapApiBean<FtspDjJjqdVO> sapApiBean = gson.fromJson(ret, jsonType);
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean.getMessage();

                    // On success the server message is also written to the debug log.
                    log.debug(sapApiBean.getMessage());
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询取单通知列表
     */
    public void selectFtspDjQdtz(final Handler handler) {
        // Posts an empty parameter map. On success the returned list replaces
        // FtspCsZkCache.QDTZ_LIST before the message goes out, so the cache is already current
        // when the handler processes it.
        String url = getResourcesURL(R.string.qdtz_listqyz);
        Map<String, String> paramsMap = new HashMap<>();
        final Message msg = handler.obtainMessage();
        msg.what = FormCommonConst.REQ_CODE_QDTZ_LIST;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                try {
                    SapApiBean4List<FtspDjQdtz> sapApiBean = JsonUtil.toObject(ret,
                            SapApiBean4List.class, FtspDjQdtz.class);
                    if (sapApiBean.isSuccess()) {
                        FtspCsZkCache.QDTZ_LIST = sapApiBean.getData();
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (JsonSyntaxException e) {
                    msg.arg1 = 0;
                    msg.obj = "服务器繁忙！";
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据取单通知id查询取单通知
     */
    public void getFtspDjQdtzById(String qdtzId, final Handler handler) {
        // Fetches one notice by qdtzId. Unlike selectFtspDjQdtz, nothing is cached, and the
        // FtspDjQdtz reaches the caller only through obj.
        String url = getResourcesURL(R.string.qdtz_findbyid);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("qdtzId", qdtzId);
        final Message msg = handler.obtainMessage();
        msg.what = FormCommonConst.REQ_CODE_QDTZ_BY_ID;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                try {
                    SapApiBean<FtspDjQdtz> sapApiBean = JsonUtil.toObject(ret,
                            SapApiBean.class, FtspDjQdtz.class);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (JsonSyntaxException e) {
                    msg.arg1 = 0;
                    msg.obj = "服务器繁忙！";
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询取单通知统计
     */
    public void countAllQdtzStatus(String kjQj, final Handler handler) {
        String url = getResourcesURL(R.string.qdtz_countallqdtzstatus);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kjQj", kjQj);
        // A new Message is used here rather than obtainMessage, so handler is first dereferenced
        // only when the reply is sent.
        final Message msg = new Message();
        msg.what = REQ_CODE_QD_COUNT;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                // The only callback in this class whose bean is a FtspDjQdtzCount rather than a
                // plain FtspObject; onSuccess still parses the reply text itself.
                return new FtspDjQdtzCount();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                try {
                    SapApiBean4List<FtspDjQdtzCount> sapApiBean = JsonUtil.toObject(ret,
                            SapApiBean4List.class, FtspDjQdtzCount.class);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                        // 构建数据格式
                        ArrayList<FtspDjQdtzCount> counts = sapApiBean.getData();
                        // COUNT_QT_STATUS is rebuilt only when the list has entries: it is cleared
                        // and then filled with groupName to value. For example, entries (A, 3) and
                        // (B, 5) give A→3 and B→5. A null or empty list leaves the previous counts
                        // in place while still reporting arg1 1.
                        if (counts != null && counts.size() > 0) {
                            FormCommonCache.COUNT_QT_STATUS.clear();
                            for (FtspDjQdtzCount count : counts) {
                                FormCommonCache.COUNT_QT_STATUS.put(count.getGroupName(), count.getValue());
                            }
                        }
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    // Any exception, from parsing or from the rebuild, is reported as arg1 0 with
                    // a fixed text. An exception after clear leaves the map partly filled, and the
                    // finally block still sends the message.
                    log.error("JSON转换异常！", e);
                    msg.arg1 = 0;
                    msg.obj = "获取取单通知状态失败！";
                } finally {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 根据取单通知状态、月份查询客户列表
     *
     * @param kjQj
     * @param handler
     */
    public void selectQdtzCustomerByStatus(String kjQj, String status, final Handler handler) {
        // Queries customers by qdtz status for one kjQj. The reply is not cached, and the customer
        // list reaches the caller through obj.
        String url = getResourcesURL(R.string.qdtz_querybystatusandnameorcode);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kjQj", kjQj);
        paramsMap.put("status", status);
        // pageSize is fixed at "1000", and no page index is sent with it.
        paramsMap.put("pageSize", "1000");
        final Message msg = new Message();
        msg.what = FormCommonConst.REQ_CODE_QD_BY_STATUS;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String ret, FtspObject objectBean) {
                Gson gson = new Gson();
                // Here data is a single FtspInfraCustomerVO that wraps the list, so obj receives
                // getData().getList() rather than data itself.
                Type jsonType = type(SapApiBean.class, FtspInfraCustomerVO.class);
                SapApiBean<FtspInfraCustomerVO> sapApiBean = gson.fromJson(ret, jsonType);
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean.getData().getList();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据主体id获取主体相关设置
     *
     * @param ztZtxxId
     * @param handler
     */
    public void getFtspZtxxSetting(String ztZtxxId, final Handler handler) {
        // Loads all per-entity lookup tables for one ztZtxxId in a single call and spreads them
        // over the caches: bank accounts, partners, the type lists and the settlement methods for
        // each form type. Anything that reads those caches depends on this reply having been
        // handled.
        String url = getResourcesURL(R.string.ggff_finddjglsjbyztidanddjlx);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        final Message msg = handler.obtainMessage();
        msg.what = FormCommonConst.REQ_CODE_ZT_SETTING;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onError(Exception ex, FtspObject objectBean) {
                // A failed request sends what REQ_CODE_ZT_SETTING with arg1 2 and obj null.
                msg.arg1 = 2;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(String ret, FtspObject object) {

                try {
                    JSONObject jsonObj = new JSONObject(ret);
                    boolean success = jsonObj.getBoolean("success");
                    String msgStr = jsonObj.getString("message");
                    // arg1 is set to 1 before any section is parsed; a JSONException later in the
                    // method makes the catch overwrite it with 0. On success obj stays null,
                    // because all results go to caches.
                    if (success) {
                        msg.arg1 = 1;
                        JSONObject dataJsonObj = jsonObj.getJSONObject("data");
                        // Every section reads a JSONArray under a fixed key of data, turns it back
                        // into text and has Gson or JsonUtil build a typed list. getJSONArray
                        // throws JSONException when a key is missing or is not an array, which
                        // stops the remaining sections; caches filled by earlier sections keep
                        // their new values.
                        JSONArray listYhArray = dataJsonObj.getJSONArray("yhzh");
                        Gson gson = new Gson();
                        // 银行账户
                        List<FtspZtYhzh> listYhzh = gson.fromJson(listYhArray.toString(), new TypeToken<List<FtspZtYhzh>>() {
                        }.getType());
                        // The list cache is replaced as a whole, but the map is only added to: ids
                        // from an earlier call stay in ZT_YHZH_MAP unless the same id is put
                        // again. Every section below follows this pattern.
                        FormCommonCache.ZT_YHZH_LIST = listYhzh;
                        if (listYhzh != null && listYhzh.size() > 0) {
                            for (FtspZtYhzh yhzh : listYhzh) {
                                FormCommonCache.ZT_YHZH_MAP.put(yhzh.getId(), yhzh);
                            }
                        }
                        // 往来单位
                        JSONArray listWldwArray = dataJsonObj.getJSONArray("wldw");
                        // Partner entries are keyed by getId in ZT_WLDW_MAP, in the same
                        // list-then-map way.
                        List<FtspZtWldw> listWldw = gson.fromJson(listWldwArray.toString(), new TypeToken<List<FtspZtWldw>>() {
                        }.getType());
                        FormCommonCache.ZT_WLDW_LIST = listWldw;
                        if (listWldw != null && listWldw.size() > 0) {
                            for (FtspZtWldw wldw : listWldw) {
                                FormCommonCache.ZT_WLDW_MAP.put(wldw.getId(), wldw);
                            }
                        }
                        // 收入类型
                        JSONArray listSrlxArray = dataJsonObj.getJSONArray("xsztlx");
                        // This is the only section that uses JsonUtil.toList with the element
                        // class instead of a Gson TypeToken.
                        List<FtspZtSrlxVO> listSrlx = JsonUtil.toList(listSrlxArray.toString(), FtspZtSrlxVO.class);
                        FormCommonCache.ZT_SRLX_LIST = listSrlx;
                        if (listSrlx != null && listSrlx.size() > 0) {
                            for (FtspZtSrlxVO srlx : listSrlx) {
                                FormCommonCache.ZT_SRLX_MAP.put(srlx.getId(), srlx);
                            }
                        }
                        // 销售结算方式
                        JSONArray xsJosnArray = dataJsonObj.getJSONArray("xsjsfs");
                        // Settlement-method tables are keyed by getJsfsBm, not by id; the CG, FY,
                        // SK and FK sections below follow the same rule.
                        List<FtspDjDjlxJsfs> listXs = gson.fromJson(xsJosnArray.toString(), new TypeToken<List<FtspDjDjlxJsfs>>() {
                        }.getType());
                        FormSaleCache.XS_JSFS_LIST = listXs;
                        if (listXs != null && listXs.size() > 0) {
                            for (FtspDjDjlxJsfs djJsfs : listXs) {
                                FormSaleCache.XS_JSFS_MAP.put(djJsfs.getJsfsBm(), djJsfs);
                            }
                        }
                        // 采购类型
                        JSONArray cgJosnArray = dataJsonObj.getJSONArray("cgztlx");
                        List<FtspZtCplxVO> listCplx = gson.fromJson(cgJosnArray.toString(), new TypeToken<List<FtspZtCplxVO>>() {
                        }.getType());
                        FormCommonCache.ZT_CPLX_LIST = listCplx;
                        if (listCplx != null && listCplx.size() > 0) {
                            for (FtspZtCplxVO cplx : listCplx) {
                                FormCommonCache.ZT_CPLX_MAP.put(cplx.getId(), cplx);
                            }
                        }
                        // 采购结算方式
                        JSONArray cgJsfsJosnArray = dataJsonObj.getJSONArray("cgjsfs");
                        List<FtspDjDjlxJsfs> listCgJsfs = gson.fromJson(cgJsfsJosnArray.toString(), new TypeToken<List<FtspDjDjlxJsfs>>() {
                        }.getType());
                        FormPurchaseCache.CG_JSFS_LIST = listCgJsfs;
                        if (listCgJsfs != null && listCgJsfs.size() > 0) {
                            for (FtspDjDjlxJsfs djJsfs : listCgJsfs) {
                                FormPurchaseCache.CG_JSFS_MAP.put(djJsfs.getJsfsBm(), djJsfs);
                            }
                        }
                        // 费用类型
                        JSONArray listFyLxArray = dataJsonObj.getJSONArray("fyztlx");
                        // Unlike the sections that keep a local list, this one assigns the parsed
                        // list straight to FormCommonCache.ZT_FYLX_LIST and loops over that field.
                        FormCommonCache.ZT_FYLX_LIST = gson.fromJson(listFyLxArray.toString(),
                                new TypeToken<List<FtspZtFylxVO>>() {
                                }.getType());
                        for (FtspZtFylxVO fylx : FormCommonCache.ZT_FYLX_LIST) {
                            FormCommonCache.ZT_FYLX_MAP.put(fylx.getId(), fylx);
                        }
                        // 费用结算方式
                        JSONArray fyJsfsJosnArray = dataJsonObj.getJSONArray("fyjsfs");
                        List<FtspDjDjlxJsfs> listFyJsfs = gson.fromJson(fyJsfsJosnArray.toString(), new TypeToken<List<FtspDjDjlxJsfs>>() {
                        }.getType());
                        FormExpenseCache.FY_JSFS_LIST = listFyJsfs;
                        if (listFyJsfs != null && listFyJsfs.size() > 0) {
                            for (FtspDjDjlxJsfs djJsfs : listFyJsfs) {
                                FormExpenseCache.FY_JSFS_MAP.put(djJsfs.getJsfsBm(), djJsfs);
                            }
                        }
                        // 收款类型
                        JSONArray reLxArray = dataJsonObj.getJSONArray("skztlx");
                        // Same direct-to-cache pattern as the FY types, filling ZT_SKLX_LIST and
                        // keying ZT_SKLX_MAP by id.
                        FormCommonCache.ZT_SKLX_LIST = gson.fromJson(reLxArray.toString(),
                                new TypeToken<List<FtspZtSklxVO>>() {
                                }.getType());
                        for (FtspZtSklxVO skLx : FormCommonCache.ZT_SKLX_LIST) {
                            FormCommonCache.ZT_SKLX_MAP.put(skLx.getId(), skLx);
                        }
                        // 收款结算方式
                        JSONArray reJosnArray = dataJsonObj.getJSONArray("skjsfs");
                        List<FtspDjDjlxJsfs> listSkJsfs = gson.fromJson(reJosnArray.toString(), new TypeToken<List<FtspDjDjlxJsfs>>() {
                        }.getType());
                        FormReceiptCache.SK_JSFS_LIST = listSkJsfs;
                        if (listSkJsfs != null && listSkJsfs.size() > 0) {
                            for (FtspDjDjlxJsfs djJsfs : listSkJsfs) {
                                FormReceiptCache.SK_JSFS_MAP.put(djJsfs.getJsfsBm(), djJsfs);
                            }
                        }
                        // 付款类型
                        JSONArray paLxArray = dataJsonObj.getJSONArray("fkztlx");
                        // Same direct-to-cache pattern, filling ZT_FKLX_LIST and keying
                        // ZT_FKLX_MAP by id.
                        FormCommonCache.ZT_FKLX_LIST = gson.fromJson(paLxArray.toString(),
                                new TypeToken<List<FtspZtFklxVO>>() {
                                }.getType());
                        for (FtspZtFklxVO fkLx : FormCommonCache.ZT_FKLX_LIST) {
                            FormCommonCache.ZT_FKLX_MAP.put(fkLx.getId(), fkLx);
                        }
                        // 付款结算方式
                        JSONArray paJosnArray = dataJsonObj.getJSONArray("fkjsfs");
                        List<FtspDjDjlxJsfs> listFkJsfs = gson.fromJson(paJosnArray.toString(), new TypeToken<List<FtspDjDjlxJsfs>>() {
                        }.getType());
                        FormPaymentCache.FK_JSFS_LIST = listFkJsfs;
                        if (listFkJsfs != null && listFkJsfs.size() > 0) {
                            for (FtspDjDjlxJsfs djJsfs : listFkJsfs) {
                                FormPaymentCache.FK_JSFS_MAP.put(djJsfs.getJsfsBm(), djJsfs);
                            }
                        }
                        // 其他类型
                        JSONArray qtLxArray = dataJsonObj.getJSONArray("qtztlx");
                        // Last section; once it completes, every cache touched by this method
                        // holds data from this reply.
                        List<FtspZtQtlxVO> listQtlx = gson.fromJson(qtLxArray.toString(),
                                new TypeToken<List<FtspZtQtlxVO>>() {
                                }.getType());
                        FormCommonCache.ZT_QTLX_LIST = listQtlx;
                        if (listQtlx != null && listQtlx.size() > 0) {
                            for (FtspZtQtlxVO qtlx : listQtlx) {
                                FormCommonCache.ZT_QTLX_MAP.put(qtlx.getId(), qtlx);
                            }
                        }
                    } else {
                        msg.arg1 = 0;
                        msg.obj = msgStr;
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught; it sets arg1 0 and a fixed error text in obj,
                    // replacing the 1 set at the start of the success branch.
                    msg.arg1 = 0;
                    log.error("JSON转换异常", e);
                    msg.obj = "JSON转换异常";
                } finally {
                    // The send sits in finally, guarded by a null check, so a caught failure still
                    // reaches the handler.
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }
}
