package com.calbero.android.ftsp.proxy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calbero.android.ftsp.proxy.ftsp.release";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app_proxy";
  public static final int VERSION_CODE = 361;
  public static final String VERSION_NAME = "3.6.1.460754";
}
