package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.tjqy.CityBeanVO;
import com.calbero.android.ftsp.common.ftspapi.bean.tjqy.CoverVO;
import com.calbero.android.ftsp.common.ftspapi.bean.tjqy.FtspTjqyMessageVO;
import com.calbero.android.ftsp.common.ftspapi.bean.tjqy.FtspTjqyVO;
import com.calbero.android.ftsp.common.ftspapi.bean.tjqy.ProfessionVO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务相关接口
 */

public class SdpQyhyApi extends BaseFtspApiHelper {

    /**
     * 企业封面查询，小于0的分页参数不提交
     *
     * @param code      编码
     * @param name      名称
     * @param index     索引
     * @param pageSize  大小
     * @param pageIndex 页码
     * @param hydm      行业代码
     * @return 封面数据
     */
    public PagedResult<CoverVO> qyfmQuery(String code, String name, int index, int pageSize, int pageIndex, String hydm) throws FtspApiException {

        Map<String, String> params = new HashMap<>();
        // Text filters are sent only when non-empty; a null or "" filter leaves the key out.
        if (StringUtils.isNotEmpty(code)) {
            params.put("code", code);
        }
        if (StringUtils.isNotEmpty(name)) {
            params.put("name", name);
        }
        // Paging values below 0 are left out. Since -1 < x means x >= 0, a value of 0 is still
        // sent. For example, index -1, pageSize 10 and pageIndex 0 send only pageSize "10" and
        // pageIndex "0".
        if (-1 < index) {
            params.put("index", "" + index);
        }
        if (-1 < pageSize) {
            params.put("pageSize", "" + pageSize);
        }
        if (-1 < pageIndex) {
            params.put("pageIndex", "" + pageIndex);
        }
        if (StringUtils.isNotEmpty(hydm)) {
            params.put("hydm", hydm);
        }
        return postForSapBean("/sdp/qyhy/qyfm/query", params, PagedResult.class, CoverVO.class);
    }


    /**
     * 企业竞价服务分页
     *
     * @param qymc company name
     * @param hyfl industry classification
     * @param csdm city
     * @param pageSize page size
     * @param index    index
     * @throws FtspApiException FtspApiException
     */
    public PagedResult<FtspTjqyVO> qyjjQuery(String qymc, String hyfl, String csdm, int pageSize, int index) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // qymc is always put, even when null or empty, unlike hyfl and csdm below.
        params.put("qymc", qymc);
        if (StringUtils.isNotEmpty(hyfl)) {
            // The industry argument hyfl is sent under the key "hydm".
            params.put("hydm", hyfl);
        }
        if (StringUtils.isNotEmpty(csdm)) {
            params.put("csdm", csdm);
        }
        // pageSize and index are sent as given, with no lower bound and no check for negatives,
        // unlike qyfmQuery.
        params.put("pageSize", String.valueOf(pageSize));
        params.put("index", String.valueOf(index));
        return postForSapBean("/sdp/qyhy/qyjj/query", params, PagedResult.class, FtspTjqyVO.class);
    }

    /**
     * 留言列表查询
     *
     * @param pageSize pageSize
     * @param index    index
     * @return result
     * @throws FtspApiException FtspApiException
     */
    public PagedResult<FtspTjqyMessageVO> qylyQuery(int pageSize, int index) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        // Paging uses "index" and "pageSize"; no "pageIndex" key is sent.
        params.put("index", String.valueOf(index));
        return postForSapBean("/sdp/qyhy/qyly/query", params, PagedResult.class, FtspTjqyMessageVO.class);
    }

    /**
     * 确认竞价信息对象
     *
     * @param id customer id
     * @return result
     * @throws FtspApiException FtspApiException
     */
    public FtspTjqyVO qyjjFindByKhxxId(String id) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", id);
        return postForSapBean("/sdp/qyhy/qyjj/findbykhxxid", params, FtspTjqyVO.class);
    }

    /**
     * 竞价信息插入
     *
     * @param qyjj ftsp qyjj
     * @return result
     * @throws FtspApiException FtspApiException
     */
    public boolean qyjjInsert(FtspTjqyVO qyjj) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // The whole VO is sent as one JSON string under "ftspQyjj". qyjjUpdate uses the same
        // shape.
        params.put("ftspQyjj", JsonUtil.toJson(qyjj));
        return postForSapBeanIsSuccess("/sdp/qyhy/qyjj/insert", params);
    }

    /**
     * 竞价信息更新
     *
     * @param qyjj ftsp qyjj
     * @return result
     * @throws FtspApiException FtspApiException
     */
    public boolean qyjjUpdate(FtspTjqyVO qyjj) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ftspQyjj", JsonUtil.toJson(qyjj));
        // Same key and body as qyjjInsert; only the path differs.
        return postForSapBeanIsSuccess("/sdp/qyhy/qyjj/update", params);
    }

    /**
     * 插入留言信息
     *
     * @param msg     消息内容
     * @param qyzMc   企业主名称
     * @param qyzId   企业Id
     * @param lxr     联系人
     * @param lxdh    联系电话
     * @return 是否插入成功
     */
    public boolean qylyInsert(String msg, String qyzMc, String qyzId, String lxr, String lxdh) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("message", msg);
        // msgTo takes the owner name qyzMc, and msgFrom takes the id qyzId.
        params.put("msgTo", qyzMc);
        params.put("msgFrom", qyzId);
        params.put("lxr", lxr);
        params.put("lxdh", lxdh);
        return postForSapBeanIsSuccess("/sdp/qyhy/qyly/insert", params);
    }

    /**
     * 查询行业分类
     *
     * @throws FtspApiException FtspApiException
     */
    public List<ProfessionVO> qyjjListHyfl() throws FtspApiException {
        // Passes a null parameter map, so the request carries no fields.
        return postSapBean4List("/sdp/qyhy/qyjj/listhyfl", null, ProfessionVO.class);
    }

    /**
     * 查询推荐的城市
     *
     * @throws FtspApiException FtspApiException
     */
    public List<CityBeanVO> qyjjListCs() throws FtspApiException {
        // Like qyjjListHyfl, this posts with a null map and returns the whole list.
        return postSapBean4List("/sdp/qyhy/qyjj/listcs", null, CityBeanVO.class);
    }
}
