/*
 * Wraps courier-order endpoints: batch creation and deletion of orders, filtered and paged order
 * queries, and linking customers to an order through detail records, with lookups of linked and
 * unlinked customers. Bean lists and filter maps are turned into JSON with JsonUtil and sent as
 * one string parameter, while ids and page numbers go as plain strings. Every call except
 * findRelatedKhxx delegates to a post helper of BaseFtspApiHelper; findRelatedKhxx uses
 * getForSapBean. The class declares no fields, so the calls are independent of each other.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import android.text.TextUtils;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxx;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxxInsertResultVo;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxxVO;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.kd.BatchInsertDjmxResult;
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SAP接口，常用货运相关接口 /sap/kdgl/kdgl/...
 */
public class SapKdglApi extends BaseFtspApiHelper {

    /**
     * 批量插入物流单信息
     * 导入快递单信息
     *
     * @param ftspKdDjxxList List
     * @return FtspKdDjxxInsertResultVo
     * @throws FtspApiException FtspApiException
     */
    public FtspKdDjxxInsertResultVo batchInsertFtspKdDjxx(List<FtspKdDjxx> ftspKdDjxxList) throws FtspApiException {
        Map params = new HashMap<>();
        // The whole list is serialized to one JSON string under ftspKdDjxxList, so a batch of any
        // size travels as a single parameter.
        params.put("ftspKdDjxxList", JsonUtil.toJson(ftspKdDjxxList));
        return postForSapBean("/sap/kdgl/kdgl/batchInsertFtspKdDjxx", params, FtspKdDjxxInsertResultVo.class);
    }

    /**
     * 根据订单ID删除物流信息
     *
     * @param orderId string
     * @return Boolean
     * @throws FtspApiException FtspApiException
     */
    public boolean deleteFtspKdDjxxById(String orderId) throws FtspApiException {
        Map params = new HashMap<>();
        params.put("orderId", orderId);
        // The response data is read as a Boolean and auto-unboxed to the primitive boolean return
        // type.
        return postSapApiRawDataBean("/sap/kdgl/kdgl/deleteFtspKdDjxxById", params, Boolean.class, false);
    }

    /**
     * 根据订单明细ID删除物流订单对应的客户
     *
     * @param djmxId string
     * @return Boolean
     * @throws FtspApiException FtspApiException
     */
    public boolean deleteFtspKdDjmxById(String djmxId) throws FtspApiException {
        Map params = new HashMap<>();
        params.put("djmxId", djmxId);
        // Same shape as deleteFtspKdDjxxById, but keyed by the detail-record id under djmxId.
        return postSapApiRawDataBean("/sap/kdgl/kdgl/deleteFtspKdDjmxById", params, Boolean.class, false);
    }

    /**
     * 条件查询物流订单列表
     *
     * @param mailNo     string，单号
     * @param zjZjxxId   string，所属部门
     * @param createUser string，经手人
     * @return PagedResult<FtspKdDjxx>
     * @throws FtspApiException FtspApiException
     */
    @SuppressWarnings("unchecked")
    public PagedResult<FtspKdDjxx> queryFtspKdDjxxVo(String kjqj, String mailNo, String createUser, String zjZjxxId, String keyWord, int pageIndex, int pageSize) throws FtspApiException {
        // The filter fields are collected in a separate map, which is then serialized to JSON and
        // sent as one value.
        Map<String, String> ftspKdDjxxVO = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so an empty period or mail number leaves
        // that key out entirely. For example, kjqj="" with mailNo="SF1" yields a filter with
        // mailNo but no kjqj.
        if (!TextUtils.isEmpty(kjqj)) {
            ftspKdDjxxVO.put("kjqj", kjqj);
        }
        if (!TextUtils.isEmpty(mailNo)) {
            ftspKdDjxxVO.put("mailNo", mailNo);
        }
        // Unlike kjqj and mailNo, these three keys are put unconditionally, including null or
        // empty values.
        ftspKdDjxxVO.put("keyWord", keyWord);
        ftspKdDjxxVO.put("createUser", createUser);
        ftspKdDjxxVO.put("zjZjxxId", zjZjxxId);

        Map<String, String> params = new HashMap<>();
        params.put("ftspKdDjxxVO", JsonUtil.toJson(ftspKdDjxxVO));
        // Integer.toString gives decimal text; for example, pageIndex 3 becomes "3".
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));

        return postForSapBean("/sap/kdgl/kdgl/queryFtspKdDjxxVO", params, PagedResult.class, FtspKdDjxx.class);
    }

    /**
     * 插入物流订单对应的客户
     *
     * @param ftspKdDjmx FtspKdDjmx
     * @return Boolean
     * @throws FtspApiException FtspApiException
     */
    public boolean insertFtspKdDjMx(FtspKdDjmx ftspKdDjmx) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // The detail record is serialized whole. The boolean result comes from
        // postForSapBeanIsSuccess, and no bean is read back.
        params.put("ftspKdDjmx", JsonUtil.toJson(ftspKdDjmx));
        return postForSapBeanIsSuccess("/sap/kdgl/kdgl/insertFtspKdDjmx", params);
    }

    /**
     * 查找物流订单相关联的客户信息
     *
     * @param khMc string
     * @param skip int
     * @param size int
     * @return PagedResult<FtspInfraCustomer>
     * @throws FtspApiException FtspApiException
     */
    @SuppressWarnings("unchecked")
    public PagedResult<FtspInfraCustomer> findRelatedKhxx(String khMc, int skip, int size) throws FtspApiException {
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("khMc", khMc);
        // skip and size are sent under the keys pageIndex and pageSize as they are, with no
        // conversion to an offset.
        queryParam.put("pageIndex", ""+skip);
        queryParam.put("pageSize", ""+size);
        // This is the only call in the class that goes through getForSapBean instead of a post
        // helper.
        return getForSapBean("/sap/kdgl/kdgl/findRelatedKhxx", queryParam, PagedResult.class, FtspInfraCustomer.class);
    }

    /**
     * 批量插入物流单明细
     *
     * @param kdDjmxList List
     * @return BatchInsertDjmxResult
     * @throws FtspApiException FtspApiException
     */
    public BatchInsertDjmxResult batchInsertFtspKdDjMx(List<FtspKdDjmx> kdDjmxList) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // Serialized under kdDjmxList. The result is a BatchInsertDjmxResult rather than the
        // boolean that the single insertFtspKdDjMx returns.
        params.put("kdDjmxList", JsonUtil.toJson(kdDjmxList));
        return postForSapBean("/sap/kdgl/kdgl/batchInsertFtspKdDjmx", params, BatchInsertDjmxResult.class);
    }

    /**
     * 查找物流订单未关联的客户信息
     *
     * @return PagedResult<FtspInfraCustomer>
     * @throws FtspApiException FtspApiException
     */
    @SuppressWarnings("unchecked")
    public PagedResult<FtspInfraCustomer> queryUnRelatedKhxx(FtspKdDjmx djmx, int pageIndex, int pageSize) throws FtspApiException {
        Map<String, String> ftspKdDjmx = new HashMap<String, String>();
        // Only djxxId and khMc are copied from djmx; its other fields are not sent. djmx must not
        // be null, because its getters are called directly.
        ftspKdDjmx.put("djxxId", djmx.getDjxxId());
        ftspKdDjmx.put("khMc", djmx.getKhMc());
        Map<String, String> params = new HashMap<String, String>();
        params.put("ftspKdDjmx", JsonUtil.toJson(ftspKdDjmx));
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        return postForSapBean("/sap/kdgl/kdgl/queryUnrelatedKhxx", params, PagedResult.class, FtspInfraCustomer.class);
    }


    /**
     * 条件查询物流订单
     *
     * @param ftspKdDjxxVO FtspKdDjxxVO
     * @return List<FtspKdDjxx>
     * @throws FtspApiException FtspApiException
     */
    public List<FtspKdDjxx> listFtspKdDjxxVo(FtspKdDjxxVO ftspKdDjxxVO) throws FtspApiException {
        Map<String, String> mailNoList = new HashMap<String, String>();
        // Only the public mailNo field is read from the VO, so its other fields are not sent.
        // ftspKdDjxxVO must not be null.
        mailNoList.put("mailNo", ftspKdDjxxVO.mailNo);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ftspKdDjxxVO", JsonUtil.toJson(mailNoList));
        // Unlike queryFtspKdDjxxVo, this returns an unpaged list.
        return postSapBean4List("/sap/kdgl/kdgl/listFtspKdDjxxVO", params, FtspKdDjxx.class);
    }
}
