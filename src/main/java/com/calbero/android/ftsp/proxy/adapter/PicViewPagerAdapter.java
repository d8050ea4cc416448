/*
 * Pager adapter that builds one ZoomImageView for each path in AlbumActivity.mSelectedImage up
 * front, decoding each file once in the constructor at a reduced sample size. instantiateItem and
 * destroyItem only add and remove these prebuilt views, so every page keeps its bitmap for as long
 * as the adapter exists. A single tap on any page is passed on to the listener set with
 * setOnSingleTapListener.
 */
package com.calbero.android.ftsp.proxy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.viewpager.widget.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.calbero.android.ftsp.common.view.ZoomImageView;
import com.calbero.android.ftsp.proxy.activity.AlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class PicViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<ZoomImageView> allbitmap;
    private onSingleTapListener listener;


    /**
     * 用于显示图片的适配器
     *
     * @param context
     */
    public PicViewPagerAdapter(Context context) {
        mContext = context;
        allbitmap = new ArrayList<ZoomImageView>();

        for (String path : AlbumActivity.mSelectedImage) {
            ZoomImageView zoomImageView = new ZoomImageView(context);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;  //同时设置才会有效
            // The inNativeAlloc field is set by reflection; if the platform lacks it, the
            // exception is printed and decoding goes on without it.
            try {
                BitmapFactory.Options.class.getField("inNativeAlloc").setBoolean(options, true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            // The first pass reads only the image size, without decoding any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);    //先读取到内存中看一下决定图片压缩大小
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;

            // 获取屏幕的宽和高
            DisplayMetrics display_metrics = mContext.getResources()
                    .getDisplayMetrics();
            int screenWidth = display_metrics.widthPixels;
            int screenHeight = display_metrics.heightPixels;

            // Integer ratios of image size to screen size. Example: a 4000x3000 image on a
            // 1080x1920 screen gives 3 and 1, so scale becomes 3; an image smaller than the screen
            // gives 0 and 0, and scale stays 1.
            int scaleWidth = imgWidth / screenWidth;
            int scaleHidth = imgHeight / screenHeight;
            int scale = 1;    //缩放比例
            //选取合适的缩放比例
            if (scaleWidth > scaleHidth && imgWidth > screenWidth) {
                scale = scaleWidth;
            } else if (scaleHidth > scaleWidth && imgHeight > screenHeight) {
                scale = scaleHidth;
            } else if (scaleHidth == scaleWidth && imgWidth > screenWidth) {
                scale = scaleWidth;
            }
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            // Second pass decodes the pixels, with each side reduced by the chosen sample size.
            Bitmap bitmap1 = BitmapFactory.decodeFile(path, options);
            zoomImageView.setImageBitmap(bitmap1);

            zoomImageView.setListener(new ZoomImageView.OnClickEventListener() {
                @Override
                public boolean onSingleClick() {
                    // Returns true only when a listener was set and received the tap.
                    boolean hasListener = false;
                    if (null != listener) {
                        listener.OnSingleClick();
                        hasListener = true;
                    }
                    return hasListener;
                }

                @Override
                public void onLongPress() {
                }
            });
            allbitmap.add(zoomImageView);
        }

    }

    @Override
    public int getCount() {
        // Count is read live from the shared selection collection, not from allbitmap.
        return AlbumActivity.mSelectedImage.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(allbitmap.get(position));
        return allbitmap.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(allbitmap.get(position));
    }

    public interface onSingleTapListener {
        public void OnSingleClick();
    }

    public void setOnSingleTapListener(onSingleTapListener listener) {
        this.listener = listener;
    }

}
