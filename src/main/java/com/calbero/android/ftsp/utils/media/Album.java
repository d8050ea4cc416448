/*
 * Groups PhotoItem entries under a folder title and URI; the title and URI are fixed at
 * construction.
 */
package com.calbero.android.ftsp.utils.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures on the device.
 */
public class Album {

    private final String title;
    private final String albumUri;
    /**
     * getPhotos hands out this list itself, and that is how entries are added; it starts empty.
     */
    private final List<PhotoItem> photos = new ArrayList<>();

    public Album(String title, String albumUri) {
        this.title = title;
        this.albumUri = albumUri;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbumUri() {
        return albumUri;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }
}
