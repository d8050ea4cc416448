package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationClientOption: how a location is asked for. The stand-in client
 * finds no fix either way, so the choices are not kept.
 */
public class AMapLocationClientOption {
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /**
     * AMap's also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
