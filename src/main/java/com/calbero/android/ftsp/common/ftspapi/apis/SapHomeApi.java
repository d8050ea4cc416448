/*
 * Fetches a customer's FtspKhGzjd records for one month by passing the customer id and the month
 * to the inherited postSapBean4List helper.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhGzjd;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SapHomeApi extends BaseFtspApiHelper {

    /**
     * 获取客户上月进行的业务
     *
     * @param khKhxxId 客户ID
     * @param ssyf     所属会计月份
     */
    public List<FtspKhGzjd> khgzjdListGzjdByKhxxIdAndSsyf(String khKhxxId, String ssyf) throws FtspApiException {
        // The keys khKhxxId and ssyf carry the two arguments unchanged, with no checks here.
        Map<String, String> params = new HashMap<>();
        params.put("khKhxxId", khKhxxId);
        params.put("ssyf", ssyf);
        return postSapBean4List("/sap/home/khgzjd/listgzjdbykhxxidandssyf", params, FtspKhGzjd.class);
    }
}
