/*
 * Wraps the /sap/cszk/zkxx endpoints for an account set's stub data, looked up by accounting
 * period or by year: reminder counts, the stub record, saved stubs, favourite folders, notes,
 * detail items, and the report, R&D, tax-payment and registration modules. Each method builds a
 * fresh HashMap of string parameters and hands it, with a fixed path, to an inherited
 * BaseFtspApiHelper call. Lists go through postSapBean4List, one object through postForSapBean,
 * and a bare string through postSapApiRawDataBean. The class declares no fields, so the calls can
 * be made in any order. Any FtspApiException from the helpers propagates unchanged.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsCszk;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsCszkMx;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsCszkPj;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsCwZbMx;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsMxRemarkCount;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsNsqkMx;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsYdMx;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCszk;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCszkFjVO;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspDjQsDj;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * cs - /sap/cszk/系统存根接口
 */

public class SapCszzApi extends BaseFtspApiHelper {

    /**
     * 税会差异调增调减事项四个月内提示，
     * 展示当前账套今年当前月份四个月内的有差异调整的总数量和存在差异的月数量。
     */

    public List<FtspCsMxRemarkCount> zkxxCountTssxByRemak(String ztZtxxId, String kjQj)
            throws FtspApiException {
        // The account-set id goes under ztZtxxId and the period under kjQj, both stored as given.
        // HashMap accepts null values, so a null argument becomes a null entry rather than failing
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("kjQj", kjQj);
        return postSapBean4List("/sap/cszk/zkxx/counttssxbyremak", params, FtspCsMxRemarkCount.class);
    }

    /**
     * 根据账套信息ID，会计区间获取存货
     *
     * @param ztZtxxId ztZtxxId
     * @param kjQj     会计区间
     * @return FtspCsCszk
     */

    public FtspCsCszk zkxxFindByZtidAndKjqj(String ztZtxxId, String kjQj) throws FtspApiException {
        // With the raw Map type the compiler does not check that entries are strings, but every
        // value put here is a String.
        Map params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("kjQj", kjQj);

        // postForSapBean maps the response to a single FtspCsCszk rather than a list.
        return postForSapBean("/sap/cszk/zkxx/findbyztidandkjqj", params, FtspCsCszk.class);
    }

    /**
     * Sends isQyz fixed as the string "true". findSavedCszkByZtxxiDandKjqj calls the same path but
     * lets the caller choose isQyz and reads the elements as FtspCsYdMx instead of FtspCszk.
     */
    public List<FtspCszk> zkxxFindSavedCszkByZtxxIdAndKjqj(String ztZtxxId, String kjQj) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("kjQj", kjQj);
        params.put("isQyz", "true");
        return postSapBean4List("/sap/cszk/zkxx/findsavedcszkbyztxxidandkjqj", params, FtspCszk.class);
    }
    /**
     *获取当前会计区间收藏的常态事项文件夹列表
     */
    public List<FtspCszkFjVO> zkxxListCsZkFjlb(String ztxxId, String kjQj) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the account-set id under the key ztxxId, not ztZtxxId as the other
        // methods in this class do.
        params.put("ztxxId", ztxxId);
        params.put("kjQj", kjQj);
        return postSapBean4List("/sap/cszk/zkxx/listcszkfjlb", params, FtspCszkFjVO.class);
    }

    /**
     * 获取差异专注配置：票据根据税会调整修改后不存在于系统中，只存在于配置档案中
     */
    public List<FtspCsCszkPj> zkxxListPjmx(String ztZtxxId, String kjQj) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("kjQj", kjQj);
        return postSapBean4List("/sap/cszk/zkxx/listpjmx", params, FtspCsCszkPj.class);
    }

    /**
     * 税会调整，查询某年的时候目录和项目集合
     */
    public List<FtspCsCszkMx> zkxxListMxByTypeAndYear(String ztZtxxId, String type, String year) throws FtspApiException {
        // Filters by year instead of by accounting period, so no kjQj key is sent.
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("type", type);
        params.put("year", year);
        return postSapBean4List("/sap/cszk/zkxx/listmxbytypeandyear", params, FtspCsCszkMx.class);
    }

    /**
     * Period-based counterpart of zkxxListMxByTypeAndYear: it sends kjQj instead of year, to
     * /listmxbytype, with the same FtspCsCszkMx element type.
     */
    public List<FtspCsCszkMx> zkxxListMxByType(String ztZtxxId, String kjQj, String type) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("type", type);
        params.put("kjQj", kjQj);
        return postSapBean4List("/sap/cszk/zkxx/listmxbytype", params, FtspCsCszkMx.class);
    }

    /**
     * 查询账套存根的最大会计区间
     *
     * @param ztZtxxId ztZtxxId
     * @return kjQj
     */
    public String findMaxCszkKjqj(String ztZtxxId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        // Passing String.class makes the response data come back as a bare string rather than as a
        // bean.
        return postSapApiRawDataBean("/sap/cszk/zkxx/findmaxcszkkjqj", params, String.class,"");
    }

    /**
     * 获取差异专注配置：某账套在某月存根中的财务报表调整模块
     */
    public List<FtspCsCwZbMx> listCwzbMx(String ztZtxxId, String kjQj, boolean redoFlag) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("kjQj", kjQj);
        // Boolean.toString yields "true" or "false", so redoFlag=false is sent as "false".
        params.put("redoFlag", Boolean.toString(redoFlag));
        return postSapBean4List("/sap/cszk/zkxx/listcwzbmx", params, FtspCsCwZbMx.class);
    }

    /**
     * 获取差异专注配置：某账套在某月存根中的研发辅助和分摊模块
     *
     * @param ztZtxxId ztZtxxId
     * @param kjQj     kjQj
     * @param isQyz    isQyz
     * @return 研发辅助和分摊模块信息
     * @throws FtspApiException
     */
    public List<FtspCsYdMx> findSavedCszkByZtxxiDandKjqj(String ztZtxxId, String kjQj, boolean isQyz) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("kjQj", kjQj);
        // String concatenation sends isQyz as "true" or "false" here, whereas listNsQkMx and
        // listQsdjMx send it as "1" or "0".
        params.put("isQyz", isQyz + "");
        return postSapBean4List("/sap/cszk/zkxx/findsavedcszkbyztxxidandkjqj", params, FtspCsYdMx.class);
    }

    /**
     * 获取差异专注配置：从制证获取税会差异调整中的纳税情况模块的动态配置模块
     *
     * @param ztZtxxId ztZtxxId
     * @param kjQj     kjQj
     * @param isQyz    isQyz
     * @return 纳税情况模块信息
     * @throws FtspApiException FtspApiException
     */
    public List<FtspCsNsqkMx> listNsQkMx(String ztZtxxId, String kjQj, boolean isQyz, boolean redoFlag) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("kjQj", kjQj);
        // isQyz is encoded as "1" or "0", while redoFlag on the next line goes out as "true" or
        // "false". For isQyz=true and redoFlag=false, the map holds isQyz="1" and
        // redoFlag="false".
        params.put("isQyz", isQyz ? "1" : "0");
        params.put("redoFlag", "" + redoFlag);
        return postSapBean4List("/sap/cszk/zkxx/listnsqkmx", params, FtspCsNsqkMx.class);
    }

    /**
     * 获取差异专注配置：某账套在某月存根中的登记事项模块
     *
     * @param ztZtxxId ztZtxxId
     * @param kjQj     kjQj
     * @param isQyz    isQyz
     * @return 登记事项模块列表信息
     * @throws FtspApiException FtspApiException
     */
    public List<FtspDjQsDj> listQsdjMx(String ztZtxxId, String kjQj, boolean isQyz, boolean redoFlag) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        params.put("kjQj", kjQj);
        // Uses the same mixed encoding as listNsQkMx: isQyz as "1"/"0" and redoFlag as
        // "true"/"false".
        params.put("isQyz", isQyz ? "1" : "0");
        params.put("redoFlag", "" + redoFlag);
        // The elements are read as FtspDjQsDj, a type from the danju package, even though the path
        // is under /sap/cszk.
        return postSapBean4List("/sap/cszk/zkxx/listqsdjmx", params, FtspDjQsDj.class);
    }

}
