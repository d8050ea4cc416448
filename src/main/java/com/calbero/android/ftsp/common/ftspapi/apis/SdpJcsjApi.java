/*
 * A single lookup: it posts an area code and a function code to the dqgnqxwh endpoint and returns
 * the matching AreaFunc rows as a typed list.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.sb.AreaFunc;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdpJcsjApi extends BaseFtspApiHelper {

    /**
     * 查询指定查询代码指定列表保存的
     *
     * @param areaCode areaCode
     * @param funcDm   funcDm
     * @return areaFuncListResult
     */
    public List<AreaFunc> listAreaFuncByAreaCodeAndFuncCode(String areaCode, String funcDm) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // Both codes are put as given, with no empty check; HashMap accepts a null value.
        params.put("areaCode", areaCode);
        params.put("funcDm", funcDm);
        return postSapBean4List("/sdp/jcsj/dqgnqxwh/listareafuncbyareacodeandfunccode", params, AreaFunc.class);
    }
}
