package com.calbero.android.ftsp.utils;

/**
 * The same toasts under the name that part of the code imports.
 */
public class FtspToast extends com.calbero.android.ftsp.utils.base.FtspToast {
}
