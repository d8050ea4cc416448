/*
 * Customer (khxx) client covering customer lists and lookups by id, the customer's tax
 * configuration records under khtaxinfo, and qualification records under zzgl. Each method sends
 * the customer id under the key its endpoint expects: khId, khxxId or khKhxxId. It returns a bean,
 * a typed list or a PagedResult through the inherited helpers. Most tax lookups take swjgLx from
 * the caller, while findHdzzs fixes it at "1" and findHdszsm fixes isZhsb at "1".
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdConfig;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdCwbb;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdFcs;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdGrsds;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdQysds;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdSzsmVO;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdTdsys;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdWhsyjsf;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdZzs;
import com.calbero.android.ftsp.common.ftspapi.bean.khxx.FtspKhZzglVO;
import com.calbero.android.ftsp.common.ftspapi.bean.khxx.FtspKhxx;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务相关接口
 */

public class SdpKhxxApi extends BaseFtspApiHelper {

    /**
     * 根据企业主获取客户列表
     */
    public List<FtspKhxx> listbyqyzid() throws FtspApiException {
        // An empty map is posted rather than null, so the request carries no fields and names no
        // enterprise owner.
        return postSapBean4List("/sdp/khxx/khgl/listbyqyzid", new HashMap<String, String>(), FtspKhxx.class);
    }

    /**
     * 查询客户基础信息列表
     *
     * @param pageIndex 页码
     * @param pageSize  大小
     * @throws FtspApiException FtspApiException
     */
    public PagedResult<FtspInfraCustomer> querSimpleKhxxList(int pageIndex, int pageSize) throws FtspApiException {
        Map<String, String> params = new HashMap<String, String>();
        // This overload sends only the two paging values, with no keyword, to the same endpoint as
        // the keyword overload below.
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        return postForSapBean("/sdp/khxx/khgl/querysimplekhxxlist", params, PagedResult.class, FtspInfraCustomer.class);
    }

    /**
     * 查询客户基础信息列表
     *
     * @param key      关键字
     * @param index    页码
     * @param pageSize 大小
     * @throws FtspApiException FtspApiException
     */
    public PagedResult<FtspInfraCustomer> querSimpleKhxxList(String key, int index, int pageSize) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // keyword is put without an empty check, so a null or empty key is placed in the map as
        // is.
        params.put("keyword", key);
        params.put("pageIndex", Integer.toString(index));
        params.put("pageSize", Integer.toString(pageSize));
        return postForSapBean("/sdp/khxx/khgl/querysimplekhxxlist", params, PagedResult.class, FtspInfraCustomer.class);
    }

    /**
     * 查询客户信息
     *
     * @param id id
     * @return result
     */
    public FtspInfraCustomers khglFindById(String id) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khId", id);
        // findbyid, findjcxxbyid and findbyidgetaddress all send the same khId field and decode
        // into FtspInfraCustomers; only the endpoint differs.
        return postForSapBean("/sdp/khxx/khgl/findbyid", params, FtspInfraCustomers.class);
    }

    /**
     * 查询客户基础信息
     *
     * @param id id
     * @return result
     */
    public FtspInfraCustomers findJcxxById(String id) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khId", id);
        return postForSapBean("/sdp/khxx/khgl/findjcxxbyid", params, FtspInfraCustomers.class);
    }

    /**
     * 查询客户带地址信息
     *
     * @param id id
     * @return result
     */
    public FtspInfraCustomers findByIdGetAddress(String id) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khId", id);
        return postForSapBean("/sdp/khxx/khgl/findbyidgetaddress", params, FtspInfraCustomers.class);
    }

    /**
     * 查询客户所有的数字化配置
     *
     * @param khxxId 客户信息
     * @return result
     */
    public List<FtspKhSzhdConfig> selectKhszHdConfig(String khxxId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        // Returns every configuration row for the customer as a list, keyed only by khxxId.
        return postSapBean4List("/sdp/khxx/khtaxinfo/selectkhszhdconfig", params, FtspKhSzhdConfig.class);
    }

    public FtspKhSzhdZzs findHdzzs(String khxxId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        // swjgLx is fixed to "1" here, whereas the sibling lookups below take it from the caller.
        params.put("swjgLx", "1");
        return postForSapBean("/sdp/khxx/khtaxinfo/findhdzzs", params, FtspKhSzhdZzs.class);
    }

    public FtspKhSzhdQysds findHdqysds(String khxxId, String swjgLx) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        // swjgLx is passed through unchecked, so a null value goes into the map as is.
        params.put("swjgLx", swjgLx);
        return postForSapBean("/sdp/khxx/khtaxinfo/findhdqysds", params, FtspKhSzhdQysds.class);
    }

    public FtspKhSzhdCwbb findHdCwbb(String khxxId, String swjgLx) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        params.put("swjgLx", swjgLx);
        return postForSapBean("/sdp/khxx/khtaxinfo/findhdcwbb", params, FtspKhSzhdCwbb.class);
    }

    public FtspKhSzhdWhsyjsf findHdWhSyJsf(String khxxId, String swjgLx) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        params.put("swjgLx", swjgLx);
        return postForSapBean("/sdp/khxx/khtaxinfo/findhdwhsyjsf", params, FtspKhSzhdWhsyjsf.class);
    }

    public List<FtspKhSzhdSzsmVO> findHdszsm(String khxxId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        // isZhsb is fixed to "1" for every call, and only khxxId varies.
        params.put("isZhsb", "1");
        return postSapBean4List("/sdp/khxx/khtaxinfo/findhdszsm", params, FtspKhSzhdSzsmVO.class);
    }

    public FtspKhSzhdGrsds findGrsdsCjYsd(String khxxId, String swjgLx) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        params.put("swjgLx", swjgLx);
        // The endpoint path is findgrsdcscjysd, spelled differently from the method name.
        return postForSapBean("/sdp/khxx/khtaxinfo/findgrsdcscjysd", params, FtspKhSzhdGrsds.class);
    }

    public List<FtspKhSzhdFcs> findHdFcsByKhId(String khxxId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        // This lookup and the one below take only the customer id, with no swjgLx, and decode a
        // list of rows rather than a single bean.
        return postSapBean4List("/sdp/khxx/khtaxinfo/findhdfcsbykhid", params, FtspKhSzhdFcs.class);
    }

    public List<FtspKhSzhdTdsys> findHdTdSysByKhid(String khxxId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        return postSapBean4List("/sdp/khxx/khtaxinfo/findhdtdsysbykhid", params, FtspKhSzhdTdsys.class);
    }

    /**
     * 查询客户的资质信息和最新的经纪人信息
     *
     * @throws FtspApiException FtspApiException
     */
    public List<FtspKhZzglVO> listKhzzglAndJjlsByKhxxId(String khKhxxId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khKhxxId", khKhxxId);
        // The id is keyed as khKhxxId, unlike the khxxId used by the tax lookups above.
        return postSapBean4List("/sdp/khxx/zzgl/listkhzzglandjjlsbykhxxid", params, FtspKhZzglVO.class);
    }
}
