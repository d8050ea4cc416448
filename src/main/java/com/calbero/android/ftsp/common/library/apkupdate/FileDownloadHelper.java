/*
 * A class that cannot be instantiated, because its only constructor is private.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

public final class FileDownloadHelper {

    private FileDownloadHelper(){
    }

}
