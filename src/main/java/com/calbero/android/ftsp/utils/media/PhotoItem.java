/*
 * Pairs a picture path with its date and orders items by that date, newest first.
 */
package com.calbero.android.ftsp.utils.media;

/**
 * One picture on the device: its path and when it was taken; newer pictures sort first.
 */
public class PhotoItem implements Comparable<PhotoItem> {

    private final String imageUri;
    private final long date;

    public PhotoItem(String imageUri, long date) {
        this.imageUri = imageUri;
        this.date = date;
    }

    public String getImageUri() {
        return imageUri;
    }

    @Override
    public int compareTo(PhotoItem another) {
        // The arguments are swapped to sort newest first: dates 200 and 100 give Long.compare(100,
        // 200) = −1, so 200 comes first. Long.compare also avoids the overflow a subtraction could
        // cause.
        return Long.compare(another.date, date);
    }
}
