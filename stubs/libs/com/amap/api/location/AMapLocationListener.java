package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener (the location service is not served). The stand-in
 * client never has a fix to report, so nothing is ever delivered to it.
 */
public interface AMapLocationListener {
}
