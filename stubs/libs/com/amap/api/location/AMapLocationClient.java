package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for AMap's AMapLocationClient (the location service is not served): startLocation
 * finds no fix, so the listener is never told of one.
 */
public class AMapLocationClient {
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
    }
}
