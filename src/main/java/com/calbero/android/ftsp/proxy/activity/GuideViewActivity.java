/*
 * Shows a four-page swipeable introduction and then hands off to LoginActivity. initViews inflates
 * one page layout four times, hands the pages to GuideViewAdapter and calls initData. initData
 * attaches the page listener and adapter and paints each page's background from a decoded image.
 * MyOnPageChangeListener keeps four indicator dots in step with the current page and reveals the
 * start button on the last page. That button or the skip button runs startbutton, which opens the
 * login screen, frees the page bitmaps and stores isFirstIn as false in the first_pref
 * preferences.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.adapter.GuideViewAdapter;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.io.InputStream;
import java.util.ArrayList;

public class GuideViewActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(GuideViewActivity.class);
	
	private TextView skipBtn;
	
	private ViewPager viewPager;
	
	private GuideViewAdapter vpAdapter;
	
	/**
	 * Indicator dots for pager positions 0 to 3 in this order; onPageSelected marks exactly one of
	 * them focused.
	 */
	private ImageView pointImage01;
	private ImageView pointImage02;
	private ImageView pointImage04;
	private ImageView pointImage05;
	
	/**
	 * Page views, all inflated from guide_view_btn; each holds its own guide_view container whose
	 * background bitmap is set in initData and recycled in releaseBackground.
	 */
	private View  view1;
	private View  view2;
	
	private View view4;
	private View view5;
	
	/**
	 * Start button on the last page only; it gets its listener in initData and is made visible in
	 * onPageSelected when position 3 is reached.
	 */
	private TextView guide_btn;
	
	@Override
	public void loadViewLayout() {
		setHeadlayoutVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		setContentView(R.layout.activity_guideview);
	}
	
	@SuppressLint("InflateParams") 
	@Override
	public void initViews() {
		// Pages are inflated with a null parent because the ViewPager adapter attaches them; the
		// order they are added to the list fixes positions 0 to 3 as used by onPageSelected.
		LayoutInflater mLi = LayoutInflater.from(this);
		view1 = mLi.inflate(R.layout.guide_view_btn, null);
		view2 = mLi.inflate(R.layout.guide_view_btn, null);
		
		view4 = mLi.inflate(R.layout.guide_view_btn, null);
		view5 = mLi.inflate(R.layout.guide_view_btn, null);
		viewPager=(ViewPager) findViewById(R.id.viewpager);
		//将要分页显示的View装入数组中    
        ArrayList<View> views = new ArrayList<View>();  
        views.add(view1);
        views.add(view2);
        
        views.add(view4);
        views.add(view5);
		vpAdapter= new GuideViewAdapter(views); 
		pointImage01 = (ImageView) findViewById(R.id.page001);
		pointImage02 = (ImageView) findViewById(R.id.page002);
		pointImage04 = (ImageView) findViewById(R.id.page004);
		pointImage05 = (ImageView) findViewById(R.id.page005);
		
		// Every page has its own guide_btn because all pages share one layout; only the copy in
		// view5, the last page, is wired up.
		guide_btn = (TextView) view5.findViewById(R.id.guide_btn);
		skipBtn = (TextView) findViewById(R.id.btn_skip);
		// initData uses the views, adapter and guide_btn assigned above, so this call has to stay
		// after them.
		initData();
		
	}
	
	@Override
	public void setListener() {
		// Only the skip button is registered here; guide_btn gets its own listener in initData.
		skipBtn.setOnClickListener(this);
		
	}
	private void initData() {
		// onPageSelected fires only on a page change, so the dots shown on page 0 before any swipe
		// come from the layout itself.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(vpAdapter);
		RelativeLayout rel01 = (RelativeLayout) view1.findViewById(R.id.guide_view);
		// Each background is decoded through readBitMap and wrapped in a BitmapDrawable, which
		// releaseBackground relies on when it casts the background back to reach the bitmap.
		Bitmap bit01 = readBitMap(this, R.drawable.guide001);
		Drawable drawable01 = new BitmapDrawable(bit01);
		rel01.setBackgroundDrawable(drawable01);

		RelativeLayout rel02 = (RelativeLayout) view2.findViewById(R.id.guide_view);
		Bitmap bit02 = readBitMap(this, R.drawable.guide002);
		Drawable drawable02 = new BitmapDrawable(bit02);
		rel02.setBackgroundDrawable(drawable02);
		
		RelativeLayout rel04 = (RelativeLayout) view4.findViewById(R.id.guide_view);
		Bitmap bit04 = readBitMap(this, R.drawable.guide004);
		Drawable drawable04 = new BitmapDrawable(bit04);
		rel04.setBackgroundDrawable(drawable04);
		
		RelativeLayout rel05 = (RelativeLayout) view5.findViewById(R.id.guide_view);
		Bitmap bit05 = readBitMap(this, R.drawable.guide005);
		Drawable drawable05 = new BitmapDrawable(bit05);
		rel05.setBackgroundDrawable(drawable05);
		
		guide_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startbutton();
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Only skipBtn is registered with this listener, so no other view reaches this method.
		if(view == skipBtn){
			startbutton();
		}
	}

	/**
	 * Opens LoginActivity and finishes this screen, then frees the four page bitmaps and stores
	 * isFirstIn as false in first_pref so the guide is marked as seen.
	 */
	private void startbutton(){
		Intent intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
		releaseBackground(view1);
		releaseBackground(view2);
		releaseBackground(view4);
		releaseBackground(view5);
		//设置已经引导
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the flag is stored before the method returns.
		editor.commit();
		finish();
	}

	@SuppressWarnings("deprecation")
	private static void releaseBackground(View page) {
		View bg = page.findViewById(R.id.guide_view);
		Bitmap bitmap = ((BitmapDrawable) bg.getBackground()).getBitmap();
		bg.setBackgroundDrawable(null);
		bitmap.recycle();
	}
	/**
	 * 滑动ViewPager的事件监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onPageSelected(int pos) {
			// Positions 0 to 3 map to pointImage01, 02, 04 and 05; each case focuses one dot and
			// unfocuses the other three. Example: swiping to position 2 focuses pointImage04.
			switch (pos) {
			case 0:
				pointImage01.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_focused));
				pointImage02.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));

				pointImage04.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				pointImage05.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				break;
			case 1:
				pointImage01.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				pointImage02.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_focused));
				
				pointImage04.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				pointImage05.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				
				break;
			case 2:
				
				pointImage01.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				pointImage02.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				
				pointImage04.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_focused));
				
				pointImage05.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				break;
				
				case 3:
				pointImage01.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				pointImage02.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				
				pointImage04.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_unfocused));
				
				pointImage05.setImageDrawable(getResources().getDrawable(
						R.drawable.guide_indicator_focused));
				// No case hides guide_btn again, so once the last page has been reached it stays
				// visible if the user swipes back.
				guide_btn.setVisibility(View.VISIBLE);
				
				break;
				
			default:
				break;
			}

		}
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	
	/**
	 * Decodes a drawable resource from its raw stream. RGB_565 stores each pixel in 2 bytes
	 * instead of 4 for ARGB_8888, so a 1080x1920 image takes about 4.1 MB instead of about 8.3 MB,
	 * at the cost of the alpha channel.
	 */
	public static Bitmap readBitMap(Context context, int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		//获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is,null,opt);
	}
	
}
