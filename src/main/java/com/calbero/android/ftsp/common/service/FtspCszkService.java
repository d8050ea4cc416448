/*
 * Fetches ledger data for one account set (ztZtxxId) and a period or year from the server, and
 * hands each result to the caller's Handler as a Message. Every public method builds a parameter
 * map, obtains a Message before the request, posts to a URL read from string resources, and fills
 * in and sends that Message inside the callback's onSuccess. Across the methods, what names the
 * kind of result and arg1 carries the outcome: 1 for success, 0 when the server reports failure,
 * and 2 in most catch blocks when parsing throws. Two of the methods also write their result into
 * static fields of FtspCsZkCache, which other code can read after the Message arrives.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsCszk;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsCszkMx;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsCszkPj;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsMxRemarkCount;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.MonthlyProfit;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.MonthlyTaxation;
import com.calbero.android.ftsp.common.cache.cszk.FtspCsZkCache;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.common.util.SapJsonUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.constant.cszk.FtspCszkConst;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZbKmyeVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 财税账库service
 *
 */
public class FtspCszkService extends AbstractBaseAppService {
    /**
     * Single shared instance. It is created on the first getInstance call and returned by every
     * later call.
     */
    private static FtspCszkService instance;
    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspCszkService.class);

    /**
     * Private, so instances come only from getInstance.
     */
    private FtspCszkService() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * class lock, keeps two threads racing on first use from both constructing an instance.
     */
    public static FtspCszkService getInstance() {
        if (instance == null) {
            synchronized (FtspCszkService.class) {
                if (instance == null) {
                    instance = new FtspCszkService();
                }
            }
        }
        return instance;
    }

    /**
     * 根据账套信息ID和会计期间获取财税账库
     */
    public void findFtspCsCszkByZtIdAndKjqj(String ztZtxxId, String kjQj, Handler handler) {
        // Replies with what = FIND_CS_CSZK. On success obj holds the ledger object. On failure obj
        // holds the server's message String.
        String url = getResourcesURL(R.string.zkxx_findbyztidandkjqj);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        paramsMap.put("kjQj", kjQj);
        // The Message is taken from the handler's pool before the request so that the callback can
        // fill and send it later. Each call uses its own Message, and that Message is sent only
        // once.
        final Message msg = handler.obtainMessage();
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                msg.what = FtspCszkConst.FIND_CS_CSZK;
                // This parse has no try/catch, so if toObject throws, the exception leaves
                // onSuccess and the handler receives nothing.
                SapApiBean<FtspCsCszk> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspCsCszk.class);
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean.getData();

                    // Every successful call overwrites this shared field, so readers see the
                    // ledger from the most recently completed call, whatever period it was for.
                    FtspCsZkCache.FTSP_CS_CSZK = sapApiBean.getData();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据类型获取各项数据的明细
     */
    public void selectFtspCsCszkMxByType(String ztZtxxId, final String kjQj, final String type, final Handler handler) {
        // type picks both the server query and how the reply is packaged. For wanglai and profit
        // the list goes into the Message's Bundle under data; for capital it goes through
        // getCapital into obj.
        String url = getResourcesURL(R.string.zkxx_listmxbytype);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        paramsMap.put("type", type);
        paramsMap.put("kjQj", kjQj);
        final Message msg = handler.obtainMessage();

        post(url, paramsMap, new AbstractFtspCallback<FtspCsCszkMx>() {
            @Override
            public FtspCsCszkMx initObjectBean() {
                return new FtspCsCszkMx();
            }

            @Override
            public void onSuccess(String response, FtspCsCszkMx ftspCsCszkMx) {
                try {
                    SapApiBean4List<FtspCsCszkMx> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspCsCszkMx.class);
                    if (sapApiBean4List.isSuccess()) {
                        msg.arg1 = 1;
                        // Any type other than these three matches no case, so the Message is sent
                        // with arg1 = 1 while what and the payload are left unset.
                        switch (type) {
                            case "wanglai":
                                msg.what = FtspCszkConst.CAZKMX_WANGLAI;
                                // The list travels in the Message's Bundle rather than in obj, so
                                // receivers read it with getParcelableArrayList("data").
                                msg.getData().putParcelableArrayList("data", sapApiBean4List.getData());
                                break;
                            case "capital":
                                FtspCszkService.this.getCapital(sapApiBean4List, msg);
                                break;
                            case "profit":
                                msg.what = FtspCszkConst.CSZKMX_PROFIT;
                                msg.getData().putParcelableArrayList("data", sapApiBean4List.getData());
                                break;
                        }
                    } else {
                        // On a server-reported failure, arg1 is set to 0 with what and obj left
                        // unset, and the server's text goes only to the log.
                        log.error(sapApiBean4List.getMessage());
                        msg.arg1 = 0;
                    }
                } catch (Exception e) {
                    log.error("JSON转换异常", e);
                    // arg1 = 2 tells a parse exception apart from a server-reported failure, which
                    // uses 0.
                    msg.arg1 = 2;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取资金情况列表页数据(过滤合计)
     */
    private void getCapital(SapApiBean4List<FtspCsCszkMx> sapApiBean4List, Message msg) {
        // Sends the list in obj with every row whose kmMc is 合计 removed. The removal edits the
        // list returned by getData in place.
        msg.what = FtspCszkConst.CSZKMX_CAPITAL;
        List<FtspCsCszkMx> list = sapApiBean4List.getData();
        for (int i = 0; i < list.size(); i++) {
            // equals is called on the literal, so a row with a null kmMc is kept.
            if ("合计".equals(list.get(i).getKmMc())) {
                list.remove(i);
            }
        }
        msg.obj = list;
    }

    /**
     * 根据类型和年份获取各会计期间的明细数据<br/>
     * 盈利: key=会计期间 value=MonthlyProfit<br/>
     * 税负: key=会计期间 value=MonthlyTaxation<br/>
     */
    public void selectFtspCsCszkMxByTypeAndYear(String ztZtxxId, final String type, String year, final Handler handler) {
        // Yearly variant. The server is queried by year, and the rows are regrouped by period
        // (kjQj) into a HashMap sent in obj. getProfit handles profit rows and getTaxation handles
        // taxation rows.
        String url = getResourcesURL(R.string.zkxx_listmxbytypeandyear);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        paramsMap.put("type", type);
        paramsMap.put("year", year);
        final Message msg = handler.obtainMessage();
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    // This parse goes through SapJsonUtils rather than the plain JsonUtil call
                    // used by the other methods in this class.
                    SapApiBean4List<FtspCsCszkMx> sapApiBean4List = SapJsonUtils.toSapApiBean4ListWithSpecialHandle(response, FtspCsCszkMx.class);
                    if (sapApiBean4List.isSuccess()) {
                        msg.arg1 = 1;
                        switch (type) {
                            case "profit":
                                FtspCszkService.this.getProfit(sapApiBean4List, msg);
                                break;
                            case "taxation":
                                FtspCszkService.this.getTaxation(sapApiBean4List, msg);
                                break;
                        }
                    } else {
                        log.error(sapApiBean4List.getMessage());
                        msg.arg1 = 0;
                        // The failure and exception paths still set what from type, so the
                        // receiver can route the outcome to the profit or taxation handling even
                        // when there is no data.
                        switch (type) {
                            case "profit":
                                msg.what = FtspCszkConst.CSZKMX_PROFIT;
                                break;
                            case "taxation":
                                msg.what = FtspCszkConst.CSZKMX_TAXATION;
                                break;
                        }
                    }
                } catch (Exception e) {
                    log.error("JSON转换异常", e);
                    switch (type) {
                        case "profit":
                            msg.what = FtspCszkConst.CSZKMX_PROFIT;
                            break;
                        case "taxation":
                            msg.what = FtspCszkConst.CSZKMX_TAXATION;
                            break;
                    }
                    msg.arg1 = 2;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取盈利情况
     */
    private void getProfit(SapApiBean4List<FtspCsCszkMx> sapApiBean4List, Message msg) {
        // Folds the rows into one MonthlyProfit per period. Rows (P, 收入总额, 100) and (P, 净利润, 20)
        // produce a single entry for P with income 100 and profit 20, and outgo stays unset.
        msg.what = FtspCszkConst.CSZKMX_PROFIT;
        List<FtspCsCszkMx> dataList = sapApiBean4List.getData();
        HashMap<String, MonthlyProfit> dataMap = new HashMap<>();
        for (FtspCsCszkMx ftspCsCszkMx : dataList) {
            String kmMc = ftspCsCszkMx.getKmMc();
            String kjQj = ftspCsCszkMx.getKjQj();
            MonthlyProfit profit;
            // get returns the object already stored in the map, so setting fields on it updates
            // the entry directly. The put below matters only for an entry seen for the first time.
            if (dataMap.containsKey(kjQj)) {
                profit = dataMap.get(kjQj);
            } else {
                profit = new MonthlyProfit();
                profit.setKjQj(kjQj);
            }
            // If the same name appears twice within one period, the later amount overwrites the
            // earlier one rather than being added to it.
            if ("收入总额".equals(kmMc)) {
                profit.setIncome(ftspCsCszkMx.getBqJe());
            } else if ("支出总额".equals(kmMc)) {
                profit.setOutgo(ftspCsCszkMx.getBqJe());
            } else if ("净利润".equals(kmMc)) {
                profit.setProfit(ftspCsCszkMx.getBqJe());
            } else {
                // Rows with any other kmMc skip the put. A period whose rows all land here
                // therefore gets no entry at all.
                continue;
            }
            dataMap.put(kjQj, profit);
        }
        msg.obj = dataMap;
    }

    /**
     * 获取税负情况
     */
    private void getTaxation(SapApiBean4List<FtspCsCszkMx> sapApiBean4List, Message msg) {
        // Builds one MonthlyTaxation per period. Each kmMc is first normalised into a fixed set of
        // buckets, and the amount is then stored as a String.
        msg.what = FtspCszkConst.CSZKMX_TAXATION;
        List<FtspCsCszkMx> dataList = sapApiBean4List.getData();
        HashMap<String, MonthlyTaxation> dataMap = new HashMap<>();
        for (FtspCsCszkMx ftspCsCszkMx : dataList) {
            String kmMc = ftspCsCszkMx.getKmMc();
            String kjQj = ftspCsCszkMx.getKjQj();
            MonthlyTaxation taxation;
            if (dataMap.containsKey(kjQj)) {
                taxation = dataMap.get(kjQj);
            } else {
                taxation = new MonthlyTaxation();
                taxation.setKjQj(kjQj);
            }
            // Names containing either surcharge fragment merge into the single 城建及教育费附加 bucket.
            // Every name outside the listed five becomes 其他. kmMc must be non-null here because
            // contains is called on it.
            if (kmMc.contains("城市维护建设") || kmMc.contains("教育费附加")) {
                kmMc = "城建及教育费附加";
            } else if (!"增值税".equals(kmMc) && !"营业税".equals(kmMc) && !"个人所得税".equals(kmMc) && !"企业所得税".equals(kmMc) && !"合计".equals(kmMc)) {
                kmMc = "其他";
            }
            // The single-tax buckets and 合计 are overwritten by each matching row, while the two
            // merged buckets accumulate.
            if ("增值税".equals(kmMc)) {
                taxation.setZzs(String.valueOf(ftspCsCszkMx.getBqJe()));
            } else if ("营业税".equals(kmMc)) {
                taxation.setYys(String.valueOf(ftspCsCszkMx.getBqJe()));
            } else if ("企业所得税".equals(kmMc)) {
                taxation.setQysds(String.valueOf(ftspCsCszkMx.getBqJe()));
            } else if ("个人所得税".equals(kmMc)) {
                taxation.setGrsds(String.valueOf(ftspCsCszkMx.getBqJe()));
            } else if ("城建及教育费附加".equals(kmMc)) {
                // Keeps a running sum by parsing the stored String back to a double, starting from
                // 0 when the field is empty. For example, amounts 30 and 12.5 for one period end
                // as "42.5".
                String cjjyfj = TextUtils.isEmpty(taxation.getCjjyfj()) ? "0" : taxation.getCjjyfj();
                double cjjyfjD = Double.parseDouble(cjjyfj);
                cjjyfjD += ftspCsCszkMx.getBqJe();
                taxation.setCjjyfj(String.valueOf(cjjyfjD));
            } else if ("合计".equals(kmMc)) {
                taxation.setSum(String.valueOf(ftspCsCszkMx.getBqJe()));
            } else {
                // The same running-sum pattern applies to 其他, so several unlisted taxes in one
                // period are added together.
                String other = TextUtils.isEmpty(taxation.getOther()) ? "0" : taxation.getOther();
                double otherD = Double.parseDouble(other);
                otherD += ftspCsCszkMx.getBqJe();
                taxation.setOther(String.valueOf(otherD));
            }
            dataMap.put(kjQj, taxation);
        }
        msg.obj = dataMap;
    }

    /**
     * 获取资金情况子科目
     */
    public void selectCszkZjqkSub(String ztZtxxId, String kjQj, String kmDms, final int position, final Handler handler) {
        // Fetches balances for the account codes in kmDms. On success the list goes into
        // CS_ZBKMYE_MAP under position and the Message is only a signal, so the receiver reads the
        // data from the cache rather than from the Message.
        String url = getResourcesURL(R.string.zkxx_listzjqkbysubkm);
        log.info(url);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        paramsMap.put("kjQj", kjQj);
        paramsMap.put("kmDms", kmDms);
        // what is fixed to REQ_CODE_LIST_ZBKMYE when the Message is obtained, so every outcome
        // carries it.
        final Message msg = handler.obtainMessage(FtspCszkConst.REQ_CODE_LIST_ZBKMYE);
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    SapApiBean4List<FtspZbKmyeVO> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspZbKmyeVO.class);
                    if (sapApiBean4List.isSuccess()) {
                        // The map is keyed by the caller's position, so a later call with the same
                        // position replaces the earlier list.
                        FtspCsZkCache.CS_ZBKMYE_MAP.put(position, sapApiBean4List.getData());
                        msg.arg1 = 1;
                    } else {
                        log.error(sapApiBean4List.getMessage());
                        msg.arg1 = 0;
                    }
                } catch (Exception e) {
                    log.error("JSON转换异常", e);
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取提示事项的数量
     */
    public void countTssxByRemark(String ztZtxxId, String kjQj, final Handler handler) {
        // On success the count list goes into the Bundle under remark. On a server failure or a
        // parse error, a message String goes into obj instead.
        String url = getResourcesURL(R.string.zkxx_counttssxbyremark);
        log.info("url=", url);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        paramsMap.put("kjQj", kjQj);
        final Message msg = handler.obtainMessage();
        // what is set before posting, so it is present on every outcome.
        msg.what = FtspCszkConst.REQ_CODE_COUNT_TSSX;
        post(url, paramsMap, new AbstractFtspCallback<FtspCsMxRemarkCount>() {
            @Override
            public FtspCsMxRemarkCount initObjectBean() {
                return new FtspCsMxRemarkCount();
            }

            @Override
            public void onSuccess(String response, FtspCsMxRemarkCount objectBean) {
                try {
                    SapApiBean4List<FtspCsMxRemarkCount> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspCsMxRemarkCount.class);
                    if (sapApiBean4List.isSuccess()) {
                        msg.arg1 = 1;
                        msg.getData().putParcelableArrayList("remark", sapApiBean4List.getData());
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean4List.getMessage();
                    }
                } catch (Exception e) {
                    String message = "JSON转换异常";
                    log.error(message, e);
                    msg.arg1 = 2;
                    msg.obj = message;
                }
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 获取财税账库Pj明细列表
     */
    public void listCszkPj(String ztZtxxId, String kjQj, final Handler handler) {
        // Replies with what = REQ_CODE_LIST_PJMX. obj holds the FtspCsCszkPj list on success, or
        // the server's message when arg1 = 0.
        String url = getResourcesURL(R.string.zkxx_listpjmx);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        paramsMap.put("kjQj", kjQj);
        final Message msg = handler.obtainMessage();
        msg.what = FtspCszkConst.REQ_CODE_LIST_PJMX;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                // As in findFtspCsCszkByZtIdAndKjqj, there is no try/catch here, so a parse
                // exception means no Message is sent.
                SapApiBean4List<FtspCsCszkPj> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspCsCszkPj.class);
                if (sapApiBean4List.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean4List.getData();
                } else {
                    msg.obj = sapApiBean4List.getMessage();
                    msg.arg1 = 0;
                }
                handler.sendMessage(msg);
            }
        });
    }

}
