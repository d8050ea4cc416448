/*
 * Holds process-wide static state shared by the screens that use it: one FtspCsCszk record,
 * FtspZbKmyeVO lists keyed by Integer, and four lists of reminder-type items. All of it is
 * reachable without an instance and is partly reset through clear().
 */
package com.calbero.android.ftsp.common.cache.cszk;

import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsCszk;
import com.calbero.android.ftsp.common.bean.cs.FtspFprzVo;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspDjQdtz;
import com.calbero.android.ftsp.common.bean.sb.FtspSbHsqjMsg;
import com.calbero.android.ftsp.common.ftspapi.bean.sb.FtspSbSjqr;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZbKmyeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FtspCsZkCache {

    public static FtspCsCszk FTSP_CS_CSZK = new FtspCsCszk();

    public static Map<Integer, List<FtspZbKmyeVO>> CS_ZBKMYE_MAP = new HashMap<>();

    public static List<FtspDjQdtz> QDTZ_LIST = new ArrayList<>();
    public static List<FtspSbSjqr> SJQR_LIST = new ArrayList<>();
    public static List<FtspFprzVo> FPRZ_LIST = new ArrayList<>();
    public static List<FtspSbHsqjMsg> HSQJ_LIST = new ArrayList<>();


    /**
     * 重置数据
     */
    public static void clear(){
        // The record is replaced with a fresh instance rather than emptied, so code still holding
        // the previous object keeps its old values.
        FTSP_CS_CSZK = new FtspCsCszk();
        FtspCsZkCache.CS_ZBKMYE_MAP.clear();
        // Only QDTZ_LIST and HSQJ_LIST are emptied here; SJQR_LIST and FPRZ_LIST keep their
        // contents across clear(), and the collections are emptied in place, not replaced.
        FtspCsZkCache.QDTZ_LIST.clear();
        FtspCsZkCache.HSQJ_LIST.clear();
    }


}
