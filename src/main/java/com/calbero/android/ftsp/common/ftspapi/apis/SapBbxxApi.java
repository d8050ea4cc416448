package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ftsp Sap报表信息接口，/sap/bbxx/...
 */
public class SapBbxxApi extends BaseFtspApiHelper {

    /**
     * 查询财务报表层级.
     *
     * @param ztxxId  ztxxId
     * @param bbType  bbType
     * @param sbzqCode sbzqCode
     * @param kjQj 会计区间
     * @param quarter quarter
     * @return 返回查询到的层级数据
     * @throws FtspApiException FtspApiException
     */
    public List<CwbbLayerVO> findCwbbLayer(String ztxxId, String bbType, String sbzqCode, String kjQj,int quarter) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("ztxxId", ztxxId);
        params.put("bbType", bbType);
        params.put("sbzqCode", sbzqCode);
        params.put("kjQj", kjQj);
        // quarter is sent as decimal text, so 3 becomes "3". ztxxId, bbType, sbzqCode and kjQj are
        // put in unchanged, null included.
        params.put("quarter", String.valueOf(quarter));
        // type is always "1" here. Callers cannot choose another value through this method.
        params.put("type", "1");
        return postSapBean4List("/sap/bbxx/cwbb/findcwbblayer", params, CwbbLayerVO.class);
    }

}
