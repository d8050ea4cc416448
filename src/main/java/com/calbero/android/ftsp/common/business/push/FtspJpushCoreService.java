package com.calbero.android.ftsp.common.business.push;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送核心服务类
 */

public class FtspJpushCoreService extends JCommonService {
}
