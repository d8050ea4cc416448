/*
 * Lets the user pick device pictures by folder and hands copies of them to ZhongJieMainActivity.
 * onCreate binds views, posts a MediaStore scan to the handler and wires the listeners. The scan
 * fills allImagesPath and mImageFloders, appending an all-pictures entry last, and shows every
 * picture in the grid. AlbumAdapter is given the handler, whose UPDATAVIEW message refreshes the
 * count text and the bottom strip of selected thumbnails. Commit runs checkNetwork, which may warn
 * before upLoad. upLoad calls save2Local for each selected path, which copies the file into
 * app-private storage and inserts one FtspFpSumBean row per copy.
 */
package com.calbero.android.ftsp.proxy.activity;

import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpSumBean;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.business.global.widget.MyGridView;
import com.calbero.android.ftsp.common.view.adapter.BottomGridViewAdapter;
import com.calbero.android.ftsp.common.view.bean.ImageFloder;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.adapter.AlbumAdapter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 相册显示的主界面
 */
public class AlbumActivity extends Activity {
	/**
	 * Selection, scanned paths and folder list are static so that ChooseAlbumActivity and the
	 * adapters can read them. The cancel and back paths and an upload that copied a picture reset
	 * mSelectedImage to null, so a later visit starts with an empty selection.
	 */
	private static final FtspLog log = FtspLog.getFtspLogInstance(AlbumActivity.class);
	/**
	 * Together with countTextView and commitTextView, greyed while nothing is selected and black
	 * once one picture is.
	 */
	private TextView tenTextView;
	private TextView commitTextView;
	private GridView albumGridView;
	private TextView countTextView;
	private MyGridView bottomGridView;
	
	private LinearLayout commitLayout;
	

	private AlbumAdapter albumAdapter;
	/**
	 * Request code for ChooseAlbumActivity; onActivityResult only acts on this code.
	 */
	private static final int REQUEST_CODE_CHOOSE_ALBUM = 5;
	/**
	 * Message code the handler treats as "selection changed".
	 */
	public static final byte UPDATAVIEW = 17;
	private BottomGridViewAdapter bottomGridViewAdapter;
	private TextView chooseTextView;
	private TextView cancleTextView;
	private TextView titleTextView;
	
	/**全部*/
	private ImageFloder mImgFloder;
	/**选中图片的地址的集合*/
	public static List<String> mSelectedImage;
	/**手机中所有图片的地址的集合*/
	public static List<String> allImagesPath;
	/**手机中所有图片的信息的集合*/
	public static List<ImageFloder> mImageFloders ;
	/**
	 * Folder paths already turned into an ImageFloder during the scan, so each folder is listed
	 * once; getImg runs once per instance, so the set is empty when each scan starts.
	 */
	private HashSet<String> mDirPaths = new HashSet<String>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		initView();
		// getImg only posts the scan, so it runs on the main thread after onCreate returns and the
		// views bound by initView exist by then.
		getImg();
		setListener();
	}

	/**
	 * 保存发票到本地
	 * @param uuid
	 * @param picDir
	 */
	private boolean save2Local(String uuid,String picDir) {
		FileOutputStream os = null;
		try {
			
			File file = new File(picDir);
			long fileSize = file.length();
			if (fileSize > Integer.MAX_VALUE) {
				log.info("file too big!!!!!!!!!!!!!" + fileSize);
			}
			FileInputStream fi = new FileInputStream(file);
			// The buffer holds the whole file, sized from File.length().
			byte[] buffer = new byte[(int) fileSize];
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked, so the loop keeps going until the buffer is
			// full or read returns -1 at end of file.
			while (offset < buffer.length
					&& (numRead = fi.read(buffer, offset, buffer.length
							- offset)) >= 0) {
				offset += numRead;
			}
			// 确保所有数据均被读取
			if (offset != buffer.length) {
				throw new IOException("Could not read file completely"
						+ file.getName());
			}
			fi.close();
			
			// Writes to "<uuid>.jpg" in the app's private files directory; MODE_PRIVATE overwrites
			// a file of the same name.
			os = openFileOutput(uuid + ".jpg", Context.MODE_PRIVATE);
			os.write(buffer);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			}
		}
		
		// The record keys on the same uuid as the file name, so the row and the copied picture can
		// be matched.
		FtspFpSumBean fpSum = new FtspFpSumBean();
		fpSum.setId(uuid);
		fpSum.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
		fpSum.setKjQj(FormCommonCache.CURR_KJQJ);
		fpSum.setCreateTime(new Date().getTime() + "");
		// The status code depends on whether a network is available at the moment of saving.
		if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance()
				.getApplicationContext())) {
			fpSum.setStatus("11");
		} else {
			fpSum.setStatus("10");
		}
		DaoManager.getFtspFpSumDAO(this).insertFtspFpSum(fpSum);
		return true;
	}

	/**
	 * 设置一些监听
	 */
	private void setListener() {
		commitLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel, back and a finished upload set mSelectedImage to null, so both null and
				// empty mean nothing is chosen.
				if (mSelectedImage== null || mSelectedImage.size() == 0) {
					FtspToast.showShort(AlbumActivity.this,
							"您尚未选中任何图片！");
				} else {
					checkNetwork();
				}
			}
		});
		bottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is the thumbnail's index in the bottom strip, which is built from
				// mSelectedImage in list order.
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				ActivityUtil.startIntentBundle(AlbumActivity.this, PicViewPagerActivity.class, bundle);
			}
		});
		cancleTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the shared selection before finishing means the next visit starts
				// empty, since onResume then creates a new list.
				mSelectedImage = null;
				finish();
			}
		});
		chooseTextView.setOnClickListener(new OnClickListener() {
			/**
			 * 选择相薄
			 */
			@Override
			public void onClick(View v) {
				// The chooser reads the static mImageFloders filled by getImg and returns an index
				// into it.
				ActivityUtil.startIntentBundleForResult(AlbumActivity.this, ChooseAlbumActivity.class, new Bundle(), REQUEST_CODE_CHOOSE_ALBUM);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; a chooser closed without setting a result gives null data,
		// which is skipped.
		switch (requestCode) {
		case REQUEST_CODE_CHOOSE_ALBUM://返回的是一个int值 跳到以右的相薄
			if(data != null){
				int result = data.getExtras().getInt("position");
				updataAlbum(result);
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * 切换到选中的相薄
	 * @param result 相薄在mImageFloders中的位置
	 */
	private void updataAlbum(int result) {
		if(mImageFloders == null || mImageFloders.size() ==0){
			return;
		}
		// The appended all-pictures entry is given no directory, and a null directory selects
		// allImagesPath instead of a folder listing.
		if(mImageFloders.get(result).getDir() == null){
			if(albumAdapter==null){
				albumAdapter = new AlbumAdapter(this, allImagesPath,
						R.layout.item_gridview, handler);
				albumGridView.setAdapter(albumAdapter);
			}else{
				albumAdapter.setData(allImagesPath);
				albumAdapter.notifyDataSetChanged();
			}
		}else{
			File file = new File(mImageFloders.get(result).getDir());
	        // Lists the folder's jpg/png files in file system order, not newest first. A folder
	        // that can't be listed shows none.
	        String[] imgNames = file.list(new FilenameFilter() {
	        	@Override
	        	public boolean accept(File dir, String filename) {
	        		return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
	        	}
	        });
	        List<String> mImgs = imgNames == null ? new ArrayList<String>() : Arrays.asList(imgNames);
	        List<String> picPath = new ArrayList<String>();
	        for(String picName:mImgs){
	        	// Builds full paths as directory + "/" + name, e.g. "/sdcard/DCIM" and "a.jpg"
	        	// give "/sdcard/DCIM/a.jpg".
	        	picPath.add(mImageFloders.get(result).getDir() + "/" + picName);
	        }
	        // The adapter is reused when present, only swapping its list, so the grid keeps one
	        // adapter and the same handler.
	        if(albumAdapter==null){
				albumAdapter = new AlbumAdapter(this, picPath,
						R.layout.item_gridview, handler);
				albumGridView.setAdapter(albumAdapter);
			}else{
				albumAdapter.setData(picPath);
				albumAdapter.notifyDataSetChanged();
			}
		}
		titleTextView.setText(mImageFloders.get(result).getName());
	}
	/**
	 * 利用ContentProvider扫描手机中的图片,通过handler在主线程中执行 完成图片的扫描，最终获得jpg，png的路径；并放入list中
	 */
	private void getImg() {
		handler.post(new Runnable() {

					@Override
					public void run() {
						// 判断外部存储是否可用
						if (!Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							Toast.makeText(AlbumActivity.this, "暂无外部存储",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// 放入手机中所有图片的信息
						allImagesPath = new ArrayList<String>();
						mImageFloders = new ArrayList<ImageFloder>();
						Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						ContentResolver mContentResolver = AlbumActivity.this
								.getContentResolver();

						// 只查询jpeg 或者 png的图片，并且按照时间进行排序
						Cursor mCursor = mContentResolver.query(mImageUri,
								null,
								MediaStore.Images.Media.MIME_TYPE + "=? or "
										+ MediaStore.Images.Media.MIME_TYPE
										+ "=?", new String[] { "image/jpeg",
										"image/png" },
								MediaStore.Images.Media.DATE_MODIFIED);
						// 将扫到的图片根据本地路径进行分文件夹属性,即放入两个集合中。
						// 移到最后一条之后, 从最新的图片开始倒序遍历
						mCursor.moveToPosition(mCursor.getCount());
						// 遍历
						while (mCursor.moveToPrevious()) {
							String path = mCursor.getString(mCursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
							// allImagesPath thus holds every jpeg/png path, newest first.
							allImagesPath.add(path);
							// 获得该图片的父路径名
							File parentFile = new File(path).getParentFile();
							if (parentFile == null) {
								// Because traversal runs newest first, the first picture seen in a
								// folder is its newest, and that becomes the folder's cover.
								continue;
							}
							String dirPath = parentFile.getAbsolutePath();
							if (mDirPaths.contains(dirPath)) {
								continue;
							} else {
								mDirPaths.add(dirPath);
							}
							// The count comes from the folder listing by file extension, not from
							// the MediaStore rows, so the two may differ.
							String[] picNames = parentFile.list(
									new FilenameFilter() {
										/**
										 * 设计过滤器，只统计图片文件
										 * @param dir
										 * @param filename
										 * @return
										 */
										@Override
										public boolean accept(
												File dir, String filename) {
											if (filename.endsWith(".jpg")
													|| filename.endsWith(".png")
													|| filename.endsWith(".jpeg"))
												return true;
											return false;
										}
									});
							int picSize = picNames == null ? 0 : picNames.length;
							
							ImageFloder imageFloder = new ImageFloder();
							imageFloder.setDir(dirPath);
							imageFloder.setFirstImagePath(path);
							imageFloder.setCount(picSize);
							mImageFloders.add(imageFloder);
						}
						mCursor.close();
						// With no pictures found, no all-pictures entry is added and the grid gets
						// no adapter.
						if(allImagesPath==null||allImagesPath.size()==0){
							return;
						}
						//全部图片文件夹
						mImgFloder = new ImageFloder();
						// allImagesPath.get(0) is the newest picture, so it serves as the cover.
						mImgFloder.setFirstImagePath(allImagesPath.get(0));
						mImgFloder.setName("所有图片");
						mImageFloders.add(mImgFloder );
						if(( allImagesPath.size() > 0) || allImagesPath != null){
						// 将扫到的文件(夹)的总图片路径放入全部图片
							if(albumAdapter==null){
								albumAdapter = new AlbumAdapter(AlbumActivity.this,
										allImagesPath, R.layout.item_gridview, handler);
								albumGridView.setAdapter(albumAdapter);
							}else{
								albumAdapter.notifyDataSetChanged();
							}
							
						}
					}
				});
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		albumGridView = (GridView)findViewById(R.id.gv_album);
		countTextView = (TextView)findViewById(R.id.tv_count);
		commitTextView = (TextView)findViewById(R.id.tv_commit);
		tenTextView = (TextView)findViewById(R.id.tv_ten);
		bottomGridView = (MyGridView)findViewById(R.id.gv_bottom);
		commitLayout = (LinearLayout)findViewById(R.id.ll_commit);
		chooseTextView = (TextView) findViewById(R.id.tv_choose);
		cancleTextView = (TextView) findViewById(R.id.tv_cancel);
		titleTextView = (TextView) findViewById(R.id.tv_title);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Selection survives while this screen is open and is shared with other screens; it is
		// only recreated after being cleared.
		if(mSelectedImage ==null){
			mSelectedImage = new LinkedList<String>();
		}
		if(mSelectedImage !=null){
			updataTextview();
			updataBottomGridView();
		}
	}

	/**
	 * 当选中的list集合发生改变时 会重新布局并刷新
	 */
	public Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATAVIEW:
				updataTextview();
				updataBottomGridView();
				break;

			default:
				break;
			}
		}
		
	};
	
	/**
	 * 根据选中的图片长度控制标题的颜色
	 */
	private void updataTextview(){
		if(countTextView != null){
			countTextView.setTextColor(Color.GRAY);
			tenTextView.setTextColor(Color.GRAY);
			commitTextView.setTextColor(Color.GRAY);
			// Shows the selection size after "(", e.g. two chosen pictures give "(2".
			countTextView.setText("(" + mSelectedImage.size());
			if(mSelectedImage.size() >= 1){
				countTextView.setTextColor(Color.BLACK);
				tenTextView.setTextColor(Color.BLACK);
				commitTextView.setTextColor(Color.BLACK);
			}
		}
	}
	/**
	 * 对下部列表进行更新
	 */
	private void updataBottomGridView(){
		// The adapter is built once around the current mSelectedImage list; later calls only
		// notify it of changes.
		if(bottomGridViewAdapter == null){
			bottomGridViewAdapter = new BottomGridViewAdapter(this,
					mSelectedImage, R.layout.item_bottomgridview);
			bottomGridView.setAdapter(bottomGridViewAdapter);
		}else{
			
			bottomGridViewAdapter.notifyDataSetChanged();
		}

		
		
		//设定布局的宽高
        DisplayMetrics dm =  new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each selected picture gets 60dp of strip width and a 50dp column, with one column per
        // picture, so the strip is a single row; e.g. 3 pictures at density 2.0 give a 360px strip
        // with 100px columns.
        int allWidth =  (int)(mSelectedImage.size()*60*density);
        int itemWidth = (int)(50*density);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        bottomGridView.setLayoutParams(params);
        //刷新单个Item的宽
        bottomGridView.setColumnWidth(itemWidth);
        //刷新选中的样式
        bottomGridView.setStretchMode(GridView.NO_STRETCH);
        //刷新列数
        bottomGridView.setNumColumns(mSelectedImage.size());

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			// Like cancel, leaving with back throws the selection away.
			mSelectedImage = null;
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 判断当前的网络环境 提供相应提示
	 */
	private void checkNetwork() {
		// No network shows a notice and uploads nothing; Wi-Fi uploads at once; other networks
		// warn first.
		if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance()
				.getApplicationContext())) {
			if (!NetworkUtil.isWiFiActive(SysApplication.getInstance()
					.getApplicationContext())) {
				// The warning appears only while SysApplication.count_network is 0; it is raised
				// as soon as the dialog shows, so later commits on mobile data upload without
				// asking.
				if (SysApplication.count_network == 0) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(this,
							5);
					dialog.setMessage("您的手机设备目前不是Wi-Fi网络，请注意发票图片请求识别时将产生流量。");
					dialog.setNegativeButton("我知道了",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Only the dialog button starts the upload; closing the dialog
									// any other way uploads nothing, yet the counter is already
									// raised.
									upLoad();
								}
							});
					dialog.show();
					SysApplication.count_network++;
				} else {
					upLoad();
				}
			} else {
				upLoad();
			}
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this, 5);
			dialog.setMessage("您的手机设备目前没有网络，请确定有网络后再拍照进行发票识别。");

			dialog.setNegativeButton("我知道了",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}
	/**
	 * Each selected picture gets a fresh UUID and is copied and recorded. The ids of the pictures
	 * that could be copied are joined with "|", e.g. ids a and b give "a|b".
	 */
	private void upLoad(){
		String currPic = "";
		for(String picDir : mSelectedImage){
			String id = StringUtils.generateUUID();
			if (save2Local(id, picDir)) {
				currPic += id + "|";
			}
		}
		// When no picture could be copied, the user is told and the selection stays as it is.
		if (currPic.length() == 0) {
			FtspToast.showShort(this, "图片保存失败");
			return;
		}
		// Drops the trailing "|".
		currPic = currPic.substring(0, currPic.length() - 1);
		// ZhongJieMainActivity receives the joined ids under "picName".
		Bundle bundle = new Bundle();
		bundle.putString("picName", currPic);
		bundle.putInt("currPosi", 3);
		ActivityUtil.startIntentBundle(this, ZhongJieMainActivity.class, bundle);
		mSelectedImage = null;
		finish();
	}
}
