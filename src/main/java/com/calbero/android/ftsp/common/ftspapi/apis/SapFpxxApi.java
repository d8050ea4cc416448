/*
 * Wraps invoice endpoints: paged queries of purchase and output invoices with their detail lines,
 * a query that starts a task, a task-status lookup, and deletion of purchase or output invoices.
 * Criteria objects are serialized to JSON with JsonUtil and carried as one string parameter, and
 * page numbers are sent as decimal strings. Each method hands its map to an inherited
 * BaseFtspApiHelper call. queryTaskStatus takes the task id that a queryFpxx call yields.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.EmptyData;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpCommon;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpJxVO;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpXxVO;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspQueryResult;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspStatusResult;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ftsp Sap发票信息接口，/sap/fpxx/...
 */
public class SapFpxxApi extends BaseFtspApiHelper {
    /**
     * 采购发票查询，带分页功能，每页比较大的情况调用耗时极大
     *
     * @param fpDm      fpDm
     * @param fpHm      fpHm
     * @param pageIndex pageIndex
     * @param pageSize  pageSize
     * @return PagedResult<FtspFpListBean>
     * @throws FtspApiException
     */
    public PagedResult<FtspFpListBean> queryCgfpWithMx(String fpDm, String fpHm, int pageIndex, int pageSize) throws FtspApiException {
        Map params = new HashMap<>();
        // The invoice code and number are wrapped in an FtspFpJxVO and sent as one JSON string
        // under ftspFpJxVO, not as separate keys.
        params.put("ftspFpJxVO", JsonUtil.toJson(new FtspFpJxVO(fpDm, fpHm)));
        // Page values go out as decimal strings; for example, pageIndex 1 and pageSize 20 become
        // "1" and "20".
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        // The two class arguments give the wrapper type and its element type, so the result is
        // typed as PagedResult<FtspFpListBean>.
        return postForSapBean("/sap/fpxx/cgfp/queryfpjxwithmx", params, PagedResult.class, FtspFpListBean.class);
    }

    /**
     * 进行中的销项发票查询
     *
     * @param fpHm      fpHm
     * @param fpDm      fpDm
     * @param pageIndex pageIndex
     * @param pageSize  pageSize
     * @return PagedResult<FtspFpListBean>
     * @throws FtspApiException
     */
    public PagedResult<FtspFpListBean> queryXxFpWithMx(String fpHm, String fpDm, int pageIndex, int pageSize) throws FtspApiException {
        Map params = new HashMap<>();
        // The arguments arrive in the order fpHm, fpDm but are passed to the FtspFpXxVO
        // constructor as fpDm, fpHm, and the JSON goes under the key fpxxVO.
        params.put("fpxxVO", JsonUtil.toJson(new FtspFpXxVO(fpDm, fpHm)));
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        return postForSapBean("/sap/fpxx/xxfp/queryfpxxwithmx", params, PagedResult.class, FtspFpListBean.class);
    }

    /**
     * 执行发票查询，异步执行，返回taskId(批次ID) 通过queryTaskStatus接口查询执行状态
     *
     * @param fpCommon 发票公共信息
     * @param fplx     4是销项发票，5是进项发票
     * @return FtspQueryResult
     * @throws FtspApiException exception
     */
    public FtspQueryResult queryFpxx(FtspFpCommon fpCommon, int fplx) throws FtspApiException {
        Map params = new HashMap<>();
        // The whole FtspFpCommon is serialized to one JSON string, and fplx is sent as its decimal
        // text.
        params.put("fpCommon", JsonUtil.toJson(fpCommon));
        params.put("fplx", String.valueOf(fplx));
        return postForSapBean("/sap/fpxx/invoice/query", params, FtspQueryResult.class);
    }

    /**
     * 任务执行状态查询
     *
     * @param taskId taskId
     * @return FtspStatusResult
     * @throws FtspApiException exception
     */
    public FtspStatusResult queryTaskStatus(String taskId) throws FtspApiException {
        Map params = new HashMap<>();
        // The key is taskID with a capital ID, and the path sits under /sdp/rwxx rather than /sap.
        params.put("taskID", taskId);
        return postForSapBean("/sdp/rwxx/task/querytaskstatus", params, FtspStatusResult.class);
    }

    /**
     * ztZtxxId and fpjxIds go out as single strings, unchanged. The response is read as a list of
     * EmptyData.
     */
    public List<EmptyData> deleteCgfpJx(String ztZtxxId, String fpjxIds) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("fpjxIds", fpjxIds);
        return postSapBean4List("/sap/fpxx/cgfp/deletefpjx", params, EmptyData.class);
    }

    /**
     * Output-invoice counterpart of deleteCgfpJx, with the same shape, but the ids go under
     * fpxxIds and the path ends in /xxfp/deletefpxx.
     */
    public List<EmptyData> deleteXxfpJx(String ztZtxxId, String fpxxIds) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("fpxxIds", fpxxIds);
        return postSapBean4List("/sap/fpxx/xxfp/deletefpxx", params, EmptyData.class);
    }
}
