/*
 * Exposes the app's custom message permission name as one string constant.
 */
package com.calbero.android.ftsp.proxy;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.calbero.android.ftsp.proxy.ftsp.release.permission.JPUSH_MESSAGE";
  }
}
