/*
 * Lists the photo folders held in MePhotoGalleryActivity.mImageFloders and returns the chosen
 * folder's index to the caller as the position extra with RESULT_OK. It extends Activity directly,
 * so onCreate itself sets the layout, finds the views, builds the adapter and sets the listeners,
 * in that order.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.view.adapter.MeFolderAdapter;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.utils.base.FtspLog;

/**
 * 选择相册
 */
public class MeChooseGalleryActivity extends Activity {
	@SuppressWarnings("unused")
	private final static FtspLog log = FtspLog.getFtspLogInstance(MeChooseGalleryActivity.class);

	private ListView dirListview;
	/**
	 * 取消
	 */
	private TextView cancleText;

	private MeFolderAdapter folderAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosealbum);
		initViews();
		initAdpter();
		setListener();
		ActivityCollector.addActivity(this);
	}

	public void initViews() {
		dirListview = (ListView) findViewById(R.id.id_list_dir);
		cancleText = (TextView) findViewById(R.id.tv_cancel);
	}

	public void setListener() {
		
		cancleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// Cancel still returns RESULT_OK, with the last folder index: 5 folders give 4,
				// and an empty list gives -1.
				intent.putExtra("position", (MePhotoGalleryActivity.mImageFloders.size() - 1));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		dirListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent();
				// The list position equals the index in mImageFloders, since the adapter is built
				// on that same list.
				intent.putExtra("position", position);
				setResult(Activity.RESULT_OK, intent);
				finish();

			}

		});
	}

	private void initAdpter() {
		folderAdapter = new MeFolderAdapter(this, MePhotoGalleryActivity.mImageFloders, R.layout.item_choosealbum);
		dirListview.setAdapter(folderAdapter);
	}

}
