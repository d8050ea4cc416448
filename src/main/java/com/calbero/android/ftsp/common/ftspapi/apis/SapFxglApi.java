/*
 * Fetches the TaxBearingRateVo list for one account set from the fxsm selectfxdsz endpoint through
 * the inherited postSapBean4List helper, in a single stateless call.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.riskscan.TaxBearingRateVo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 风险管理 - fxgl
 */
public class SapFxglApi extends BaseFtspApiHelper {
    /**
     * 根据传入的ztZtxxId查询列表数据
     *
     * @param ztZtxxId ZtxxId
     * @return 列表数据
     * @throws FtspApiException FtspApiException
     */
    public List<TaxBearingRateVo> fxsmSelectfxdsz(String ztZtxxId) throws FtspApiException {
        // Only the account-set id is sent, under the key ztZtxxId.
        Map<String, String> params = new HashMap<>();
        params.put("ztZtxxId", ztZtxxId);
        return postSapBean4List("/sap/fxgl/fxsm/selectfxdsz", params, TaxBearingRateVo.class);
    }
}
