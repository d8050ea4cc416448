/*
 * Carries the options for a clip-mode gallery launch.
 * PhotoGalleryActivity.startActivityForClipResult copies every field except requestCode into the
 * launch bundle and uses requestCode as the request code.
 */
package com.calbero.android.ftsp.common.library.photograph;

public class PhotoClipRequest {

    public int requestCode;
    public int numColumns;
    public int numLimit;
    public int maxWith;
    public int maxHeight;
    public int maxSize;
    /**
     * Sent under REQ_WEIGHT and read back by the activity as its clip scale string.
     */
    public String recWidth;
    public boolean shapeRound;
    public boolean upload;

    public PhotoClipRequest(int requestCode, int numColumns, int numLimit, int maxWith, int maxHeight, int maxSize, String recWidth, boolean shapeRound, boolean upload) {
        this.requestCode = requestCode;
        this.numColumns = numColumns;
        this.numLimit = numLimit;
        this.maxWith = maxWith;
        this.maxHeight = maxHeight;
        this.maxSize = maxSize;
        this.recWidth = recWidth;
        this.shapeRound = shapeRound;
        this.upload = upload;
    }
}
