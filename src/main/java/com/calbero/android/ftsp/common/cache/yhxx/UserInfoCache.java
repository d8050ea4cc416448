/*
 * Keeps the user's enterprise list in one static, app-wide field.
 */
package com.calbero.android.ftsp.common.cache.yhxx;

import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomer;

import java.util.List;

/**
 * 用户信息缓存部分
 *
 */
public class UserInfoCache {
    	
    /**用户所在企业列表*/
    public static List<FtspInfraCustomer> USER_CUSTOMER_LIST;

	public static void clear() {
	}
}
