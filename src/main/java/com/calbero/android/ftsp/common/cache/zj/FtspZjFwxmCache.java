/*
 * Holds one static FtspZjFwxmVO list shared app-wide; clear() resets it to null.
 */
package com.calbero.android.ftsp.common.cache.zj;

import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjFwxmVO;

import java.util.ArrayList;

public class FtspZjFwxmCache {
	//增值服务列表信息
	public static ArrayList<FtspZjFwxmVO> ZJFWS = null;
	public static void clear() {
		ZJFWS = null;
	}
}
