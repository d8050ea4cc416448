package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspCacheBean;

/**
 * One key/value row of the cached user information.
 */
public class InfraUserInfoCacheBean extends FtspCacheBean {
}
