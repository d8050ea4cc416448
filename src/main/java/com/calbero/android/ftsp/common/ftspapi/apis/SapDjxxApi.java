package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspDjQdtz;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspDjQdtzCount;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspDjQsDj;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdXx;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单据信息接口 请求路径 ： /sap/djxx/...
 */
public class SapDjxxApi extends BaseFtspApiHelper {

    /***********************************查询去单车间接口 start**********************************/
    /**
     * 按状态名称或代码查询待业处理去单
     * [SAP接口]获取签单列表件数统计
     *
     * @param kjQj 时间参数
     * @return @link FtspDjQdtzCount 列表的每个对象包含了每个状态对应的签单件数
     * @throws FtspApiException FtspApiException
     */
    public List<FtspDjQdtzCount> countStatusByNameOrCode(String kjQj) throws FtspApiException {
        // Only kjQj is sent. Neither a name nor a code is a parameter of this method, despite its
        // name.
        Map<String, String> params = new HashMap<>();
        params.put("kjQj", kjQj);
        return postSapBean4List("/sap/djxx/qdtz/countstatusbynameorcode", params, FtspDjQdtzCount.class);
    }

    /**
     * 根据签单通知ID查询签单通知详情
     *
     * @param qdtzId /
     * @return FtspDjQdtz
     * @throws FtspApiException FtspApiException
     */
    public FtspDjQdtz findById(String qdtzId) throws FtspApiException {
        // Returns a single FtspDjQdtz, not a list.
        Map params = new HashMap<>();
        params.put("qdtzId", qdtzId);
        return postForSapBean("/sap/djxx/qdtz/findbyid", params, FtspDjQdtz.class);
    }

    /**
     * [SAP接口]签单列表
     *
     * @return List
     * @throws FtspApiException FtspApiException
     */
    public List<FtspDjQdtz> qdtzListQyz() throws FtspApiException {
        // No parameters are sent. null is passed instead of a map, so no value from the caller
        // narrows the list.
        return postSapBean4List("/sap/djxx/qdtz/listqyz", null, FtspDjQdtz.class);
    }

    /***********************************查询去单车间接口 end**********************************/

    /***********************************处理去单车间接口 start**********************************/

    /**
     * 签单车间，签单车间业务处理接口
     * 操作拍单：HasDj - 0=进行中，1=拍单完成
     * 操作送核：HasZkfp - 0=进行中，1=送核完成
     * 操作邮寄：KHLY - 0=进行中，1=已邮寄
     * 回退操作：HasDkfp - 1=取消已完成的操作，0=处于待处理状态。
     *
     * @param qdtzId qdtzId
     * @param khly khly
     * @param hasDj hasDj
     * @param hasZkfp hasZkfp
     * @param hasDkfp hasDkfp
     * @param hasGzsbbd hasGzsbbd
     * @return 更新状态结果
     * @throws FtspApiException FtspApiException
     */
    public boolean updateStatus(String qdtzId, String khly, String hasDj, String hasZkfp, String hasDkfp, String hasGzsbbd) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // All six values are put in as given, null included. None is skipped or defaulted here.
        params.put("qdtzId", qdtzId);
        params.put("khly", khly);
        params.put("hasDj", hasDj);
        params.put("hasZkfp", hasZkfp);
        params.put("hasDkfp", hasDkfp);
        params.put("hasGzsbbd", hasGzsbbd);
        return postForSapBeanIsSuccess("/sap/djxx/qdtz/updatestatus", params);
    }

    /**
     * 提交快递物流单号，以便在单据处理车间追踪快递。
     * 接口请求路径"/sap/djxx/qdtz/insertdjqdtzkd"
     *
     * @param params params
     * @return 是否提交成功
     * @throws FtspApiException FtspApiException
     */
    public boolean commitExpressMessage(Map<String, String> params) throws FtspApiException {
        // The caller's map is posted as is. This method adds, checks and removes no keys.
        return postForSapBeanIsSuccess("/sap/djxx/qdtz/insertdjqdtzkd", params);
    }
    /***********************************处理去单车间接口 end**********************************/

    /**
     * 根据签单通知查物流信息
     * 接口请求路径"/sap/djxx/qdtz/listdjqdtzkd"
     *
     * @param khxxId khxxId
     * @param kjQj kjQj
     * @param qdtzId qdtzId
     * @return List
     * @throws FtspApiException FtspApiException
     */
    public List<FtspKdXx> getExpressRecordData(String khxxId, String kjQj, String qdtzId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        params.put("kjQj", kjQj);
        params.put("qdtzId", qdtzId);
        return postSapBean4List("/sap/djxx/qdtz/listdjqdtzkd", params, FtspKdXx.class);
    }

    /***********************************领证单车间接口 start**********************************/

    public List<FtspDjQsDj> queryQsDjList(String khxxId, String ssqj) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        // This call sends ssqj rather than kjQj. Its last path segment is camel case
        // (queryQsdjList), unlike the lower-case paths elsewhere in this class.
        params.put("ssqj", ssqj);
        return postSapBean4List("/sap/djxx/lzd/queryQsdjList", params, FtspDjQsDj.class);
    }

    /***********************************领证单车间接口 end**********************************/
}
