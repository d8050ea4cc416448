/*
 * Requests a single high-accuracy location fix from the application's shared AMap client and
 * delivers it to the given listener.
 */
package com.calbero.android.ftsp.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calbero.android.ftsp.utils.application.SysApplication;

public class LocationUtil {

    /**
     * The client is shared, so each call replaces any listener and options an earlier call set,
     * then starts locating.
     */
    public static void performLocation(AMapLocationListener aMapLocationListener) {
        //声明locationOption对象
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //获取一次定位结果
        locationOption.setOnceLocation(true);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取定位客户端
        AMapLocationClient aMapLocationClient = SysApplication.getLocationClient();
        //设置定位结果回调
        aMapLocationClient.setLocationListener(aMapLocationListener);
        //设置定位参数
        aMapLocationClient.setLocationOption(locationOption);
        //启动定位
        aMapLocationClient.startLocation();
    }
}
