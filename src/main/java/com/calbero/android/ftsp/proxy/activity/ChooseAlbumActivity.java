/*
 * Lists the folder entries that AlbumActivity's scan put in the static mImageFloders and returns
 * the chosen index under "position" with RESULT_OK. It reads that list directly, so it depends on
 * AlbumActivity having run its scan first.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.adapter.FolderAdapter;

/**
 * flolder选择
 */
public class ChooseAlbumActivity extends Activity {
	private ListView dirListview;
	private FolderAdapter folderAdapter;
	private TextView cancleText;

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_choosealbum);
		initViews();
		initAdpter();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		dirListview = (ListView) findViewById(R.id.id_list_dir);
		cancleText = (TextView) findViewById(R.id.tv_cancel);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		cancleText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// Cancel picks the last entry, which is the all-pictures entry appended by
				// AlbumActivity's scan, so closing goes back to every picture.
				intent.putExtra("position", AlbumActivity.mImageFloders.size() - 1);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		dirListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The adapter is built from the same list, so the row position is the index
				// AlbumActivity uses in updataAlbum.
				intent.putExtra("position", position);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 设置适配器
	 */
	private void initAdpter() {
		folderAdapter = new FolderAdapter(this,
				AlbumActivity.mImageFloders, R.layout.item_choosealbum);
		dirListview.setAdapter(folderAdapter);
	}
}
