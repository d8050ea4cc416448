/*
 * Binds a list of image URL strings to a grid: for each position, the string at that index is
 * passed to the view holder as the URL for that row's image view.
 */
package com.calbero.android.ftsp.common.view.adapter;

import android.content.Context;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseViewHolder;
import com.calbero.android.ftsp.common.base.CommonAdapter;

import java.util.List;

public class BottomGridViewAdapter extends CommonAdapter<String>{

	public BottomGridViewAdapter(Context context, List<String> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(BaseViewHolder baseViewHolder, int position) {
		baseViewHolder.setImageByUrl(R.id.iv_bottomphoto, mDatas.get(position));
	}


}
