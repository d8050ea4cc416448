/*
 * Callback base whose onError does nothing, so subclasses implement only the success path.
 */
package com.calbero.android.ftsp.common.service;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 回调实现类
 *
 */
public abstract class AbstractFtspCallback<T> implements IFtspCallBack<T> {

	@Override
	public void onError(Exception error, FtspObject objectBean) {
		
	}

}
